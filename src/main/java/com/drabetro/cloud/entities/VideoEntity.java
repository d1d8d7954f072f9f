/*
 * A Parcelable value for a video on the device, so it can be passed between Android components.
 * writeToParcel writes path then duration, and the Parcel constructor reads them back in that same
 * order. CREATOR uses that constructor to rebuild each instance.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/** A video on the device: its file and its length in milliseconds. */
public class VideoEntity implements Parcelable
{
	private String path;
	private long duration;

	public VideoEntity(String path, long duration)
	{
		this.path = path;
		this.duration = duration;
	}

	protected VideoEntity(Parcel in)
	{
		// The reads must follow the write order in writeToParcel, string first and then long.
		path = in.readString();
		duration = in.readLong();
	}

	public String getPath()
	{
		return path;
	}

	public long getDuration()
	{
		return duration;
	}

	@Override
	public boolean equals(Object o)
	{
		// Equality goes by path alone and ignores duration. An instance with a null path is never
		// equal to anything, not even to itself.
		return o instanceof VideoEntity && path != null && path.equals(((VideoEntity) o).path);
	}

	@Override
	public int hashCode()
	{
		// Hashes the path only, in line with equals; a null path hashes to 0.
		return path == null ? 0 : path.hashCode();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(path);
		dest.writeLong(duration);
	}

	public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>()
	{
		@Override
		public VideoEntity createFromParcel(Parcel in)
		{
			return new VideoEntity(in);
		}

		@Override
		public VideoEntity[] newArray(int size)
		{
			return new VideoEntity[size];
		}
	};
}
