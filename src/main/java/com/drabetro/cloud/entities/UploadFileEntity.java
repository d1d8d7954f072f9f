package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A file to upload: its path, its kind ("image" or "video") and its place among the files picked. */
public class UploadFileEntity implements Serializable
{
	private String path;
	private String type;
	private int index;

	/**
	 * No setters: path, type and index are fixed when the file is picked.
	 */
	public UploadFileEntity(String path, String type, int index)
	{
		this.path = path;
		this.type = type;
		this.index = index;
	}

	public String getPath()
	{
		return path;
	}

	public String getType()
	{
		return type;
	}

	public int getIndex()
	{
		return index;
	}
}
