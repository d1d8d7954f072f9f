/*
 * Plays a playlist of audio items in a bound service and mirrors playback to registered
 * AudioPlayView listeners. onCreate must run first, because it builds the listener list, the
 * playlist and the MediaPlayer that the other methods use. playItem picks an item by id and
 * prepareAndPlay prepares it asynchronously; once it is prepared, playback starts and
 * progressUpdater pushes position and duration to listeners every 100 ms until its callbacks are
 * removed. onCompletion moves to the next entry or ends with stopPlayback. The prepared flag gates
 * starting in togglePlayPause, and the paused flag set by pausePlayback gates resumePlayback.
 */
package com.galvovex.zhanjiang.newsdetail.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import app.util.LogUtils;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.zhanjiang.newsdetail.model.AudioItem;
import com.galvovex.zhanjiang.newsdetail.view.AudioPlayView;
import com.galvovex.zhanjiang.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    static {
        String tag = ReaderApplication.getInstace().packageName + ".newsdetail.service." + AudioService.class.getSimpleName();
    }

    private final IBinder binder = new LocalBinder();
    private static MediaPlayer mediaPlayer;
    private ArrayList<AudioItem> playlist;
    private AudioItem currentItem;
    private volatile LinkedList<AudioPlayView> progressListeners;
    /**
     * Set in onPrepared to an mm:ss string and left unchanged when formatting yields null or
     * "null".
     */
    public static String durationText;//音频时长
    public static NewsDetailResponse newsDetail;//当前音频新闻详情
    private HashMap<String, String> newsDetailInfo;//音频文件详情
    private boolean paused = false;
    private boolean prepared = false;

    public synchronized void removeListener(AudioPlayView listener) {

        progressListeners.remove(listener);
    }

    /**
     * Clearing prepared keeps togglePlayPause from starting the player before the next prepare
     * completes.
     */
    public void resetPlayer() {
        prepared = false;
        if (mediaPlayer != null)
            mediaPlayer.reset();
    }

    /**
     * 获取当前播放的音频
     *
     * @return 当前播放的音频
     */
    public AudioItem getCurrentItem() {
        return currentItem;
    }

    /**
     * 获取当前具体音频文件的新闻内容参数
     *
     * @return 新闻内容参数
     */
    public HashMap<String, String> getNewsDetailInfo() {
        return newsDetailInfo;
    }

    public void stopPlayback() {

        try {

            // The player is paused, not stopped. The updater is removed so it no longer reads the
            // player, each listener is told playback is paused and to kill its audio, then the
            // playlist is emptied and the service asks to stop itself.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressUpdater);
            for (AudioPlayView listener : progressListeners) {
                listener.setPlayerPause(false);
                listener.stopandKillAudio();
            }
            currentItem = null;
            playlist.clear();
            stopSelf();

        } catch (Exception e) {
            LogUtils.error("killAudio", "audio exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 停止/恢复音频播放
     */
    public void togglePlayPause() {

        // setPlayerPause receives true while playback runs and false when it is paused, as in the
        // other callers. Starting requires prepared, so a tap while prepareAsync is still pending
        // does nothing.
        if (mediaPlayer.isPlaying()) {
            if (currentItem != null) {
                mediaPlayer.pause();
                for (AudioPlayView listener : progressListeners) {
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(false);
                }
            }
        } else {
            if (currentItem != null && prepared) {
                mediaPlayer.start();
                for (AudioPlayView listener : progressListeners) {
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(true);
                }
            }
        }
    }

    public void updateListeners() {
        // Pushes the current title and whether the player is running; with no current item nothing
        // is sent.
        if (currentItem != null) {
            for (AudioPlayView listener : progressListeners) {
                listener.showAudio(currentItem.getTitle());
                listener.setPlayerPause(mediaPlayer.isPlaying());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Linear search by id for the finished item. Example: with playlist [a, b] and b current,
        // i = 1 and i + 1 = 2 is not less than 2, so the loop ends and playback stops. A current
        // item no longer in the list also ends in stopPlayback.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(currentItem.getId())) {
                if (i + 1 < playlist.size()) {
                    playItem(playlist.get(i + 1).getId());
                    return;
                }
            }
        }
        stopPlayback();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        progressListeners = new LinkedList<>();
        playlist = new ArrayList<>();//播放列表
        mediaPlayer = new MediaPlayer();//media player
        mediaPlayer.setAudioStreamType(3);//stream
        mediaPlayer.setOnCompletionListener(this);//complete listener
        mediaPlayer.setOnErrorListener(this);//error listener
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    Handler handler = new Handler();

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // The inner catch lets a failing player query still reach the repost below, so the
                // 100 ms loop continues until removeCallbacks is called.
                try {
                    for (AudioPlayView listener : progressListeners) {
                        listener.setAudioProgressBar(mediaPlayer.getCurrentPosition());
                        listener.setAudioProgressBarMax(mediaPlayer.getDuration());
                    }
                } catch (Exception e) {
                    LogUtils.error("updateThread", "updateThread，exception:" + e.getMessage());
                }
                handler.postDelayed(progressUpdater, 100);
            } catch (Exception e) {
                LogUtils.error("seekBar1", "error");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removing the updater first keeps it from touching the player after release.
        handler.removeCallbacks(progressUpdater);
        try {
            if (mediaPlayer.isPlaying()) {
                // The player is paused and rewound before reset, then released.
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                mediaPlayer.reset();
            }
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressListeners.clear();
        playlist.clear();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what ,int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion and
        // the playlist does not advance. Clearing prepared stops togglePlayPause from starting the
        // reset player.
        if (mp != null) {
            mp.reset();
        }
        prepared = false;
        return true;
    }

    /**
     * 记录音频文件所属新闻详情内容参数
     *
     * @param newsInfo 新闻内容参数
     */
    public void setNewsDetailInfo(HashMap<String, String> newsInfo) {
        this.newsDetailInfo = newsInfo;
    }

    public class LocalBinder extends Binder {

        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * 添加listener 到播放器后台服务
     *
     * @param listener 回调listener
     */
    public synchronized void addListener(AudioPlayView listener) {

        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void resumePlayback() {

        // Acts only after pausePlayback found the player running. Example: if the user paused
        // through togglePlayPause and pausePlayback then runs, paused becomes false and this call
        // starts nothing.
        if (!paused) {
            return;
        }

        if (!mediaPlayer.isPlaying()) {
            if (currentItem != null) {
                mediaPlayer.start();//start audio
                for (AudioPlayView listener : progressListeners) {
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(true);
                }
            }
        } else {
            if (currentItem != null) {
                for (AudioPlayView listener : progressListeners) {
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(false);
                }
            }
        }
    }

    /**
     * 设置播放列表
     *
     * @param list 将要播放的list
     */
    public void setPlaylist(ArrayList<AudioItem> list) {
        // Copies the elements into the service's own list, so later changes to the caller's list
        // are not seen; a null list throws from addAll.
        playlist.clear();
        playlist.addAll(list);
    }

    /**
     * 新添音频文件到播放列表末尾
     *
     * @param item 音频文件model
     */
    public void addToPlaylist(AudioItem item) {
        boolean iscontain = false;
        // Items are matched by id, and an item whose id is already present is ignored rather than
        // added twice.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(item.getId())) {
                iscontain = true;
                break;
            }
        }
        if (!iscontain)
            playlist.add(item);
    }

    /**
     * 从播放列表中根据音频id播放
     *
     * @param position 音频id
     */
    public void playItem(String position) {
        // position is compared against item ids. The first match becomes currentItem and its
        // preparation starts; listeners are reset to progress 0 and shown as playing before the
        // player is actually prepared. An unknown id changes nothing.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(position)) {
                currentItem = playlist.get(i);
                prepareAndPlay(currentItem.getUrl());
                for (AudioPlayView listener : progressListeners) {
                    listener.initAudioList();
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(true);
                }
                break;
            }

        }
    }

    /**
     * 根据链接准备媒体并播放
     *
     * @param url 音频链接
     */
    private void prepareAndPlay(String url) {
        if (mediaPlayer!=null) {
            try {
                // Stopping first leaves the player not playing, so the following check passes.
                // reset returns the player to the idle state that setDataSource requires.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                if (!mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(progressUpdater);
                    prepared = false;
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(3);
                    // Each call sets a new prepared listener that replaces the previous one. It
                    // records prepared, sends the duration in milliseconds to listeners as the
                    // progress maximum, stores the mm:ss text, starts playback and begins the
                    // progress loop.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            prepared = true;
                            int duration = mediaPlayer.getDuration();//gets the song length in milliseconds from URL
                            for (AudioPlayView listener : progressListeners) {
                                listener.setAudioProgressBarMax(duration);
                            }
                            String durationTextString = TimeUtils.formatTime(duration, "mm:ss");
                            if (durationTextString != null && !"null".equalsIgnoreCase(durationTextString)) {
                                durationText = durationTextString;
                            }
                            mp.start();
                            handler.post(progressUpdater);
                        }
                    });
                    // prepareAsync returns at once. An exception from setDataSource or prepare is
                    // printed and leaves prepared false.
                    mediaPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pausePlayback() {
        if (mediaPlayer.isPlaying()) {
            paused = true;
            mediaPlayer.pause();
        } else {
            paused = false;
        }
    }
}
