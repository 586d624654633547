/*
 * Binds the fragment_live_detail_brief_introduction layout, giving typed access to its
 * RecyclerView rv_list and its SuperButton signUp_button under a ConstraintLayout root. inflate
 * produces the view tree and passes it to bind. bind looks up both children in order and builds
 * the object through the private constructor only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperButton;
import com.example.new_elearning.R;

public final class FragmentLiveDetailBriefIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SuperButton signUpButton;

  private FragmentLiveDetailBriefIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull SuperButton signUpButton) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached, then binds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attachToRoot false keeps root as the layout's
    // own top view for bind.
    View root = inflater.inflate(R.layout.fragment_live_detail_brief_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailBriefIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_list;
      // The rv_list id also appears in the chat layout binding. The lookup only searches within
      // this rootView, so the two layouts do not interfere.
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.signUp_button;
      // The found view must be a SuperButton or a subclass, or the implicit cast on assignment
      // throws ClassCastException.
      SuperButton signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      // Both children were found, so the fields passed to the constructor are all non-null.
      return new FragmentLiveDetailBriefIntroductionBinding((ConstraintLayout) rootView, rvList,
          signUpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
