package com.zennebex.app.android.miaogu;

import com.facebook.soloader.SoLoader;

/** Robolectric picks this Test-prefixed application: Fresco's native loader cannot run on a JVM. */
public class TestMiaoGuApplication extends MiaoGuApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
