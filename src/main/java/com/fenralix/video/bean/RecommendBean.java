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

    public static class ListBean extends ShowBean {
        private String showImg;

        public String getShowImg() {
            return showImg;
        }
    }
}
