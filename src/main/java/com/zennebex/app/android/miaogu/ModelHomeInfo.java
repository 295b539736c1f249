/*
 * News or home info entry with a title and link, and an optional time.
 */
package com.zennebex.app.android.miaogu;

public class ModelHomeInfo {

    public String title;
    public String url;
    public String time;

    public ModelHomeInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * The time is set after delegating, so the two-argument form leaves it null.
     */
    public ModelHomeInfo(String title, String url, String time) {
        this(title, url);
        this.time = time;
    }
}
