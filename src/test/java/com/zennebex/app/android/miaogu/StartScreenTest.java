package com.zennebex.app.android.miaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: ContainerActivity on the home tab, filled from the server; also writes target/start-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest extends ServerTestBase {

    @Test
    public void startsOnHomeAndTvButtonMakesTvTabCurrent() throws Exception {
        ContainerActivity activity = Robolectric.setupActivity(ContainerActivity.class);
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals("home", tabHost.getCurrentTabTag());
        assertNotNull(activity.findViewById(R.id.banner_info));

        activity.findViewById(R.id.home_button_tv).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("tv", tabHost.getCurrentTabTag());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tv") instanceof FragmentTV);
    }

    @Test
    public void homePageShowsServedNewsAndHotQuestions() throws Exception {
        final ContainerActivity activity = Robolectric.setupActivity(ContainerActivity.class);
        final RecyclerView hot = (RecyclerView) activity.findViewById(R.id.hot_question_list);
        final View news = activity.findViewById(R.id.banner_info);
        final ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner);
        final ImageView finance = (ImageView) activity.findViewById(R.id.imageViewFinance);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(activity);
                ViewGroup pager = (ViewGroup) banner.getChildAt(0);
                return hot.getAdapter().getItemCount() == 5 && text(news).length() > 0 && pager.getChildCount() > 0
                        && ((ImageView) pager.getChildAt(0)).getDrawable() != null && finance.getDrawable() != null;
            }
        });
        assertTrue(text(news).contains("央行宣布下调存款准备金率"));

        View root = layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays the activity's window out at 720x1280, as a phone screen would. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** The texts shown under a view. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                builder.append(text(group.getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
