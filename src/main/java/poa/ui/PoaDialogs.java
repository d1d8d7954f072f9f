/*
 * Shows the pop-up dialogs for account pages: a more-options menu, a service list, a department
 * ranking list and a star rating prompt. Each method inflates its layout into a CustomDialog that
 * closes on back or an outside touch, paints a white rounded background, and wires click handlers
 * that report the choice and then dismiss the dialog. All but the rating prompt then place the
 * window next to an anchor view, using its on-screen location, and only then call show. Listener
 * callbacks are null-checked, so a null listener just makes a click close the dialog.
 */
package poa.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.data.ShareHelper;
import app.util.DisplayUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.wondertek.cj_yun.R;
import com.zt.player.CTUtils;

import java.util.List;

import adapter.DepartmentAdapter;
import adapter.PoaServiceAdapter;
import app.dialog2.CustomDialog;

/**
 * 政务号弹窗
 *  */
public class PoaDialogs {
    /*
    note:分享、提意建议、评价弹窗
     */
    public static void showMoreDialog(final Context context, View view,
                                      NewsDetailEntity entity, final OptionClickListener optionListener) {
        // The layout is inflated with no parent, so the root's XML layout params are ignored; the
        // window params set below decide the size.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.poa_more_dialog_view, null);
        final Dialog dialog = new CustomDialog(context, R.style.custom_dialog);
        dialog.setContentView(layoutView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        layoutView.findViewById(R.id.more_dialog_layout).setBackgroundDrawable(ShapeUtils.
                createRectangleGradientDrawable(
                context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP), Color.WHITE));
        BgTool.setTextColorAndIcon(context, (TextView) layoutView.findViewById(R.id.share_icon), R.string.text_icon_five_share);
        layoutView.findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share skips optionListener and goes straight to ShareHelper with the entity,
                // then closes the menu.
                ShareHelper.showShareDialogForViews(context, entity, null, null);
                dialog.dismiss();
            }
        });
        BgTool.setTextColorAndIcon(context, (TextView) layoutView.findViewById(R.id.suggest_icon), R.string.text_icon_suggestion);
        layoutView.findViewById(R.id.suggest_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    // The suggestion row reports code 1 and the rating row reports code 2; the
                    // caller's OptionClickListener decides what each code does.
                    optionListener.onClickOption(1);
                }
                dialog.dismiss();
            }
        });
        BgTool.setTextColorAndIcon(context, (TextView) layoutView.findViewById(R.id.rating_icon), R.string.text_icon_rating);
        layoutView.findViewById(R.id.rate_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(2);
                }
                dialog.dismiss();
            }
        });
        // Index 0 receives the anchor's left x and index 1 its top y, in screen pixels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        // With TOP|RIGHT gravity, params.x is measured inward from the right edge and params.y
        // down from the top.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = (int) context.getResources().getDimension(com.example.qrcode.R.dimen.DIMEN_10DP);
        // Places the menu just under the anchor, overlapping its bottom by 10dp. Example: anchor
        // top 300px, status bar 60px, anchor height 100px, 10dp = 30px gives y = 300 - 60 + 100 -
        // 30 = 310. The anchor must already be measured, or its measured height is 0.
        params.y = location[1] - CTUtils.getStatusBarHeight(context) + view.getMeasuredHeight() -
                (int) context.getResources().getDimension(com.example.qrcode.R.dimen.DIMEN_10DP);
        window.setAttributes(params);
        dialog.show();

    }

    /*
    note:政务号服务
     */
    public static void showServiceDialog(final Context context, View showOnView, List<POAServiceEntity> list, final AdapterView.OnItemClickListener poaServiceClick) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.poa_service_dialog_view, null);
        final Dialog dialog = new CustomDialog(context, R.style.custom_dialog);
        dialog.setContentView(layoutView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A white rounded rectangle with a grey dedede border whose width comes from DIMEN_D5P.
        layoutView.findViewById(R.id.rl_background).setBackgroundDrawable(ShapeUtils.
                createRectangleGradientDrawableWithBorder(
                        context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP),
                        context.getResources().getColor(R.color.color_dedede),
                        Color.WHITE,
                        context.getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P)));
        RecyclerView recyclerView = layoutView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final PoaServiceAdapter adapter = new PoaServiceAdapter(context);
        adapter.setList(list);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                if (poaServiceClick != null) {
                    // The click is passed on as an AdapterView.OnItemClickListener call with a
                    // null parent and id 0, so only the view and position carry data.
                    poaServiceClick.onItemClick(null, v, pos, 0);
                }
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        int[] location = new int[2];
        showOnView.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        // With BOTTOM|LEFT gravity, params.y is the distance from the bottom of the screen up to
        // the dialog's bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0f;
        params.width = (int) context.getResources().getDimension(R.dimen.DIMEN_100DP);
        // The layout is measured with no limits to get its natural height after the adapter is
        // set. Below 190dp the window wraps its content; otherwise it is capped at 190dp and the
        // list scrolls inside it.
        layoutView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int maxHeight = (int) context.getResources().getDimension(R.dimen.DIMEN_190DP);
        if (layoutView.getMeasuredHeight() < maxHeight) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = maxHeight;
        }
        // Centers the dialog over the anchor. Example: anchor left 200, anchor width 120, dialog
        // width 300 gives x = 200 + 60 - 150 = 110.
        params.x = location[0] + showOnView.getMeasuredWidth() / 2 - params.width / 2;
        // Puts the dialog's bottom 5dp above the anchor's top. Example: screen height 2000, anchor
        // top 1800, 5dp = 15 gives y = 215, so the dialog ends at 1785.
        params.y = DisplayUtils.getScreenHeight(context) - location[1]
                + context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        window.setAttributes(params);
        dialog.show();
    }

    /*
    note:机构排行
     */
    public static void showRankDialog(final Context context, View showOnView,
                                      List<ConsultDepartmentEntity> departmentEntities, final AdapterView.OnItemClickListener departClickListener) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.poa_rank_dialog_view, null);
        final Dialog dialog = new CustomDialog(context, R.style.custom_dialog);
        dialog.setContentView(layoutView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        layoutView.findViewById(R.id.rl_background).setBackgroundDrawable(ShapeUtils.
                createRectangleGradientDrawable(
                        context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP),
                        Color.WHITE));
        RecyclerView recyclerView = layoutView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final DepartmentAdapter adapter = new DepartmentAdapter(context);
        adapter.setList(departmentEntities);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                ConsultDepartmentEntity entity = (ConsultDepartmentEntity) adapter.getItem(pos);
                // Only the tapped entry is flagged as selected here; the listener then gets its
                // position.
                entity.setSelected(true);
                if (departClickListener != null) {
                    departClickListener.onItemClick(null, v, pos, 0);
                }
                dialog.dismiss();
            }
        });
        int[] location = new int[2];
        showOnView.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        // The list matches the anchor's width and left edge, and it opens right under the anchor's
        // bottom, with the status bar height subtracted as in showMoreDialog.
        params.width = showOnView.getMeasuredWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = location[0];
        params.y = location[1] - CTUtils.getStatusBarHeight(context) + showOnView.getMeasuredHeight();
        window.setAttributes(params);
        dialog.show();
    }

    /*
    note:评价
     */
    public static void showEvaluationDialog(final Context context, final OptionClickListener optionListener, POAStarView.OnStarClickListener ar) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.poa_detail_evaluation_dialog_view, null);
        final Dialog dialog = new CustomDialog(context, R.style.custom_dialog);
        dialog.setContentView(layoutView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout ll_background = layoutView.findViewById(R.id.ll_background);
        ll_background.setBackgroundDrawable(ShapeUtils.
                createRectangleGradientDrawable(
                        context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP),
                        Color.WHITE));
        POAStarView starView = layoutView.findViewById(R.id.poa_star_view);
        // Star taps go straight to the caller's listener and do not close the dialog; only the
        // three buttons below do.
        starView.setOnStarClickListener(ar);
        layoutView.findViewById(R.id.certain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    // The buttons report confirm as 0, feedback as 1 and cancel as 2.
                    optionListener.onClickOption(0);
                }
                dialog.dismiss();
            }
        });
        layoutView.findViewById(R.id.go_to_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(1);
                }
                dialog.dismiss();
            }
        });
        layoutView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(2);
                }
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Centered with no position or size changes, so the dialog style and layout decide its
        // size.
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Codes depend on the dialog: the more-options menu sends 1 or 2, and the rating prompt sends
     * 0, 1 or 2.
     */
    public interface OptionClickListener {
        void onClickOption(int pos);
    }
}
