package com.galvovex.zhanjiang.common.event;

/**
 * Posted through EventBus when a subscription column was followed or unfollowed.
 */
public class SubColFollowEvent {
    /**
     * Public and not final, so receivers read it straight from the event.
     */
    public boolean refresh;

    public SubColFollowEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
