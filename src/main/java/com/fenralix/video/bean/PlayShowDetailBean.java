/*
 * Answer for one show's detail: status, message and an entity that extends ShowBean, so it carries
 * the show id, channel and title alongside its own cover, description, popularity text and the
 * choices that pick an episode list. Sources and languages each pair a numeric id with a display
 * name, while resolutions come as bare strings.
 */
package com.fenralix.video.bean;

import java.util.List;

/**
 * Detail of one show. It is also kept as JSON in the play history, which parses it back.
 */
public class PlayShowDetailBean {
    private int status;
    private String msg;
    private EntityBean entity;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean extends ShowBean {
        private String showImg;
        private String showDesc;
        private String hot;
        private List<PlaySourcesBean> playSources;
        private List<String> playResolutions;
        private List<PlayLangsBean> playLangs;
        /**
         * Same entry type as PlayListBean's list, so episodes from either answer fit
         * PlayerUrlAdapter unchanged.
         */
        private List<PlayListBean.ListBean> plays;

        public String getShowImg() {
            return showImg;
        }

        public String getShowDesc() {
            return showDesc;
        }

        public String getHot() {
            return hot;
        }

        public List<PlaySourcesBean> getPlaySources() {
            return playSources;
        }

        public List<String> getPlayResolutions() {
            return playResolutions;
        }

        public List<PlayLangsBean> getPlayLangs() {
            return playLangs;
        }

        public List<PlayListBean.ListBean> getPlays() {
            return plays;
        }
    }

    public static class PlaySourcesBean {
        private int sourceId;
        private String sourceName;

        public int getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }
    }

    public static class PlayLangsBean {
        private int langId;
        private String langName;

        public int getLangId() {
            return langId;
        }

        public String getLangName() {
            return langName;
        }
    }
}
