/*
 * Sets a title on this text view, either plain from a news item or, for a search result entity,
 * with every match of its highlight word coloured.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/** A list row's title, with the search keyword in the theme colour. */
public class FiveNewsItemTopView extends TextView
{
	public FiveNewsItemTopView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void bindData(POAInfoItemEntity entity)
	{
		// A null title becomes empty, so the span and the search below have a string to work on.
		String title = entity.getTitle() == null ? "" : entity.getTitle();
		SpannableString text = new SpannableString(title);
		String word = entity.highlightWord;
		if (word != null && !word.isEmpty())
		{
			// Each search starts past the previous match, so matches never overlap: with title
			// "aaa" and word "aa" only index 0 is coloured.
			for (int at = title.indexOf(word); at >= 0; at = title.indexOf(word, at + word.length()))
				text.setSpan(new ForegroundColorSpan(ActivityUtils.getThemeColor(getContext())), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(text);
	}

	/** Shows a news row's title. */
	public void setData(NewItem item)
	{
		setText(item.getTitle());
	}
}
