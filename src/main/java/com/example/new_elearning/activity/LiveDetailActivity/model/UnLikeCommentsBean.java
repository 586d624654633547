package com.example.new_elearning.activity.LiveDetailActivity.model;

/**
 * Response of unliking a comment; its data has the same shape as a like's.
 */
public class UnLikeCommentsBean extends ResponseBean {

    private LikeCommentsBean.LikeCommentsDataBean data;

    public LikeCommentsBean.LikeCommentsDataBean getData() {
        return data;
    }

    public void setData(LikeCommentsBean.LikeCommentsDataBean data) {
        this.data = data;
    }
}
