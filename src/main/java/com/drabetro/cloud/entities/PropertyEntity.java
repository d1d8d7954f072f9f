package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A property (housing estate) a web page opens: its id, name and district. */
public class PropertyEntity implements Serializable
{
	/**
	 * Public fields with no accessors; all three are strings, the id included.
	 */
	public String propertyid;
	public String name;
	public String area;
}
