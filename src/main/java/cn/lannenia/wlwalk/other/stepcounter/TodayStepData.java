/*
 * A step-count record holding a text day, a long date and a long step total, which can be passed
 * between Android components as a Parcel or stored by Java serialization.
 */
package cn.lannenia.wlwalk.other.stepcounter;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.core.other.stepcounter.TodayStepDataCreator;

import java.io.Serializable;

public class TodayStepData implements Serializable, Parcelable {
    public String today;
    public long date;
    public long step;

    public long getDate() {
        return date;
    }

    public long getStep() {
        return step;
    }

    public String getToday() {
        return today;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public TodayStepData() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: today, date, step. A change of
     * order or type in one method must be matched in the other, or values land in the wrong
     * fields.
     */
    public TodayStepData(Parcel in) {
        this.today = in.readString();
        this.date = in.readLong();
        this.step = in.readLong();
    }

    @Override
    public String toString() {
        return "TodayStepData{" +
                ", today=" + today +
                ", date=" + date +
                ", step=" + step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.today);
        parcel.writeLong(this.date);
        parcel.writeLong(this.step);
    }

    public static final Creator<TodayStepData> CREATOR = new TodayStepDataCreator();
}
