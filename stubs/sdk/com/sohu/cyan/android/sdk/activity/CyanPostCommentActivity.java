// Stand-in for the Sohu Changyan comment SDK's comment-writing screen, which no registry serves.
// The SDK's shipped jar names this screen's members with single letters; the app uses those names.
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;

public class CyanPostCommentActivity extends Activity {
    /** View id of the comment input field (an EditText) on this screen. */
    public static int A = 0x00ca0001;
}
