/*
 * Connects the live-detail activity's layout to the activity's view fields and later clears them.
 * The one-argument constructor searches the whole window, starting at its decor view, and hands
 * off to the two-argument constructor, which does the binding. That constructor finds each view by
 * resource id and casts it to the field's type; ButterKnife's Utils.findRequiredViewAsType throws
 * when an id is not found. unbind then sets every one of those fields back to null, and it may run
 * only once per binding.
 */
package com.example.new_elearning.activity.LiveDetailActivity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAGuideLinkageLayout;

import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.other.CommonSurfaceView;
import com.tamsiree.rxui.view.RxTitle;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  private LiveDetailActivity target;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    // The lookups start at the window's decor view, so they only succeed once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when a lookup fails.
    target.imageUrlImageView = Utils.findRequiredViewAsType(source, R.id.imageUrl_imageView, "field 'imageUrlImageView'", ImageView.class);
    target.blackColorConstraintLayout = Utils.findRequiredViewAsType(source, R.id.blackColor_ConstraintLayout, "field 'blackColorConstraintLayout'", ConstraintLayout.class);
    target.rxTitle = Utils.findRequiredViewAsType(source, R.id.rx_title, "field 'rxTitle'", RxTitle.class);
    target.backGroundImageView = Utils.findRequiredViewAsType(source, R.id.backGround_imageView, "field 'backGroundImageView'", ImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    // The surface view is bound as the custom CommonSurfaceView type, so the layout element with
    // this id must be of that type.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", CommonSurfaceView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.maskConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mask_constraintLayout, "field 'maskConstraintLayout'", ConstraintLayout.class);
    target.courseShowButton = Utils.findRequiredViewAsType(source, R.id.courseShow_button, "field 'courseShowButton'", ImageButton.class);
    target.enlargeButton = Utils.findRequiredViewAsType(source, R.id.enlarge_button, "field 'enlargeButton'", ImageButton.class);
    target.fullScreenButton = Utils.findRequiredViewAsType(source, R.id.fullScreen_button, "field 'fullScreenButton'", ImageButton.class);
    target.barrageButton = Utils.findRequiredViewAsType(source, R.id.barrage_button, "field 'barrageButton'", ImageButton.class);
    target.contentCardView = Utils.findRequiredViewAsType(source, R.id.content_cardView, "field 'contentCardView'", CardView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_editText, "field 'contentEditText'", EditText.class);
    target.bgaGuideLinkageLayout = Utils.findRequiredViewAsType(source, R.id.bgaGuideLinkageLayout, "field 'bgaGuideLinkageLayout'", BGAGuideLinkageLayout.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'mBGABanner'", BGABanner.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'mDanmakuView'", DanmakuView.class);
    target.likeConstraintLayout = Utils.findRequiredViewAsType(source, R.id.like_constraintLayout, "field 'likeConstraintLayout'", ConstraintLayout.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_imageView, "field 'likeImageView'", ImageView.class);
    target.likeCountTextView = Utils.findRequiredViewAsType(source, R.id.likeCount_textView, "field 'likeCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is released, so a
    // second unbind finds null and throws.
    LiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the 20 fields assigned in the constructor is cleared here, so the activity
    // stops holding its views once it is unbound.
    target.imageUrlImageView = null;
    target.blackColorConstraintLayout = null;
    target.rxTitle = null;
    target.backGroundImageView = null;
    target.constraintLayout = null;
    target.mSurfaceView = null;
    target.mViewPager = null;
    target.maskConstraintLayout = null;
    target.courseShowButton = null;
    target.enlargeButton = null;
    target.fullScreenButton = null;
    target.barrageButton = null;
    target.contentCardView = null;
    target.contentEditText = null;
    target.bgaGuideLinkageLayout = null;
    target.mBGABanner = null;
    target.mDanmakuView = null;
    target.likeConstraintLayout = null;
    target.likeImageView = null;
    target.likeCountTextView = null;
  }
}
