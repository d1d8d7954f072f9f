package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.wondertek.cj_yun.R;

import events.EventMessage;

/** The bar that shows which article is being played or read aloud, and whether it plays. */
public class AudioVoiceControlView extends TextView
{
	private String title = "";

	public AudioVoiceControlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void bindEntity(EBAudioVoiceVisiEntity entity)
	{
		// A null title becomes "", so the status text below never shows "null".
		title = entity.newItem.getTitle() == null ? "" : entity.newItem.getTitle();
		setText(title);
	}

	public void onUpdateUI(EventMessage message)
	{
		// Status 1 means playing and any other value means paused; the last bound title fills the
		// string.
		setText(getContext().getString(message.status == 1 ? R.string.audio_playing : R.string.audio_paused, title));
	}
}
