package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/** A department in the consultation ranking; the one picked is marked selected. */
public class ConsultDepartmentEntity implements Serializable
{
	private String name;
	private boolean selected;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
}
