/*
 * Small helpers for converting dp to pixels and formatting timestamps.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String longToDateString(long mill) {
        // A new formatter per call, in the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mill));
    }
}
