/*
 * Parcelable.Creator for TodayStepData: the platform calls createFromParcel to rebuild one
 * instance through its Parcel constructor, and newArray to size a typed array.
 */
package app.base.core.other.stepcounter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.wlwalk.other.stepcounter.TodayStepData;

/**
 * Rebuilds TodayStepData from a parcel.
 */
public class TodayStepDataCreator implements Parcelable.Creator<TodayStepData> {

    @Override
    public TodayStepData createFromParcel(Parcel in) {
        return new TodayStepData(in);
    }

    @Override
    public TodayStepData[] newArray(int size) {
        // The array slots start out null.
        return new TodayStepData[size];
    }
}
