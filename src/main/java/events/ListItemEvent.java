package events;

/** A row of the shown list, at position, was read elsewhere (for example in the detail screen). */
public class ListItemEvent
{
	public int position;

	/**
	 * The position is stored unchecked, so it can be out of range if the list changed.
	 */
	public ListItemEvent(int position)
	{
		this.position = position;
	}
}
