package app.events;

/** The news row at position of the shown list was read. */
public class NewsReadEvent
{
	/**
	 * An index into the shown list, not a content id.
	 */
	public int position;

	public NewsReadEvent(int position)
	{
		this.position = position;
	}
}
