package com.galvovex.zhanjiang.common;

/** Events the other version's screens post on the EventBus. */
public class AppEvents
{
	/** A subscription was added or removed: pages that show subscriptions reload them. */
	public static class SubscriptionStateEvent
	{
		public boolean isChanged;

		public SubscriptionStateEvent(boolean isChanged)
		{
			this.isChanged = isChanged;
		}
	}
}
