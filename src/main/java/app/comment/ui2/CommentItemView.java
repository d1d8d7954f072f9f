/*
 * Builds one comment row as a horizontal layout: an avatar on the left and, beside it, a vertical
 * column with an info strip above a reply area. The info strip is a relative layout with the time,
 * a bold floor label, a reply count next to a small action icon pinned top-right and, when the
 * Cyan SDK config enables scores, a read-only star rating bar built from asset images. The reply
 * area holds the author text and is reachable through replyLayoutId. Each child gets a public
 * static id so code holding the row can look it up. onDraw adds a light divider along the bottom.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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

import util.DimenUtil;

public class CommentItemView extends LinearLayout {
    private Context context;

    public static int replyLayoutId = 9010;

    public static int avatarId = 9002;
    public static int authorId = 9003;
    public static int floorId = 9004;
    public static int timeId = 9005;

    public static int replyCountId = 9007;
    public static int actionIconId = 9008;

    public static int ratingBarId = 9017;

    /**
     * The same Paint serves every onDraw call, and its style, width and color are set again on
     * each draw.
     */
    Paint borderPaint = new Paint();

    /**
     * Opens the named asset through the context's AssetManager and returns the open stream. On an
     * IOException it prints the stack trace and returns null. The callers below pass the result
     * straight to BitmapFactory.decodeStream.
     */
    private InputStream openAsset(Context context, String filename) {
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
    public CommentItemView(Context context) {
        super(context);

        this.context = context;

        // These params are typed for an AbsListView parent, so the row can sit directly inside a
        // list. The row fills the list's width and wraps its height.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Setting a background also makes this ViewGroup run onDraw. ViewGroups skip onDraw when
        // they have no background and setWillNotDraw(false) was not called, and the bottom divider
        // depends on it.
        setBackgroundColor(Color.WHITE);
        setPadding(0, DimenUtil.dpToPx(context, 10.0F), 0, 0);

        LinearLayout contentLayout = new LinearLayout(context);

        RelativeLayout infoLayout = new RelativeLayout(context);
        LayoutParams infoLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Edge code 1 matches neither case in DividerLinearLayout.onDraw, so this reply area gets
        // the white background but no divider line.
        LinearLayout replyLayout = new DividerLinearLayout(context, 1);
        LayoutParams replyLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        replyLayoutParams.setMargins(0, 0, DimenUtil.dpToPx(context, 10.0F), 0);
        replyLayout.setId(replyLayoutId);
        replyLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.addView(infoLayout, infoLayoutParams);
        contentLayout.addView(replyLayout, replyLayoutParams);
        // Orientation is read at measure time, so setting it after the children are added still
        // stacks the info strip above the replies.
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView avatarImageView = new ImageView(context);
        avatarImageView.setId(avatarId);
        TextView authorTextView = new TextView(context);
        authorTextView.setId(authorId);
        TextView floorTextView = new TextView(context);
        floorTextView.setId(floorId);
        TextView timeTextView = new TextView(context);
        timeTextView.setId(timeId);

        TextView replyCountTextView = new TextView(context);
        replyCountTextView.setId(replyCountId);
        ImageView actionIconImageView = new ImageView(context);
        actionIconImageView.setId(actionIconId);

        // The avatar goes straight into this row, not into infoLayout. The row is horizontal and
        // the avatar is added before contentLayout, so it sits to the left of the whole column.
        LinearLayout.LayoutParams avatarLayoutParams =
                new LayoutParams(DimenUtil.dpToPx(context, 48.0F), DimenUtil.dpToPx(context, 48.0F));
        avatarLayoutParams.setMargins(0, DimenUtil.dpToPx(context, 5.0F), DimenUtil.dpToPx(context, 10.0F), 0);
        addView(avatarImageView, avatarLayoutParams);

        RelativeLayout.LayoutParams timeLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatarId);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        timeTextView.setTextColor(Color.GRAY);
        infoLayout.addView(timeTextView, timeLayoutParams);

        RelativeLayout.LayoutParams floorLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floorLayoutParams.setMargins(10, 0, 0, 0);
        // The floor label sits to the right of the time with a 10px gap. This rule needs the time
        // view to carry timeId inside the same infoLayout.
        floorLayoutParams.addRule(RelativeLayout.RIGHT_OF, timeId);
        floorTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        floorTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        floorTextView.getPaint().setFakeBoldText(true);
        infoLayout.addView(floorTextView, floorLayoutParams);

        RelativeLayout.LayoutParams replyCountLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        replyCountLayoutParams.setMargins(0, 5, 0, 0);
        // The count sits left of the action icon and bottom-aligned with it, so the two read as
        // one control in the top-right corner. Its color comes from the SDK's before_clk setting.
        replyCountLayoutParams.addRule(RelativeLayout.LEFT_OF, actionIconId);
        replyCountLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, actionIconId);
        replyCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        replyCountTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        replyCountTextView.getPaint().setFakeBoldText(true);
        replyCountTextView.setTextColor(CyanSdk.config.ui.before_clk);
        infoLayout.addView(replyCountTextView, replyCountLayoutParams);

        RelativeLayout.LayoutParams actionIconParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(context, 15.0F), DimenUtil.dpToPx(context, 15.0F));
        actionIconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        actionIconParams.setMargins(0, 5, 20, 0);
        // The icon is pinned to the strip's top-right corner with a 20px right margin. CENTER_CROP
        // fills the small square whatever the icon's aspect ratio.
        actionIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        actionIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoLayout.addView(actionIconImageView, actionIconParams);

        // The rating bar is built only when the SDK config asks for scores. Otherwise a
        // ratingBarId lookup finds nothing in this row.
        if (CyanSdk.config.comment.showScore) {
            RatingBar ratingBar = new RatingBar(context);
            ratingBar.setId(ratingBarId);

            // There is one bitmap per layer, in the order background, secondary progress,
            // progress. The first two use the same asset, so the secondary layer matches the empty
            // track.
            Bitmap bitmap[] = new Bitmap[3];
            bitmap[0] = BitmapFactory.decodeStream(openAsset(context, "ico25.png"));
            bitmap[1] = BitmapFactory.decodeStream(openAsset(context, "ico25.png"));
            bitmap[2] = BitmapFactory.decodeStream(openAsset(context, "ico26.png"));

            RelativeLayout.LayoutParams ratingBarLayoutParams =
                    new RelativeLayout.LayoutParams(bitmap[0].getWidth() * 5, bitmap[0].getHeight());
            ratingBarLayoutParams.setMargins(DimenUtil.dpToPx(context, 5.0F), 0, 0, 0);
            ratingBarLayoutParams.addRule(RelativeLayout.RIGHT_OF, floorId);
            ratingBar.setLayoutParams(ratingBarLayoutParams);
            // Indicator mode makes the bar display-only, so touches do not change the score.
            ratingBar.setIsIndicator(true);

            int[] pro = new int[]{android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress};
            // Eight radii, an x and a y for each of the four corners, round every corner by 5px.
            float[] outerR = new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
            Drawable[] draw = new Drawable[3];

            for (int i = 0; i < 3; i++) {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
                // REPEAT tiles the star horizontally across the wide shape. CLAMP stops vertical
                // tiling, since the box is one star tall.
                BitmapShader mBitmapShader = new BitmapShader(bitmap[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(mBitmapShader);
                // Each shape is wrapped in a horizontal clip anchored left, so a progress layer
                // shows only the part that matches the rating, counted from the left. Index 0
                // keeps the unclipped shape, so the background always shows the full row of stars.
                ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                if (i == 0)
                    draw[i] = shapeDrawable;
                else
                    draw[i] = clipDrawable;
            }

            LayerDrawable ld = new LayerDrawable(draw);

            // ProgressBar finds its layers by these android.R ids, so the indexes must map in
            // order: 0 is background, 1 is secondary progress and 2 is progress.
            for (int i = 0; i < 3; i++)
                ld.setId(i, pro[i]);

            ratingBar.setProgressDrawable(ld);

            // The view already carries its own layout params, so its RIGHT_OF floorId rule applies
            // without passing params here.
            infoLayout.addView(ratingBar);
        }

        RelativeLayout.LayoutParams authorLayoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20dp bottom padding leaves space under the author text inside the reply area.
        authorTextView.setPadding(0, 0, 0, DimenUtil.dpToPx(context, 20.0F));
        authorTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        replyLayout.addView(authorTextView, authorLayoutParams);

        LinearLayout.LayoutParams commentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentLayoutParams.setMargins(0, 0, 0, DimenUtil.dpToPx(context, 5.0F));
        // The 5dp bottom margin keeps the column off the divider that onDraw paints.
        addView(contentLayout, commentLayoutParams);

        // Horizontal orientation places the avatar and the column side by side, in the order they
        // were added.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The divider stroke is 1dp wide and centered on y = getHeight(), so only part of its
        // width falls inside the view.
        int outlineWidth = DimenUtil.dpToPx(getContext(), 1.0f);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(outlineWidth);
        // Each channel parses from hex ED to 237, which gives a light gray.
        borderPaint.setColor(Color.rgb(Integer.parseInt("ED", 16), Integer.parseInt("ED", 16), Integer.parseInt("ED", 16)));

        // The line is drawn after super.onDraw, so it lies over anything the base class paints.
        super.onDraw(canvas);

        canvas.drawLine(0, this.getHeight(), this.getWidth() - 1, this.getHeight(), borderPaint);
    }
}
