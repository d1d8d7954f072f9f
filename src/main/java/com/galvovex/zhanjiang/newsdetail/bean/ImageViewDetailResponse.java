package com.galvovex.zhanjiang.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/** An article's pictures as the image viewer shows them: its id, title and each picture. */
public class ImageViewDetailResponse
{
	public int fileID;
	public String title;
	/**
	 * Only ImagesEntity is Serializable; this holder itself is not.
	 */
	public List<ImagesEntity> images;

	public static class ImagesEntity implements Serializable
	{
		public String imageUrl;
		public String summary;

		public String getImageUrl()
		{
			return imageUrl;
		}
	}
}
