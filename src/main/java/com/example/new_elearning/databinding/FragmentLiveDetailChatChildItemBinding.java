/*
 * Binds the fragment_live_detail_chat_child_item layout, whose ConstraintLayout root must contain
 * a TextView with id content_textView. inflate creates the tree and calls bind. bind either
 * returns a binding holding that TextView or throws a NullPointerException naming the missing id.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.new_elearning.R;

public final class FragmentLiveDetailChatChildItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  private FragmentLiveDetailChatChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailChatChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached before binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailChatChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_detail_chat_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailChatChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_textView also appears in the chat item layout; this lookup is limited to this
      // rootView and its descendants.
      id = R.id.content_textView;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentLiveDetailChatChildItemBinding((ConstraintLayout) rootView,
          contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With a single lookup, the message always names content_textView when this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
