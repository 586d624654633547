/*
 * Binds the fragment_live_detail_chat_item layout, exposing six required children under a
 * ConstraintLayout root: four TextViews, a nested ConstraintLayout and an ImageView. Both inflate
 * overloads end in bind. bind checks each child in a fixed order and calls the private constructor
 * only after all six are found. The first missing child ends the search with a
 * NullPointerException naming its id.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.new_elearning.R;

public final class FragmentLiveDetailChatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView isTopTextView;

  /**
   * A nested ConstraintLayout found by id, distinct from the private root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout likeConstraintLayout;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final TextView nameTextView;

  private FragmentLiveDetailChatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView isTopTextView,
      @NonNull ConstraintLayout likeConstraintLayout, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.isTopTextView = isTopTextView;
    this.likeConstraintLayout = likeConstraintLayout;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own ConstraintLayout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_live_detail_chat_item, parent, false);
    if (attachToParent) {
      // Attaching happens only on request; a true flag needs a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order: content, isTop, like_constraintLayout, likeCount, like_imageView, name. For
      // example, if like_imageView and name_textView are both absent, the message names
      // like_imageView, because the search stops there.
      id = R.id.content_textView;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.isTop_textView;
      TextView isTopTextView = rootView.findViewById(id);
      if (isTopTextView == null) {
        break missingId;
      }

      // This view must be a ConstraintLayout, or the implicit cast on assignment throws
      // ClassCastException.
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

      id = R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast then requires a
      // ConstraintLayout.
      return new FragmentLiveDetailChatItemBinding((ConstraintLayout) rootView, contentTextView,
          isTopTextView, likeConstraintLayout, likeCountTextView, likeImageView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The text ends with the resource name of the id the search stopped at.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
