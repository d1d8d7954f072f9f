package events;

/** A playback state change: status 1 playing, 2 paused, 3 stopped; type 101 audio play, 102 voice read. */
public class EventMessage
{
	public int status;
	public int type;

	/**
	 * Neither value is checked; any int is stored as given.
	 */
	public EventMessage(int status, int type)
	{
		this.status = status;
		this.type = type;
	}
}
