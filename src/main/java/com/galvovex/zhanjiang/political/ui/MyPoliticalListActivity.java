/*
 * Hosts one of two fragments in the my_political_list frame, chosen by the isAskQuesPolitical flag
 * read from the launching bundle. It also colors the status bar and builds two layered backgrounds
 * from application-wide theme data. initBundleData stores the values that showAskFragment later
 * copies into the chosen fragment's arguments, so those values must be in place before initData
 * calls showAskFragment. In question mode the right-hand title button becomes a submit button that
 * forwards taps to the question fragment.
 */
package com.galvovex.zhanjiang.political.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.base.BaseActivity;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.widget.TypefaceTextViewInCircle;

public class MyPoliticalListActivity extends BaseActivity {

    /**
     * 右侧提交按钮
     */
    @Bind(R.id.img_right_galley)
    TypefaceTextViewInCircle img_right_galley;

    @Bind(R.id.my_political_list)
    FrameLayout my_political_list;

    /**
     * These are the arguments for AskPoliticalFragment; columnName also supplies the title text.
     */
    private String columnName;
    private NewColumn column;
    private boolean isMyPolitical;
    private boolean isAskQuesPolitical;

    private AskPoliticalFragment askPoliticalFragment;
    private AskQuestionFragment askQuestionFragment;

    private int themeColor;
    private LayerDrawable themeLayerDrawable;
    private LayerDrawable greyLayerDrawable;

    private ThemeData themeData;
    /**
     * Passed unchanged to AskQuestionFragment under the keys "anonymous" and "agreement". Both are
     * 0 when the launching bundle lacks the key.
     */
    private int anonymousMode;
    private int agreementAccepted;

    /**
     * The cast requires ReaderApplication.applicationContext to be a ThemeData instance; otherwise
     * construction fails with ClassCastException.
     */
    public MyPoliticalListActivity() {
        this.themeData = ((ThemeData) ReaderApplication.applicationContext);
    }

    /**
     * In question mode it reuses an AskQuestionFragment the frame already holds, such as one
     * restored by the fragment manager, and otherwise adds the newly built one. In the other mode
     * it adds an AskPoliticalFragment only when the frame does not already hold one, so repeated
     * calls do not stack fragments.
     */
    private void showAskFragment() {
        FragmentTransaction localFragmentTransaction;
        if (isAskQuesPolitical) {
            askQuestionFragment = new AskQuestionFragment();
            Bundle b = new Bundle();
            b.putInt("anonymous", anonymousMode);
            b.putInt("agreement", agreementAccepted);
            askQuestionFragment.setArguments(b);
            if (getSupportFragmentManager().findFragmentById(R.id.my_political_list) instanceof AskQuestionFragment) {
                askQuestionFragment = (AskQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.my_political_list);
            } else {
                localFragmentTransaction = getSupportFragmentManager().beginTransaction();
                localFragmentTransaction.add(R.id.my_political_list, askQuestionFragment);
                localFragmentTransaction.commit();
            }


            // The button is shown and relabelled only in question mode. In the other branch it
            // keeps whatever visibility the layout gives it.
            img_right_galley.setVisibility(View.VISIBLE);
            img_right_galley.setText(getResources().getString(R.string.submit));

            img_right_galley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reaches the fragment held in the container. A tap therefore always submits
                    // the currently shown form.
                    askQuestionFragment.submitForm();
                }
            });
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.my_political_list) instanceof AskPoliticalFragment)) {
            askPoliticalFragment = new AskPoliticalFragment();
            Bundle b = new Bundle();
            b.putString("columnName", columnName);
            b.putSerializable("column", column);
            b.putBoolean("isMyPolitical", isMyPolitical);
            askPoliticalFragment.setArguments(b);
            localFragmentTransaction = getSupportFragmentManager().beginTransaction();
            localFragmentTransaction.add(R.id.my_political_list, askPoliticalFragment);
            localFragmentTransaction.commit();
        }

    }

    // 沉浸状态栏
    @Override
    protected boolean hasImmersiveStatusBar() {
        return true;
    }

    // 是否启用ToolBar
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initTheme() {
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // themeGray selects the color. A value of 1 gives the grey resource, and 0 parses the
            // theme string from ThemeData, where Color.parseColor throws IllegalArgumentException
            // on a malformed value. Any other value uses the built-in theme color.
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = getResources().getColor(R.color.theme_color);
            }

            initStatusBar();
        }

        //主题色背景
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(themeColor);
        //灰色背景
        ShapeDrawable drawableWhite = new ShapeDrawable();
        drawableWhite.getPaint().setStyle(Paint.Style.FILL);
        drawableWhite.getPaint().setColor(getResources().getColor(R.color.text_color_ddd));
        //白色背景
        ShapeDrawable drawableWhiteBg = new ShapeDrawable();
        drawableWhiteBg.getPaint().setStyle(Paint.Style.FILL);
        drawableWhiteBg.getPaint().setColor(getResources().getColor(R.color.white));

        // Each pair stacks a full-size lower layer under a white layer that is inset 2 px from the
        // bottom. On a 48 px tall view, rows 46 and 47 show the lower layer, which gives a
        // theme-colored or grey bottom line.
        Drawable[] drawableArray = {drawable, drawableWhiteBg};
        Drawable[] drawableArrayTrans = {drawableWhite, drawableWhiteBg};
        themeLayerDrawable = new LayerDrawable(drawableArray);
        themeLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
        themeLayerDrawable.setLayerInset(1, 0, 0, 0, 2);
        greyLayerDrawable = new LayerDrawable(drawableArrayTrans);
        themeLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
        greyLayerDrawable.setLayerInset(1, 0, 0, 0, 2);
    }

    @Override
    protected String getTitleText() {
        // This is null when the launching bundle has no columnName.
        return this.columnName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_political;
    }

    @Override
    protected void initData() {
        StringBuilder userID = new StringBuilder();
        if (getAccountInfo() != null) {
            userID.append(getAccountInfo().getUid());
        }
        // Depends on the mode flag and the argument values stored by initBundleData.
        showAskFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initBundleData(Bundle paramBundle) {
        // Missing keys give null for the string and the column, false for both flags and 0 for
        // both ints.
        columnName = paramBundle.getString("columnName");
        column = (NewColumn) paramBundle.getSerializable("column");
        isMyPolitical = paramBundle.getBoolean("isMyPolitical", false);
        isAskQuesPolitical = paramBundle.getBoolean("isAskQuesPolitical", false);
        anonymousMode = paramBundle.getInt("anonymous");
        agreementAccepted = paramBundle.getInt("agreement");
    }
}
