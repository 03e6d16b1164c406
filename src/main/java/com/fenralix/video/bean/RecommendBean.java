package com.fenralix.video.bean;

import java.util.List;

/**
 * Other shows of a channel, shown under a show's detail.
 */
public class RecommendBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String showIdCode;
        private int channelId;
        private String showTitle;
        private String showImg;

        public String getShowIdCode() {
            return showIdCode;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public String getShowImg() {
            return showImg;
        }
    }
}
