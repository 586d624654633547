package com.example.new_elearning.activity.LiveDetailActivity.model;

import com.tamsiree.rxkit.RxDataTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the latest comments: root comments, each with its replies. Both carry
 * MessagesBean's fields under the same JSON names, so Gson copies them into MessagesBean.
 */
public class GetLatestCommentsBean extends ResponseBean {

    private GetLatestCommentsDataBean data;

    public GetLatestCommentsDataBean getData() {
        return data;
    }

    public void setData(GetLatestCommentsDataBean data) {
        this.data = data;
    }

    public static class GetLatestCommentsDataBean {

        private List<GetLatestCommentsListBean> list;

        /**
         * Never null: a missing list comes back empty.
         */
        public List<GetLatestCommentsListBean> getList() {
            if (RxDataTool.isEmpty(list)) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<GetLatestCommentsListBean> list) {
            this.list = list;
        }

        /**
         * A root comment with its replies.
         */
        public static class GetLatestCommentsListBean extends MessagesBean {

            private List<GetLatestCommentsReplayListBean> replayList;

            public List<GetLatestCommentsReplayListBean> getReplayList() {
                if (RxDataTool.isEmpty(replayList)) {
                    replayList = new ArrayList<>();
                }
                return replayList;
            }

            public void setReplayList(List<GetLatestCommentsReplayListBean> replayList) {
                this.replayList = replayList;
            }

            /**
             * A reply under its root comment.
             */
            public static class GetLatestCommentsReplayListBean extends MessagesBean {
            }
        }
    }
}
