/*
 * Binds the fragment_live_detail_brief_introduction_header layout, exposing four TextViews beneath
 * a ConstraintLayout root. The inflate overloads create the view tree and hand it to bind. bind
 * searches for the children in a fixed order (description, name, registerCount, startTime) and
 * creates the object only when every one is found. When a child is absent, bind stops and throws a
 * NullPointerException naming that child's id.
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

public final class FragmentLiveDetailBriefIntroductionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView registerCountTextView;

  @NonNull
  public final TextView startTimeTextView;

  private FragmentLiveDetailBriefIntroductionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView nameTextView,
      @NonNull TextView registerCountTextView, @NonNull TextView startTimeTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
    this.registerCountTextView = registerCountTextView;
    this.startTimeTextView = startTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false: the result
    // is detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is this layout's top view.
    // Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_live_detail_brief_introduction_header, parent, 
      false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting. If name_textView and startTime_textView are both
      // missing, the message names name_textView, because the search stops at the first null after
      // description_textView is found.
      id = R.id.description_textView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.registerCount_textView;
      TextView registerCountTextView = rootView.findViewById(id);
      if (registerCountTextView == null) {
        break missingId;
      }

      id = R.id.startTime_textView;
      TextView startTimeTextView = rootView.findViewById(id);
      if (startTimeTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the four TextViews are all non-null at this
      // point.
      return new FragmentLiveDetailBriefIntroductionHeaderBinding((ConstraintLayout) rootView,
          descriptionTextView, nameTextView, registerCountTextView, startTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the last id tried is appended, so the text identifies which of the four
    // views was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
