/*
 * Checks the watch history screen and the two tables behind it, writing rows straight through
 * DBHelper. PlayDbBean rows are keyed by show id and carry the show's detail JSON and a date.
 * HistoryActivity lists them newest first and opens DetailActivity with the show id and channel
 * read from that JSON. PlayHistoryBean rows hold playback progress keyed by episode id. Clearing
 * history must empty both tables.
 */
package com.fenralix.video.history;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralix.video.AppTest;
import com.fenralix.video.MainActivity;
import com.fenralix.video.R;
import com.fenralix.video.play.PlayDbBean;
import com.fenralix.video.play.PlayHistoryBean;
import com.fenralix.video.utils.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTest {
    /** Saves a show's history row as the show page does when it is left. */
    private static void played(String showIdCode, String showTitle, String playIdCode, long time) {
        // The detail string has the shape the history list parses: a status plus an entity with
        // the show id, channel 1, title and an image URL.
        String detail = "{\"status\":1,\"entity\":{\"showIdCode\":\"" + showIdCode + "\",\"channelId\":1,\"showTitle\":\""
                + showTitle + "\",\"showImg\":\"http://127.0.0.1:1/img.png\"}}";
        // insertOrUpdate replaces any row with the same show id, so each show keeps a single
        // history row. time is epoch milliseconds for the row's date.
        DBHelper.get().insertOrUpdate(new PlayDbBean(showIdCode, playIdCode, detail, new Date(time)));
    }

    private static void choose(String item) {
        // Confirms that the latest dialog is the delete prompt, then clicks the button with the
        // given label. withText returns null when no shown view has that text, so a missing label
        // fails at the click.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(menu, "您确定删除播放历史吗？"));
        withText(menu, item).performClick();
    }

    @Test
    public void mineTabOpensHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, 3);
        // The history entry is found by its label among the shown views of the mine tab.
        withText(main.getWindow().getDecorView(), "观看历史").performClick();
        HistoryActivity history = startNext(main, HistoryActivity.class);
        // With no rows, the empty layout shows, and the back button finishes the screen.
        assertTrue(history.findViewById(R.id.empty_layout).isShown());
        history.findViewById(R.id.back).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void historyListsNewestFirstAndOpensShow() {
        played("tv-fh", "繁花", "tv-fh-1-1-1080P-2", 1000);
        played("tv-kb", "狂飙", "tv-kb-1-1-720P-1", 2000);
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertFalse(history.findViewById(R.id.empty_layout).isShown());
        // The list uses three columns. The row dated 2000 must come before the one dated 1000, so
        // the titles come out newest first.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("狂飙", "繁花"), texts(list));
        // The first cell is the show dated 2000. Its channel id comes from the detail JSON's
        // number 1 and is passed as the string "1".
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("tv-kb", intent.getStringExtra("show_id_code"));
        assertEquals("1", intent.getStringExtra("channel_id"));
    }

    @Test
    public void clearAsksThenDeletesBothTables() {
        played("tv-fh", "繁花", "tv-fh-1-1-1080P-2", 1000);
        DBHelper.get().insertOrUpdate(new PlayHistoryBean("tv-fh", "tv-fh-1-1-1080P-2", "3000"));
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        history.findViewById(R.id.clear).performClick();
        // Cancel must leave the single history row in place.
        choose("取消");
        assertEquals(1, DBHelper.get().getQueryByDateDesc(PlayDbBean.class, "date").size());

        history.findViewById(R.id.clear).performClick();
        // Confirm deletes the PlayDbBean rows and the episode's progress row, and the screen
        // switches to its empty layout.
        choose("确定");
        assertTrue(DBHelper.get().getQueryByDateDesc(PlayDbBean.class, "date").isEmpty());
        assertNull(DBHelper.get().queryById("tv-fh-1-1-1080P-2", PlayHistoryBean.class));
        assertTrue(history.findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void storeReplacesRowsWithTheSameKey() {
        // Worked case: the third call reuses show tv-fh with time 3000. It replaces the first row
        // instead of adding one, so two rows remain. tv-fh's row now holds episode id ...-2 and
        // sorts first by date.
        played("tv-fh", "繁花", "tv-fh-1-1-1080P-1", 1000);
        played("tv-kb", "狂飙", "tv-kb-1-1-720P-1", 2000);
        played("tv-fh", "繁花", "tv-fh-1-1-1080P-2", 3000);
        List<PlayDbBean> rows = DBHelper.get().getQueryByDateDesc(PlayDbBean.class, "date");
        assertEquals(2, rows.size());
        assertEquals("tv-fh-1-1-1080P-2", rows.get(0).getPlay_id_code());
        assertEquals("tv-kb-1-1-720P-1", rows.get(1).getPlay_id_code());
        assertEquals("tv-fh-1-1-1080P-2", DBHelper.get().queryById("tv-fh", PlayDbBean.class).getPlay_id_code());

        // PlayHistoryBean is keyed by episode id instead. The third call overwrites episode ...-1
        // to 4000, while ...-2 keeps 2000.
        DBHelper.get().insertOrUpdate(new PlayHistoryBean("tv-fh", "tv-fh-1-1-1080P-1", "1000"));
        DBHelper.get().insertOrUpdate(new PlayHistoryBean("tv-fh", "tv-fh-1-1-1080P-2", "2000"));
        DBHelper.get().insertOrUpdate(new PlayHistoryBean("tv-fh", "tv-fh-1-1-1080P-1", "4000"));
        assertEquals("4000", DBHelper.get().queryById("tv-fh-1-1-1080P-1", PlayHistoryBean.class).getProgress());
        assertEquals("2000", DBHelper.get().queryById("tv-fh-1-1-1080P-2", PlayHistoryBean.class).getProgress());
    }
}
