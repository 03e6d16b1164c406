/*
 * Entity mapped by LiteOrm annotations to the table book_history, holding a reading position. The
 * row key bid is assigned by code, and the other fields are cid, a JSON payload, a chapter index,
 * and page and character position strings. Each field is stored under the column name in its
 * @Column annotation.
 */
package com.fenralix.video.history;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * 阅读记录表
 */
@Table("book_history")
public class ReadHistoryDb {
    /**
     * AssignType.BY_MYSELF means the database does not generate this key, so bid must be set
     * before saving, and one bid maps to one row.
     */
    @Column("bid")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String bid;
    @Column("cid")
    private String cid;
    @Column("json")
    private String json;
    /**
     * Stored under current_chapterIndex; the -1 initializer is replaced by whatever value the
     * constructor receives.
     */
    @Column("current_chapterIndex")
    private int chapterIndex = -1;

    /**
     * page and charindex are kept as strings, so numeric use needs parsing by the caller.
     */
    @Column("page")
    private String page;

    @Column("charindex")
    private String charindex;

    /**
     * Saved in the add_time column, which queries on the table must use rather than the field
     * name.
     */
    @Column("add_time")
    private Date date;

    public ReadHistoryDb(String bid, String cid, String json, int chapterIndex, String page, String charindex, Date date) {
        this.bid = bid;
        this.cid = cid;
        this.json = json;
        this.chapterIndex = chapterIndex;
        this.page = page;
        this.charindex = charindex;
        this.date = date;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getCharindex() {
        return charindex;
    }

    public void setCharindex(String charindex) {
        this.charindex = charindex;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
