/*
 * Wraps the stream address of an episode in an entity object, reached through getEntity and then
 * getPlayUrl.
 */
package com.fenralix.video.bean;

/**
 * The stream of one episode.
 */
public class PlayInfoBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
