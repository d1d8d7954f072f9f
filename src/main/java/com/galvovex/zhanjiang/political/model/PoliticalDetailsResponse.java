package com.galvovex.zhanjiang.political.model;

import android.net.Uri;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/** A political question as its detail page reads it (getPoliticalDetails): title, status. */
public class PoliticalDetailsResponse
{
	public String title;
	public int currentStatus;

	public String getTitle()
	{
		return title;
	}

	public int getCurrentStatus()
	{
		return currentStatus;
	}

	/** One attachment of a question: its address, place and type (jpg, mp4, mp3). */
	public static class AttachmentBean
	{
		public String url;
		/**
		 * order is kept as a string, as it is sent.
		 */
		public String order;
		public String type;

		public String getUrl()
		{
			return url;
		}

		/** The attachments a detail page hands over in a link: a URL-encoded JSON array. */
		public static List<AttachmentBean> PoliticalAttachFromData(String data)
		{
			// The text is URL-decoded before it is parsed as a JSON array of attachments.
			List<AttachmentBean> attachments = data == null ? null : JSON.parseArray(Uri.decode(data), AttachmentBean.class);
			// A null parse result also becomes an empty list, so callers never get null.
			return attachments == null ? new ArrayList<AttachmentBean>() : attachments;
		}
	}
}
