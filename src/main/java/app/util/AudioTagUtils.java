package app.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.wondertek.cj_yun.R;

/**
 * The tag of an audio row: "音频" with a play sign on an audio item (type 5), "播放中" with a pause
 * sign on the row playing (type -10); rows of other types show no tag.
 */
public class AudioTagUtils
{
	/** The type the lists give the row playing. */
	public static final int TYPE_PLAYING = -10;
	/**
	 * The type of an audio item; every type but this and TYPE_PLAYING hides the whole tag.
	 */
	public static final int TYPE_AUDIO = 5;

	public static void updateTagStyle(Context context, LinearLayout layout, TextView tag, TextView icon, int type, int textColor)
	{
		// For any other type the layout is hidden and the texts, colours and background are left
		// unchanged.
		if (type != TYPE_PLAYING && type != TYPE_AUDIO)
		{
			layout.setVisibility(View.GONE);
			return;
		}
		boolean playing = type == TYPE_PLAYING;
		layout.setVisibility(View.VISIBLE);
		// The corner radius is 3dp in pixels; at a density of 2.0 it is 6px.
		float radius = context.getResources().getDisplayMetrics().density * 3;
		layout.setBackground(ShapeUtils.createRectangleGradientDrawable(radius,
				context.getResources().getColor(playing ? R.color.audio_tag_playing : R.color.audio_tag)));
		tag.setText(playing ? R.string.audio_tag_playing : R.string.audio_tag);
		icon.setText(playing ? R.string.audio_icon_pause : R.string.audio_icon_play);
		tag.setTextColor(textColor);
		icon.setTextColor(textColor);
	}
}
