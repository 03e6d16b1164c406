package com.fenralix.video.play;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 播放进度表: one row an episode, keyed by the episode's play id, with its position in ms.
 */
@Table("play_progress")
public class PlayHistoryBean {
    @Column("show_id_code")
    private String showIdCode;
    @Column("play_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String playId;
    @Column("progress")
    private String progress;

    public PlayHistoryBean(String showIdCode, String playId, String progress) {
        this.showIdCode = showIdCode;
        this.playId = playId;
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }
}
