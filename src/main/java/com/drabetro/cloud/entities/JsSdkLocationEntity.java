/*
 * Only the nested JSLocation holds data: latitude and longitude as doubles and an optional address
 * string. The outer class has no fields of its own.
 */
package com.drabetro.cloud.entities;

/** Where the device is, as the page is told it. */
public class JsSdkLocationEntity
{
	/**
	 * Because JSLocation is a static nested class, it can be created without an outer instance,
	 * which is how JsSdkPictureEntity.Imgs refers to it.
	 */
	public static class JSLocation
	{
		/**
		 * Coordinates start at 0.0, and the class cannot tell that apart from a real position at
		 * 0,0.
		 */
		private double latitude;
		private double longitude;
		private String address;

		public double getLatitude()
		{
			return latitude;
		}

		public void setLatitude(double latitude)
		{
			this.latitude = latitude;
		}

		public double getLongitude()
		{
			return longitude;
		}

		public void setLongitude(double longitude)
		{
			this.longitude = longitude;
		}

		public String getAddress()
		{
			return address;
		}

		public void setAddress(String address)
		{
			this.address = address;
		}
	}
}
