// Stand-in for the Sohu Changyan comment SDK's CyanSdk (com.sohu.cyan.android.sdk), which no
// registry serves. Only the members the app calls are here.
package com.sohu.cyan.android.sdk.api;

public class CyanSdk {
    /** Look of the comment screens, shared by the whole app; the app may change its fields. */
    public static Config config = new Config();
}
