/*
 * Drives the home page's features end to end under Robolectric against a local stub server:
 * banners, news ticker, hot answers, finance and TV search. Each test builds a real screen, waits
 * for server data to reach its views, then clicks, drags or advances the main looper clock. It
 * checks where the app goes by opening the intent the screen started. next() takes the last
 * started intent from the activity's shadow, and open() asserts its target class before building
 * that activity. The shared server field and the url system properties are replaced only by
 * serve(), so later requests in that test reach the new server.
 */
package com.zennebex.app.android.miaogu;

import static com.zennebex.app.android.miaogu.StartScreenTest.layout;
import static com.zennebex.app.android.miaogu.StartScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zennebex.app.android.miaogu.activity.AdviserDetailActivity;
import com.zennebex.app.android.miaogu.activity.AdviserListActivity;
import com.zennebex.app.android.miaogu.activity.FinanceListActivity;
import com.zennebex.app.android.miaogu.activity.NewsDetailActivity;
import com.zennebex.app.android.miaogu.activity.NewsListActivity;
import com.zennebex.app.android.miaogu.activity.SearchTVActivity;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MiaoGuServer;

/** The home page's jobs (banners, news, hot answers, finance, TV search) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerTestBase {

    @Test
    public void bannersTurnByThemselvesAndOpenTheirPage() throws Exception {
        ContainerActivity home = Robolectric.setupActivity(ContainerActivity.class);
        // The banner container's first child is taken as its ViewPager; the cast fails if the
        // layout puts anything else first.
        final ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The adapter is only set once the banner answer has arrived, so nothing below may run
        // before this wait.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // page() lays the activity out first, because a page can only be found by its left edge
        // after layout.
        final ImageView first = (ImageView) page(home, pager, 0);
        waitUntil(() -> first.getDrawable() != null); // the stand-in's /upload/banner/1.jpg
        assertEquals(0, pager.getCurrentItem());
        // Advances the main looper clock by 4 s; the next assertion expects exactly one automatic
        // turn, from page 0 to page 1, in that span.
        idle(4000);
        assertEquals(1, pager.getCurrentItem());
        // Clicks the page now shown, so the detail must be the second banner's, not the first.
        page(home, pager, 1).performClick();
        assertDetail(next(home), "喵股TV全新上线", "http://www.miaogu.example/activity/2.html");
    }

    @Test
    public void newsTickerTurnsAndMoreOpensPagedNewsList() throws Exception {
        ContainerActivity home = Robolectric.setupActivity(ContainerActivity.class);
        final ViewGroup ticker = (ViewGroup) home.findViewById(R.id.banner_info);
        waitUntil(() -> text(ticker).length() > 0);
        assertEquals("央行宣布下调存款准备金率0.5个百分点", text(ticker));
        // Three seconds of looper time turn the ticker on by one headline.
        idle(3000);
        assertEquals("沪指震荡收涨，白酒板块领涨", text(ticker));
        // The ticker's first child is the headline currently on screen, so the click opens the
        // item the ticker turned to rather than the first one loaded.
        ticker.getChildAt(0).performClick();
        assertDetail(next(home), "沪指震荡收涨，白酒板块领涨", "http://www.miaogu.example/news/302.html");

        home.findViewById(R.id.imageButtonMoreInfo).performClick();
        NewsListActivity list = open(next(home), NewsListActivity.class);
        // First page 10 rows; after the pull-up the list holds 13, so the second page adds 3.
        final ListView listView = pagedList(list, 10, 13);
        // A null convertView makes the adapter build a fresh row for position 12, the last one,
        // even though it is off screen.
        View row = listView.getAdapter().getView(12, null, listView);
        assertEquals("年末A股资金面展望", text(row.findViewById(R.id.tv_title)));
        // 2910 minutes is 48.5 hours before now; assertMinutesAgo allows ten minutes either way.
        assertMinutesAgo(2910, text(row.findViewById(R.id.tv_time)));
        listView.performItemClick(row, 12, 12);
        assertDetail(next(list), "年末A股资金面展望", "http://www.miaogu.example/news/313.html");
    }

    @Test
    public void hotRowOpensDetailAndPullingPastItsEndOrItsTitleOpensHotList() throws Exception {
        ContainerActivity home = Robolectric.setupActivity(ContainerActivity.class);
        final RecyclerView hot = (RecyclerView) home.findViewById(R.id.hot_question_list);
        waitUntil(() -> hot.getAdapter().getItemCount() == 5);
        // Lays out the activity so the RecyclerView binds its holders;
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        layout(home);
        View card = hot.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(card).startsWith("年底行情一般怎么走？有什么规律？"));
        card.performClick();
        assertEquals("年底行情一般怎么走？有什么规律？", shown(open(next(home), AdviserDetailActivity.class), R.id.tv_ask_title));

        // The list is scrolled to its last card so it can scroll no further right, and the
        // following leftward drag reaches the pull-past-the-end edge instead of scrolling.
        hot.scrollToPosition(4);
        layout(home);
        assertFalse(hot.canScrollHorizontally(1));
        // A 200 px drag to the left on the refreshable view; it must start the hot list just as a
        // tap on the section title does.
        drag(home.findViewById(R.id.refreshable_view), -200, 0);
        assertHotList(next(home));
        home.findViewById(R.id.home_hot_title).performClick();
        assertHotList(next(home));
    }

    @Test
    public void financePictureOpensItsPageAndTitleOpensPagedFinanceList() throws Exception {
        ContainerActivity home = Robolectric.setupActivity(ContainerActivity.class);
        final View item = home.findViewById(R.id.layoutFinaceItem);
        // The click listener is only attached once the finance answer has arrived, so this wait
        // stands in for a load callback.
        waitUntil(() -> item.hasOnClickListeners());
        item.performClick();
        assertDetail(next(home), "稳盈宝90天理财计划", "http://www.miaogu.example/finance/101.html");

        home.findViewById(R.id.home_finance_title).performClick();
        FinanceListActivity list = open(next(home), FinanceListActivity.class);
        ListView listView = pagedList(list, 10, 12);
        View row = listView.getAdapter().getView(11, null, listView);
        assertEquals("大额存单利率一览", text(row.findViewById(R.id.tv_title)));
        listView.performItemClick(row, 11, 11);
        assertDetail(next(list), "大额存单利率一览", "http://www.miaogu.example/finance/112.html");
    }

    @Test
    public void leavingTheHomePageBeforeItsAnswersComeDoesNotCrash() throws Exception {
        // The server's own lock is held while the first home page is created, paused, stopped and
        // destroyed. Its replies therefore land after destruction, and the test passes if
        // delivering them throws nothing.
        synchronized (server) { // the stand-in answers only once the page is gone
            Robolectric.buildActivity(ContainerActivity.class).setup().pause().stop().destroy();
        }
        ContainerActivity again = Robolectric.setupActivity(ContainerActivity.class);
        final View finance = again.findViewById(R.id.layoutFinaceItem);
        waitUntil(() -> finance.hasOnClickListeners()); // the first page's answers have come by now too
        // One more second of looper time lets callbacks still queued for the destroyed page run.
        idle(1000);
    }

    @Test
    public void financeAndNewsListsFinishTheirPullWhenTheServerFailsOrTheDeviceIsUnregistered() throws Exception {
        // Every info request now goes to the /down path, so the lists' loads fail and their pulls
        // must still finish.
        System.setProperty("miaogu.url.info", server.baseUrl() + "/down");
        pullsFinish(open(new Intent(app(), FinanceListActivity.class), FinanceListActivity.class));
        pullsFinish(open(new Intent(app(), NewsListActivity.class), NewsListActivity.class));
        // Clears the device-registered flag in the app's "shared" preferences; the second pair of
        // checks covers loading for an unregistered device.
        app().getSharedPreferences("shared", 0).edit().putBoolean("isDeviceRegisted", false).commit();
        pullsFinish(open(new Intent(app(), FinanceListActivity.class), FinanceListActivity.class));
        pullsFinish(open(new Intent(app(), NewsListActivity.class), NewsListActivity.class));
    }

    @Test
    public void tvSearchPlaysAProgrammeWithItsCountsOverTheOtherResults() throws Exception {
        SearchTVActivity search = openTvSearch();
        // Two results for this keyword; tapping the first plays it inside the search screen.
        ListView results = search(search, "大盘", R.id.refresh_view);
        assertEquals(2, results.getAdapter().getCount());
        tap(results, 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.draggable_view).getVisibility());
        JCVideoPlayerStandardShowShareButton player = (JCVideoPlayerStandardShowShareButton) search.findViewById(R.id.iv_fan_art);
        assertEquals("http://media.miaogu.example/tv/201.mp4", player.url);
        assertMinutesAgo(300, shown(search, R.id.tv_play_time));
        assertEquals("喵股TV", shown(search, R.id.tv_name));
        // counts() reads title, good, save and see counts in that order: 120 good, 35 saved, 1860
        // seen.
        assertEquals("股市早知道：大盘走势解读 120 35 1860", counts(search));
        ListView others = (ListView) search.findViewById(R.id.lv_play_recommend);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("投资课堂：大盘走势与仓位管理", ((ModelHomeInfo) others.getAdapter().getItem(0)).title);

        // Good is tapped twice and save once; both end selected and each count rises by exactly
        // one (120 to 121, 35 to 36), so the second good tap neither unselects nor counts again.
        search.findViewById(R.id.ib_tv_good).performClick();
        search.findViewById(R.id.ib_tv_good).performClick();
        search.findViewById(R.id.ib_tv_save).performClick();
        assertTrue(search.findViewById(R.id.ib_tv_good).isSelected() && search.findViewById(R.id.ib_tv_save).isSelected());
        assertEquals("121 36", shown(search, R.id.tv_good_num) + " " + shown(search, R.id.tv_save_num));

        // A keyword with no match shows the no-data view and hides the result list.
        search(search, "黄金", R.id.nodata);
        assertEquals(View.GONE, search.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void tvSearchHistoryClearAndCancelBehaveAsInTheQuestionSearch() throws Exception {
        // Touch mode makes focus behave as on a phone, which the focus checks after Cancel rely
        // on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone
        SearchTVActivity search = openTvSearch();
        // A fresh search screen with no stored history shows the tips panel.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tips).getVisibility());
        search(search, "课堂", R.id.refresh_view);
        // A second search screen is opened so the history saved by the first search can be read
        // back.
        search = openTvSearch();
        assertEquals(View.VISIBLE, search.findViewById(R.id.history).getVisibility());
        final ListView history = (ListView) search.findViewById(R.id.listViewHistory);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("课堂", history.getAdapter().getItem(0));
        // Tapping a history entry reruns that search and writes its keyword back into the box.
        tap(history, 0);
        final ListView results = (ListView) ((PullToRefreshLayout) search.findViewById(R.id.refresh_view)).getPullableView();
        waitUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals("课堂", shown(search, R.id.editTextSearch));

        search.findViewById(R.id.imageButtonClear).performClick();
        assertEquals("", shown(search, R.id.editTextSearch));
        EditText edit = (EditText) search.findViewById(R.id.editTextSearch);
        // Focus on the empty box brings the history panel back.
        assertTrue(edit.requestFocus());
        assertEquals(View.VISIBLE, search.findViewById(R.id.history).getVisibility());
        search.findViewById(R.id.topCancel).performClick();
        assertFalse(edit.hasFocus());
        // Clearing history empties the adapter, shows the tips panel again and empties the
        // application's own history list.
        search.findViewById(R.id.layoutClearHistory).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tips).getVisibility());
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(((MiaoGuApplication) search.getApplication()).getSearchHistroyList().isEmpty());
    }

    @Test
    public void labelAnswersKeepItemsWithoutOptionalFieldsAndTakePicturesOnlyFromAttachEntries() throws Exception {
        // Seven records built by info(): the label column groups them as 2 banners, 2 finance
        // items, 1 news item and 2 programmes. Within a group one record has a picture and one has
        // none, and only the first programme carries counts.
        serve(info(1, 2, 10, "无图横幅", ""), info(2, 2, 20, "有图横幅", "/b/2.jpg"),
                info(3, 1, 10, "无图理财", ""), info(4, 1, 20, "有图理财", "/f/4.jpg"), info(5, 4, 10, "无图资讯", ""),
                info(6, 3, 10, "有数节目", "/t/6.jpg", "5", "6", "7"), info(7, 3, 20, "无数节目", ""));
        ContainerActivity home = Robolectric.setupActivity(ContainerActivity.class);
        final ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        final ViewGroup ticker = (ViewGroup) home.findViewById(R.id.banner_info);
        final View finance = home.findViewById(R.id.layoutFinaceItem);
        waitUntil(() -> pager.getAdapter() != null && text(ticker).length() > 0 && finance.hasOnClickListeners());
        // Of the two banner records only the one with a picture reaches the carousel.
        assertEquals(1, pager.getAdapter().getCount());
        page(home, pager, 0).performClick();
        assertDetail(next(home), "有图横幅", "http://www.miaogu.example/2.html");
        finance.performClick();
        assertDetail(next(home), "有图理财", "http://www.miaogu.example/4.html");
        // The news record has no picture yet still appears in the ticker.
        assertEquals("无图资讯", text(ticker));

        home.findViewById(R.id.home_finance_title).performClick();
        // firstPage adds " ..." when more than one row is shown, so a bare title means the finance
        // list holds only the record with a picture.
        assertEquals("有图理财", firstPage(open(next(home), FinanceListActivity.class)));
        home.findViewById(R.id.imageButtonMoreInfo).performClick();
        assertEquals("无图资讯", firstPage(open(next(home), NewsListActivity.class)));

        SearchTVActivity search = openTvSearch();
        tap(search(search, "节目", R.id.refresh_view), 0);
        assertEquals("有数节目 5 6 7", counts(search));
        tap((ListView) search.findViewById(R.id.lv_play_recommend), 0);
        // The recommended programme lacks count fields, and its counts are shown as zeros.
        assertEquals("无数节目 0 0 0", counts(search));
    }

    // ---- helpers ----

    private SearchTVActivity openTvSearch() {
        // Opens a fresh home page, switches to its TV tab and taps the fragment's search button.
        ContainerActivity home = Robolectric.setupActivity(ContainerActivity.class);
        home.findViewById(R.id.home_button_tv).performClick();
        // Runs the tab's pending fragment transaction at once; without it the fragment tagged "tv"
        // has no view yet and the lookup below fails.
        home.getSupportFragmentManager().executePendingTransactions();
        home.getSupportFragmentManager().findFragmentByTag("tv").getView().findViewById(R.id.tvSearch).performClick();
        return open(next(home), SearchTVActivity.class);
    }

    /** Restarts the stand-in with only these info records. */
    private void serve(String... infos) throws Exception {
        // The seed file is a temporary text file, one record per line, removed when the JVM exits.
        Path seed = Files.createTempFile("seed", ".txt");
        seed.toFile().deleteOnExit();
        Files.write(seed, String.join("\n", infos).getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The old server is stopped and a new one built on port 0 with only these records.
        server = new MiaoGuServer(0, seed);
        server.start();
        // All three url properties (member, qa, info) point at the new server's base url, since
        // its address changes with the restart.
        for (String name : new String[] {"member", "qa", "info"}) {
            System.setProperty("miaogu.url." + name, server.baseUrl());
        }
    }

    private static String info(int id, int label, int minutes, String title, String picture, String... counts) {
        return "info\t" + id + "\t" + label + "\t" + minutes + "\t" + title + "\t喵股\thttp://www.miaogu.example/" + id
                + ".html\t" + picture + (counts.length > 0 ? "\t" + String.join("\t", counts) : "");
    }

    /** The playing programme's title and its good, save and see counts. */
    private static String counts(Activity search) {
        return shown(search, R.id.tv_play_title) + " " + shown(search, R.id.tv_good_num) + " "
                + shown(search, R.id.tv_save_num) + " " + shown(search, R.id.tv_see_num);
    }

    private static void tap(ListView list, int position) {
        // Builds a fresh row for the position and passes the position as the item id too, as the
        // adapter-backed lists here expect.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The first title of a list screen's first page once it has come, with " ..." when more follow. */
    private static String firstPage(Activity list) throws Exception {
        final ListView listView = (ListView) ((PullToRefreshLayout) list.findViewById(R.id.refresh_view)).getPullableView();
        // Waits for at least one row, then reads the first row's title and marks with " ..."
        // whether a second row exists.
        waitUntil(() -> listView.getAdapter().getCount() > 0);
        return text(listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_title))
                + (listView.getAdapter().getCount() > 1 ? " ..." : "");
    }

    /** Types the keyword, presses search and waits until the answer shows the view of the given id. */
    private static ListView search(SearchTVActivity search, String keyword, int shownId) throws Exception {
        EditText edit = (EditText) search.findViewById(R.id.editTextSearch);
        edit.setText(keyword);
        // Sends the search action as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View shown = search.findViewById(shownId);
        // Waiting on the given view's visibility covers both outcomes: the result list for a
        // match, the no-data view for none.
        waitUntil(() -> shown.getVisibility() == View.VISIBLE);
        return (ListView) ((PullToRefreshLayout) search.findViewById(R.id.refresh_view)).getPullableView();
    }

    /** Waits for the list screen's first page, pulls up at its end and waits for the next page. */
    private static ListView pagedList(Activity list, final int first, final int all) throws Exception {
        PullToRefreshLayout pull = (PullToRefreshLayout) list.findViewById(R.id.refresh_view);
        final ListView listView = (ListView) pull.getPullableView();
        // Waits for exactly the first page, then selects its last row so the list sits at its end
        // before the upward pull.
        waitUntil(() -> listView.getAdapter().getCount() == first);
        listView.setSelection(first - 1);
        layout(list);
        // A 200 px upward drag at the end of the list asks for the next page; the wait after it
        // expects the total to reach all.
        drag(pull, 0, -200);
        waitUntil(() -> listView.getAdapter().getCount() == all);
        return listView;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertHotList(Intent intent) {
        assertEquals(AdviserListActivity.class.getName(), intent.getComponent().getClassName());
        // Type 101 is the hot-answers list; the same value is checked in QuestionJobsTest.
        assertEquals(101, intent.getIntExtra("type", 0));
    }

    private static void assertDetail(Intent intent, String title, String url) {
        NewsDetailActivity detail = open(intent, NewsDetailActivity.class);
        assertEquals(title, ((TextView) detail.findViewById(R.id.topTitle)).getText().toString());
        // The web view's shadow records the last url it was asked to load, so the page is checked
        // without any network.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The date shown is the one of the item created so many minutes ago (seed items lie hours apart). */
    private static void assertMinutesAgo(long minutes, String date) throws Exception {
        // The shown date is parsed in the default time zone as "yyyy-MM-dd HH:mm:ss".
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        // Expected time is now minus minutes × 60000 ms, with a 600000 ms (ten-minute) delta. For
        // 300 minutes the date must lie within 4 h 50 min to 5 h 10 min ago; the date string is
        // the failure message.
        assertEquals(date, System.currentTimeMillis() - minutes * 60000, shown, 600000);
    }

    /** Opens the screen that the intent names; its window gains focus as on a device (lists load then). */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // After setup the window is given focus, since the list screens start loading only then.
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    private static Intent next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next start and null once all are taken.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page of the carousel that shows the given position. */
    private static View page(Activity activity, ViewPager pager, int position) {
        // ViewPager children are not kept in position order, so the page is found by its left
        // edge: position × pager width. With a 480 px pager, page 1 sits at left 480.
        layout(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** A finger drag by (dx, dy) from the middle of the view, sent to its window as a touch would be. */
    private static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch starts at the view's centre in window coordinates, because the events go to
        // the root view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        // Down at time t, four moves 10 ms apart each covering a quarter of the distance, then up
        // at t + 50 ms. For dx = -200 the moves land at -50, -100, -150 and -200. Going through
        // the root lets parent layouts intercept the gesture as on a device.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs every task due within that span, including
        // delayed ones such as carousel turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
