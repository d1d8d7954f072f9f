package com.drabetro.cloud.broken.entities;

/** The consult settings; display_ranklist 1 shows the rank tab. */
public class NewsBrokeSettingItem
{
	/**
	 * An int, not a boolean; 0 when absent.
	 */
	private int display_ranklist;

	public int getDisplay_ranklist() { return display_ranklist; }
	public void setDisplay_ranklist(int display_ranklist) { this.display_ranklist = display_ranklist; }
}
