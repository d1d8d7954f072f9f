package com.drabetro.cloud.entities;

import java.util.List;

/** The page's answer to a photo pick: the upload's state and the pictures uploaded. */
public class JsSdkPictureEntity
{
	private String status;
	/**
	 * One entry per uploaded picture, in the order set. Null unless set.
	 */
	private List<Imgs> imgs;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public List<Imgs> getImgs()
	{
		return imgs;
	}

	public void setImgs(List<Imgs> imgs)
	{
		this.imgs = imgs;
	}

	/** One uploaded picture: its address, size, time and the place it was sent from. */
	public static class Imgs
	{
		private String url;
		/**
		 * The size is fractional (a double), so it need not be a whole count.
		 */
		private double size;
		private long createAt;
		/**
		 * The same type the page gets for the device's place, so both carry identical fields. Null
		 * unless set.
		 */
		private JsSdkLocationEntity.JSLocation location;

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public double getSize()
		{
			return size;
		}

		public void setSize(double size)
		{
			this.size = size;
		}

		public long getCreateAt()
		{
			return createAt;
		}

		public void setCreateAt(long createAt)
		{
			this.createAt = createAt;
		}

		public JsSdkLocationEntity.JSLocation getLocation()
		{
			return location;
		}

		public void setLocation(JsSdkLocationEntity.JSLocation location)
		{
			this.location = location;
		}
	}
}
