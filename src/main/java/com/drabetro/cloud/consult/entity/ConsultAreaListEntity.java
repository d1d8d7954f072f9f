package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/** The server's consult areas, with the page source the consult home was opened from. */
public class ConsultAreaListEntity implements Serializable
{
	private List<ConsultAreaItemEntity> areas;
	private String pageSource;
	private boolean is_force;

	public List<ConsultAreaItemEntity> getAreas() { return areas; }
	public void setAreas(List<ConsultAreaItemEntity> areas) { this.areas = areas; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
	public boolean isIs_force() { return is_force; }
	public void setIs_force(boolean is_force) { this.is_force = is_force; }
}
