/*
 * Exercises the adviser tab's question-and-answer features through the real screens against the
 * stub server: hot questions, consultants, asking, my questions, search, and behaviour when loads
 * fail. Tests move from screen to screen with follow(), which takes the intent the current screen
 * started last and builds its target with window focus. logIn() fills the login form and waits for
 * the application to report a login. Server state persists within a test: asking adds a question,
 * and myQuestions() reads the member's list back over POST. The seeded member holds 12 questions,
 * so a new one makes 13 while an edit keeps 12.
 */
package com.zennebex.app.android.miaogu;

import static com.zennebex.app.android.miaogu.StartScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zennebex.app.android.miaogu.activity.AdviserDetailActivity;
import com.zennebex.app.android.miaogu.activity.AdviserListActivity;
import com.zennebex.app.android.miaogu.activity.ConsultantDetailActivity;
import com.zennebex.app.android.miaogu.activity.ConsultantListActivity;
import com.zennebex.app.android.miaogu.activity.LoginActivity;
import com.zennebex.app.android.miaogu.activity.MyQuestionActivity;
import com.zennebex.app.android.miaogu.activity.MyQuestionDetailActivity;
import com.zennebex.app.android.miaogu.activity.RaiseQuestionActivity;
import com.zennebex.app.android.miaogu.activity.RaiseQuestionCodeActivity;
import com.zennebex.app.android.miaogu.activity.SearchActivity;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The question-and-answer jobs of the adviser page, tried through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest extends ServerTestBase {

    /**
     * Runs with native graphics, under which the check that the consultant grid's fourth cell ends
     * inside the grid's height is made.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adviserPageTurnsHotQuestionsFillsConsultantsAndOpensMore() throws Exception {
        ContainerActivity home = adviserPage().get();
        final View ticker = home.findViewById(R.id.banner_hot_ask);
        final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridviewConsultant);
        // Waits for four consultant cells and the first hot-question headline together, since both
        // come from separate answers.
        waitUntil(() -> grid.getCount() == 4 && text(ticker).length() > 0);
        assertTrue(text(ticker).startsWith("年底行情一般怎么走？有什么规律？李静"));
        assertTrue(text(grid.getChildAt(0)).startsWith("张明远华泰证券"));
        // The fourth cell's bottom must lie within the grid, so the second row is not clipped.
        assertTrue("second row whole", grid.getChildAt(3).getBottom() <= grid.getHeight());
        // Three seconds of looper time turn the hot-question ticker to its next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(ticker).startsWith("平安银行近期走势怎么看？张明远"));

        ((android.view.ViewGroup) ticker).getChildAt(0).performClick();
        // The ticker's first child opens the question now shown, the one the ticker turned to.
        assertEquals("平安银行近期走势怎么看？", text(follow(home, AdviserDetailActivity.class).findViewById(R.id.tv_ask_title)));
        home.findViewById(R.id.adviser_hot_title).performClick();
        // The hot title starts the list with type 101, the same type the home page uses.
        assertEquals(101, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
        home.findViewById(R.id.consultant_title).performClick();
        assertEquals(ConsultantListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotListPagesRefreshesAndOpensDetailWithSimilar() throws Exception {
        ContainerActivity home = adviserPage().get();
        home.findViewById(R.id.adviser_hot_title).performClick();
        AdviserListActivity hot = follow(home, AdviserListActivity.class);
        PullToRefreshLayout pull = (PullToRefreshLayout) hot.findViewById(R.id.refresh_view);
        ListView list = (ListView) pull.getPullableView();
        // Pages grow 10, 20 and then 25, so the third page holds only 5 rows; row 10, the first of
        // page two, is kept for comparison.
        waitCount(list, 10);
        String eleventh = "";
        for (int more : new int[] {20, 25}) {
            // Selecting the last row puts the list at its end, where an upward drag asks for more.
            list.setSelection(list.getCount() - 1);
            drag(pull, -200);
            waitCount(list, more);
            if (more == 20) {
                eleventh = row(list, 10);
            }
        }
        list.setSelection(0);
        // A downward drag from the top refreshes; the list must drop back to one page of 10.
        drag(pull, 200);
        waitCount(list, 10);
        list.setSelection(9);
        drag(pull, -200);
        waitCount(list, 20);
        // After the refresh, paging again must give the same row 10, so the page counter restarted
        // rather than continuing from page three.
        assertEquals("refresh starts the paging again", eleventh, row(list, 10));

        // Returns the list to the top so row 0 is a visible child, as tap() requires.
        list.setSelection(0);
        tap(list, 0);
        AdviserDetailActivity detail = follow(hot, AdviserDetailActivity.class);
        assertEquals("年底行情一般怎么走？有什么规律？", text(detail.findViewById(R.id.tv_ask_title)));
        assertEquals("年底常有估值切换行情，低估值蓝筹表现较好。", text(detail.findViewById(R.id.tv_answer)));
        ListView similar = (ListView) detail.findViewById(R.id.listViewGuess);
        // Six similar questions load into the detail, and their section is shown.
        waitCount(similar, 6);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutGuess).getVisibility());
        assertTrue(row(similar, 0).startsWith("北向资金流出，市场走势会怎样？"));
    }

    @Test
    public void consultantGridAndListOpenDetailWhoseAnswersListTheirQuestions() throws Exception {
        ContainerActivity home = adviserPage().get();
        final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridviewConsultant);
        waitUntil(() -> grid.getCount() == 4);
        tap(grid, 0);
        ConsultantDetailActivity first = follow(home, ConsultantDetailActivity.class);
        // Name, company and message are joined with no separator and compared as one string.
        assertEquals("张明远华泰证券稳健投资，价值为先", text(first.findViewById(R.id.tv_name)) + text(first.findViewById(R.id.tv_company))
                + text(first.findViewById(R.id.tv_message)));
        assertEquals("从业12年，擅长宏观分析与白酒消费板块研究。", text(first.findViewById(R.id.tv_personal)));

        home.findViewById(R.id.consultant_title).performClick();
        ConsultantListActivity all = follow(home, ConsultantListActivity.class);
        final AdapterView<?> allGrid = (AdapterView<?>) all.findViewById(R.id.gridviewConsultant);
        waitUntil(() -> allGrid.getCount() == 4);
        // Cell 3 is the fourth and last consultant in the full list.
        tap(allGrid, 3);
        ConsultantDetailActivity last = follow(all, ConsultantDetailActivity.class);
        assertEquals("陈晓", text(last.findViewById(R.id.tv_name)));
        // The consultant's answers open the question list titled for that consultant, which holds
        // only that person's two answers.
        last.findViewById(R.id.layoutAnswer).performClick();
        AdviserListActivity answers = follow(last, AdviserListActivity.class);
        assertEquals("他的回答", text(answers.findViewById(R.id.topTitle)));
        ListView list = (ListView) ((PullToRefreshLayout) answers.findViewById(R.id.refresh_view)).getPullableView();
        waitCount(list, 2);
        assertTrue(row(list, 0).startsWith("可转债打新有风险吗？") && row(list, 0).contains("陈晓"));
        assertTrue(row(list, 1).startsWith("新手应该怎样控制仓位？") && row(list, 1).contains("陈晓"));
    }

    @Test
    public void askingLogsInPicksStockCodeAndHeadsMyQuestions() throws Exception {
        // The controller is kept so the page can be paused and resumed after logging in.
        ActivityController<ContainerActivity> page = adviserPage();
        ContainerActivity home = page.get();
        // Logged out, the my-question section is hidden and asking leads to the login screen
        // first.
        assertEquals(View.GONE, home.findViewById(R.id.layout_my_question).getVisibility());
        home.findViewById(R.id.layoutAsk).performClick();
        logIn(follow(home, LoginActivity.class), "13800000000");
        // Pausing and resuming makes the page read the new login state, which shows the section
        // and loads the latest question.
        page.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_my_question).getVisibility());
        waitUntil(() -> home.findViewById(R.id.myAsk).getVisibility() == View.VISIBLE);
        assertEquals("什么是市盈率？", text(home.findViewById(R.id.myAsk).findViewById(R.id.tv_ask_title)));

        home.findViewById(R.id.layoutAsk).performClick();
        RaiseQuestionActivity ask = follow(home, RaiseQuestionActivity.class);
        // The stock-code category is picked, and 600036 comes back from the code screen.
        pickStockCode(ask, "600036");
        ((EditText) ask.findViewById(R.id.editTextQeustion)).setText("招商银行年报后怎么操作？");
        ask.findViewById(R.id.layoutAsk).performClick();
        waitForHud("请求成功");
        // 13 = the member's 12 seeded questions plus this one, newest first.
        assertEquals(13, myQuestions().length());
        JSONObject newest = myQuestions().getJSONObject(0);
        // Content and q_type are joined: a stock-code question stores the code as its type.
        assertEquals("招商银行年报后怎么操作？600036", newest.getString("q_content") + newest.getString("q_type"));
        // Two seconds after the success message the asking screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ask.isFinishing());

        home.findViewById(R.id.my_question).performClick();
        ListView mine = (ListView) ((PullToRefreshLayout) follow(home, MyQuestionActivity.class).findViewById(R.id.refresh_view)).getPullableView();
        waitCount(mine, 10);
        assertTrue(row(mine, 0).startsWith("招商银行年报后怎么操作？"));
    }

    @Test
    public void myQuestionsListDetailAndEditSavesOnServer() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "13800000000");
        ContainerActivity home = adviserPage().get();
        home.findViewById(R.id.my_question).performClick();
        MyQuestionActivity mine = follow(home, MyQuestionActivity.class);
        PullToRefreshLayout pull = (PullToRefreshLayout) mine.findViewById(R.id.refresh_view);
        ListView list = (ListView) pull.getPullableView();
        waitCount(list, 10);
        // Selecting row 9, the last of the first page, and pulling up loads the second page of 2,
        // for 12 in all.
        list.setSelection(9);
        drag(pull, -200);
        waitCount(list, 12);
        list.setSelection(0);
        // Runs pending layout so the list shows from the top before its child views are used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list, 0).startsWith("什么是市盈率？"));
        // Row 0, an unanswered question, shows the no-answer layout; row 3 does not.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.layoutNoAnswer).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.layoutNoAnswer).getVisibility());

        // The similar-answer button on the first visible row opens the same detail screen; its
        // intent is taken here, so the tap after it starts a separate one.
        list.getChildAt(0).findViewById(R.id.buttonSimilarAnswer).performClick();
        assertEquals(MyQuestionDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        tap(list, 0);
        MyQuestionDetailActivity detail = follow(mine, MyQuestionDetailActivity.class);
        assertEquals("什么是市盈率？", text(detail.findViewById(R.id.tv_ask_title)));
        // An unanswered question's detail hides the answer section but still loads four similar
        // questions.
        assertEquals(View.GONE, detail.findViewById(R.id.layoutAnswer).getVisibility());
        waitCount((ListView) detail.findViewById(R.id.listViewGuess), 4);

        detail.findViewById(R.id.topEdit).performClick();
        RaiseQuestionActivity edit = follow(detail, RaiseQuestionActivity.class);
        assertEquals("什么是市盈率？", text(edit.findViewById(R.id.editTextQeustion)));
        assertEquals(Color.WHITE, ((Button) edit.findViewById(R.id.buttonOther)).getCurrentTextColor());
        ((EditText) edit.findViewById(R.id.editTextQeustion)).setText("什么是市盈率？大盘现在贵吗？");
        // Choosing the all-market category is what stores q_type "composite" below.
        edit.findViewById(R.id.buttonAll).performClick();
        edit.findViewById(R.id.layoutAsk).performClick();
        waitForHud("请求成功");
        assertEquals("什么是市盈率？大盘现在贵吗？", myQuestions().getJSONObject(0).getString("q_content"));
        assertEquals("composite", myQuestions().getJSONObject(0).getString("q_type"));
        // The edit replaces the question in place, so the count stays at 12.
        assertEquals("an edit adds no question", 12, myQuestions().length());
    }

    @Test
    public void searchListsMatchesKeepsHistoryAcrossRestartAndClearsIt() throws Exception {
        // Touch mode keeps focus behaviour as on a phone; the history panel appears only when the
        // box has focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone
        ContainerActivity home = adviserPage().get();
        home.findViewById(R.id.adviser_hot_title).performClick();
        AdviserListActivity hot = follow(home, AdviserListActivity.class);
        hot.findViewById(R.id.topSearch).performClick();
        SearchActivity search = follow(hot, SearchActivity.class);
        ListView results = send(search, "茅台");
        // Ten matches on the first page, each mentioning the keyword.
        waitCount(results, 10);
        for (int i = 0; i < 10; i++) {
            assertTrue(row(results, i).contains("茅台"));
        }
        assertEquals(View.VISIBLE, search.findViewById(R.id.refresh_view).getVisibility());
        // The keyword is written to the "shared" preferences, so history survives a new search
        // screen.
        assertTrue("kept for a restart", app().getSharedPreferences("shared", 0).getAll().toString().contains("茅台"));

        hot.findViewById(R.id.topSearch).performClick();
        final SearchActivity again = follow(hot, SearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.listViewHistory);
        // Without focus on the box the history panel stays hidden.
        again.findViewById(R.id.editTextSearch).requestFocus(); // the user taps the search box
        assertEquals(View.VISIBLE, again.findViewById(R.id.history).getVisibility());
        assertEquals("茅台", row(history, 0));
        // A keyword with no match still joins the history and shows the no-data view.
        send(again, "比特币");
        waitUntil(() -> again.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // Cancel drops focus from the search box.
        again.findViewById(R.id.topCancel).performClick();
        assertFalse(again.findViewById(R.id.editTextSearch).hasFocus());
        again.findViewById(R.id.editTextSearch).requestFocus();
        assertEquals(View.VISIBLE, again.findViewById(R.id.history).getVisibility());
        assertEquals(2, history.getCount());
        // History lists the newest keyword first, so entry 1 is the older "茅台", which reruns that
        // search.
        tap(history, 1);
        ListView againResults = (ListView) ((PullToRefreshLayout) again.findViewById(R.id.refresh_view)).getPullableView();
        waitCount(againResults, 10);
        assertEquals("茅台", text(again.findViewById(R.id.editTextSearch)));

        // Clearing history shows the tips panel, and a later search screen starts with an empty
        // history list.
        again.findViewById(R.id.layoutClearHistory).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tips).getVisibility());
        hot.findViewById(R.id.topSearch).performClick();
        SearchActivity cleared = follow(hot, SearchActivity.class);
        cleared.findViewById(R.id.editTextSearch).requestFocus();
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.tips).getVisibility());
        assertEquals(0, ((ListView) cleared.findViewById(R.id.listViewHistory)).getCount());
    }

    @Test
    public void askingAlertsOnMissingTypeCodeOrTextCutsAt120AndLogsOutOnStaleToken() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "13800000000");
        // The asking screen is built directly; login has already happened, so no redirect occurs.
        RaiseQuestionActivity ask = Robolectric.buildActivity(RaiseQuestionActivity.class).setup().get();
        EditText question = (EditText) ask.findViewById(R.id.editTextQeustion);
        // Checks run in this order: category, then stock code, then text. A code of two spaces
        // still counts as missing.
        assertAlert(ask, "请选择问题分类");
        pickStockCode(ask, "  ");
        assertAlert(ask, "请输入股票代码/名称");
        ask.findViewById(R.id.buttonOther).performClick();
        assertAlert(ask, "描述您的问题，例如：大盘近期走势会怎样？");

        question.setText("贵州茅台还能买吗？");
        // The text limit is 120 characters; this 9-character question leaves 111.
        assertEquals("还可输入111字", text(ask.findViewById(R.id.textViewHint)));
        StringBuilder longText = new StringBuilder();
        // 13 repeats of a 10-character sentence make 130 characters; the field keeps 120 and the
        // hint shows 0 left.
        for (int i = 0; i < 13; i++) {
            longText.append("大盘近期走势会怎样？");
        }
        question.setText(longText);
        assertEquals(120, question.length());
        assertEquals("还可输入0字", text(ask.findViewById(R.id.textViewHint)));
        // None of the refused submissions reached the server, so the member still holds 12
        // questions.
        assertEquals(12, myQuestions().length());

        // Logging out on the server makes the app's stored token stale; the next submission must
        // log the app out and start the login screen.
        post("/member/auth/logout", "memberId=1&token=" + app().getToken());
        ask.findViewById(R.id.layoutAsk).performClick();
        waitUntil(() -> !app().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myQuestionsNoneShowsNoDataWhoseAskNowOpensAsking() throws Exception {
        // The SMS code comes back in the server's reply and is used to register a fresh member who
        // has no questions.
        String code = new JSONObject(post("/group/sms/validator", "mobile=13600000000")).getString("code");
        post("/member/auth/register", "mobile=13600000000&passwd=123456&code=" + code);
        logIn(Robolectric.setupActivity(LoginActivity.class), "13600000000");
        ContainerActivity home = adviserPage().get();
        home.findViewById(R.id.my_question).performClick();
        final MyQuestionActivity mine = follow(home, MyQuestionActivity.class);
        waitUntil(() -> mine.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.refresh_view).getVisibility());
        mine.findViewById(R.id.buttonAskNow).performClick();
        assertNotNull(follow(mine, RaiseQuestionActivity.class));
    }

    @Test
    public void detailHidesSimilarQuestionsWhenThereAreNone() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // One question matches this keyword, and its detail has no similar questions.
        ListView results = send(search, "招商银行");
        waitCount(results, 1);
        tap(results, 0);
        final AdviserDetailActivity detail = follow(search, AdviserDetailActivity.class);
        assertEquals("600036招商银行还能涨吗？", text(detail.findViewById(R.id.tv_ask_title)));
        waitUntil(() -> detail.findViewById(R.id.layoutGuess).getVisibility() == View.GONE);
    }

    @Test
    public void questionListsAndSearchFinishTheirPullWhenTheServerFailsOrTheListHasNoRequest() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "13800000000");
        // Opened without extras, the hot list's pulls must still finish.
        pullsFinish(Robolectric.buildActivity(AdviserListActivity.class).setup().windowFocusChanged(true).get());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = send(search, "茅台");
        waitCount(results, 10);
        // The last result row is selected so the pull made under the failing server is an upward
        // load of more.
        results.setSelection(9);

        // From here every qa request goes to the /down path and fails.
        System.setProperty("miaogu.url.qa", server.baseUrl() + "/down");
        pullsFinish(search);
        Intent hot = new Intent(app(), AdviserListActivity.class).putExtra("type", 101);
        pullsFinish(Robolectric.buildActivity(AdviserListActivity.class, hot).setup().windowFocusChanged(true).get());
        // Type 103 with an id is a consultant's own answers, the list opened from the consultant
        // detail.
        Intent his = new Intent(app(), AdviserListActivity.class).putExtra("type", 103).putExtra("id", "1");
        pullsFinish(Robolectric.buildActivity(AdviserListActivity.class, his).setup().windowFocusChanged(true).get());
        pullsFinish(Robolectric.buildActivity(MyQuestionActivity.class).setup().windowFocusChanged(true).get());
    }

    // ---- helpers ----

    /** ContainerActivity on its adviser tab. */
    private static ActivityController<ContainerActivity> adviserPage() {
        // Builds the home container and switches its tab host to the tab tagged "adviser".
        ActivityController<ContainerActivity> page = Robolectric.buildActivity(ContainerActivity.class).setup();
        ((FragmentTabHost) page.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("adviser");
        // Runs the tab change's fragment transaction now so the adviser views can be found at
        // once.
        page.get().getSupportFragmentManager().executePendingTransactions();
        return page;
    }

    /** Opens the screen that {@code from} started last, as the system would (its window gets the focus). */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last started screen is not the expected one; the intent is consumed, so
        // each screen is followed once.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** Logs in through LoginActivity's own form. */
    private static void logIn(LoginActivity login, String mobile) throws Exception {
        ((EditText) login.findViewById(R.id.editTextPhone)).setText(mobile);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        // The password is always "123456", the same one used to register the fresh member.
        login.findViewById(R.id.buttonLogin).performClick();
        waitUntil(() -> app().isLogin());
    }

    /** "个股": the stock code screen, answered with {@code code}. */
    private static void pickStockCode(RaiseQuestionActivity ask, String code) {
        // The stock-code button starts the code screen for a result.
        ask.findViewById(R.id.buttonOne).performClick();
        ShadowActivity.IntentForResult request = shadowOf(ask).getNextStartedActivityForResult();
        // That screen is built with the very intent the asking screen sent, then submitted with
        // the typed code.
        RaiseQuestionCodeActivity codeScreen = Robolectric.buildActivity(RaiseQuestionCodeActivity.class, request.intent).setup().get();
        ((EditText) codeScreen.findViewById(R.id.editTextCode)).setText(code);
        codeScreen.findViewById(R.id.layoutAsk).performClick();
        assertTrue(codeScreen.isFinishing());
        // The code screen's result code and intent are handed back to the asking screen as the
        // system would deliver them.
        shadowOf(ask).receiveResult(request.intent, shadowOf(codeScreen).getResultCode(), shadowOf(codeScreen).getResultIntent());
    }

    private static void assertAlert(RaiseQuestionActivity ask, String message) {
        ask.findViewById(R.id.layoutAsk).performClick();
        // The alert's message is read from the most recent alert dialog, then dismissed so the
        // next submission shows a new one.
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static void waitForHud(final String label) throws Exception {
        // Matches a showing dialog whose window text contains the label, the success message shown
        // after a submission.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(label));
    }

    /** Types a keyword and sends it with the keyboard's action key; returns the result list. */
    private static ListView send(SearchActivity search, String keyword) {
        EditText edit = (EditText) search.findViewById(R.id.editTextSearch);
        edit.setText(keyword);
        // The action is read from the box's own imeOptions, masked to the action bits, so the key
        // matches what the layout declares.
        edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        return (ListView) ((PullToRefreshLayout) search.findViewById(R.id.refresh_view)).getPullableView();
    }

    /** A finger tap on the row (or grid cell) at {@code position}. */
    private static void tap(AdapterView<?> list, int position) {
        // Runs pending layout so the list's children exist. The child at position minus the first
        // visible position is clicked, so only on-screen positions can be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static void waitCount(final ListView list, final int count) throws Exception {
        // Compares getCount(), which for these lists counts the adapter's rows.
        waitUntil(() -> list.getCount() == count);
    }

    private static String row(ListView list, int position) {
        // Text of a freshly built row, so positions off screen can be read too.
        return text(list.getAdapter().getView(position, null, list));
    }

    /** The member's questions as the server holds them (first 50). */
    private JSONArray myQuestions() throws Exception {
        // Posts the logged-in member's id and token to the server's my-questions path for page 1
        // with 50 per page, and parses the reply as a JSON array.
        return new JSONArray(post("/issues/my/1/50", "memberId=" + app().getMemberId() + "&token=" + app().getToken()));
    }
}
