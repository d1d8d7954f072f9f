package com.galvovex.zhanjiang.common.event;

/**
 * Posted through EventBus when the reader's subscriptions changed, so subscription lists reload.
 */
public class SubscriptionStateEvent {
    /**
     * Public and not final, so receivers read it straight from the event.
     */
    public boolean refresh;

    public SubscriptionStateEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
