/*
 * Stand-in for the iFlytek speech synthesiser (com.iflytek.cloud), which no public registry serves.
 * There is no speech engine here: a synthesis goes through its events (begin, pause, resume) and
 * ends at once with nothing spoken; the last text handed over is kept.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer
{
	private final Map<String, String> parameters = new HashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SynthesizerListener listener;
	private String text;

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener)
	{
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		synthesizer.handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
		return synthesizer;
	}

	/** A null key's value (PARAMS) clears every parameter. */
	public boolean setParameter(String key, String value)
	{
		if (SpeechConstant.PARAMS.equals(key) && value == null)
			parameters.clear();
		else
			parameters.put(key, value);
		return true;
	}

	public String getParameter(String key)
	{
		return parameters.get(key);
	}

	public int startSpeaking(String text, final SynthesizerListener listener)
	{
		this.text = text;
		this.listener = listener;
		listener.onSpeakBegin();
		handler.post(() -> {
			if (this.listener == listener)
			{
				this.listener = null;
				listener.onCompleted(null);
			}
		});
		return ErrorCode.SUCCESS;
	}

	/** The text of the last synthesis started. */
	public String getText()
	{
		return text;
	}

	public void pauseSpeaking()
	{
		if (listener != null)
			listener.onSpeakPaused();
	}

	public void resumeSpeaking()
	{
		if (listener != null)
			listener.onSpeakResumed();
	}

	public void stopSpeaking()
	{
		listener = null;
	}

	public boolean destroy()
	{
		listener = null;
		return true;
	}
}
