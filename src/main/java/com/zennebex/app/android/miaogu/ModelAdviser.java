/*
 * Adviser question-and-answer record shown in the home hot list; it is Serializable so
 * AdapterHomeHot can pass it to AdviserDetailActivity inside a Bundle.
 */
package com.zennebex.app.android.miaogu;

import java.io.Serializable;

public class ModelAdviser implements Serializable {

    public String qid;
    public String qtype;
    public String ask;
    public String name;
    public String company;
    public String answer;
    public String time;
    public String url;

    public ModelAdviser(String qid, String qtype, String ask, String name, String company, String answer, String time, String url) {
        this.qid = qid;
        this.qtype = qtype;
        this.ask = ask;
        this.name = name;
        this.company = company;
        this.answer = answer;
        this.time = time;
        this.url = url;
    }
}
