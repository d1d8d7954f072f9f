/*
 * Reads long text aloud with the iFlytek speech synthesizer, one segment at a time. setText splits
 * the content into a list using maxSegmentLength. speakNext speaks the segment at segmentIndex and
 * moves the index forward. The listener's onCompleted calls speakNext again until every segment
 * has played, then posts an EventMessage. The started, playing and completed flags track this for
 * callers, and stop and resetIndex set the index back to zero.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.cmstopcloud.librarys.utils.StringUtils;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;
import events.EventMessage;

public class SpeechPlayer {
    private boolean started = false;
    private boolean playing = false;
    private boolean completed = false;
    /**
     * This field is static and shared by every instance; a new value affects only later setText
     * calls.
     */
    public static int maxSegmentLength = 500;
    private List<String> segments = new ArrayList<>();
    private int segmentIndex = 0;
    private SpeechSynthesizer synthesizer;

    public SpeechPlayer(Context context) {
        initSynthesizer(context);
    }

    public void initSynthesizer(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        // If createSynthesizer returns null, the field stays null, and stop, pause, resume and
        // speakNext then leave the engine alone.
        if (synthesizer == null) {
            return;
        }
        //设置参数
        synthesizer.setParameter("engine_type", "cloud");
        synthesizer.setParameter("voice_name", "xiaoyu");
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "50");
        synthesizer.setParameter("stream_type", "3");
    }

    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // With three segments, the third speakNext leaves segmentIndex at 3, so the third
            // onCompleted finds isFinished true and posts the end event; speechError is not
            // checked before moving on.
            if (isFinished()) {
                playing = false;
                completed = true;
                //播放结束
                EventBusHelper.getInstance().post(new EventMessage(3, 102));
            } else {
                //播放下一段
                speakNext();
                playing = true;
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    public boolean isCompleted() {
        return completed;
    }

    public boolean isStarted(){
        return started;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFinished() {
        return segments == null || segmentIndex >= segments.size();
    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            started = false;
            playing = false;
        }
        resetIndex();
    }

    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
            playing = false;
        }
    }

    public void resetIndex() {
        segmentIndex = 0;
    }

    public void resume() {
        // Resuming needs started, which only speakNext sets, so resume does nothing before any
        // segment has begun.
        if (synthesizer != null && started) {
            synthesizer.resumeSpeaking();
            playing = true;
        }
    }

    public void setText(String content) {
        segments = StringUtils.splitStringToList(content, maxSegmentLength);
    }

    public void speakNext() {
        // segmentIndex must be below segments.size() when this runs, and onCompleted ensures this
        // by checking isFinished first.
        if (synthesizer == null || segments == null || segments.size() <= 0 || StringUtils.isEmpty(segments.get(segmentIndex))) {
            return;
        }
        int code = synthesizer.startSpeaking(segments.get(segmentIndex), listener);
        started = true;
        playing = true;
        completed = false;
        LogUtils.error("speech", "code=" + code);
        //播放记录
        segmentIndex++;
    }
}
