/*
 * Plays a short quiet beep from a raw resource and can vibrate after a scan, following two shared
 * preference flags. updatePreferences reads the flags and creates a prepared MediaPlayer only when
 * beeping is allowed and none exists yet; playBeepAndVibrate then acts on that state. close
 * releases the player, and onError either finishes the activity or rebuilds the player by closing
 * and rereading preferences. The methods that touch the player field are synchronized on this
 * object.
 */
package com.example.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {

    private static final String TAG = BeepManager.class.getSimpleName();

    /**
     * Serves as context for preferences, system services and the raw resource, and is finished
     * when the media server dies.
     */
    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updatePreferences();
    }

    /**
     * Returns a player ready to start, or null when setting the source or preparing fails; the
     * player is released in both failure cases.
     */
    private MediaPlayer createPlayer(Context context) {

        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            mediaPlayer.release();
            return null;
        }

        // Playback errors are routed to onError.
        mediaPlayer.setOnErrorListener(this);

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        // Both channels play at 0.10 of the stream volume.
        mediaPlayer.setVolume(0.10f, 0.10f);
        try {
            mediaPlayer.prepare();

        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return mediaPlayer;
    }


    // The beep is only played when enabled and the ringer is in normal mode.
    private static boolean shouldPlayBeep(SharedPreferences sharedPrefs, Context activity) {
        // A missing key counts as true, so the beep plays by default unless the ringer is silent
        // or on vibrate.
        boolean shouldPlayBeep = sharedPrefs.getBoolean("beep_play", true);
        if (shouldPlayBeep) {
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                shouldPlayBeep = false;
            }
        }
        return shouldPlayBeep;
    }


    @Override
    public synchronized void close() {
        // A second call finds the field null and does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    synchronized void playBeepAndVibrate() {
        // With no player, because creation failed or beeping is off, the sound is skipped but
        // vibration still happens.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200L);
        }
    }

    synchronized void updatePreferences() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = shouldPlayBeep(sharedPrefs, activity);
        vibrate = sharedPrefs.getBoolean("beep_vibrate", false);
        // A player is created only when none exists, so repeated calls reuse it; turning beeping
        // off leaves an existing player in place but unplayed.
        if (playBeep && mediaPlayer == null) {
            // The hardware volume keys then control the stream the beep uses.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = createPlayer(activity);
        }
    }


    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // A dead media server finishes the activity; any other error drops the player and
        // recreates it if beeping is still enabled. Returning true marks the error as handled.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.finish();
        } else {
            close();
            updatePreferences();
        }
        return true;
    }

}
