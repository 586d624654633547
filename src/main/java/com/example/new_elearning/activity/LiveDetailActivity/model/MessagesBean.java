package com.example.new_elearning.activity.LiveDetailActivity.model;

import com.tamsiree.rxkit.RxDataTool;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MessagesBean {

    private Long rootCommentId=0L;
    private String borderColor;
    private boolean isBarrage;
    private Long likeCount;
    private Long liveId;
    private boolean isLike;
    private String content;
    private String createTime;
    private boolean isTop;
    private String replyName;
    private String imageUrl;
    private String name;
    private Long replyTo;
    // Every reply of one thread shares its rootCommentId, so rows are keyed by commentId.
    @Id(autoincrement = true)
    private Long commentId;
    private String fontSize;
    private String fontColor;
    private String account;
    @Generated(hash = 374240191)
    public MessagesBean(String borderColor, boolean isBarrage, Long likeCount,
            Long liveId, boolean isLike, String content, String createTime,
            boolean isTop, String replyName, String imageUrl, String name,
            Long replyTo, Long commentId, String fontSize, String fontColor,
            String account, Long rootCommentId) {
        this.borderColor = borderColor;
        this.isBarrage = isBarrage;
        this.likeCount = likeCount;
        this.liveId = liveId;
        this.isLike = isLike;
        this.content = content;
        this.createTime = createTime;
        this.isTop = isTop;
        this.replyName = replyName;
        this.imageUrl = imageUrl;
        this.name = name;
        this.replyTo = replyTo;
        this.commentId = commentId;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.account = account;
        this.rootCommentId = rootCommentId;
    }
    @Generated(hash = 280237346)
    public MessagesBean() {
    }

    public String getBorderColor() {
        if (RxDataTool.isNullString(borderColor)) {
            borderColor = "";
        }
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public boolean getIsBarrage() {
        return isBarrage;
    }

    public void setIsBarrage(boolean isBarrage) {
        this.isBarrage = isBarrage;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getLiveId() {
        return liveId;
    }

    public void setLiveId(Long liveId) {
        this.liveId = liveId;
    }


    public String getContent() {
        if (RxDataTool.isNullString(content)) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        if (RxDataTool.isNullString(createTime)) {
            createTime = "";
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getReplyName() {
        if (RxDataTool.isNullString(replyName)) {
            replyName = "";
        }
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getImageUrl() {
        if (RxDataTool.isNullString(imageUrl)) {
            imageUrl = "";
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        if (RxDataTool.isNullString(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(Long replyTo) {
        this.replyTo = replyTo;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public String getFontSize() {
        if (RxDataTool.isNullString(fontSize)) {
            fontSize = "";
        }
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        if (RxDataTool.isNullString(fontColor)) {
            fontColor = "";
        }
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getAccount() {
        if (RxDataTool.isNullString(account)) {
            account = "";
        }
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }



    public Long getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(Long rootCommentId) {
        this.rootCommentId = rootCommentId;
    }
}
