package com.welmenix.speedgolflite.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.welmenix.speedgolflite.R;
import com.welmenix.speedgolflite.SpeedGolfActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start under Robolectric, the host's part and no more: SpeedGolfActivity is launched as the
 * launcher launches it, its main loop runs a few seconds with ShadowGLHost as the GL thread, and
 * the menu's button texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the app from its launcher intent, up to resumed and shown. */
    public static ActivityController<SpeedGolfActivity> launch() {
        return Robolectric.buildActivity(SpeedGolfActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.welmenix.speedgolflite")).setup();
    }

    @Test
    public void run() {
        SpeedGolfActivity activity = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int id : new int[] {R.id.bncourse, R.id.bnlevel1, R.id.bnlevel2, R.id.bnlevel3})
            System.out.println("[" + ((Button) activity.findViewById(id)).getText().toString().replace("\n", " / ") + "]");
    }
}
