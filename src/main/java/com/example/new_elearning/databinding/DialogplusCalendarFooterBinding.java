/*
 * Binds the four required children of the dialogplus_calendar_footer layout, two Buttons and two
 * ImageViews, to public fields over a ConstraintLayout root. inflate creates the tree and
 * delegates to bind. bind checks the children in a fixed order and builds the object only after
 * all four are found. The first missing child stops the search and is named in a thrown
 * NullPointerException.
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

public final class DialogplusCalendarFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button determineButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView7;

  private DialogplusCalendarFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button determineButton, @NonNull ImageView imageView2,
      @NonNull ImageView imageView7) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.determineButton = determineButton;
    this.imageView2 = imageView2;
    this.imageView7 = imageView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogplusCalendarFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogplusCalendarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogplus_calendar_footer, parent, false);
    if (attachToParent) {
      // Adding here, instead of letting the inflater attach, keeps root as the returned view,
      // because LayoutInflater.inflate with attachToRoot true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogplusCalendarFooterBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each null check jumps past the return to the error path, leaving id
    // on the lookup that failed. If both buttons are found but imageView2 is absent, the message
    // names imageView2 and imageView7 is never searched.
    missingId: {
      id = R.id.cancel_Button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.determine_Button;
      Button determineButton = rootView.findViewById(id);
      if (determineButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      return new DialogplusCalendarFooterBinding((ConstraintLayout) rootView, cancelButton,
          determineButton, imageView2, imageView7);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends with something
    // like id/cancel_Button rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
