package com.gardevo.tm006.mentaltrainer;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Bundle;

public class AudioActivity extends Activity {
    public int blastSoundId;
    public int clickSoundId;
    public int popSoundId;
    private SoundPool soundPool;
    boolean soundOn;
    int mode = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the preference reads below and before any subclass touches PrefsStore.
        PrefsStore.init(getApplicationContext());
        // Feature 1 drops the title bar and flag 1024 goes full screen. Both happen before the
        // subclasses call setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        this.mode = PrefsStore.getGameOptions();
        initSounds();
    }

    public void initSounds() {
        this.soundOn = PrefsStore.isSoundOn();
        if (this.soundOn) {
            setSoundOn(true);
        } else {
            setSoundOn(false);
        }
        setVolumeControlStream(3);
        // At most one stream plays at once, on the music stream (3) that the volume keys now
        // control.
        this.soundPool = new SoundPool(1, 3, 5);
        this.clickSoundId = this.soundPool.load(getApplicationContext(), R.raw.key_click, 0);
        this.popSoundId = this.soundPool.load(getApplicationContext(), R.raw.pop_sound, 0);
        this.blastSoundId = this.soundPool.load(getApplicationContext(), R.raw.sb_blast, 0);
    }

    @Override
    protected void onDestroy() {
        this.soundPool.release();
        super.onDestroy();
    }

    public void playSound(int i) {
        this.soundPool.play(i, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void setSoundOn(boolean z) {
        this.soundOn = z;
    }

    public boolean isSoundOn() {
        return this.soundOn;
    }
}
