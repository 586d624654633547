/*
 * Connects the fragment's three view fields to views in a given layout by id, and sets them back
 * to null on unbind. The constructor looks up rv_list, content_editText and sendMessage_button,
 * and fails with the quoted field name if a view is missing or has another type.
 */
package com.example.new_elearning.activity.LiveDetailActivity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.new_elearning.R;

public class LiveDetailChatFragment_ViewBinding implements Unbinder {
    private LiveDetailChatFragment target;

    public LiveDetailChatFragment_ViewBinding(LiveDetailChatFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_editText, "field 'contentEditText'", EditText.class);
        target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.sendMessage_button, "field 'sendMessageButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        LiveDetailChatFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.contentEditText = null;
        target.sendMessageButton = null;
    }
}
