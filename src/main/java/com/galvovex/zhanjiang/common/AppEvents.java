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
        /**
         * refresh travels apart from subscribeState, so receivers get both the reload wish and the
         * new state.
         */
        public boolean refresh;
        /**
         * The id is text here, although columns hold int ids elsewhere.
         */
        public String columnId;
        public String subscribeState;

        public ColumnSubscribedEvent(boolean refresh, String columnId, String subscribeState) {
            this.refresh = refresh;
            this.columnId = columnId;
            this.subscribeState = subscribeState;
        }
    }

    /** Asks the shown lists to redraw. */
    public static class ListRefreshEvent {
    }

    /** A tab's column was switched (from clickFrom, e.g. "top_tab"): its new name, id and icon. */
    public static class TabTitleEvent {
        /**
         * There is no constructor; the fields are set one by one, and any left unset stay null.
         */
        public String clickFrom;
        public String columnName;
        public String columnId;
        public String imgUrl;
    }

    /** The TV/radio page of home tab homeIndex, pager page pageIndex, was shown or hidden. */
    public static class TvCastVisibleEvent {
        public String name;
        public boolean visible;
        /**
         * homeIndex picks the home tab and pageIndex the page within that tab's pager.
         */
        public int homeIndex;
        public int pageIndex;

        public TvCastVisibleEvent(String name, boolean visible, int homeIndex, int pageIndex) {
            this.name = name;
            this.visible = visible;
            this.homeIndex = homeIndex;
            this.pageIndex = pageIndex;
        }
    }
}
