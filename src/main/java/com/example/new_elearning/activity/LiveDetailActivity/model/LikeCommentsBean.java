/*
 * Gson-shaped response of liking a comment: ResponseBean's code and message, plus a data object
 * with the comment's id and new like count. UnLikeCommentsBean reuses the data type.
 */
package com.example.new_elearning.activity.LiveDetailActivity.model;

/**
 * Response of liking a comment: the comment's id and its like count after the change.
 */
public class LikeCommentsBean extends ResponseBean {

    private LikeCommentsDataBean data;

    public LikeCommentsDataBean getData() {
        return data;
    }

    public void setData(LikeCommentsDataBean data) {
        this.data = data;
    }

    public static class LikeCommentsDataBean {

        /**
         * Boxed Longs, so a field the JSON leaves out reads as null.
         */
        private Long commentId;
        private Long likeCount;

        public Long getCommentId() {
            return commentId;
        }

        public void setCommentId(Long commentId) {
            this.commentId = commentId;
        }

        public Long getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Long likeCount) {
            this.likeCount = likeCount;
        }
    }
}
