/*
 * Answer listing episodes: status and message plus entries that carry only a play id;
 * PlayerUrlAdapter labels those entries by position, so list order is episode order.
 */
package com.fenralix.video.bean;

import java.util.List;

/**
 * Episodes of a show for one source, language and resolution.
 */
public class PlayListBean {
    private int status;
    private String msg;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String playIdCode;

        public String getPlayIdCode() {
            return playIdCode;
        }
    }
}
