/*
 * Binds the fragment_live_detail_brief_introduction_item layout, whose root is a CardView, to four
 * required children. Three are TextViews and one is a SuperTextView. inflate creates the tree and
 * delegates to bind. bind looks up each child in turn, and the first one not found ends the search
 * with a NullPointerException naming its id. The private constructor is reached only when all four
 * lookups succeed.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.example.new_elearning.R;

public final class FragmentLiveDetailBriefIntroductionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as SuperTextView, so the view with id imageUrl_ImageView must be a SuperTextView or
   * subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final SuperTextView imageUrlImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentLiveDetailBriefIntroductionItemBinding(@NonNull CardView rootView,
      @NonNull TextView descriptionTextView, @NonNull SuperTextView imageUrlImageView,
      @NonNull TextView nameTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageUrlImageView = imageUrlImageView;
    this.nameTextView = nameTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, then binds the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the CardView root itself, which the cast in
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_live_detail_brief_introduction_item, parent, 
      false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_textView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The assignment carries the SuperTextView cast. A view of another class here throws
      // ClassCastException, not the NullPointerException used for missing views.
      id = R.id.imageUrl_ImageView;
      SuperTextView imageUrlImageView = rootView.findViewById(id);
      if (imageUrlImageView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout with a different top view type throws
      // ClassCastException here.
      return new FragmentLiveDetailBriefIntroductionItemBinding((CardView) rootView,
          descriptionTextView, imageUrlImageView, nameTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names whichever of the four ids the search stopped at.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
