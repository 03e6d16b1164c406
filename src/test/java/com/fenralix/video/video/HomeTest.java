/*
 * Tests the home tab of MainActivity: the rotating search hint, the channel pager, each channel's
 * paged feed with pull refresh and load more, errors while the server is down, and the genres and
 * search buttons. A fresh main screen is built before each test. The helpers home, pager and feed
 * look their view up again each time and wait for the data they need, so they still work after the
 * home view is rebuilt. Feed item counts are written as 1 plus a number that grows from 2 to 3
 * when the last page loads.
 */
package com.fenralix.video.video;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralix.video.AppTest;
import com.fenralix.video.MainActivity;
import com.fenralix.video.R;
import com.fenralix.video.play.DetailActivity;
import com.fenralix.video.search.GoogleSearchActivity;
import com.fenralix.video.search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {
    private MainActivity main;

    @Before
    public void openMain() {
        // setup attaches the home fragment, which starts its requests.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View home() {
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag").getView();
    }

    private ViewPager pager() {
        ViewPager pager = home().findViewById(R.id.view_pager);
        // The pager adapter is set only after the channel list arrives, so callers get a pager
        // that is ready to read.
        waitFor("the channel tabs", () -> pager.getAdapter() != null);
        return pager;
    }

    /** The feed of the first tab, once its first page has shown. */
    private View feed() {
        // Item 0 of the pager adapter is the first channel's HomeItemFragment. Its view counts as
        // ready once a section title from the first page shows.
        View feed = ((HomeItemFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager().getAdapter()).getItem(0)).getView();
        waitFor("the first page", () -> texts(feed).contains("热播电视剧"));
        return feed;
    }

    private static int items(View feed) {
        return ((RecyclerView) feed.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void searchHintsTurnEveryInterval() {
        TextView find = home().findViewById(R.id.find);
        // The first hint shows first. 3000 ms of looper time moves it to 繁花, and 6000 ms more
        // brings 庆余年 back.
        waitFor("the first hint", () -> "庆余年".equals(find.getText().toString()));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("繁花", find.getText().toString());
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals("庆余年", find.getText().toString());
    }

    private List<CharSequence> titles() {
        ViewPager pager = pager();
        List<CharSequence> titles = new ArrayList<>();
        // getPageTitle for each page, in order, gives the tab labels.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        return titles;
    }

    @Test
    public void channelTabsLeaveOutFilteredChannels() {
        // Only these four channels get a tab, in this order.
        assertEquals(Arrays.asList("推荐", "电视剧", "电影", "综艺"), titles());
        feed();
        // The home view made again (detached, then attached) shows each tab once, and its feed.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag");
        // commitNow runs each transaction at once, so detach and attach rebuild the home view
        // before the checks run.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(Arrays.asList("推荐", "电视剧", "电影", "综艺"), titles());
        waitFor("the feed in the new view", () -> texts(home()).contains("热播电视剧"));
    }

    @Test
    public void serverDownShowsFixedHintAndErrorUntilRetry() throws Exception {
        // With the server stopped before the screen is built, the home view shows its error layout
        // and a fixed hint instead of one from the server.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag").getView();
        waitFor("the error layout", () -> home.findViewById(R.id.error_layout).isShown());
        assertEquals("去搜索资源~", ((TextView) home.findViewById(R.id.find)).getText().toString());

        // A new server is started and its origin set again so that the retry reaches it. The retry
        // brings back the hint and the tabs and hides the error layout.
        server = ContentServer.start();
        System.setProperty("rxhttp.origin", server.origin());
        home.findViewById(R.id.error_btn).performClick();
        waitFor("the first hint", () -> "庆余年".equals(((TextView) home.findViewById(R.id.find)).getText().toString()));
        waitFor("the channel tabs", () -> ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter() != null);
        assertFalse(home.findViewById(R.id.error_layout).isShown());
    }

    @Test
    public void feedPagesRefreshesAndOpensShows() {
        View feed = feed();
        // The first page shows 1 + 2 items. Clicking the parent of the 独家热播 text must open tv-qyn.
        assertTrue(texts(feed).containsAll(Arrays.asList("独家热播", "1/2", "庆余年", "全6集")));
        assertEquals(1 + 2, items(feed));
        ((View) withText(feed, "独家热播").getParent()).performClick();
        assertEquals("tv-qyn", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("show_id_code"));
        SmartRefreshLayout refreshLayout = feed.findViewById(R.id.refreshLayout);
        RecyclerView sections = feed.findViewById(R.id.recyclerView);
        // The one-slot array lets the anonymous observer record whether onChanged fired when the
        // count was already 1 + 3. The list must be notified of the last page, not only end up
        // with more items.
        boolean[] told = {false};
        sections.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = items(feed) == 1 + 3;
            }
        });

        // Loading more brings the count from 1 + 2 to 1 + 3 and the layout back to the None state.
        // A further autoLoadMore returns false because no more data remains.
        refreshLayout.autoLoadMore();
        waitFor("the last page", () -> items(feed) == 1 + 3 && refreshLayout.getState() == RefreshState.None);
        assertTrue("the list was told of the last page", told[0]);
        assertFalse("no more data", refreshLayout.autoLoadMore());
        // Scrolling to position 3 lays out the new section so that its title text is shown.
        sections.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(feed).contains("综艺精选"));

        // A refresh replaces the loaded pages with the first page alone, back to 1 + 2.
        refreshLayout.autoRefresh();
        waitFor("the first page in place of the others", () -> items(feed) == 1 + 2);

        // The first child of liner is a RecyclerView of shows. Its item at position 1 opens tv-fh
        // in DetailActivity with channel 1.
        RecyclerView rows = (RecyclerView) ((ViewGroup) feed.findViewById(R.id.liner)).getChildAt(0);
        rows.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tv-fh", intent.getStringExtra("show_id_code"));
        assertEquals("1", intent.getStringExtra("channel_id"));
    }

    @Test
    public void failedFirstPageShowsErrorAndFailedNextPageKeepsSections() throws Exception {
        View feed = feed();
        SmartRefreshLayout refreshLayout = feed.findViewById(R.id.refreshLayout);
        // A refresh while the server is down shows the error layout, and the refresh state must
        // still return to None.
        server.stop();
        refreshLayout.autoRefresh();
        waitFor("the error layout", () -> feed.findViewById(R.id.error_layout).isShown());
        waitFor("the refresh to end", () -> refreshLayout.getState() == RefreshState.None);

        server = ContentServer.start();
        System.setProperty("rxhttp.origin", server.origin());
        // Retrying from the error button reloads the first page and hides the error layout.
        feed.findViewById(R.id.error_btn).performClick();
        waitFor("the first page", () -> !feed.findViewById(R.id.error_layout).isShown() && items(feed) == 1 + 2);
        server.stop();
        // A failed load more, unlike a failed first page, keeps the 1 + 2 items and shows no error
        // layout.
        refreshLayout.autoLoadMore();
        waitFor("the failed load", () -> !refreshLayout.isLoading());
        assertEquals(1 + 2, items(feed));
        assertFalse(feed.findViewById(R.id.error_layout).isShown());
    }

    @Test
    public void genresButtonSwitchesToGenresTab() {
        // A second main screen is built and destroyed first. The shaixuan click must switch tabs
        // only on the live screen, so the destroyed screen's tab 1 stays unselected.
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        home().findViewById(R.id.shaixuan).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("a destroyed main screen switched", ((ViewGroup) gone.findViewById(R.id.home_bottomBar)).getChildAt(1).isSelected());
        assertFalse(home().isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirmFragmentTag").getView().isShown());
    }

    @Test
    public void searchBarOpensSearchForKeyword() {
        home().findViewById(R.id.find).performClick();
        SearchActivity search = startNext(main, SearchActivity.class);
        // An empty keyword gives a toast and starts nothing.
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.keyword)).setText("繁花");
        // With a keyword, search opens GoogleSearchActivity. Its WebView is the first child of the
        // content view, and the URL it last loaded must end with the encoded q parameter checked
        // below.
        search.findViewById(R.id.search).performClick();
        GoogleSearchActivity web = startNext(search, GoogleSearchActivity.class);
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("q=%E7%B9%81%E8%8A%B1"));
    }
}
