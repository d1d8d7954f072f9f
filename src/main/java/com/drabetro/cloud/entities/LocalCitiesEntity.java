package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The cities a local channel has news for. */
public class LocalCitiesEntity implements Serializable
{
	/**
	 * City names, null unless set, so callers cannot assume an empty list.
	 */
	private List<String> cities;

	public List<String> getCities() { return cities; }
	public void setCities(List<String> cities) { this.cities = cities; }
}
