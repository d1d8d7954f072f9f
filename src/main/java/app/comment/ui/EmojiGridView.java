/*
 * Shows a six-column grid of emoji images loaded from app assets, and on a tap edits the comment
 * input field found in the hosting activity. The emoji list is a shared static list in EmojiUtil
 * that is loaded on first use. The adapter turns each entry into a 40dp image cell with its own
 * click listener. Tapping position 23 deletes backwards from the cursor, and any other position
 * appends that emoji's text token to the field.
 */
package app.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.activity.CyanPostCommentActivity;
import com.sohu.cyan.android.sdk.entity.ChatEmoji;

import java.io.IOException;
import java.util.List;

import util.DimenUtil;
import util.EmojiUtil;
import util.ListUtil;

public class EmojiGridView extends RelativeLayout {
	
	private GridView emojiGrid;

	private List<ChatEmoji> emojis;

	private Context context;

	public EmojiGridView (Context context) {
		super (context);
		this.context = context;
		// Loads only when the shared list is empty, so later instances reuse it, and the grid
		// keeps a reference to that same list.
		if (ListUtil.isEmpty (EmojiUtil.emojis)) {
			EmojiUtil.loadEmojis (context);
		}
		emojis = EmojiUtil.emojis;
		initGrid ();
		addView (emojiGrid);
	}

	private void initGrid () {
		emojiGrid = new GridView (context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emojiGrid.setLayoutParams(layoutParams);
		
		EmojiAdapter emojiAdapter = new EmojiAdapter (context, emojis);
		emojiGrid.setAdapter (emojiAdapter);
		emojiGrid.setNumColumns (6);
		emojiGrid.setBackgroundColor (Color.TRANSPARENT);
		emojiGrid.setHorizontalSpacing (1);
		emojiGrid.setVerticalSpacing (DimenUtil.dpToPx (context, 11));
		// Stretching spreads spare width evenly over the six columns; the horizontal spacing is
		// one pixel, not one dp.
		emojiGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		emojiGrid.setCacheColorHint (0);
		emojiGrid.setPadding(DimenUtil.dpToPx (context, 5), DimenUtil.dpToPx (context, 20), DimenUtil.dpToPx (context, 5), DimenUtil.dpToPx (context, 20));
		emojiGrid.setSelector (new ColorDrawable(Color.TRANSPARENT));
		emojiGrid.setGravity (Gravity.CENTER);
	}
	
	public class EmojiAdapter extends BaseAdapter {
		Context context;
		List<ChatEmoji> emojis;
		public EmojiAdapter (Context cx, List<ChatEmoji> emojis) {
			context = cx;
			this.emojis = emojis;
		}

		@Override
		public int getCount() {
			return emojis.size ();
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AssetManager am = context.getResources ().getAssets ();
			LinearLayout linearLayout = new LinearLayout (context);
			ImageView imageView = new ImageView (context);
			try {
				// Decodes the asset at the emoji's path and scales it to a 40dp square; if opening
				// fails, the cell still appears with no image.
				imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory
						.decodeStream (am.open(emojis.get (position).getPath ())), DimenUtil.dpToPx (context, 40), DimenUtil.dpToPx (context, 40), true));
			} catch (IOException e) {
				e.printStackTrace();
			}
			linearLayout.addView(imageView);
			linearLayout.setGravity (Gravity.CENTER);
			// Each cell carries its own listener that holds its position.
			linearLayout.setOnClickListener (new ItemClickListener (position));
			return linearLayout;
		}

		/**
		 * 表情点击事件
		 */
		class ItemClickListener implements OnClickListener {
			int position;

			public ItemClickListener(int pos) {
				this.position = pos;
			}

			@Override
			public void onClick(View v) {
				// The adapter's context must be an Activity holding an EditText with id
				// CyanPostCommentActivity.A, or this cast fails.
				EditText et_Sendmessage = (EditText) ((Activity) context)
						.findViewById(CyanPostCommentActivity.A);

				// 删除键：删除光标前的表情或字符
				if (position == 23) {
					// With no selection, the start is the cursor; at position 0 nothing is
					// deleted.
					int selection = et_Sendmessage.getSelectionStart();
					String text = et_Sendmessage.getText().toString();
					if (selection > 0) {
						// This is the single character just before the cursor, so it equals
						// "]" when the cursor sits right after an emoji token.
						String text2 = text.substring(selection - 1, selection);
						if ("]".equals(text2)) {
							// Removes the whole emoji token, from the last "[" before the cursor up to the cursor.
							int start = text.lastIndexOf("[", selection - 1);
							// Example: for text "ab[/x]" with the cursor at 6, the text ends in
							// "]", lastIndexOf finds "[" at 2, and 2..6 is deleted, leaving "ab".
							// If there is no "[", only the "]" is removed.
							et_Sendmessage.getText().delete(start < 0 ? selection - 1 : start, selection);
						} else {
							et_Sendmessage.getText().delete(selection - 1,
									selection);
						}
					}
				} else {
					// Builds the token "[/name]", which is the same bracket form the delete branch
					// scans for.
					String png = "[/" + emojis.get(position).getName() + "]";
					try {
						// append adds the token at the end of the text, not at the cursor; if
						// building the image span throws IOException, the trace is printed and
						// nothing is added.
						et_Sendmessage.append(EmojiUtil.buildEmojiText (
								getContext(), 
								emojis.get(position).getPath (),
								png));
					} catch (IOException e) {
						e.printStackTrace();
					} 
				}
			}
		}
	}
}
