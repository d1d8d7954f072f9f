package com.drabetro.cloud.officialaccount.entity;

/** A platform call's outcome; data 1 means done. */
public class PlatformCommon
{
	/**
	 * Test data against 1 for success; the class treats only 1 as done.
	 */
	private int data;

	public int getData() { return data; }
	public void setData(int data) { this.data = data; }
}
