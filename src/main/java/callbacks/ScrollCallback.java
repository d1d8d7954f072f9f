package callbacks;

/** Told by a list page when it scrolls to its top (position 1) or gets new items at the top. */
public interface ScrollCallback
{
	/**
	 * newItems is true when items arrived at the top, false for a plain scroll.
	 */
	void notifyScroll(int position, boolean newItems);
}
