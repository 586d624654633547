package com.example.new_elearning.activity.LiveDetailActivity.model;

/**
 * Payload of the live's status topic, e.g. {"liveStatus":1}.
 */
public class StatusBean {

    private Integer liveStatus;

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }
}
