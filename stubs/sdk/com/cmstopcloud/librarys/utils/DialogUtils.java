// Stand-in for com.cmstopcloud.librarys.utils.DialogUtils from the CMS vendor's utility library
// (served by no registry): the alert, option and progress dialogs the app's code asks for, built
// from plain views; the listeners get the dialog and the button that was tapped.
package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUtils {

    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, View view);

        void onNegativeClick(Dialog dialog, View view);
    }

    public interface OnAlertDialogOptionListener {
        void onClickOption(int which);
    }

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** An alert with the given texts; a null button text gives "确定" / "取消". Not shown yet. */
    public Dialog createAlertDialog(String title, String message, String positive, String negative,
                                    OnAlertDialogListener listener) {
        return buildAlert(title, message, positive == null ? "确定" : positive,
                negative == null ? "取消" : negative, null, listener);
    }

    /** The alert shown before video plays on a mobile network. Not shown yet. */
    public Dialog createNewAlertDialog(OnAlertDialogListener listener) {
        return buildAlert(null, "当前为非WiFi网络，播放将消耗流量，可在设置中修改自动播放", "去设置", "取消", null, listener);
    }

    /** Shows an alert from string resources; style may set messageBold, positiveBold,
     * positiveColor, negativeBold and negativeColor. */
    public void showFiveAlertDialog(int messageRes, int positiveRes, int negativeRes, Bundle style,
                                    OnAlertDialogListener listener) {
        buildAlert(null, context.getString(messageRes), context.getString(positiveRes),
                context.getString(negativeRes), style, listener).show();
    }

    /** Shows a choice of two options; which is 0 for the first, 1 for the second. */
    public void showAlertDialogOption(String first, String second, boolean cancelable,
                                      final OnAlertDialogOptionListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] options = {first, second};
        for (int i = 0; i < options.length; i++) {
            final int which = i;
            TextView option = text(options[i]);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClickOption(which);
                    }
                }
            });
            layout.addView(option);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /** A spinner with an optional message. Not shown yet. */
    public Dialog createProgressDialog(String message) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (message != null) {
            layout.addView(text(message));
        }
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private Dialog buildAlert(String title, String message, String positive, String negative, Bundle style,
                              final OnAlertDialogListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = text(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = text(message);
            bold(messageView, style, "messageBold");
            layout.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button negativeButton = new Button(context);
        negativeButton.setText(negative);
        style(negativeButton, style, "negativeBold", "negativeColor");
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick(dialog, v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        Button positiveButton = new Button(context);
        positiveButton.setText(positive);
        style(positiveButton, style, "positiveBold", "positiveColor");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(dialog, v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);
        dialog.setContentView(layout);
        return dialog;
    }

    private TextView text(String value) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        return view;
    }

    private static void bold(TextView view, Bundle style, String key) {
        if (style != null && style.containsKey(key)) {
            view.setTypeface(style.getBoolean(key) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private static void style(TextView view, Bundle style, String boldKey, String colorKey) {
        bold(view, style, boldKey);
        if (style != null && style.containsKey(colorKey)) {
            view.setTextColor(style.getInt(colorKey));
        }
    }
}
