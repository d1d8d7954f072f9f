package state;

/** A life-cycle event for TV programme presenters: state 1 ends them. */
public class StateEvent
{
	public int state;

	/**
	 * Stored unchecked; only state 1 has a meaning above.
	 */
	public StateEvent(int state)
	{
		this.state = state;
	}
}
