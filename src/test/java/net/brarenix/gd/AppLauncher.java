package net.brarenix.gd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.javascript.ChannelSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part: starts the app through its manifest (application, then the launcher
 * activity) and hands each line of a commands file to the bridge as the scripts would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Follows whatever the manifest names as launcher, so the test need not name the activity.
     */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Lets the main looper, and the threads that post to it, finish. */
    public static void settle() throws InterruptedException {
        // Ten rounds of 20 ms, about 200 ms in all: the sleep lets other threads post, and idle
        // runs what they posted. Work posted later than that is missed.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        // Settling after each command keeps its output under its own "> " line.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands", "example/commands.jsonl")))) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                ChannelSDK.callCommonPlatform(line);
                settle();
            }
        }
    }
}
