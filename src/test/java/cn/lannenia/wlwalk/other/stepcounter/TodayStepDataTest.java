/*
 * Writes a TodayStepData into a Parcel and reads it back through CREATOR, checking that the day
 * text, timestamp and step count survive and that newArray returns an array of the requested size.
 */
package cn.lannenia.wlwalk.other.stepcounter;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A day's steps pass through a parcel unchanged. */
@RunWith(RobolectricTestRunner.class)
public class TodayStepDataTest {

    @Test
    public void parcelRoundTrip() {
        TodayStepData day = new TodayStepData();
        day.setToday("2024-05-01");
        day.setDate(1714521600000L);
        day.setStep(8421);
        Parcel parcel = Parcel.obtain();
        day.writeToParcel(parcel, 0);
        // The position must be rewound before reading, or createFromParcel would start reading
        // past the written data.
        parcel.setDataPosition(0);
        TodayStepData back = TodayStepData.CREATOR.createFromParcel(parcel);
        assertEquals("2024-05-01", back.getToday());
        assertEquals(1714521600000L, back.getDate());
        assertEquals(8421, back.getStep());
        assertEquals(3, TodayStepData.CREATOR.newArray(3).length);
    }
}
