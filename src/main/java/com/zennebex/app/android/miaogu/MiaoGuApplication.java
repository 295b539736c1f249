/*
 * Holds app-wide state in the "shared" preferences file: a device id created once, the login flag,
 * the user's JSON record, search history and a new-message flag. Member fields are read from the
 * memberInfo object inside the stored userInfo JSON. Writes use apply, so they show in memory at
 * once and reach disk asynchronously.
 */
package com.zennebex.app.android.miaogu;

import android.app.Application;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiaoGuApplication extends Application {

    private SharedPreferences mSettings;

    @Override
    public void onCreate() {
        Fresco.initialize(this);
        super.onCreate();
        mSettings = getSharedPreferences("shared", MODE_PRIVATE);
        // Runs only on first launch: a random UUID becomes mobileId, and the flag keeps it fixed
        // on later starts. SearchTVActivity checks this flag before it sends requests.
        if (!mSettings.getBoolean("isDeviceRegisted", false)) {
            mSettings.edit()
                    .putString("mobileId", UUID.randomUUID().toString())
                    .putBoolean("isDeviceRegisted", true)
                    .apply();
        }
    }

    public boolean isLogin() {
        return mSettings.getBoolean("isLogin", false);
    }

    public void setLogin(boolean login) {
        mSettings.edit().putBoolean("isLogin", login).apply();
    }

    public void setUserInfo(String userInfo) {
        mSettings.edit().putString("userInfo", userInfo).apply();
    }

    /**
     * Returns an empty string when the field is absent or JSON null. It also does so on any
     * JSONException, such as stored text that is not a JSON object holding memberInfo.
     */
    private String getMemberInfo(String name) {
        try {
            JSONObject memberInfo = new JSONObject(mSettings.getString("userInfo", "")).getJSONObject("memberInfo");
            return memberInfo.isNull(name) ? "" : memberInfo.getString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    public String getMemberId() {
        return getMemberInfo("memberId");
    }

    public String getToken() {
        return getMemberInfo("token");
    }

    public String getNikeName() {
        return getMemberInfo("nikeName");
    }

    /**
     * Rewrites the whole userInfo record. If that record cannot be parsed, nothing is stored and
     * the error is only printed.
     */
    public void setNikeName(String nikeName) {
        try {
            JSONObject userInfo = new JSONObject(mSettings.getString("userInfo", ""));
            userInfo.getJSONObject("memberInfo").put("nikeName", nikeName);
            setUserInfo(userInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * History is kept as one JSON array string. Entries come back in stored order, and a parse
     * error yields the entries read before it.
     */
    public List<String> getSearchHistroyList() {
        List<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(mSettings.getString("searchHistroy", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void setSearchHistroyList(List<String> list) {
        mSettings.edit().putString("searchHistroy", new JSONArray(list).toString()).apply();
    }

    public boolean isNewMessage() {
        return mSettings.getBoolean("newMessage", false);
    }

    public void setNewMessage(boolean newMessage) {
        mSettings.edit().putBoolean("newMessage", newMessage).apply();
    }
}
