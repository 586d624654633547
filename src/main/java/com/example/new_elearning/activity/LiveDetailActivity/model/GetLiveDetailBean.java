/*
 * Holds a live-session detail response: a status code and message around a data object with the
 * session's media links, schedule strings, counters, flags and a list of anchor entries. Each
 * String getter checks its field with RxDataTool.isNullString and, when flagged, stores "" back
 * into the field before returning it; each List getter does the same with RxDataTool.isEmpty and a
 * new ArrayList. Integer and Boolean getters return the stored object untouched, so they can
 * return null. Setters store their argument as given, and the next getter call applies the
 * fallback again.
 */
package com.example.new_elearning.activity.LiveDetailActivity.model;

import com.tamsiree.rxkit.RxDataTool;

import java.util.ArrayList;
import java.util.List;

public class GetLiveDetailBean {

    /**
     * Boxed, so an absent code stays null; getCode() passes that null on, and comparing it with an
     * int literal unboxes it and throws NullPointerException.
     */
    private Integer code;
    private String message;
    private GetLiveDetailDataBean data;

    public Integer getCode() {
        return code;

    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        // The fallback writes into the field, so reading changes the bean: after getMessage() on a
        // null message the field holds "" until setMessage() is called again.
        if (RxDataTool.isNullString(message)) {
            message = "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GetLiveDetailDataBean getData() {
        return data;
    }

    public void setData(GetLiveDetailDataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response; its strings and lists get getter fallbacks, while its Integer
     * counts, status and Boolean flags do not.
     */
    public static class GetLiveDetailDataBean {

        private Integer liveId;
        private String videoUrl;
        private String coverImage;
        private List<String> materials;
        private String calendarName;
        private String name;
        private String startTime;
        private String endTime;
        private String description;
        private String descriptionColor;
        /**
         * Counts and liveStatus are boxed Integers that stay null when unset;
         * getParticipantCount() on a bean whose count was never set returns null, not 0.
         */
        private Integer participantCount;
        private Integer registerCount;
        private Integer liveStatus;
        /**
         * Boolean flags are boxed too: an unset canRegister makes getCanRegister() return null,
         * and using that directly as an if condition throws NullPointerException on unboxing.
         */
        private Boolean canRegister;
        private Boolean hasRegister;
        private Boolean isCollect;
        private Boolean isLike;
        private Integer commentsCount;
        private Integer likeCount;
        private List<GetLiveDetailAnchorsBean> anchors;
        private String play;
        private String finishedCoverImage;
        private String poster;

        public Integer getLiveId() {
            return liveId;
        }

        public void setLiveId(Integer liveId) {
            this.liveId = liveId;
        }

        public String getVideoUrl() {
            // Callers get "" rather than null for a missing URL, so a check for an absent video
            // has to test for the empty string.
            if (RxDataTool.isNullString(videoUrl)) {
                videoUrl = "";
            }
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public List<String> getMaterials() {
            // When RxDataTool.isEmpty flags the list, a new ArrayList replaces it in the field, so
            // the caller gets this bean's own list; after setMaterials(null),
            // getMaterials().add(x) puts x in the stored list and the next getMaterials() returns
            // a list of size one.
            if (RxDataTool.isEmpty(materials)) {
                materials = new ArrayList<>();
            }
            return materials;
        }

        public void setMaterials(List<String> materials) {
            this.materials = materials;
        }

        public String getCoverImage() {
            if (RxDataTool.isNullString(coverImage)) {
                coverImage = "";
            }
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getPoster() {
            if (RxDataTool.isNullString(poster)) {
                poster = "";
            }
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getPlay() {
            if (RxDataTool.isNullString(play)) {
                play = "";
            }
            return play;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        /**
         * Kept apart from coverImage; this getter falls back to "" on its own, so one can be set
         * while the other returns empty.
         */
        public String getFinishedCoverImage() {
            if (RxDataTool.isNullString(finishedCoverImage)) {
                finishedCoverImage = "";
            }
            return finishedCoverImage;
        }

        public void setFinishedCoverImage(String finishedCoverImage) {
            this.finishedCoverImage = finishedCoverImage;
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

        public String getCalendarName() {
            if (RxDataTool.isNullString(calendarName)) {
                calendarName = "";
            }
            return calendarName;
        }

        public void setCalendarName(String calendarName) {
            this.calendarName = calendarName;
        }

        public String getStartTime() {
            // Times stay raw strings with no parsing here; a missing start time comes back as "".
            if (RxDataTool.isNullString(startTime)) {
                startTime = "";
            }
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDescription() {
            if (RxDataTool.isNullString(description)) {
                description = "";
            }
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescriptionColor() {
            if (RxDataTool.isNullString(descriptionColor)) {
                descriptionColor = "";
            }
            return descriptionColor;
        }

        public void setDescriptionColor(String descriptionColor) {
            this.descriptionColor = descriptionColor;
        }

        public Integer getParticipantCount() {
            return participantCount;
        }

        public void setParticipantCount(Integer participantCount) {
            this.participantCount = participantCount;
        }

        public Integer getRegisterCount() {
            return registerCount;
        }

        public void setRegisterCount(Integer registerCount) {
            this.registerCount = registerCount;
        }

        public List<GetLiveDetailAnchorsBean> getAnchors() {
            // Same list fallback as materials: the returned list is the field itself, so anchors
            // added through it stay in the bean.
            if (RxDataTool.isEmpty(anchors)) {
                anchors = new ArrayList<>();
            }
            return anchors;
        }

        public void setAnchors(List<GetLiveDetailAnchorsBean> anchors) {
            this.anchors = anchors;
        }

        public Integer getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(Integer liveStatus) {
            this.liveStatus = liveStatus;
        }

        public Boolean getCanRegister() {
            return canRegister;
        }

        public void setCanRegister(Boolean canRegister) {
            this.canRegister = canRegister;
        }

        public Boolean getHasRegister() {
            return hasRegister;
        }

        public void setHasRegister(Boolean hasRegister) {
            this.hasRegister = hasRegister;
        }

        public Integer getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(Integer commentsCount) {
            this.commentsCount = commentsCount;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public Boolean getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(Boolean isCollect) {
            this.isCollect = isCollect;
        }

        public Boolean getIsLike() {
            return isLike;
        }

        /**
         * Stores the argument directly, including null, which getIsLike() then returns unchanged.
         */
        public void setIsLike(Boolean like) {
            isLike = like;
        }

        public String getEndTime() {
            if (RxDataTool.isNullString(endTime)) {
                endTime = "";
            }
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * One entry of the anchors list, with four strings whose getters apply the same ""
         * fallback as the enclosing beans.
         */
        public static class GetLiveDetailAnchorsBean {

            private String name;
            private String imageUrl;
            private String title;
            private String description;

            public String getName() {
                if (RxDataTool.isNullString(name)) {
                    name = "";
                }
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getTitle() {
                if (RxDataTool.isNullString(title)) {
                    title = "";
                }
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                if (RxDataTool.isNullString(description)) {
                    description = "";
                }
                return description;
            }

            /**
             * Passing null resets the field, and the next getDescription() stores "" in it again.
             */
            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
