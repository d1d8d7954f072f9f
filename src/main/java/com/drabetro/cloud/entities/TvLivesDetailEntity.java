package com.drabetro.cloud.entities;

import java.util.List;

/** A channel's programmes for one day. */
public class TvLivesDetailEntity
{
	/** What a programme row offers; the client keeps and changes it. */
	public enum TvLivesProgramStatus
	{
		/** Ended, can be replayed. */
		ENABLE_LOOK_BACK,
		/** Ended, no replay. */
		DISABLE_LOOK_BACK,
		/** Being replayed now. */
		BACK_LIVE,
		/** On air, not the one playing. */
		LIVE,
		/** On air and playing. */
		LIVE_IN,
		/** Still to come, no reminder. */
		RESERVE,
		/** Still to come, reminder set. */
		RESERVED,
		/** The live stream is gone. */
		DESTROY
	}

	private List<ContentItem> list;

	public List<ContentItem> getList()
	{
		return list;
	}

	public void setList(List<ContentItem> list)
	{
		this.list = list;
	}

	/** One programme: its title, start and end (epoch seconds), replay and on-air flags. */
	public class ContentItem
	{
		private String title;
		private long starttime;
		private long endtime;
		private boolean replay;
		private boolean playing;
		private List<TvLiveVideo> video;
		private TvLivesProgramStatus programStatus;

		/**
		 * Leaves programStatus null, so getProgramStatus works it out from the flags and times.
		 */
		public ContentItem()
		{
		}

		public ContentItem(TvLivesProgramStatus programStatus)
		{
			this.programStatus = programStatus;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public long getStarttime()
		{
			return starttime;
		}

		public void setStarttime(long starttime)
		{
			this.starttime = starttime;
		}

		public long getEndtime()
		{
			return endtime;
		}

		public void setEndtime(long endtime)
		{
			this.endtime = endtime;
		}

		public boolean isReplay()
		{
			return replay;
		}

		public void setReplay(boolean replay)
		{
			this.replay = replay;
		}

		/** On air now (the server decides by its clock). */
		public boolean isPlaying()
		{
			return playing;
		}

		public void setPlaying(boolean playing)
		{
			this.playing = playing;
		}

		public List<TvLiveVideo> getVideo()
		{
			return video;
		}

		public void setVideo(List<TvLiveVideo> video)
		{
			this.video = video;
		}

		/** The status set on it, or until one is set: on air LIVE, to come RESERVE, ended by its replay flag. */
		public TvLivesProgramStatus getProgramStatus()
		{
			// Once set, the stored status wins over playing and the times, so the client's choices
			// (playing, replaying, reminded) stick.
			if (programStatus != null)
			{
				return programStatus;
			}
			// Checked before the start time, so the server's on-air flag wins even when the device
			// clock says the programme hasn't begun.
			if (playing)
			{
				return TvLivesProgramStatus.LIVE;
			}
			// starttime is in seconds, so it is multiplied by 1000 before comparing with
			// milliseconds: 1,000 s becomes 1,000,000 ms. The product is a long and does not
			// overflow.
			if (starttime * 1000 > System.currentTimeMillis())
			{
				return TvLivesProgramStatus.RESERVE;
			}
			// Started and not on air, so ended; the replay flag decides whether it can be
			// replayed.
			return replay ? TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesProgramStatus.DISABLE_LOOK_BACK;
		}

		public void setProgramStatus(TvLivesProgramStatus programStatus)
		{
			this.programStatus = programStatus;
		}

		/** One stream of the programme: its quality name and address. */
		public class TvLiveVideo
		{
			private String name;
			private String url;

			public TvLiveVideo()
			{
			}

			public TvLiveVideo(String name, String url)
			{
				this.name = name;
				this.url = url;
			}

			public String getName()
			{
				return name;
			}

			public void setName(String name)
			{
				this.name = name;
			}

			public String getUrl()
			{
				return url;
			}

			public void setUrl(String url)
			{
				this.url = url;
			}
		}
	}
}
