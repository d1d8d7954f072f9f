package events;

/** An audio player's state with its address: 1 playing, 2 paused, 3 completed. */
public class VideoStateEvent
{
	public int state;
	public String url;

	/**
	 * The url tells players apart; both values are stored unchecked.
	 */
	public VideoStateEvent(int state, String url)
	{
		this.state = state;
		this.url = url;
	}
}
