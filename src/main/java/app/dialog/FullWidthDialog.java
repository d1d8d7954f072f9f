/*
 * A Dialog that shows a given view in a window stretched to the full screen width, as tall as its
 * content and anchored to the top, using the animation_dialog style.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.qrcode.R;

public class FullWidthDialog extends Dialog {
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    private void setupWindow(Context ctx, View view) {
        // The content is set before the window attributes change. The width is the screen's pixel
        // width, for example 1080 on a 1080px-wide display.
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = getScreenWidth(ctx);
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
    }

    public FullWidthDialog(Context context, View view) {
        super(context, R.style.animation_dialog);

        setupWindow(context, view);
    }
}
