package com.zennebex.app.android.miaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennebex.app.android.miaogu.activity.MyMessageActivity;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** JPush custom messages, broadcast as the service would, reach the start screen and My messages. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobsTest {

    @Test
    public void messagesButtonListsBothUnreadAndOpeningClearsTheMark() {
        ActivityController<ContainerActivity> start = Robolectric.buildActivity(ContainerActivity.class).setup();
        View dot = start.get().findViewById(R.id.messageDot);
        assertEquals(View.GONE, dot.getVisibility());
        pushTwo();
        // The dot is expected to change only after the start screen resumes again.
        start.pause().resume();
        assertEquals(View.VISIBLE, dot.getVisibility());

        ListView list = openMessages(start.get());
        assertEquals(2, list.getAdapter().getCount());
        // Both rows are still marked unread here, although the list has been opened.
        assertRow(list, 0, "开盘提醒", "今日开盘时间为九点半", View.VISIBLE);
        assertRow(list, 1, "收盘提醒", "今日收盘时间为三点", View.VISIBLE);

        // Opening the list clears the start screen's dot, while each row keeps its own unread
        // mark.
        start.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void tappedMessageShowsReadAndStaysReadWhenReopened() {
        pushTwo();
        ContainerActivity start = Robolectric.setupActivity(ContainerActivity.class);
        ListView list = openMessages(start);
        // Only the tapped row becomes read. The row's adapter id is passed as the item id.
        list.performItemClick(row(list, 1), 1, list.getAdapter().getItemId(1));
        assertRow(list, 0, "开盘提醒", "今日开盘时间为九点半", View.VISIBLE);
        assertRow(list, 1, "收盘提醒", "今日收盘时间为三点", View.GONE);

        // A new message screen must show the read state kept from the tap.
        ListView again = openMessages(start);
        assertRow(again, 0, "开盘提醒", "今日开盘时间为九点半", View.VISIBLE);
        assertRow(again, 1, "收盘提醒", "今日收盘时间为三点", View.GONE);
    }

    /** Two custom messages sent to the app as the JPush service sends them. */
    private static void pushTwo() {
        push("m1", "开盘提醒", "今日开盘时间为九点半");
        push("m2", "收盘提醒", "今日收盘时间为三点");
    }

    private static void push(String id, String title, String text) {
        Context context = RuntimeEnvironment.getApplication();
        // The action and extra keys are the ones JPush uses for custom messages. Category and
        // package limit delivery to this app.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MSG_ID", id)
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", text)
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        // Delivers the broadcast, which runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the start screen's messages button and opens the screen it started; returns its list. */
    private static ListView openMessages(Activity start) {
        start.findViewById(R.id.buttonMessage).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        Activity messages = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
        return (ListView) ((PullToRefreshLayout) messages.findViewById(R.id.refresh_view)).getPullableView();
    }

    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The list has no sized window, so it is measured and laid out at 480×800 to create its
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Children exist only for visible rows, so the position is shifted by the first visible
        // one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void assertRow(ListView list, int position, String title, String text, int unread) {
        View row = row(list, position);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(unread, row.findViewById(R.id.messageUnread).getVisibility());
    }
}
