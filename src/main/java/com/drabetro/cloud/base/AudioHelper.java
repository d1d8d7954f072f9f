package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.AudioPlayerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio lists' playlist: which menu's list plays, the row playing (curPos) and the row played
 * before it (prePos), whose marks the lists move. The sound itself is played by AudioPlayerService.
 */
public class AudioHelper
{
	/** The appid of audio items. */
	public static final int APPID_AUDIO = 5;

	private static final AudioHelper instance = new AudioHelper();

	private final List<NewItem> playlist = new ArrayList<NewItem>();
	private int curPos = -1;
	private int prePos = -1;
	private int curMenuId = -1;
	private boolean playing;

	public static AudioHelper getInstance()
	{
		return instance;
	}

	public int getCurPos()
	{
		return curPos;
	}

	public int getPrePos()
	{
		return prePos;
	}

	public int getCurMenuId()
	{
		return curMenuId;
	}

	public boolean isPlaying()
	{
		return playing;
	}

	public void setPlaying(boolean playing)
	{
		this.playing = playing;
	}

	/** The item at curPos, null when none is chosen. */
	public NewItem getCurItem()
	{
		return curPos >= 0 && curPos < playlist.size() ? playlist.get(curPos) : null;
	}

	/** Whether the row at position of menu menuId's list is the one playing. */
	public boolean isPlayingItem(int menuId, int position)
	{
		return playing && menuId == curMenuId && position == curPos;
	}

	/**
	 * A row of menu menuId's list was tapped to play: the row already chosen pauses or plays on,
	 * another row becomes the one playing (the list is kept as the playlist).
	 */
	public void play(Context context, List<NewItem> list, int position, int menuId)
	{
		Intent intent = new Intent(context, AudioPlayerService.class);
		if (menuId == curMenuId && position == curPos && getCurItem() != null)
		{
			intent.putExtra(AudioPlayerService.EXTRA_COMMAND, AudioPlayerService.COMMAND_TOGGLE);
		}
		else
		{
			prePos = menuId == curMenuId ? curPos : -1;
			curPos = position;
			curMenuId = menuId;
			playlist.clear();
			playlist.addAll(list);
			intent.putExtra(AudioPlayerService.EXTRA_COMMAND, AudioPlayerService.COMMAND_PLAY);
		}
		context.startService(intent);
	}

	/** Moves to the next audio row after the current one; false (nothing chosen) at the list's end. */
	public boolean moveToNext()
	{
		for (int i = curPos + 1; i < playlist.size(); i++)
		{
			if (playlist.get(i) != null && playlist.get(i).getAppid() == APPID_AUDIO)
			{
				prePos = curPos;
				curPos = i;
				return true;
			}
		}
		return false;
	}

	/** Nothing plays any more. */
	public void clear()
	{
		playlist.clear();
		prePos = -1;
		curPos = -1;
		curMenuId = -1;
		playing = false;
	}
}
