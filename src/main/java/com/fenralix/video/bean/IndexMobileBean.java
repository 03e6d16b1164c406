/*
 * Read-only model of one feed page, nested three levels deep: the page holds sections, each
 * section holds rows, each row holds cells, and banners sit beside the sections. Banners and cells
 * both end in a ShowBean, so either one can name the show behind it. The paging cursor is kept as
 * text, not as a number.
 */
package com.fenralix.video.bean;

import java.util.List;

/**
 * One page of a channel feed: banners (first page only), sections of rows of cells, and the cursor
 * of the next page. No field is final, because the feed is parsed skipping final fields.
 */
public class IndexMobileBean {
    private int status;
    private String start;
    private int more;
    private List<ListBean> list;
    private List<BannersBean> banners;

    public int getStatus() {
        return status;
    }

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    /**
     * Banner item: a title and an image address to display, plus the show it points to.
     */
    public static class BannersBean {
        private String title;
        private String imageUrl;
        private ShowBean show;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public ShowBean getShow() {
            return show;
        }
    }

    /**
     * A titled section of the feed whose rows each hold their own list of cells.
     */
    public static class ListBean {
        private String title;
        private List<RowsBean> rows;

        public String getTitle() {
            return title;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private List<CellsBean> cells;

            public List<CellsBean> getCells() {
                return cells;
            }

            /**
             * One tile: title, cover image address, a short text for its bottom-right corner and
             * the show it names.
             */
            public static class CellsBean {
                private String title;
                private String bottomRightText;
                private String img;
                private ShowBean show;

                public String getTitle() {
                    return title;
                }

                public String getBottomRightText() {
                    return bottomRightText;
                }

                public String getImg() {
                    return img;
                }

                public ShowBean getShow() {
                    return show;
                }
            }
        }
    }
}
