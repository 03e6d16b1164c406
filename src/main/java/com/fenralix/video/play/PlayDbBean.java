/*
 * Row type of the play history table, written and read through the ORM; the show id code is the
 * primary key and is set by the caller, so saving the same show again replaces its row rather than
 * adding one.
 */
package com.fenralix.video.play;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * 播放记录表: one row a show, with the episode last played and the show's detail as JSON.
 */
@Table("play_history_show")
public class PlayDbBean {
    @Column("show_id_code")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String showIdCode;
    @Column("play_id_code")
    private String play_id_code;
    @Column("data")
    private String data;
    @Column("date")
    private Date date;

    /**
     * The only constructor, and there are no setters, so each row is built whole.
     */
    public PlayDbBean(String showIdCode, String play_id_code, String data, Date date) {
        this.showIdCode = showIdCode;
        this.play_id_code = play_id_code;
        this.data = data;
        this.date = date;
    }

    public String getData() {
        return data;
    }

    public String getPlay_id_code() {
        return play_id_code;
    }
}
