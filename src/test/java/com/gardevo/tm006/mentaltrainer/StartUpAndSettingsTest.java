/*
 * Checks the start screen and the settings screen under Robolectric. The start screen measures its
 * root view and stores the size and a text size in PrefsStore, the sound toggle reads and writes
 * the stored sound flag, and the settings screen saves the chosen mode on each click and reads it
 * back when opened again. Each test builds its activities first and reads PrefsStore afterward, so
 * the values asserted are the ones the activities wrote.
 */
package com.gardevo.tm006.mentaltrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartUpAndSettingsTest {

    @Test
    public void startScreenStoresTheScreenSizeAndSizesTheButtons() {
        StartUpActivity activity = Robolectric.setupActivity(StartUpActivity.class);
        // The stored sizes are asserted only after the looper has run the work posted during
        // setup.
        ShadowLooper.idleMainLooper();
        View root = activity.findViewById(R.id.layout_root);
        assertTrue(root.getWidth() > 0);
        assertEquals(root.getHeight(), PrefsStore.getDeviceHeight());
        assertEquals(root.getWidth(), PrefsStore.getDeviceWidth());
        // Play fills the width in the layout, so its text size is a tenth of that.
        assertEquals(root.getWidth() / 10.0f, PrefsStore.getTextSize(), 0.01f);
        Button play = activity.findViewById(R.id.game1_button);
        assertEquals(PrefsStore.getTextSize(), play.getTextSize(), 0.01f);
        // Play is sized from the root: 0.9 of its width and 0.12 of its height, truncated to int;
        // a 320-pixel-wide root gives 288.
        assertEquals((int) (0.9f * root.getWidth()), play.getLayoutParams().width);
        assertEquals((int) (0.12f * root.getHeight()), play.getLayoutParams().height);
        // InMobiSdk.init logs once per call, so exactly one entry means setup initialised the ad
        // SDK once.
        assertEquals(1, ShadowLog.getLogsForTag("InMobiSdk").size());
    }

    @Test
    public void soundToggleFollowsAndFlipsTheStoredSetting() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        // The flag is written before the activity is built, since the toggle takes its checked
        // state from it on setup.
        PrefsStore.setSoundOn(true);
        StartUpActivity activity = Robolectric.setupActivity(StartUpActivity.class);
        ToggleButton toggle = activity.findViewById(R.id.sound_button);
        assertTrue(toggle.isChecked());

        // Each click flips the stored flag and the toggle together.
        toggle.performClick();
        assertFalse(PrefsStore.isSoundOn());
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(PrefsStore.isSoundOn());
        assertTrue(toggle.isChecked());
    }

    @Test
    public void settingsSaveAtOnceRestoreTheModeAndConfirmOpensTheStartScreen() {
        StartUpActivity start = Robolectric.setupActivity(StartUpActivity.class);
        start.findViewById(R.id.settings_button).performClick();
        Intent intent = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // With no stored mode, the first button, mode1, is checked.
        assertEquals(R.id.mode1, ((RadioGroup) settings.findViewById(R.id.modeGroup)).getCheckedRadioButtonId());
        settings.findViewById(R.id.mode5).performClick();
        // Each click saves at once, with no confirm; the stored option is the button number minus
        // one, mode5 giving 4 and mode9 giving 8.
        assertEquals(4, PrefsStore.getGameOptions());
        settings.findViewById(R.id.mode9).performClick();
        assertEquals(8, PrefsStore.getGameOptions());

        // A fresh settings screen built with no intent must show the saved mode9 checked, and
        // opening it leaves the stored value at 8.
        SettingsActivity reopened = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(R.id.mode9, ((RadioGroup) reopened.findViewById(R.id.modeGroup)).getCheckedRadioButtonId());
        assertEquals(8, PrefsStore.getGameOptions());
        // Confirm leads back to the start screen.
        reopened.findViewById(R.id.button_confirm).performClick();
        assertEquals(StartUpActivity.class.getName(),
                Shadows.shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }
}
