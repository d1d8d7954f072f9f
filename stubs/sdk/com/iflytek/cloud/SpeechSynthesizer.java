// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechSynthesizer (no public registry
// serves the SDK). Speech is a device's sound output, so this engine makes no sound: it "speaks" a
// text for a time that follows its length and the "speed" parameter, and reports begin, progress,
// pause, resume and completion to the listener on the main thread, as the SDK does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private long remainingMs;
    private long resumedAt;
    private boolean speaking;
    private boolean paused;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            speaking = false;
            SynthesizerListener done = listener;
            if (done != null) {
                done.onSpeakProgress(100, 0, 0);
                done.onCompleted(null);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    /** The engine, or null before SpeechUtility.createUtility (as the SDK answers). */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** Starts speaking text (stopping any speaking); answers ErrorCode.SUCCESS. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacks(finish);
        this.listener = listener;
        int speed = 50;
        try {
            speed = Math.max(1, Integer.parseInt(parameters.get(SpeechConstant.SPEED)));
        } catch (NumberFormatException e) {
            // the default speed
        }
        // about four characters a second at speed 50
        remainingMs = text.length() * 250L * 50 / speed;
        speaking = true;
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        listener.onSpeakBegin();
        handler.postDelayed(finish, remainingMs);
        return ErrorCode.SUCCESS;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            handler.removeCallbacks(finish);
            remainingMs -= SystemClock.uptimeMillis() - resumedAt;
            paused = true;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(finish, Math.max(0, remainingMs));
            listener.onSpeakResumed();
        }
    }

    public boolean isSpeaking() {
        return speaking && !paused;
    }

    public void stopSpeaking() {
        handler.removeCallbacks(finish);
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        listener = null;
        return true;
    }
}
