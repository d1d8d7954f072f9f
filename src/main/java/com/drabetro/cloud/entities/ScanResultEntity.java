package com.drabetro.cloud.entities;

/** Posted by the scan screen with the text of the code it read. */
public class ScanResultEntity
{
	/**
	 * Final and set once, so every receiver of the posted event sees the same text.
	 */
	public final String result;

	public ScanResultEntity(String result)
	{
		this.result = result;
	}
}
