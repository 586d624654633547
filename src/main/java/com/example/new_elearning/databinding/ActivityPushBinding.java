/*
 * Holds typed references to the two required children of the activity_push layout, a SurfaceView
 * and a ViewPager, under a RelativeLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id and calls the private constructor only after
 * both are found, so every instance has all fields non-null. A missing child makes bind throw
 * rather than return a partly filled object.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.new_elearning.R;

public final class ActivityPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewPager tvPager;

  private ActivityPushBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView previewView, @NonNull ViewPager tvPager) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.tvPager = tvPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // without attaching the view. Attaching happens below, and only when asked, so a true flag
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that was
      // not found. For example, with preview_view present and tv_pager absent, the thrown message
      // names tv_pager.
      id = R.id.preview_view;
      SurfaceView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_pager;
      ViewPager tvPager = rootView.findViewById(id);
      if (tvPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new ActivityPushBinding((RelativeLayout) rootView, previewView, tvPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
