/*
 * Settings screen for picking one of nine game modes, stored in PrefsStore as indexes 0 to 8.
 * onCreate finds the views, sizes their text from the stored screen width, then checks the button
 * for the saved index. Each change of the checked button, including that first check, goes through
 * onCheckedChanged, which saves the index at once. The confirm button writes nothing and only
 * reopens StartUpActivity.
 */
package com.gardevo.tm006.mentaltrainer;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SettingsActivity extends AudioActivity implements RadioGroup.OnCheckedChangeListener {
    Button confirmButton;
    RadioButton modeButton1;
    RadioButton modeButton2;
    RadioButton modeButton3;
    RadioButton modeButton4;
    RadioButton modeButton5;
    RadioButton modeButton6;
    RadioButton modeButton7;
    RadioButton modeButton8;
    RadioButton modeButton9;
    RadioGroup modeGroup;
    TextView modeTitle;
    int selectedMode;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        this.modeTitle = findViewById(R.id.modeTitle);
        this.modeGroup = findViewById(R.id.modeGroup);
        // Registered before the saved mode is checked below, so that initial check also calls
        // onCheckedChanged and saves the same index again.
        this.modeGroup.setOnCheckedChangeListener(this);
        this.modeButton1 = findViewById(R.id.mode1);
        this.modeButton2 = findViewById(R.id.mode2);
        this.modeButton3 = findViewById(R.id.mode3);
        this.modeButton4 = findViewById(R.id.mode4);
        this.modeButton5 = findViewById(R.id.mode5);
        this.modeButton6 = findViewById(R.id.mode6);
        this.modeButton7 = findViewById(R.id.mode7);
        this.modeButton8 = findViewById(R.id.mode8);
        this.modeButton9 = findViewById(R.id.mode9);
        this.confirmButton = findViewById(R.id.button_confirm);
        // Runs after every view is found, because it sets their text sizes.
        resizeViews();
        this.selectedMode = PrefsStore.getGameOptions();
        // Index 0 maps to mode1 and so on up to 8 for mode9, the inverse of onCheckedChanged. A
        // stored value outside 0 to 8 matches no case and leaves the group as the layout defined
        // it.
        switch (this.selectedMode) {
            case 0:
                this.modeGroup.check(this.modeButton1.getId());
                break;
            case 1:
                this.modeGroup.check(this.modeButton2.getId());
                break;
            case 2:
                this.modeGroup.check(this.modeButton3.getId());
                break;
            case 3:
                this.modeGroup.check(this.modeButton4.getId());
                break;
            case 4:
                this.modeGroup.check(this.modeButton5.getId());
                break;
            case 5:
                this.modeGroup.check(this.modeButton6.getId());
                break;
            case 6:
                this.modeGroup.check(this.modeButton7.getId());
                break;
            case 7:
                this.modeGroup.check(this.modeButton8.getId());
                break;
            case 8:
                this.modeGroup.check(this.modeButton9.getId());
                break;
        }
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.onConfirm();
            }
        });
    }

    private void resizeViews() {
        // Raw pixel sizes from the stored width. With the 480 default, the options and confirm
        // text are 40 px and the title is 48 px.
        float optionTextSize = PrefsStore.getDeviceWidth() / 12.0f;
        this.modeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrefsStore.getDeviceWidth() / 10.0f);
        this.modeButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton4.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton5.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton6.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton7.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton8.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.modeButton9.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        ViewGroup.LayoutParams layoutParams = this.confirmButton.getLayoutParams();
        // 90 percent of the width, e.g. 432 px for the 480 default.
        layoutParams.width = (int) (PrefsStore.getDeviceWidth() * 0.9f);
        this.confirmButton.setLayoutParams(layoutParams);
    }

    /**
     * The mode was already saved on each change. This only reads it back and opens the start
     * screen afresh, closing this activity and the start screen beneath it.
     */
    private void onConfirm() {
        // The new start screen reads the stored mode again in AudioActivity.onCreate, so this
        // assignment does not carry the value over.
        this.mode = PrefsStore.getGameOptions();
        // Without SINGLE_TOP, CLEAR_TOP recreates StartUpActivity instead of reusing it. The new
        // instance therefore measures the layout again and calls InMobiSdk.init again.
        startActivity(new Intent(this, StartUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Guards against being attached to any group other than the mode group.
        if (radioGroup != this.modeGroup) {
            return;
        }
        // Each mode button id saves its position minus one. An unknown id falls to default and
        // saves nothing.
        switch (checkedId) {
            case R.id.mode1:
                PrefsStore.setGameOptions(0);
                return;
            case R.id.mode2:
                PrefsStore.setGameOptions(1);
                return;
            case R.id.mode3:
                PrefsStore.setGameOptions(2);
                return;
            case R.id.mode4:
                PrefsStore.setGameOptions(3);
                return;
            case R.id.mode5:
                PrefsStore.setGameOptions(4);
                return;
            case R.id.mode6:
                PrefsStore.setGameOptions(5);
                return;
            case R.id.mode7:
                PrefsStore.setGameOptions(6);
                return;
            case R.id.mode8:
                PrefsStore.setGameOptions(7);
                return;
            case R.id.mode9:
                PrefsStore.setGameOptions(8);
                return;
            default:
                return;
        }
    }
}
