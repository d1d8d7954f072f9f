/*
 * Tracks which news items the user has read and styles their titles to match. Marking an item read
 * sets its flag and recolors its title at once. Then, on a new thread, it checks newsReadedTable
 * through DatabaseManager and saves a record when none exists, also adding the key to AppUtil's
 * readed string. Title colors come from the active template, and highlightKeyword marks keyword
 * characters in a TextView.
 */
package app.db.local;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.CmsLinearLayout;
import com.drabetro.cloud.views.CmsRelativeLayout;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.wondertek.cj_yun.R;

import java.util.List;

/***
 * 已读工具辅助类
 *
 */
public class NewsReadUtil
{

    /***
     * 以contentid为已读条件，contentid为空时使用url
     *
     * @param context
     * @param newItem 内容项
     * @return boolean true表示已经存在，不需要再次加入已读列表中
     */
    public static boolean isItemReaded(Context context, final NewItem newItem)
    {
        // Besides answering, this records the key when it is new; contentid takes priority, url is
        // the fallback, and an item with neither returns false without saving.
        if (!TextUtils.isEmpty(newItem.getContentid()))
        {
            return markReadedIfNew(context, newItem.getContentid());
        }
        else if (!TextUtils.isEmpty(newItem.getUrl()))
        {
            return markReadedIfNew(context, newItem.getUrl());
        }
        return false;
    }

    public static boolean markReadedIfNew(Context context, String contentId)
    {
        // Returns the state before the call: the first call for a key returns false and saves the
        // key, and later calls return true.
        boolean isExists = hasReadedRecord(context, contentId);
        if (!isExists)
        {
            saveReadedRecord(context, new NewReadedItem(contentId, 1));
        }
        return isExists;
    }

    public static boolean hasReadedRecord(Context context, String contentId)
    {
        return DatabaseManager.getInstance(context).exists(new AppDao<>(context), NewReadedItem.class, "newsReadedTable", " where contentid = ?", new String[]{contentId});
    }


    /***
     * 获取已读列表数据
     *
     * @param context
     * @return
     */
    public static List<NewReadedItem> getReadedItems(Context context)
    {
        // The empty condition selects the whole table.
        return DatabaseManager.getInstance(context).queryList(new AppDao<>(context), NewReadedItem.class, "newsReadedTable", "", new String[]{});
    }


    /***
     * 保存一个已读项到newsReadedTable和readedString中，说明已经读过
     *
     * @param context
     * @param newItem
     */
    public static void saveReadedRecord(Context context, final NewReadedItem newItem)
    {
        // The key goes into AppUtil's readed string as well as into the table, through
        // DatabaseManager.update.
        AppUtil.addStringToReadedString(context, newItem.getContentid());
        DatabaseManager.getInstance(context).update(new AppDao<>(context), newItem);
    }

    /***
     * 标记为已读：标题改为已读颜色，并在后台线程中记录
     */
    public static void markItemReaded(final Context context, View view, final NewItem newItem)
    {
        if (newItem == null) {
            return;
        }
        newItem.setIsReaded(1);
        // view must be non-null. When it has no news_item_title child, the Cms layouts supply
        // their text view; any other view leaves the title null, which setTitleReadedColor
        // ignores.
        TextView tvTitle = view.findViewById(R.id.news_item_title);
        if (tvTitle == null) {
            if (view instanceof CmsLinearLayout) {
                tvTitle = ((CmsLinearLayout) view).getTextView();
            } else if (view instanceof CmsRelativeLayout) {
                tvTitle = ((CmsRelativeLayout) view).getTextView();
            }
        }
        setTitleReadedColor(context, 1, tvTitle);

        // The database check and save run off the calling thread, so the UI does not wait on
        // SQLite.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                isItemReaded(context, newItem);
            }
        }).start();

    }

    public static void markReadedById(final Context context, View view, final String contentId) {
        // Wraps the id in a bare NewItem so the same path records it by contentid.
        NewItem newItem = new NewItem();
        newItem.setContentid(contentId);
        markItemReaded(context, view, newItem);
    }

    public static void setTitleReadedColor(Context context, int isReaded, TextView textview) {
        if (textview == null) {
            return;
        }
        int unRead = 0;
        int readed = 0;
        // Templates 4 and 5 each get their own pair of read and unread colors; any other value
        // uses the default pair.
        switch (TemplateManager.getTemplates(context)) {
            case 4:
                readed = context.getResources().getColor(R.color.color_8c8c8c);
                unRead = context.getResources().getColor(R.color.color_4a4a4a);
                break;
            case 5:
                unRead = context.getResources().getColor(R.color.color_222222);
                readed = context.getResources().getColor(R.color.color_777777);
                break;
            default:
                readed = context.getResources().getColor(R.color.color_8c8c8c);
                unRead = context.getResources().getColor(R.color.color_262626);
                break;
        }
        // Only isReaded == 1 counts as read; any other value gets the unread color.
        textview.setTextColor(isReaded == 1 ? readed : unRead);
    }

    public static void highlightKeyword(TextView textView, String keyword) {
        if (textView != null && !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(textView.getText()))
        {
            String text = textView.getText().toString();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                String singleTxt = String.valueOf(text.charAt(i));
                // 原文按纯文本转义，避免被当作html解析
                String encodedTxt = TextUtils.htmlEncode(singleTxt);
                // Matching is per character, not per substring: with keyword "ab", every a and
                // every b in the text is colored wherever it appears.
                if (keyword.contains(singleTxt)) {
                    // Uses the second entry of the template's gradient colors, so that array needs
                    // at least two entries.
                    builder.append("<font color='" + TemplateManager.getGradientThemeColor(textView.getContext())[1] + "'>").append(encodedTxt).append("</font>");
                }
                else {
                    builder.append(encodedTxt);
                }
            }
            textView.setText(Html.fromHtml(builder.toString()));
        }
    }
}
