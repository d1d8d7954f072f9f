/*
 * Builds one comment-list row as a vertical layout: an info strip on top and, below it, a body
 * area with a bottom divider that holds the nickname text. The info strip is a relative layout
 * with an avatar, a bold time to its right, a gray floor label under the time, a reply count
 * beside an action icon pinned top-right and, when the Cyan SDK config enables scores, a read-only
 * star rating bar. Each construction also reloads the shared static icons: two action icons tinted
 * with the SDK's before- and after-click colors, and a picture drawable. The public static ids are
 * the handles for finding each child; ListTitleLayout and ReplyButtonBar also reuse titleId and
 * replyButtonId.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;

import java.io.IOException;
import java.io.InputStream;

import util.BitmapUtil;
import util.DimenUtil;

public class CommentListItemView extends LinearLayout {
    public static int bodyLayoutId = 9010;

    public static int avatarId = 9002;
    public static int nameId = 9003;
    public static int timeId = 9004;
    public static int floorId = 9005;
    public static int titleId = 9006;
    public static int replyCountId = 9007;
    public static int actionIconId = 9008;
    public static int replyButtonId = 9009;

    public static int ratingBarId = 9017;

    /**
     * These fields are static, so every row shares one copy. Each new row reassigns them, and all
     * readers see the values from the last row built.
     */
    public static Bitmap beforeClickIcon;
    public static Bitmap afterClickIcon;
    public static Drawable pictureIcon;

    /**
     * Returns the open asset stream. On an IOException it prints the trace and returns null, which
     * then goes straight to the decoders below.
     */
    private InputStream openAsset(Context context,String filename) {
        AssetManager assetManager = context.getResources().getAssets();

        InputStream inputStream;
        try {
            inputStream = assetManager.open(filename);
            return inputStream;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressLint("ResourceType")
    public CommentListItemView(Context context) {
        super(context);

        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout infoLayout = new RelativeLayout(context);
        LayoutParams infoLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The info strip wraps its content, with a 15dp top margin and a 10dp right margin.
        infoLayoutParams.setMargins(0, DimenUtil.dpToPx(context, 15.0F), DimenUtil.dpToPx(context, 10.0F), 0);

        // body layout
        LinearLayout bodyLayout = new DividerLinearLayout(context, 3);
        // Edge code 3 makes DividerLinearLayout draw its light line along the bottom, which
        // separates this row from the next.
        LayoutParams bodyLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyLayoutParams.setMargins(0, DimenUtil.dpToPx(context, 15.0F), DimenUtil.dpToPx(context, 10.0F), DimenUtil.dpToPx(context, 10.0F));
        bodyLayout.setId(bodyLayoutId);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView avatarImageView = new ImageView(context);
        avatarImageView.setId(avatarId);
        TextView nicknameTextView = new TextView(context);
        nicknameTextView.setId(nameId);
        TextView timeTextView = new TextView(context);
        timeTextView.setId(timeId);
        TextView floorTextView = new TextView(context);
        floorTextView.setId(floorId);
        TextView replyCountTextView = new TextView(context);
        replyCountTextView.setId(replyCountId);

        ImageView actionIconImageView = new ImageView(context);
        actionIconImageView.setId(actionIconId);

        RelativeLayout.LayoutParams avatarLayoutParams =
                new RelativeLayout.LayoutParams(DimenUtil.dpToPx(context, 30.0F), DimenUtil.dpToPx(context, 30.0F));
        // The avatar is pinned to the top. The time view's RIGHT_OF rule refers to avatarId, so
        // the avatar must keep that id.
        avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Drawable.createFromStream, reached here through PictureDrawable, decodes the asset into
        // a plain Drawable and stores it in the shared static field.
        pictureIcon = PictureDrawable.createFromStream(openAsset(context,"ico22.png"), "ico22");

        infoLayout.addView(avatarImageView, avatarLayoutParams);

        // time
        RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This leaves a 10px gap between the avatar and the time.
        timeLayoutParams.setMargins(10, 0, 0, 0);
        timeLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatarId);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        timeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        timeTextView.getPaint().setFakeBoldText(true);
        infoLayout.addView(timeTextView, timeLayoutParams);

        RelativeLayout.LayoutParams floorLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The floor label stacks under the time and shares its left edge, which forms a two-line
        // block beside the avatar.
        floorLayoutParams.addRule(RelativeLayout.BELOW, timeId);
        floorLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, timeId);
        floorTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        floorTextView.setTextColor(Color.GRAY);
        infoLayout.addView(floorTextView, floorLayoutParams);

        RelativeLayout.LayoutParams replyCountLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The count sits left of the action icon and bottom-aligned with it, with a 10px gap
        // before the icon.
        replyCountLayoutParams.setMargins(0, 5, 10, 0);
        replyCountLayoutParams.addRule(RelativeLayout.LEFT_OF, actionIconId);
        replyCountLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, actionIconId);
        replyCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        replyCountTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        replyCountTextView.getPaint().setFakeBoldText(true);
        replyCountTextView.setTextColor(CyanSdk.config.ui.before_clk);

        infoLayout.addView(replyCountTextView, replyCountLayoutParams);

        // Each icon is decoded and then replaced by BitmapUtil.tint's result in a click-state
        // color. The unclicked icon uses before_clk, the same color as the reply count's text, and
        // the clicked icon uses after_clk.
        beforeClickIcon = BitmapFactory.decodeStream(openAsset(context,"ico20.png"));
        beforeClickIcon = BitmapUtil.tint(beforeClickIcon, CyanSdk.config.ui.before_clk);

        afterClickIcon = BitmapFactory.decodeStream(openAsset(context,"ico21.png"));
        afterClickIcon = BitmapUtil.tint(afterClickIcon, CyanSdk.config.ui.after_clk);

        // The icon is a 20dp square pinned top-right with a 20px right margin. CENTER_CROP fills
        // the square whatever the icon's aspect ratio.
        RelativeLayout.LayoutParams actionIconParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(context, 20.0F), DimenUtil.dpToPx(context, 20.0F));
        actionIconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        actionIconParams.setMargins(0, 5, 20, 0);
        actionIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        actionIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoLayout.addView(actionIconImageView, actionIconParams);

        // This builds the same layered star bar as CommentItemView, but anchored right of the time
        // instead of the floor label. It uses a background layer, a secondary-progress layer and a
        // progress layer, and the two progress layers are clipped from the left to show the score.
        if (CyanSdk.config.comment.showScore) {
            RatingBar ratingBar = new RatingBar(context);
            ratingBar.setId(ratingBarId);

            Bitmap bitmap[] = new Bitmap[3];
            bitmap[0] = BitmapFactory.decodeStream(openAsset(context,"ico25.png"));
            bitmap[1] = BitmapFactory.decodeStream(openAsset(context,"ico25.png"));
            bitmap[2] = BitmapFactory.decodeStream(openAsset(context,"ico26.png"));

            RelativeLayout.LayoutParams ratingBarLayoutParams =
                    new RelativeLayout.LayoutParams(bitmap[0].getWidth() * 5, bitmap[0].getHeight());
            ratingBarLayoutParams.setMargins(DimenUtil.dpToPx(context, 5.0F), 0, 0, 0);
            ratingBarLayoutParams.addRule(RelativeLayout.RIGHT_OF, timeId);
            ratingBar.setLayoutParams(ratingBarLayoutParams);
            ratingBar.setIsIndicator(true);

            int[] pro = new int[]{android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress};
            float[] outerR = new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
            Drawable[] draw = new Drawable[3];

            for (int i = 0; i < 3; i++) {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
                BitmapShader mBitmapShader = new BitmapShader(bitmap[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(mBitmapShader);
                ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                if (i == 0)
                    draw[i] = shapeDrawable;
                else
                    draw[i] = clipDrawable;
            }

            LayerDrawable ld = new LayerDrawable(draw);

            for (int i = 0; i < 3; i++)
                ld.setId(i, pro[i]);

            ratingBar.setProgressDrawable(ld);

            infoLayout.addView(ratingBar);
        }

        // name
        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The padding puts 10dp above and 20dp below the nickname inside the body area.
        nicknameTextView.setPadding(
                0, DimenUtil.dpToPx(context, 10.0F), 0, DimenUtil.dpToPx(context, 20.0F));
        nicknameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        bodyLayout.addView(nicknameTextView, nameLayoutParams);



        // The info strip is added before the body, so the vertical row shows it on top.
        addView(infoLayout, infoLayoutParams);

        addView(bodyLayout, bodyLayoutParams);

        // Orientation applies at measure time, so setting it after addView still stacks the two
        // children.
        setOrientation(LinearLayout.VERTICAL);
    }
}
