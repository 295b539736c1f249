/*
 * Banner entry holding an image address, a link to open and a title.
 */
package com.zennebex.app.android.miaogu;

public class ModelBanner {

    public String imageUrl;
    public String outUrl;
    public String title;

    public ModelBanner(String imageUrl, String outUrl, String title) {
        this.imageUrl = imageUrl;
        this.outUrl = outUrl;
        this.title = title;
    }
}
