package com.example.new_elearning.activity.LiveDetailActivity.model;

/**
 * Response wrapper with only a code and a message.
 */
public class CreateCommentBean extends ResponseBean {
}
