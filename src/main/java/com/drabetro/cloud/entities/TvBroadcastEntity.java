package com.drabetro.cloud.entities;

import java.util.List;

/** The site's channels: type 1 TV only, 2 radio only, 3 both; the TV (stream) and radio lists. */
public class TvBroadcastEntity
{
	/**
	 * Says which of stream and radio the site offers: 1 stream only, 2 radio only, 3 both.
	 */
	private int type;
	/**
	 * This class is not Serializable, while each of its channels is.
	 */
	private List<TvBroadcastItemEntity> stream;
	private List<TvBroadcastItemEntity> radio;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public List<TvBroadcastItemEntity> getStream()
	{
		return stream;
	}

	public void setStream(List<TvBroadcastItemEntity> stream)
	{
		this.stream = stream;
	}

	public List<TvBroadcastItemEntity> getRadio()
	{
		return radio;
	}

	public void setRadio(List<TvBroadcastItemEntity> radio)
	{
		this.radio = radio;
	}
}
