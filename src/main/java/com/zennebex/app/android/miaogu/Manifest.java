/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.zennebex.app.android.miaogu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zennebex.app.android.miaogu.permission.JPUSH_MESSAGE";
  }
}
