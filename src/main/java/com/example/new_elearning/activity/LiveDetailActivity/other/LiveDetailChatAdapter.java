/*
 * Shows the chat tab's two-level comment list. getItemType picks a view type for each flattened
 * node: comment groups get TYPE_COMMENT and every other node gets TYPE_REPLY. The provider
 * registered for that type then binds the row and handles taps. Both providers hand the node's
 * MessagesBean to the fragment passed to the constructor, which does the replying and liking.
 */
package com.example.new_elearning.activity.LiveDetailActivity.other;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailChatFragment;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLatestCommentsReplayListGroup;
import com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBean;

import java.util.List;

/**
 * The chat tab's comments, each followed by its replies. A tap on a comment or a reply answers
 * it; a tap on a comment's like area likes or unlikes it.
 */
public class LiveDetailChatAdapter extends BaseNodeAdapter {

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_REPLY = 1;

    public LiveDetailChatAdapter(LiveDetailChatFragment fragment) {
        // Starts with no nodes; the list is filled later.
        super(null);
        addNodeProvider(new BaseNodeProvider() {
            {
                // Registers the like area for child clicks, so a tap there reaches onChildClick
                // and the fragment's like.
                addChildClickViewIds(R.id.like_constraintLayout);
            }

            @Override
            public int getItemViewType() {
                return TYPE_COMMENT;
            }

            @Override
            public int getLayoutId() {
                return R.layout.fragment_live_detail_chat_item;
            }

            @Override
            public void convert(BaseViewHolder holder, BaseNode node) {
                // The cast holds because getItemType gives this type only to
                // GetLatestCommentsListGroup nodes.
                MessagesBean messagesBean = ((GetLatestCommentsListGroup) node).getMessagesBean();
                // setGone hides the pinned label unless the comment is on top. String.valueOf on a
                // missing Long like count shows the text "null", not an empty field.
                holder.setText(R.id.name_textView, messagesBean.getName())
                        .setText(R.id.content_textView, messagesBean.getContent())
                        .setGone(R.id.isTop_textView, !messagesBean.getIsTop())
                        .setImageResource(R.id.like_imageView, messagesBean.getIsLike() ? R.drawable.icon_like_sel : R.drawable.icon_like_un)
                        .setText(R.id.likeCount_textView, String.valueOf(messagesBean.getLikeCount()));
            }

            @Override
            public void onClick(BaseViewHolder holder, View view, BaseNode node, int position) {
                fragment.reply(((GetLatestCommentsListGroup) node).getMessagesBean());
            }

            @Override
            public void onChildClick(BaseViewHolder holder, View view, BaseNode node, int position) {
                fragment.like(((GetLatestCommentsListGroup) node).getMessagesBean());
            }
        });
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return TYPE_REPLY;
            }

            @Override
            public int getLayoutId() {
                return R.layout.fragment_live_detail_chat_child_item;
            }

            @Override
            public void convert(BaseViewHolder holder, BaseNode node) {
                MessagesBean messagesBean = ((GetLatestCommentsReplayListGroup) node).getMessagesBean();
                // One line per reply: name "u1", replyName "u2" and content "ok" give "u1 回复
                // u2：ok". A null part prints as "null".
                holder.setText(R.id.content_textView, messagesBean.getName() + " 回复 " + messagesBean.getReplyName() + "：" + messagesBean.getContent());
            }

            @Override
            public void onClick(BaseViewHolder holder, View view, BaseNode node, int position) {
                // A reply has no like area; a tap anywhere on it sends the reply's own
                // MessagesBean to the fragment, not its root comment's.
                fragment.reply(((GetLatestCommentsReplayListGroup) node).getMessagesBean());
            }
        });
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Any node that isn't a GetLatestCommentsListGroup is treated as a reply and cast to
        // GetLatestCommentsReplayListGroup, so only these two group types may be put in the list.
        return data.get(position) instanceof GetLatestCommentsListGroup ? TYPE_COMMENT : TYPE_REPLY;
    }
}
