package com.drabetro.cloud.entities;

/** A web page's follow button: the property and whether the member follows it now. */
public class PropertyFollowEntity
{
	/**
	 * Not Serializable, unlike PropertyEntity, so it can't be put in an extra as a Serializable.
	 */
	public String propertyid;
	public boolean memberFollowProperty;
}
