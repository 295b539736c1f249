/*
 * Consultant record for the grid and the detail screen, Serializable so ConsultantListActivity can
 * pass it in a Bundle; avatar holds a full image address built during parsing.
 */
package com.zennebex.app.android.miaogu;

import java.io.Serializable;

public class ModelConsultant implements Serializable {

    public String avatar;
    public String name;
    public String company;
    public String message;
    public String id;
    public String summary;

    public ModelConsultant(String avatar, String name, String company, String message, String id, String summary) {
        this.avatar = avatar;
        this.name = name;
        this.company = company;
        this.message = message;
        this.id = id;
        this.summary = summary;
    }
}
