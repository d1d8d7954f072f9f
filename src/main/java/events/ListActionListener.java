package events;

/** Told when a row of a list header (a slide) is tapped, with its position. */
public interface ListActionListener
{
	/**
	 * Called once per tap; position is the tapped row's index in the header.
	 */
	void onListItemClick(int position);
}
