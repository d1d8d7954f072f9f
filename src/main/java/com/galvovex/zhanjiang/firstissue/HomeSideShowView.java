package com.galvovex.zhanjiang.firstissue;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The home side panel's state, handed to the special-topic screen in its extras ("myMoveView")
 * and passed on to its lists.
 */
public class HomeSideShowView implements Parcelable {

    /**
     * nowState starts at 0, the main page.
     */
    public HomeSideShowView() {
    }

    /** Which page shows: 0 the main page, 1 and 2 a side panel. */
    private int nowState;

    /**
     * Reads back the single int writeToParcel writes; the two must stay in the same order.
     */
    private HomeSideShowView(Parcel in) {
        nowState = in.readInt();
    }

    public int getNowState() {
        return nowState;
    }

    /** Brings the main page back over a side panel (animate: slide it back). */
    public void moveToMain(boolean animate) {
        nowState = 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nowState);
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild the object from the
     * extras.
     */
    public static final Creator<HomeSideShowView> CREATOR = new Creator<HomeSideShowView>() {
        @Override
        public HomeSideShowView createFromParcel(Parcel in) {
            return new HomeSideShowView(in);
        }

        @Override
        public HomeSideShowView[] newArray(int size) {
            return new HomeSideShowView[size];
        }
    };
}
