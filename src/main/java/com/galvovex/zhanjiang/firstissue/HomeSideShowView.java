package com.galvovex.zhanjiang.firstissue;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The home side panel's state, handed to the special-topic screen in its extras ("myMoveView")
 * and passed on to its lists.
 */
public class HomeSideShowView implements Parcelable {

    public HomeSideShowView() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HomeSideShowView> CREATOR = new Creator<HomeSideShowView>() {
        @Override
        public HomeSideShowView createFromParcel(Parcel in) {
            return new HomeSideShowView();
        }

        @Override
        public HomeSideShowView[] newArray(int size) {
            return new HomeSideShowView[size];
        }
    };
}
