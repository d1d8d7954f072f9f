/*
 * Maps one page of a live reply: main holds the headline entry and list holds the events, both of
 * the same MainEntity type. The event-list adapter reads user, publishtime and content from each
 * list entry and takes fileID as the row id.
 */
package com.galvovex.zhanjiang.newsdetail.bean;

import java.util.List;

/** One page of a live: its headline (main: status, stream, text, cover) and the events (list). */
public class LivingResponse
{
	private MainEntity main;
	/**
	 * May be null if the reply omits it.
	 */
	private List<MainEntity> list;

	public MainEntity getMain()
	{
		return main;
	}

	public void setMain(MainEntity main)
	{
		this.main = main;
	}

	public List<MainEntity> getList()
	{
		return list;
	}

	public void setList(List<MainEntity> list)
	{
		this.list = list;
	}

	/** The live's headline, or one event of it. */
	public static class MainEntity
	{
		/**
		 * Used by the event list as each row's id.
		 */
		private int fileID;
		private String content;
		private String publishtime;
		private String user;
		private int liveStatus;
		private String liveStream;
		/**
		 * Public and without accessors, so it is read and written as a field.
		 */
		public String articleInfo;
		/**
		 * Holds the entry's picture addresses as strings.
		 */
		private Attachments attachments;

		public int getFileID()
		{
			return fileID;
		}

		public void setFileID(int fileID)
		{
			this.fileID = fileID;
		}

		public String getContent()
		{
			return content;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public String getPublishtime()
		{
			return publishtime;
		}

		public void setPublishtime(String publishtime)
		{
			this.publishtime = publishtime;
		}

		public String getUser()
		{
			return user;
		}

		public void setUser(String user)
		{
			this.user = user;
		}

		public int getLiveStatus()
		{
			return liveStatus;
		}

		public void setLiveStatus(int liveStatus)
		{
			this.liveStatus = liveStatus;
		}

		public String getLiveStream()
		{
			return liveStream;
		}

		public void setLiveStream(String liveStream)
		{
			this.liveStream = liveStream;
		}

		public Attachments getAttachments()
		{
			return attachments;
		}

		public void setAttachments(Attachments attachments)
		{
			this.attachments = attachments;
		}
	}

	public static class Attachments
	{
		private List<String> pics;

		public List<String> getPics()
		{
			return pics;
		}

		public void setPics(List<String> pics)
		{
			this.pics = pics;
		}
	}
}
