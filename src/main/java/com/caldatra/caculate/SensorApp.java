/*
 * Application subclass that publishes itself through the static instance in onCreate and keeps a
 * list of activities that callers register and remove themselves.
 */
package com.caldatra.caculate;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class SensorApp extends Application {
    private static final String TAG = SensorApp.class.getSimpleName();

    public List <Activity> list = new ArrayList<Activity>();

    /**
     * Null until onCreate runs.
     */
    public static SensorApp instance;

    public void removeActivity(Activity activity){
        list.remove(activity);
    }
    public void addActivity(Activity activity){
        list.add(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
