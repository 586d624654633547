/*
 * Collects the views of the live detail layout into one object: background and cover images,
 * banner and guide layout, danmaku and surface views, comment input, like controls, the indicator
 * and the pager. The inflate methods create the view tree and pass its root to bind. bind finds
 * twenty-one required views by id in a fixed order and stops at the first one missing, then
 * reports its resource name. When all are found, it casts the root to ConstraintLayout and passes
 * everything to the private constructor, which stores each reference in a final field.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAGuideLinkageLayout;

import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.other.CommonSurfaceView;
import com.tamsiree.rxui.view.RxTitle;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLiveDetailBinding implements ViewBinding {
  /**
   * The view tree's top node, returned by getRoot; it is cast to ConstraintLayout only when the
   * binding is built, after every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backGroundImageView;

  @NonNull
  public final BGABanner bannerGuideBackground;

  @NonNull
  public final ImageButton barrageButton;

  @NonNull
  public final BGAGuideLinkageLayout bgaGuideLinkageLayout;

  @NonNull
  public final ConstraintLayout blackColorConstraintLayout;

  /**
   * Unlike the broadcast binding, this constraintLayout is found by its own id under the root and
   * is not the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CardView contentCardView;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final ImageButton courseShowButton;

  /**
   * Danmaku view from the master.flame library; bind only locates it and does no setup, so
   * configuring and starting it is up to the caller.
   */
  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageButton enlargeButton;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final ImageView imageUrlImageView;

  @NonNull
  public final ConstraintLayout likeConstraintLayout;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout maskConstraintLayout;

  @NonNull
  public final RxTitle rxTitle;

  /**
   * Typed as the app's own CommonSurfaceView, so the view with id surface_view in this layout must
   * be that class or a subclass; a plain SurfaceView under the same id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final CommonSurfaceView surfaceView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reached only from bind, once all twenty-one lookups have returned non-null views and the root
   * cast has succeeded.
   */
  private ActivityLiveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backGroundImageView, @NonNull BGABanner bannerGuideBackground,
      @NonNull ImageButton barrageButton, @NonNull BGAGuideLinkageLayout bgaGuideLinkageLayout,
      @NonNull ConstraintLayout blackColorConstraintLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView contentCardView,
      @NonNull EditText contentEditText, @NonNull ImageButton courseShowButton,
      @NonNull DanmakuView danmakuView, @NonNull ImageButton enlargeButton,
      @NonNull ImageButton fullScreenButton, @NonNull ImageView imageUrlImageView,
      @NonNull ConstraintLayout likeConstraintLayout, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull MagicIndicator magicIndicator,
      @NonNull ConstraintLayout maskConstraintLayout, @NonNull RxTitle rxTitle,
      @NonNull CommonSurfaceView surfaceView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backGroundImageView = backGroundImageView;
    this.bannerGuideBackground = bannerGuideBackground;
    this.barrageButton = barrageButton;
    this.bgaGuideLinkageLayout = bgaGuideLinkageLayout;
    this.blackColorConstraintLayout = blackColorConstraintLayout;
    this.constraintLayout = constraintLayout;
    this.contentCardView = contentCardView;
    this.contentEditText = contentEditText;
    this.courseShowButton = courseShowButton;
    this.danmakuView = danmakuView;
    this.enlargeButton = enlargeButton;
    this.fullScreenButton = fullScreenButton;
    this.imageUrlImageView = imageUrlImageView;
    this.likeConstraintLayout = likeConstraintLayout;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.magicIndicator = magicIndicator;
    this.maskConstraintLayout = maskConstraintLayout;
    this.rxTitle = rxTitle;
    this.surfaceView = surfaceView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the returned root has no parent
   * layout params until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for it; attachToRoot stays false so
    // attaching happens in one place below.
    View root = inflater.inflate(R.layout.activity_live_detail, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left early it holds the id of the view that
    // was missing, not the last one found.
    int id;
    // Each failed lookup breaks out of this labeled block; the statements after it run only on
    // that path and always throw.
    missingId: {
      id = R.id.backGround_imageView;
      // findViewById returns null when neither the root nor any descendant has the id; a view
      // whose class does not match the declared type throws ClassCastException at this assignment.
      ImageView backGroundImageView = rootView.findViewById(id);
      if (backGroundImageView == null) {
        break missingId;
      }

      id = R.id.banner_guide_background;
      BGABanner bannerGuideBackground = rootView.findViewById(id);
      if (bannerGuideBackground == null) {
        break missingId;
      }

      id = R.id.barrage_button;
      ImageButton barrageButton = rootView.findViewById(id);
      if (barrageButton == null) {
        break missingId;
      }

      // bgaGuideLinkageLayout names both the id and the field, so renaming the id in the layout
      // changes the constant looked up here.
      id = R.id.bgaGuideLinkageLayout;
      BGAGuideLinkageLayout bgaGuideLinkageLayout = rootView.findViewById(id);
      if (bgaGuideLinkageLayout == null) {
        break missingId;
      }

      id = R.id.blackColor_ConstraintLayout;
      ConstraintLayout blackColorConstraintLayout = rootView.findViewById(id);
      if (blackColorConstraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content_cardView;
      CardView contentCardView = rootView.findViewById(id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.content_editText;
      EditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.courseShow_button;
      ImageButton courseShowButton = rootView.findViewById(id);
      if (courseShowButton == null) {
        break missingId;
      }

      id = R.id.danmakuView;
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.enlarge_button;
      ImageButton enlargeButton = rootView.findViewById(id);
      if (enlargeButton == null) {
        break missingId;
      }

      id = R.id.fullScreen_button;
      ImageButton fullScreenButton = rootView.findViewById(id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.imageUrl_imageView;
      ImageView imageUrlImageView = rootView.findViewById(id);
      if (imageUrlImageView == null) {
        break missingId;
      }

      id = R.id.like_constraintLayout;
      ConstraintLayout likeConstraintLayout = rootView.findViewById(id);
      if (likeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.likeCount_textView;
      TextView likeCountTextView = rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_imageView;
      ImageView likeImageView = rootView.findViewById(id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.mask_constraintLayout;
      ConstraintLayout maskConstraintLayout = rootView.findViewById(id);
      if (maskConstraintLayout == null) {
        break missingId;
      }

      // rx_title and surface_view are also used by the live broadcast layout; each binding
      // searches only its own root, so the shared ids do not clash.
      id = R.id.rx_title;
      RxTitle rxTitle = rootView.findViewById(id);
      if (rxTitle == null) {
        break missingId;
      }

      id = R.id.surface_view;
      CommonSurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // Last lookup in the sequence; if the layout lacked both view_pager and an earlier id, the
      // message names the earlier one, because lookups stop at the first miss.
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, only after all
      // twenty-one lookups have succeeded.
      return new ActivityLiveDetailBinding((ConstraintLayout) rootView, backGroundImageView,
          bannerGuideBackground, barrageButton, bgaGuideLinkageLayout, blackColorConstraintLayout,
          constraintLayout, contentCardView, contentEditText, courseShowButton, danmakuView,
          enlargeButton, fullScreenButton, imageUrlImageView, likeConstraintLayout,
          likeCountTextView, likeImageView, magicIndicator, maskConstraintLayout, rxTitle,
          surfaceView, viewPager);
    }
    // Resolves the stored id to its package:type/entry name; a missing view_pager would produce a
    // message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers that want to recover from a layout mismatch
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
