/*
 * Wraps one MessagesBean as an expandable node in the adapter's node tree, handing back the list
 * given at construction as its child nodes.
 */
package com.example.new_elearning.activity.LiveDetailActivity.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class GetLatestCommentsListGroup  extends BaseExpandNode {

    private List<BaseNode> baseNodes;
    private MessagesBean messagesBean;

    public GetLatestCommentsListGroup(MessagesBean messagesBean, List<BaseNode> baseNodes) {
        this.messagesBean = messagesBean;
        this.baseNodes = baseNodes;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns the caller's list itself, not a copy, so later edits to that list change this
        // node's children.
        return baseNodes;
    }

    public MessagesBean getMessagesBean() {
        return messagesBean;
    }

    public void setMessagesBean(MessagesBean messagesBean) {
        this.messagesBean = messagesBean;
    }
}
