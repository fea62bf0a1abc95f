/*
 * Start screen with a title, a game button, a settings button and a sound toggle; it also
 * initializes the InMobi SDK. After the first layout pass it measures its root view and game
 * button, saves the height, width and a derived text size to PrefsStore for the other screens, and
 * resizes its own views from those numbers. The sound toggle flips the stored flag on each tap.
 * The game and settings buttons start MainActivity and SettingsActivity on top of this screen.
 */
package com.gardevo.tm006.mentaltrainer;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class StartUpActivity extends AudioActivity {
    ToggleButton soundToggle;
    /**
     * A boxed Boolean written only inside the toggle listener, where it mirrors the flag just
     * saved.
     */
    Boolean soundOn2;
    private Button titleButton;
    private ImageView titleIcon;
    private Button game1Button;
    private Button settingsButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_startup);
        this.titleButton = findViewById(R.id.title_button);
        this.titleIcon = findViewById(R.id.title_icon);
        this.game1Button = findViewById(R.id.game1_button);
        this.settingsButton = findViewById(R.id.settings_button);
        this.soundToggle = findViewById(R.id.sound_button);
        // A single space for both states, so the toggle shows no on or off label.
        this.soundToggle.setTextOn(" ");
        this.soundToggle.setTextOff(" ");
        // isSoundOn holds the flag that AudioActivity read from PrefsStore during super.onCreate.
        if (isSoundOn()) {
            this.soundToggle.setChecked(true);
        } else {
            this.soundToggle.setChecked(false);
        }
        layoutViews();
        this.game1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartUpActivity.this.startGame();
            }
        });
        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartUpActivity.this.openSettings();
            }
        });
        this.soundToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag, not the toggle's own state, decides the new value. ToggleButton
                // flips its checked state before calling the listener, and setChecked below then
                // sets it to match the saved result.
                StartUpActivity.this.soundOn2 = PrefsStore.isSoundOn();
                if (StartUpActivity.this.soundOn2.booleanValue()) {
                    StartUpActivity.this.soundOn2 = false;
                    StartUpActivity.this.soundToggle.setChecked(false);
                    PrefsStore.setSoundOn(false);
                } else {
                    StartUpActivity.this.soundOn2 = true;
                    StartUpActivity.this.soundToggle.setChecked(true);
                    PrefsStore.setSoundOn(true);
                }
            }
        });
        // The consent object carries one flag. A JSONException from put is only printed, and init
        // still runs with whatever the object holds.
        JSONObject consent = new JSONObject();
        try {
            consent.put("gdpr_consent_available", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on each creation of this screen, including the new instance that SettingsActivity
        // opens.
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID", consent);
    }

    private void layoutViews() {
        final View rootView = findViewById(R.id.layout_root);
        final ViewGroup.LayoutParams layoutParams = this.titleButton.getLayoutParams();
        final ViewGroup.LayoutParams layoutParams2 = this.titleIcon.getLayoutParams();
        final ViewGroup.LayoutParams layoutParams3 = this.game1Button.getLayoutParams();
        final ViewGroup.LayoutParams layoutParams4 = this.settingsButton.getLayoutParams();
        final ViewGroup.LayoutParams layoutParams5 = this.soundToggle.getLayoutParams();
        // post queues the work until the view is laid out, so the sizes read below are measured
        // values rather than 0.
        this.game1Button.post(new Runnable() {
            @Override
            public void run() {
                int height = rootView.getHeight();
                int width = rootView.getWidth();
                // Saved on each creation of this screen. MainActivity and SettingsActivity size
                // their views from these values.
                PrefsStore.setDeviceHeight(height);
                PrefsStore.setDeviceWidth(width);
                // Taken from the game button's width as the layout sized it, before that width is
                // changed below; e.g. a 400 px button gives 40 px text.
                float textSize = StartUpActivity.this.game1Button.getWidth() / 10.0f;
                PrefsStore.setTextSize(textSize);
                StartUpActivity.this.titleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                StartUpActivity.this.game1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                StartUpActivity.this.settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The three buttons take 90 and 12 percent of the root size, and the icon and
                // toggle become squares of the button height. For example, a 480 by 800 root gives
                // 432 by 96 buttons and 96 px squares.
                int buttonWidth = (int) (0.9f * width);
                int buttonHeight = (int) (0.12f * height);
                layoutParams.width = buttonWidth;
                layoutParams.height = buttonHeight;
                StartUpActivity.this.titleButton.setLayoutParams(layoutParams);
                layoutParams2.width = buttonHeight;
                layoutParams2.height = buttonHeight;
                StartUpActivity.this.titleIcon.setLayoutParams(layoutParams2);
                layoutParams3.width = buttonWidth;
                layoutParams3.height = buttonHeight;
                StartUpActivity.this.game1Button.setLayoutParams(layoutParams3);
                layoutParams4.width = buttonWidth;
                layoutParams4.height = buttonHeight;
                StartUpActivity.this.settingsButton.setLayoutParams(layoutParams4);
                layoutParams5.width = buttonHeight;
                layoutParams5.height = buttonHeight;
                StartUpActivity.this.soundToggle.setLayoutParams(layoutParams5);
            }
        });
    }

    private void startGame() {
        // MainActivity gets its own copy of the mode in AudioActivity.onCreate, so this sets only
        // this activity's field.
        this.mode = PrefsStore.getGameOptions();
        startActivity(new Intent(this, MainActivity.class));
    }

    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
