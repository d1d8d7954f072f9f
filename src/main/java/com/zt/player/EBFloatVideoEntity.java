package com.zt.player;

/** An action for the floating video window; FloatVideoService reads type (1386 to 1392). */
public class EBFloatVideoEntity
{
	public int type;

	public EBFloatVideoEntity(int type)
	{
		this.type = type;
	}
}
