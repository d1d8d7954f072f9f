/*
 * Wraps a MediaPlayer behind a layout holding a play button and a seek bar, and reacts to the
 * player's callbacks. Buffering progress goes to the bar's secondary track, and errors reset the
 * player and clear the prepared flag. Preparation and seek completion each post a delayed message
 * code to the main-thread handler through AppUtil.SendMessage. The prepared flag gates position
 * reads, and the seeking flag lets one seek completion pass without a message.
 */
package app.broke.ui;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.wondertek.cj_yun.R;

import app.util.LogUtils;

@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class BrokeAudioPlayerView extends LinearLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener
{
    private static final String TAG = BrokeAudioPlayerView.class.getName();

    private ImageView playButton;

    private SeekBar progressBar;

    private boolean prepared;

    private Handler handler = new Handler(Looper.getMainLooper());

    MediaPlayer mediaPlayer;

    boolean stalled;

    boolean seeking;

    // Synchronized on this view, the same lock onPrepared takes, so it sees the prepared flag that
    // callback sets; before preparation it returns 0 instead of querying the player.
    private synchronized int getPosition()
    {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }


    public void showPlayButton()
    {
        playButton.setBackgroundResource(R.drawable.ic_broke_audio_play);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
    {
        progressBar.setSecondaryProgress(percent);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int whatError, int extra)
    {
        prepared = false;
        this.mediaPlayer.reset();
        if (!prepared)
        {
            LogUtils.error(TAG, "MediaPlayer refused to play current item. Bailing on prepare.");
        }
        // Returning false lets MediaPlayer go on to call its completion listener, as the platform
        // defines.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        synchronized (this)
        {
            if (this.mediaPlayer != null)
            {
                prepared = true;
                stalled = false;
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppUtil.SendMessage(handler, 997);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer arg0)
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // A set flag consumes this one completion and is cleared, so only the next
                // completion sends code 996.
                if (seeking)
                {
                    seeking = false;
                }
                else
                {
                    AppUtil.SendMessage(handler, 996);
                }
            }
        }, 500);
    }

    protected BrokeAudioPlayerView()
    {
        super(null);

    }

}
