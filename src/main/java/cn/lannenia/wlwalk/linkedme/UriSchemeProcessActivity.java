/*
 * Landing activity for URI scheme links. On creation it looks up the app's own launcher intent and
 * starts it with the flags copied from the incoming intent, and it finishes itself in onResume. If
 * the latest intent it received carries the brought-to-front flag, it records that on the
 * LaunchFlagManager singleton before finishing.
 */
package cn.lannenia.wlwalk.linkedme;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import android.support.annotation.NonNull;

import e.j.a.a.LaunchFlagManager;

/**
 * URI Scheme 落地页的专用Activity
 */

public class UriSchemeProcessActivity extends AppCompatActivity {

    public final static String TAG = "UriSchemeProcessActivit";

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchApp();
    }

    /**
     * 启动app
     */
    private void launchApp() {
        final PackageManager packageManager = getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            // setFlags replaces the launcher intent's flags with those of the link intent, so the
            // relaunch follows whatever task flags the link carried.
            launchIntent.setFlags(getIntent().getFlags());
            startActivity(launchIntent);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the newer intent so that onResume checks the flags of the latest delivery rather
        // than the first one.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //被带到前台时设置标记
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LaunchFlagManager.getInstance().setBroughtToFront(true);
        }
        // Runs on every resume, so this activity never stays on screen; onCreate has already
        // started the launcher activity.
        finish();
    }
}
