/*
 * Binds the dialogplus_footer layout, whose ConstraintLayout root must contain a Button with id
 * determine_Button and an ImageView with id imageView7. Both inflate overloads lead into bind.
 * bind fills the public fields through the private constructor only when both lookups succeed, and
 * otherwise throws a NullPointerException naming the missing id.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.new_elearning.R;

public final class DialogplusFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button determineButton;

  @NonNull
  public final ImageView imageView7;

  private DialogplusFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button determineButton, @NonNull ImageView imageView7) {
    this.rootView = rootView;
    this.determineButton = determineButton;
    this.imageView7 = imageView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that bind received; the two bound fields are views inside it.
    return rootView;
  }

  @NonNull
  public static DialogplusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogplusFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached here, so the returned root is the layout's own top view,
    // not the parent.
    View root = inflater.inflate(R.layout.dialogplus_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogplusFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.determine_Button;
      // findViewById searches rootView and its descendants. A view with this id but another class
      // fails the implicit cast on assignment with ClassCastException instead of producing null.
      Button determineButton = rootView.findViewById(id);
      if (determineButton == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      // This is reached only when both lookups returned non-null, which is what makes the NonNull
      // field annotations hold.
      return new DialogplusFooterBinding((ConstraintLayout) rootView, determineButton, imageView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
