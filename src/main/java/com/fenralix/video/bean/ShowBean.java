package com.fenralix.video.bean;

/**
 * A show as a banner, a cell, a recommendation or a detail names it.
 */
public class ShowBean {
    private String showIdCode;
    private int channelId;
    private String showTitle;

    public String getShowIdCode() {
        return showIdCode;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getShowTitle() {
        return showTitle;
    }
}
