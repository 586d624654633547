/*
 * Connects the brief-introduction fragment to its list and sign-up button within the view passed
 * in, and releases them again. The constructor looks up each field by resource id, and ButterKnife
 * throws when an id is missing. unbind sets both fields to null and throws if called a second
 * time.
 */
package com.example.new_elearning.activity.LiveDetailActivity.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.example.new_elearning.R;

public class LiveDetailBriefIntroductionFragment_ViewBinding implements Unbinder {
  private LiveDetailBriefIntroductionFragment target;

  @UiThread
  public LiveDetailBriefIntroductionFragment_ViewBinding(LiveDetailBriefIntroductionFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.signUp_button, "field 'signUpButton'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailBriefIntroductionFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.signUpButton = null;
  }
}
