/*
 * Holds direct references to the views of the live broadcast layout, so callers can reach the
 * camera, pause and broadcast buttons, the detail texts, the cover image and the surface without
 * looking them up again. Either inflate method builds the view tree and passes its root to bind.
 * bind looks up twelve required children by id and reuses the root itself as constraintLayout.
 * Only when every lookup succeeds does it call the private constructor, so a binding never exists
 * with a missing view. Every field is final and set once, so the binding keeps the views found at
 * bind time.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.new_elearning.R;
import com.tamsiree.rxui.view.RxTitle;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityLiveBroadcastBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind requires it to be a ConstraintLayout and casts it
   * without a type check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton cameraButton;

  @NonNull
  public final TextView commentsCountTextView;

  /**
   * Same object as rootView rather than a separate child: bind casts the root instead of searching
   * for an id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView coverImageImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final FancyButton liveBroadcastButton;

  @NonNull
  public final ConstraintLayout liveDetailConstraintLayout;

  @NonNull
  public final TextView liveNameTextView;

  @NonNull
  public final TextView liveStartTimeTextView;

  @NonNull
  public final TextView participantCountTextView;

  @NonNull
  public final FancyButton pauseButton;

  @NonNull
  public final RxTitle rxTitle;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after each
   * lookup has returned a non-null view.
   */
  private ActivityLiveBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton cameraButton, @NonNull TextView commentsCountTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView coverImageImageView,
      @NonNull TextView durationTextView, @NonNull FancyButton liveBroadcastButton,
      @NonNull ConstraintLayout liveDetailConstraintLayout, @NonNull TextView liveNameTextView,
      @NonNull TextView liveStartTimeTextView, @NonNull TextView participantCountTextView,
      @NonNull FancyButton pauseButton, @NonNull RxTitle rxTitle, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.commentsCountTextView = commentsCountTextView;
    this.constraintLayout = constraintLayout;
    this.coverImageImageView = coverImageImageView;
    this.durationTextView = durationTextView;
    this.liveBroadcastButton = liveBroadcastButton;
    this.liveDetailConstraintLayout = liveDetailConstraintLayout;
    this.liveNameTextView = liveNameTextView;
    this.liveStartTimeTextView = liveStartTimeTextView;
    this.participantCountTextView = participantCountTextView;
    this.pauseButton = pauseButton;
    this.rxTitle = rxTitle;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is left
   * unattached for the caller, such as an activity calling setContentView, to place.
   */
  @NonNull
  public static ActivityLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets LayoutInflater build layout params
    // of the parent's type from the root's layout attributes, while attaching is left to the step
    // below.
    View root = inflater.inflate(R.layout.activity_live_broadcast, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBroadcastBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it; only a pass
    // that finds every view reaches the return.
    missingId: {
      id = R.id.camera_button;
      // findViewById checks the root and its descendants and returns null when nothing has the id.
      // The result is cast to the variable's type, so a view of another class under this id fails
      // with ClassCastException instead.
      FancyButton cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.commentsCount_textView;
      TextView commentsCountTextView = rootView.findViewById(id);
      if (commentsCountTextView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, after only two
      // lookups have run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.coverImage_imageView;
      ImageView coverImageImageView = rootView.findViewById(id);
      if (coverImageImageView == null) {
        break missingId;
      }

      id = R.id.duration_textView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.liveBroadcast_button;
      FancyButton liveBroadcastButton = rootView.findViewById(id);
      if (liveBroadcastButton == null) {
        break missingId;
      }

      id = R.id.live_detail_constraintLayout;
      ConstraintLayout liveDetailConstraintLayout = rootView.findViewById(id);
      if (liveDetailConstraintLayout == null) {
        break missingId;
      }

      id = R.id.liveName_textView;
      TextView liveNameTextView = rootView.findViewById(id);
      if (liveNameTextView == null) {
        break missingId;
      }

      id = R.id.liveStartTime_textView;
      TextView liveStartTimeTextView = rootView.findViewById(id);
      if (liveStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.participantCount_textView;
      TextView participantCountTextView = rootView.findViewById(id);
      if (participantCountTextView == null) {
        break missingId;
      }

      id = R.id.pause_button;
      FancyButton pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.rx_title;
      RxTitle rxTitle = rootView.findViewById(id);
      if (rxTitle == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // Field order in this call must match the constructor's parameter order, because several
      // neighbouring parameters share a type, such as the four TextViews.
      return new ActivityLiveBroadcastBinding((ConstraintLayout) rootView, cameraButton,
          commentsCountTextView, constraintLayout, coverImageImageView, durationTextView,
          liveBroadcastButton, liveDetailConstraintLayout, liveNameTextView, liveStartTimeTextView,
          participantCountTextView, pauseButton, rxTitle, surfaceView);
    }
    // getResourceName gives the name in package:type/entry form, so a layout lacking camera_button
    // produces a message ending in id/camera_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
