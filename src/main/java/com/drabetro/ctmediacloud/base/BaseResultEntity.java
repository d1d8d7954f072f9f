package com.drabetro.ctmediacloud.base;

/** A server answer read whole: state, and the data with its consult areas as JSON text. */
public class BaseResultEntity
{
	private boolean state;
	private Data data;

	public boolean isState() { return state; }
	public void setState(boolean state) { this.state = state; }
	public Data getData() { return data; }
	public void setData(Data data) { this.data = data; }

	public static class Data
	{
		/**
		 * The consult areas stay as JSON text; nothing here parses them.
		 */
		private String area;

		public String getArea() { return area; }
		public void setArea(String area) { this.area = area; }
	}
}
