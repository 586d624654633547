/*
 * Gives typed access to the two TextViews of the dialogplus_tips layout under a ConstraintLayout
 * root. inflate builds the tree and calls bind. bind resolves detailText_textView and then
 * text_textView, and constructs the object only when both exist. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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

public final class DialogplusTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailTextTextView;

  @NonNull
  public final TextView textTextView;

  private DialogplusTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailTextTextView, @NonNull TextView textTextView) {
    this.rootView = rootView;
    this.detailTextTextView = detailTextTextView;
    this.textTextView = textTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogplusTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogplusTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's top view; the manual addView below
    // attaches it only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogplus_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogplusTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order. If both TextViews are missing, only detailText_textView appears
      // in the message, because the search stops at the first null.
      id = R.id.detailText_textView;
      TextView detailTextTextView = rootView.findViewById(id);
      if (detailTextTextView == null) {
        break missingId;
      }

      id = R.id.text_textView;
      TextView textTextView = rootView.findViewById(id);
      if (textTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogplusTipsBinding((ConstraintLayout) rootView, detailTextTextView,
          textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
