/*
 * Stand-in for the iFlytek speech synthesiser (com.iflytek.cloud), which no public registry serves.
 * There is no speech engine here: a synthesis goes through its events (begin, pause, resume) and
 * ends, with nothing spoken, after a time that follows the text's length and the "speed"
 * parameter (about four characters a second at 50); a pause holds it. The last text is kept.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer
{
	private final Map<String, String> parameters = new HashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SynthesizerListener listener;
	private String text;
	private Runnable finish;
	private long remainingMs;
	private long resumedAt;
	private boolean paused;

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener)
	{
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (initListener != null)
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
		stopSpeaking();
		this.text = text;
		this.listener = listener;
		int speed = 50;
		try
		{
			speed = Math.max(1, Integer.parseInt(parameters.get(SpeechConstant.SPEED)));
		}
		catch (NumberFormatException e)
		{
			// the default speed
		}
		// Nothing is spoken and no progress events are sent, unlike the iFlytek SDK. Completion is
		// only timed: 20 characters at speed 50 take 5000 ms.
		remainingMs = text.length() * 250L * 50 / speed;
		resumedAt = SystemClock.uptimeMillis();
		paused = false;
		listener.onSpeakBegin();
		finish = () -> {
			if (this.listener == listener)
			{
				this.listener = null;
				listener.onCompleted(null);
			}
		};
		handler.postDelayed(finish, remainingMs);
		return ErrorCode.SUCCESS;
	}

	/** The text of the last synthesis started. */
	public String getText()
	{
		return text;
	}

	public void pauseSpeaking()
	{
		if (listener != null && !paused)
		{
			handler.removeCallbacks(finish);
			remainingMs -= SystemClock.uptimeMillis() - resumedAt;
			paused = true;
			listener.onSpeakPaused();
		}
	}

	public void resumeSpeaking()
	{
		if (listener != null && paused)
		{
			paused = false;
			resumedAt = SystemClock.uptimeMillis();
			handler.postDelayed(finish, Math.max(0, remainingMs));
			listener.onSpeakResumed();
		}
	}

	public void stopSpeaking()
	{
		if (finish != null)
			handler.removeCallbacks(finish);
		listener = null;
	}

	public boolean destroy()
	{
		listener = null;
		return true;
	}
}
