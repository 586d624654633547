/*
 * Wraps the dialogplus_title layout, binding its single required TextView, title_TextView, beneath
 * a ConstraintLayout root. Either inflate overload ends in bind, which throws a
 * NullPointerException naming the id when the TextView is absent.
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

public final class DialogplusTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private DialogplusTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogplusTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent and no attaching, then the same bind step as the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogplusTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogplus_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogplusTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break here always reports title_TextView in the exception message.
      id = R.id.title_TextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new DialogplusTitleBinding((ConstraintLayout) rootView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the failing id into its resource name so the exception text identifies the view by
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
