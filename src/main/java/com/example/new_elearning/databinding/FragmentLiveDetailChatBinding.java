/*
 * Binds the fragment_live_detail_chat layout, exposing five required children under a
 * ConstraintLayout root: a CardView, a nested ConstraintLayout, an EditText, a RecyclerView and an
 * ImageButton. inflate builds the tree and passes it to bind. bind searches for each child in
 * order and constructs the object only once all five are found. The first absent child ends the
 * search with a NullPointerException that names its id.
 */
package com.example.new_elearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.new_elearning.R;

public final class FragmentLiveDetailChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A ConstraintLayout found by id inside the root, separate from rootView, which is reachable
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageButton sendMessageButton;

  private FragmentLiveDetailChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText contentEditText, @NonNull RecyclerView rvList,
      @NonNull ImageButton sendMessageButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.contentEditText = contentEditText;
    this.rvList = rvList;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached instance: null parent, no layout parameters from a container, no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout's own root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_live_detail_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order cardView, constraintLayout, content_editText, rv_list,
      // sendMessage_button. For example, if only content_editText is missing, the message names
      // content_editText, and rv_list and sendMessage_button are not searched.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The id constraintLayout refers to a child, so this lookup succeeds only if a view with
      // that id exists below or at the root, and it must be a ConstraintLayout.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content_editText;
      EditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sendMessage_button;
      ImageButton sendMessageButton = rootView.findViewById(id);
      if (sendMessageButton == null) {
        break missingId;
      }

      // All five lookups returned non-null and the root cast must succeed before the object
      // exists.
      return new FragmentLiveDetailChatBinding((ConstraintLayout) rootView, cardView,
          constraintLayout, contentEditText, rvList, sendMessageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failing id is converted to its resource name for the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
