/*
 * Makes a captcha image: getBitmap picks a random code, stores it, and draws it with noise on a
 * 100 by 40 bitmap, and getCode returns the code from the latest drawing. The two calls share
 * mCodeText in one process-wide instance from getInstance, so getCode returns null until getBitmap
 * has run, and each new bitmap replaces the stored code.
 */
package com.zennebex.app.android.miaogu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class Code {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 100, HEIGHT = 40, CODE_LENGTH = 4, LINE_NUMBER = 3;

    private static Code mCode;

    private final Random mRandom = new Random();
    private String mCodeText;

    public static Code getInstance() {
        if (mCode == null) {
            mCode = new Code();
        }
        return mCode;
    }

    public Bitmap getBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        mCodeText = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(223, 223, 223));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(28);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(mRandom.nextBoolean());
            // nextInt(11) yields 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(mRandom.nextInt(11) / 10f - 0.5f);
            // Each character sits in a 22 px slot with up to 5 px of jitter: the fourth starts at
            // x 74 to 79, with its baseline at y 28 to 35.
            canvas.drawText(mCodeText.substring(i, i + 1), 8 + i * 22 + mRandom.nextInt(6), 28 + mRandom.nextInt(8), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            // Three random 2 px lines across the whole bitmap, drawn after the text so they cross
            // it.
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCodeText;
    }

    private int randomColor() {
        // Each channel stays below 160, so the colors are kept darker than the light grey
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
