package com.fenralix.video.bean;

/**
 * Global config; search suggestions come as one comma-separated string.
 */
public class GlobalConfigBean {
    private ConfigsBean configs;

    public ConfigsBean getConfigs() {
        return configs;
    }

    public static class ConfigsBean {
        private String searchSuggestions;

        public String getSearchSuggestions() {
            return searchSuggestions;
        }
    }
}
