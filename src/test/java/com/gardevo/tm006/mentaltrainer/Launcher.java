/*
 * Walks the app's screens for screenshots: it starts StartUpActivity, clicks each view id named in
 * the taps system property in turn, and when a click records a started activity it builds that one
 * and carries on there. Each step idles the looper, draws the window's decor view into a bitmap
 * and writes it as a PNG under target/screens, numbered from 00. Native graphics mode is what
 * makes the drawing produce real pixels.
 */
package com.gardevo.tm006.mentaltrainer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user would: the manifest's launcher activity, then the taps named in
 * -Dtaps (view id names, comma separated), following each activity that a tap starts. After each
 * step the screen goes to target/screens/NN-name.png. It asserts nothing and is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(StartUpActivity.class);
        int step = 0;
        screen(activity, step++, "start");
        // Without the property the split yields one empty string, which is skipped, so only the
        // start screen is saved; empty entries from doubled commas are skipped the same way.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // getIdentifier returns 0 for a name the app does not define.
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            // Robolectric records started activities without launching them, so the next one is
            // built from the intent; later taps then look for ids on the new screen.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            screen(activity, step++, tap);
        }
    }

    private static void screen(Activity activity, int step, String name) throws Exception {
        // Long enough for a button's or a tile's animation to end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Two-digit step numbers keep the files sorted in step order, such as 00-start.png, then
        // 01-game1_button.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", step, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
