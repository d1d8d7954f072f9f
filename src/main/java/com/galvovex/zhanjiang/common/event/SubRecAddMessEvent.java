package com.galvovex.zhanjiang.common.event;

/**
 * Posted through EventBus when a row's follow button is tapped: add true follows column colsId,
 * false unfollows it.
 */
public class SubRecAddMessEvent {
    /**
     * Public, non-final fields; receivers read them straight from the event.
     */
    public boolean add;
    public String colsId;

    public SubRecAddMessEvent(boolean add, String colsId) {
        this.add = add;
        this.colsId = colsId;
    }
}
