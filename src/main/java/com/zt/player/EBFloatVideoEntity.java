package com.zt.player;

/** An action for the floating video window; FloatVideoService reads type (1386 to 1392). */
public class EBFloatVideoEntity
{
	public int type;
	/** The player to float (action 1386). */
	public StandardIjkVideoView ijkVideoView;

	/**
	 * ijkVideoView stays null unless set after construction.
	 */
	public EBFloatVideoEntity(int type)
	{
		this.type = type;
	}
}
