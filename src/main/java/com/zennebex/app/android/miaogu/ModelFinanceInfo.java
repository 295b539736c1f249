/*
 * Finance list entry; AdapterFinanceList shows its title and loads imageUrl.
 */
package com.zennebex.app.android.miaogu;

public class ModelFinanceInfo {

    public String id;
    public String title;
    public String imageUrl;
    public String outUrl;

    public ModelFinanceInfo(String id, String title, String imageUrl, String outUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.outUrl = outUrl;
    }
}
