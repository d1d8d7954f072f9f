package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.sohu.cyan.android.sdk.entity.ChatEmoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Comment emoji: the images are the PNG files in the assets folder "emoji", in file-name order;
 * an emoji's name is its file name without ".png".
 */
public class EmojiUtil {
    private static final String EMOJI_DIR = "emoji";

    /** Shared by every emoji grid; filled once by loadEmojis. */
    public static List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();

    /**
     * Fills a new list and swaps it in at the end, so readers never see half a list; an unreadable
     * folder leaves it empty.
     */
    public static void loadEmojis(Context context) {
        List<ChatEmoji> loaded = new ArrayList<ChatEmoji>();
        try {
            String[] files = context.getAssets().list(EMOJI_DIR);
            if (files != null) {
                // AssetManager.list gives no fixed order, so sorting keeps emoji positions stable.
                Arrays.sort(files);
                for (String file : files) {
                    // Other files in the folder are skipped.
                    if (file.endsWith(".png")) {
                        String name = file.substring(0, file.length() - ".png".length());
                        loaded.add(new ChatEmoji(name, EMOJI_DIR + "/" + file));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        emojis = loaded;
    }

    /**
     * Returns text whose characters all show as the emoji image at path (an asset), sized to
     * about one line of input text.
     */
    public static CharSequence buildEmojiText(Context context, String path, String text) throws IOException {
        // A missing asset throws IOException; the stream is closed even when decoding fails.
        InputStream in = context.getAssets().open(path);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        // An image that cannot be decoded falls back to the plain text.
        if (bitmap == null) {
            return text;
        }
        // At density 3 the image is 60 by 60 px.
        int size = DimenUtil.dpToPx(context, 20);
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        SpannableString spannable = new SpannableString(text);
        // The span covers all of text; text typed at either edge is not shown as the image.
        spannable.setSpan(new ImageSpan(context, bitmap), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
