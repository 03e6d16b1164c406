/*
 * Plain data read through getters only: a status plus one entry per channel, each entry pairing a
 * channel id and a category id with the channel's display name.
 */
package com.fenralix.video.bean;

import java.util.List;

/**
 * Channel list of the home tabs.
 */
public class ChannelDataBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int channelId;
        private int catId;
        private String channelName;

        public int getChannelId() {
            return channelId;
        }

        public int getCatId() {
            return catId;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
