package com.galvovex.zhanjiang.common;

/**
 * The events the other version's screens post to each other through EventBus.
 */
public class AppEvents {

    /** Posted when the reader's subscriptions changed, so subscription lists reload. */
    public static class SubscriptionStateEvent {
        public boolean isChanged;

        public SubscriptionStateEvent(boolean isChanged) {
            this.isChanged = isChanged;
        }
    }

    /** Posted when a column was followed ("1") or unfollowed ("0"). */
    public static class ColumnSubscribedEvent {
        public boolean refresh;
        public String columnId;
        public String subscribeState;

        public ColumnSubscribedEvent(boolean refresh, String columnId, String subscribeState) {
            this.refresh = refresh;
            this.columnId = columnId;
            this.subscribeState = subscribeState;
        }
    }
}
