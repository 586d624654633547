package com.example.new_elearning.activity.LiveDetailActivity.model;

import com.tamsiree.rxkit.RxDataTool;

/**
 * Code and message shared by the live module's response wrappers, in GetLiveDetailBean's style:
 * code is an Integer, so a missing code is null; getMessage() never returns null.
 */
public class ResponseBean {

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        if (RxDataTool.isNullString(message)) {
            message = "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
