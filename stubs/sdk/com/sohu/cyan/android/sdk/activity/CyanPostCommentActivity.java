// Stand-in for the Sohu Changyan comment SDK's comment-writing screen, which no registry serves.
// The SDK's shipped jar names this screen's members with single letters; the app uses those names.
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class CyanPostCommentActivity extends Activity {
    /** View id of the comment input field (an EditText) on this screen. */
    public static int A = 0x00ca0001;
    /** The sign-in dialog the screen shows over itself while posting needs a session. */
    public static Dialog B;
    /** The send control; clicking it posts the pending comment. */
    public static View t;
    /** Whether the pending comment is posted anonymously. */
    public static boolean u;
}
