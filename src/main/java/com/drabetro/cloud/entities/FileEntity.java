package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The server's answer to one uploaded file: its address, its video id (videos) and its identifier. */
public class FileEntity implements Serializable
{
	private String url;
	private String vid;
	private String file_identifier;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getVid()
	{
		return vid;
	}

	public void setVid(String vid)
	{
		this.vid = vid;
	}

	public String getFile_identifier()
	{
		return file_identifier;
	}

	public void setFile_identifier(String file_identifier)
	{
		this.file_identifier = file_identifier;
	}
}
