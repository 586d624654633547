/*
 * Wraps one MessagesBean as a tree node that extends the expandable type but reports no children,
 * so it carries only its message.
 */
package com.example.new_elearning.activity.LiveDetailActivity.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class GetLatestCommentsReplayListGroup extends BaseExpandNode {
    private MessagesBean messagesBean;

    public GetLatestCommentsReplayListGroup(MessagesBean messagesBean) {
        this.messagesBean = messagesBean;
    }

    public MessagesBean getMessagesBean() {
        return messagesBean;
    }

    public void setMessagesBean(MessagesBean messagesBean) {
        this.messagesBean = messagesBean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Null, not an empty list, so code walking child nodes must check for it.
        return null;
    }
}
