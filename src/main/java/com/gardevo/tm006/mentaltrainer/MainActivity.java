/*
 * Game screen. It sizes a Match2View board, a reset button and an InMobi banner, starts the board
 * at level 1 with this activity passed in, and loads the banner. All sizes come from the screen
 * height, width and text size that StartUpActivity stored in PrefsStore. Until those are stored,
 * the defaults 800, 480 and 24 apply. tickAdCountdown keeps a persisted counter and, once it
 * passes 1, resets it and loads an interstitial whose listener shows the ad as soon as it loads.
 */
package com.gardevo.tm006.mentaltrainer;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class MainActivity extends AudioActivity {
    InMobiBanner banner;
    public Match2View board;
    Button resetButton;
    private InMobiInterstitial interstitial;
    /**
     * A field initializer runs at construction, before onCreate, so PrefsStore must already have
     * been initialized by an earlier screen in the same process, such as StartUpActivity. The
     * value is 80 percent of the stored size, e.g. 19.2 px for the 24 default.
     */
    private float textSize = PrefsStore.getTextSize() * 0.8f;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.resetButton = findViewById(R.id.reset_button);
        this.board = findViewById(R.id.match2View);
        this.board.setLevel(1);
        this.board.startGame(this);
        // Runs only after board and resetButton are looked up, because it reads and replaces their
        // layout params.
        resizeViews();
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.board.restartGame();
            }
        });
        this.banner = findViewById(R.id.banner);
        // Loads after resizeViews has fixed the banner at 320 by 50 dp.
        this.banner.load();
    }

    private void resizeViews() {
        // These are the root view sizes that StartUpActivity measured, not the physical display.
        int deviceHeight = PrefsStore.getDeviceHeight();
        int deviceWidth = PrefsStore.getDeviceWidth();
        View bannerView = findViewById(R.id.banner);
        ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
        // 50 by 320 dp in pixels, e.g. 100 by 640 px at density 2.0.
        bannerParams.height = dpToPx(50);
        bannerParams.width = dpToPx(320);
        bannerView.setLayoutParams(bannerParams);
        ViewGroup.LayoutParams layoutParams2 = this.board.getLayoutParams();
        // 77 percent of the stored height, e.g. 616 px for the 800 default. Only the height is
        // changed; the width stays as the layout sets it.
        layoutParams2.height = (int) (deviceHeight * 0.77f);
        this.board.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = this.resetButton.getLayoutParams();
        // Raw pixels, the same unit the text size was stored in.
        this.resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        // 30 percent of width by 10 percent of height, truncated by the cast, e.g. 144 by 80 px
        // for the defaults 480 and 800.
        layoutParams3.width = (int) (deviceWidth * 0.3f);
        layoutParams3.height = (int) (deviceHeight * 0.1f);
        this.resetButton.setLayoutParams(layoutParams3);
    }

    private int dpToPx(int dp) {
        // density is pixels per dp, and rounding gives the nearest whole pixel, e.g. 50 dp at 1.5
        // gives 75.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back ends the whole process instead of returning to the previous activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        hideBanner();
        finish();
        System.exit(0);
        // Returning true tells the framework the Back key was consumed.
        return true;
    }

    public void hideBanner() {
        // runOnUiThread lets this be called from any thread. On the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE, so the banner keeps its space in the layout.
                MainActivity.this.banner.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The counter lives in PrefsStore, so it survives restarts. Values 0 and 1 are bumped by one;
     * at 2 or more it resets to 0 and an ad is loaded. From 0, the calls go 0 to 1, then 1 to 2,
     * and the third call sees 2 and loads, so an ad is requested on every third call. Running on
     * the UI thread keeps one call's read and write from interleaving with another's.
     */
    public void tickAdCountdown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PrefsStore.getAdCountdown() > 1) {
                    PrefsStore.setAdCountdown(0);
                    // The first request creates the interstitial with its listener and loads it;
                    // later requests reload that same instance.
                    if (MainActivity.this.interstitial == null) {
                        MainActivity.this.loadInterstitial();
                    } else {
                        MainActivity.this.interstitial.load();
                    }
                } else {
                    PrefsStore.setAdCountdown(PrefsStore.getAdCountdown() + 1);
                }
            }
        });
    }

    private void loadInterstitial() {
        // The listener is attached once here, so every later reload from tickAdCountdown goes
        // through the same callbacks.
        this.interstitial = new InMobiInterstitial(this, 1554802534650L, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                super.onAdLoadSucceeded(inMobiInterstitial);
                Log.d("LLK ads", "onAdLoadSuccessful");
                // The ad is shown straight from the load callback. If isReady is false, nothing is
                // shown and only a log line records it.
                if (inMobiInterstitial.isReady()) {
                    inMobiInterstitial.show();
                    Log.d("LLK ads", "onAdLoadSuccessful inMobiInterstitial ready");
                } else {
                    Log.d("LLK ads", "onAdLoadSuccessful inMobiInterstitial not ready");
                }
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                // A failure is only logged. The counter was already reset to 0 before loading, so
                // the next attempt comes on the third tick after this one.
                Log.d("LLK ads", "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
            }

            // This callback and the remaining ones only call super and log; none of them changes
            // state in this activity.
            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                super.onAdReceived(inMobiInterstitial);
                Log.d("LLK ads", "onAdReceived");
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                Log.d("LLK ads", "onAdClicked " + map.size());
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
                Log.d("LLK ads", "onAdWillDisplay " + inMobiInterstitial);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayed(inMobiInterstitial);
                Log.d("LLK ads", "onAdDisplayed " + inMobiInterstitial);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                Log.d("LLK ads", "onAdDisplayFailed FAILED");
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                Log.d("LLK ads", "onAdDismissed " + inMobiInterstitial);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
                Log.d("LLK ads", "onUserWillLeaveApplication " + inMobiInterstitial);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
                Log.d("LLK ads", "onRewardsUnlocked " + map.size());
            }
        });
        // The first load happens right after construction. Later loads call interstitial.load in
        // tickAdCountdown.
        this.interstitial.load();
    }
}
