package cn.lannenia.wlwalk.other.stepcounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import app.step.aidl.StepServiceAidl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 计步服务
 * Counts today's steps from the step counter sensor, which gives the steps since the device
 * booted. The reading at the day's start is kept per date in private prefs, so today's steps are
 * the reading minus that base; a new date starts a new base.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String PREFS_NAME = "today_step";
    private static final String KEY_TODAY = "today";
    private static final String KEY_DATE = "date";
    private static final String KEY_STEP = "step";
    private static final String KEY_BASE = "base";

    public SensorManager sensorManager;
    public SharedPreferences prefs;
    //今天的步数记录
    public TodayStepData todayStepData;
    //今天开始时传感器的读数
    public long baseSteps;

    public final StepServiceAidl.Stub binder = new StepBinder();

    /**
     * Answers the home page's getStepCount.
     */
    public class StepBinder extends StepServiceAidl.Stub {
        @Override
        public int getStepCount() {
            return (int) getTodaySteps();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        todayStepData = new TodayStepData();
        todayStepData.setToday(prefs.getString(KEY_TODAY, ""));
        todayStepData.setDate(prefs.getLong(KEY_DATE, 0));
        todayStepData.setStep(prefs.getLong(KEY_STEP, 0));
        baseSteps = prefs.getLong(KEY_BASE, 0);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step counter nothing is counted and the count stays 0.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    /**
     * @return 今天的步数, 0 when no reading came today
     */
    public synchronized long getTodaySteps() {
        if (!today().equals(todayStepData.getToday())) {
            return 0;
        }
        return todayStepData.getStep();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        saveReading((long) event.values[0]);
    }

    /**
     * @param counter 开机以来的步数
     */
    public synchronized void saveReading(long counter) {
        String today = today();
        if (!today.equals(todayStepData.getToday())) {
            // First reading of the day: it is the day's base.
            todayStepData.setToday(today);
            baseSteps = counter;
        } else if (counter < baseSteps + todayStepData.getStep()) {
            // Below the last reading: the device rebooted and the sensor started again from 0,
            // so today's steps go on from the last count.
            baseSteps = -todayStepData.getStep();
        }
        todayStepData.setStep(counter - baseSteps);
        todayStepData.setDate(System.currentTimeMillis());
        prefs.edit()
                .putString(KEY_TODAY, todayStepData.getToday())
                .putLong(KEY_DATE, todayStepData.getDate())
                .putLong(KEY_STEP, todayStepData.getStep())
                .putLong(KEY_BASE, baseSteps)
                .apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }
}
