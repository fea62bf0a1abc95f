/*
 * Base activity for the app's screens. Its onCreate initializes PrefsStore before anything reads
 * it, sets up a full-screen window, copies the saved game option into mode and builds the sound
 * pool through initSounds. Subclasses call super.onCreate first and then set their own content
 * view, so PrefsStore is ready and the window feature is requested in time. playSound plays one of
 * the three clip ids loaded here, and onDestroy releases the pool.
 */
package com.gardevo.tm006.mentaltrainer;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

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
        // Must come first, because every PrefsStore getter dereferences a static preferences
        // object that stays null until init has run.
        PrefsStore.init(getApplicationContext());
        // The title bar is dropped and the window goes full screen. Both happen before the
        // subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Saved index of the chosen mode from SettingsActivity, or 0 when nothing was saved.
        this.mode = PrefsStore.getGameOptions();
        initSounds();
    }

    public void initSounds() {
        // soundOn only records the saved flag. playSound itself does not look at it.
        this.soundOn = PrefsStore.isSoundOn();
        if (this.soundOn) {
            setSoundOn(true);
        } else {
            setSoundOn(false);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // At most one stream plays at once, on the music stream that the volume keys now
        // control.
        this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        // SoundPool.load returns an id at once while decoding goes on in the background, so a play
        // issued before decoding ends can be silent.
        this.clickSoundId = this.soundPool.load(getApplicationContext(), R.raw.key_click, 0);
        this.popSoundId = this.soundPool.load(getApplicationContext(), R.raw.pop_sound, 0);
        this.blastSoundId = this.soundPool.load(getApplicationContext(), R.raw.sb_blast, 0);
    }

    @Override
    protected void onDestroy() {
        this.soundPool.release();
        super.onDestroy();
    }

    public void playSound(int soundId) {
        // Full left and right volume, priority 0, no loop (0) and normal rate 1.0.
        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void setSoundOn(boolean on) {
        this.soundOn = on;
    }

    public boolean isSoundOn() {
        return this.soundOn;
    }
}
