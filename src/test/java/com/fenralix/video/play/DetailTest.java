/*
 * Drives the show page, DetailActivity, from its start intent through playback, menus, saved
 * progress and closing. start builds the page with a show id and channel 1 and runs setup, which
 * sends its requests to the content server. The page then shows the show info, loads an episode
 * URL into the SmartPickVideo player and puts up an ad dialog. played waits for a given episode's
 * m3u8 URL and that dialog, runs the looper 4 s until the dialog's button is ready, and clicks it.
 * Episode ids change their second part with the source, their third with the language and their
 * last with the episode number, which the menu and episode tests rely on.
 */
package com.fenralix.video.play;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.fenralix.video.AppTest;
import com.fenralix.video.R;
import com.fenralix.video.player.SmartPickVideo;
import com.fenralix.video.request.MyProgressDialog;
import com.fenralix.video.search.GoogleSearchActivity;
import com.fenralix.video.utils.DBHelper;
import com.fenralix.video.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {
    private static ActivityController<DetailActivity> start(String showIdCode) {
        // The extras use the keys show_id_code and channel_id. setup runs the activity through
        // create, start and resume before the controller is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("show_id_code", showIdCode).putExtra("channel_id", "1");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    private static SmartPickVideo player(DetailActivity detail) {
        return detail.findViewById(R.id.video_player);
    }

    /** Waits until the episode plays and its ad dialog shows, then takes "Show Ad" (no ad: plays on). */
    private static void played(DetailActivity detail, String playIdCode) {
        // Both conditions must hold. An episode's URL alone does not mean its ad dialog is already
        // showing.
        waitFor(playIdCode, () -> player(detail).getUrl() != null && player(detail).getUrl().endsWith("/" + playIdCode + ".m3u8")
                && ShadowDialog.getLatestDialog() instanceof com.fenralix.video.AdDialog && ShadowDialog.getLatestDialog().isShowing());
        // The ad button reads Loadding... at first and Show Ad after 4 s of looper time, as
        // showInfoThenPlayWithAdDialog checks. The click comes only after that.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_watch).performClick();
    }

    private static void tapItem(RecyclerView list, int position) {
        // Scrolling first lays out the holder. findViewHolderForAdapterPosition returns null for a
        // position that has not been laid out.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void openShowNeedsSim() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.setupActivity(SearchActivity.class);
        DetailActivity.actionStart(from, "tv-fh", "1", "繁花");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tv-fh", intent.getStringExtra("show_id_code"));
        assertEquals("1", intent.getStringExtra("channel_id"));

        // After the SIM state is set to absent, the same actionStart call opens
        // GoogleSearchActivity with the title as the text extra, instead of the show page.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        DetailActivity.actionStart(from, "tv-fh", "1", "繁花");
        intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GoogleSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("繁花", intent.getStringExtra("text"));
    }

    @Test
    public void showInfoThenPlayWithAdDialog() {
        DetailActivity detail = start("tv-qyn").get();
        // The answers may already have come while setup() ran: the page's first dialog is its progress.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        // The progress dialog is taken from the shown list because the ad dialog may already be
        // the latest by this point.
        assertTrue(progress instanceof MyProgressDialog);
        SmartPickVideo player = player(detail);
        // By the time the ad dialog is up, the progress dialog must be dismissed and the info
        // fields filled.
        waitFor("the ad dialog", () -> ShadowDialog.getLatestDialog() instanceof com.fenralix.video.AdDialog);
        assertFalse(progress.isShowing());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "庆余年", "热度9.6万", "来源：线路一", "清晰度：1080P", "语言：国语", "少年身世成谜，入京搅动风云。")));
        // Index 2 of getCompoundDrawables is the right-hand drawable, in left, top, right, bottom
        // order.
        assertNotNull(((TextView) detail.findViewById(R.id.come_form)).getCompoundDrawables()[2]);
        assertTrue(player.getUrl().endsWith("/tv-qyn-1-1-1080P-1.m3u8"));
        // The player sends User-Agent GSY, and a first visit starts at position 0.
        assertEquals("GSY", player.getMapHeadData().get("User-Agent"));
        assertEquals(0, player.getSeekOnStart());
        // The banner container's first child must be the ad view.
        assertTrue(((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0) instanceof MaxAdView);

        Dialog ad = ShadowDialog.getLatestDialog();
        // Playback waits on the ad dialog. Nothing plays until the button, relabelled after 4 s,
        // is clicked, which dismisses the dialog and starts play.
        assertFalse(player.isPlaying());
        assertEquals("Loadding...", ((TextView) ad.findViewById(R.id.tv_watch)).getText().toString());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals("Show Ad", ((TextView) ad.findViewById(R.id.tv_watch)).getText().toString());
        ad.findViewById(R.id.ll_watch).performClick();
        assertFalse(ad.isShowing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void unknownShowEmptyShowAndServerDownClosePage() {
        // Covers three cases where the page closes itself with a toast: an unknown show id, a show
        // with no resources, and a stopped server. Each case waits for finishing before reading
        // the latest toast.
        DetailActivity unknown = start("nope").get();
        waitFor("the page to close", unknown::isFinishing);
        assertEquals("节目不存在", ShadowToast.getTextOfLatestToast());
        DetailActivity empty = start("mv-none").get();
        waitFor("the page to close", empty::isFinishing);
        assertEquals("暂无资源", ShadowToast.getTextOfLatestToast());
        server.stop();
        DetailActivity down = start("tv-fh").get();
        waitFor("the page to close", down::isFinishing);
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleEpisodeHidesEpisodeControls() {
        // A one-episode show hides the episode chooser, the episode strip and the next button, but
        // keeps the speed control.
        DetailActivity detail = start("mv-lldq").get();
        played(detail, "mv-lldq-1-1-4K-1");
        assertFalse(detail.findViewById(R.id.choose_layout).isShown());
        assertFalse(detail.findViewById(R.id.drama_recycler).isShown());
        assertFalse(detail.findViewById(R.id.next).isShown());
        assertTrue(detail.findViewById(R.id.speed).isShown());
    }

    @Test
    public void sourceAndLanguageMenusReloadEpisodes() {
        DetailActivity detail = start("tv-qyn").get();
        played(detail, "tv-qyn-1-1-1080P-1");
        // Choosing the source already in use must leave the same menu as the latest dialog, so
        // nothing reloads.
        detail.findViewById(R.id.come_form).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(withText(menu.getWindow().getDecorView(), "请选择播放源"));
        withText(menu.getWindow().getDecorView(), "线路一").performClick();
        assertEquals(menu, ShadowDialog.getLatestDialog());

        detail.findViewById(R.id.come_form).performClick();
        // Choosing the second source reloads to an episode id starting tv-qyn-2, and the episode
        // list then holds 4 items.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "线路二").performClick();
        played(detail, "tv-qyn-2-1-1080P-1");
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.drama_recycler)).getAdapter().getItemCount());

        detail.findViewById(R.id.langs).performClick();
        menu = ShadowDialog.getLatestDialog();
        assertNotNull(withText(menu.getWindow().getDecorView(), "请选择语言"));
        // Choosing another language plays that language's first episode, id part 2-2, and the
        // language label updates.
        withText(menu.getWindow().getDecorView(), "粤语").performClick();
        played(detail, "tv-qyn-2-2-1080P-1");
        assertEquals("语言：粤语", ((TextView) detail.findViewById(R.id.langs)).getText().toString());
    }

    @Test
    public void leavingSavesEpisodeAndPositionThatTheNextVisitResumes() {
        // The controller is kept so that pause can be driven later, which is when the page writes
        // progress.
        ActivityController<DetailActivity> controller = start("tv-qyn");
        DetailActivity detail = controller.get();
        played(detail, "tv-qyn-1-1-1080P-1");
        // 3000 ms of looper time lets episode 1 reach at least 3000 ms, which is saved when
        // another episode is picked.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        detail.findViewById(R.id.choose).performClick();
        assertTrue(detail.findViewById(R.id.choose_rel).isShown());
        // Picks position 2, which is episode 3. The chooser panel hides once an item is picked.
        tapItem(detail.findViewById(R.id.chose_recyclerview), 2);
        assertFalse(detail.findViewById(R.id.choose_rel).isShown());
        played(detail, "tv-qyn-1-1-1080P-3");
        // The first episode's position is kept under its own id; the third starts at 0.
        assertTrue(Long.parseLong(DBHelper.get().queryById("tv-qyn-1-1-1080P-1", PlayHistoryBean.class).getProgress()) >= 3000);
        assertEquals(0, player(detail).getSeekOnStart());
        // Worked case: 5000 ms more of looper time puts the position at 5000 or more. pause must
        // store exactly that value, as a string, under episode 3's id.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        long position = player(detail).getCurrentPositionWhenPlaying();
        assertTrue(position >= 5000);
        controller.pause();
        PlayHistoryBean saved = DBHelper.get().queryById("tv-qyn-1-1-1080P-3", PlayHistoryBean.class);
        assertEquals(String.valueOf(position), saved.getProgress());

        // A fresh page for the same show resumes episode 3, the one last left. It seeks to the
        // saved position and marks 3 as selected in the strip.
        DetailActivity again = start("tv-qyn").get();
        played(again, "tv-qyn-1-1-1080P-3");
        assertEquals(position, player(again).getSeekOnStart());
        assertTrue(withText(again.findViewById(R.id.drama_recycler), "3").isSelected());
    }

    @Test
    public void playerControlsSpeedEpisodesAndNext() {
        DetailActivity detail = start("tv-qyn").get();
        played(detail, "tv-qyn-1-1-1080P-1");
        detail.findViewById(R.id.speed).performClick();
        // The speed menu is a PopupWindow read through the application shadow. Choosing 2.0X must
        // set the player's speed to 2.0.
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(speeds.getContentView(), "2.0X").performClick();
        assertEquals(2.0f, player(detail).getSpeed(), 0);

        detail.findViewById(R.id.episodes).performClick();
        // The episodes popup's content view is the RecyclerView itself. After the looper lays it
        // out, the current episode 1 is selected, and picking position 4 plays episode 5.
        RecyclerView episodes = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ShadowLooper.idleMainLooper();
        assertTrue(withText(episodes, "1").isSelected());
        tapItem(episodes, 4);
        played(detail, "tv-qyn-1-1-1080P-5");
        // Next moves from episode 5 to 6. Waiting for a dialog that has ll_close confirms that
        // episode 6's ad dialog is the latest.
        detail.findViewById(R.id.next).performClick();
        waitFor("the next episode", () -> player(detail).getUrl().endsWith("-6.m3u8"));
        waitFor("its ad dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_close) != null);
        // The last episode has no next one.
        detail.findViewById(R.id.next).performClick();
        assertTrue(player(detail).getUrl().endsWith("-6.m3u8"));
        // The ad dialog's close button must finish the whole page.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_close).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void recommendationOpensShowAndClosesPage() {
        DetailActivity detail = start("tv-qyn").get();
        RecyclerView recommend = detail.findViewById(R.id.recommend_recycler);
        // The recommendation adapter is set only once its data arrives. It then holds 3 items in 3
        // columns.
        waitFor("the recommendations", () -> recommend.getAdapter() != null);
        assertEquals(3, recommend.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) recommend.getLayoutManager()).getSpanCount());
        // Opening a recommendation starts the page for that show. The old page is finishing once
        // 200 ms of looper time has run.
        tapItem(recommend, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("tv-fh", intent.getStringExtra("show_id_code"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(detail.isFinishing());
    }
}
