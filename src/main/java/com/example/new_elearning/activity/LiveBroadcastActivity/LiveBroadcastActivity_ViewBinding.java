/*
 * Connects each view field of LiveBroadcastActivity to its view by id and later sets those fields
 * back to null. The constructors look up all thirteen views from a root view, and unbind clears
 * them and can run only once.
 */
package com.example.new_elearning.activity.LiveBroadcastActivity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.new_elearning.R;
import com.tamsiree.rxui.view.RxTitle;

import mehdi.sakout.fancybuttons.FancyButton;

public class LiveBroadcastActivity_ViewBinding implements Unbinder {
  private LiveBroadcastActivity target;

  @UiThread
  public LiveBroadcastActivity_ViewBinding(LiveBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveBroadcastActivity_ViewBinding(LiveBroadcastActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or the view is of another type, so a layout change shows up at bind time rather than
    // on first use.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.liveDetailConstraintLayout = Utils.findRequiredViewAsType(source, R.id.live_detail_constraintLayout, "field 'liveDetailConstraintLayout'", ConstraintLayout.class);
    target.rxTitle = Utils.findRequiredViewAsType(source, R.id.rx_title, "field 'rxTitle'", RxTitle.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.liveBroadcastButton = Utils.findRequiredViewAsType(source, R.id.liveBroadcast_button, "field 'liveBroadcastButton'", FancyButton.class);
    target.pauseButton = Utils.findRequiredViewAsType(source, R.id.pause_button, "field 'pauseButton'", FancyButton.class);
    target.cameraButton = Utils.findRequiredViewAsType(source, R.id.camera_button, "field 'cameraButton'", FancyButton.class);
    target.liveNameTextView = Utils.findRequiredViewAsType(source, R.id.liveName_textView, "field 'liveNameTextView'", TextView.class);
    target.liveStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.liveStartTime_textView, "field 'liveStartTimeTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.duration_textView, "field 'durationTextView'", TextView.class);
    target.participantCountTextView = Utils.findRequiredViewAsType(source, R.id.participantCount_textView, "field 'participantCountTextView'", TextView.class);
    target.commentsCount_textView = Utils.findRequiredViewAsType(source, R.id.commentsCount_textView, "field 'commentsCount_textView'", TextView.class);
    target.coverImageImageView = Utils.findRequiredViewAsType(source, R.id.coverImage_imageView, "field 'coverImageImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then cleared, so a second unbind hits the null check and
    // throws instead of clearing the fields twice.
    LiveBroadcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.constraintLayout = null;
    target.liveDetailConstraintLayout = null;
    target.rxTitle = null;
    target.mSurfaceView = null;
    target.liveBroadcastButton = null;
    target.pauseButton = null;
    target.cameraButton = null;
    target.liveNameTextView = null;
    target.liveStartTimeTextView = null;
    target.durationTextView = null;
    target.participantCountTextView = null;
    target.commentsCount_textView = null;
    target.coverImageImageView = null;
  }
}
