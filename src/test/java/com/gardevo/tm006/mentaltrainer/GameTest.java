/*
 * Drives the match game through its real screens under Robolectric and checks tile removal,
 * routes, sounds, levels, reset and the back key. play opens the start screen, clicks Play and
 * builds MainActivity from the intent that click records. The shared activity and board fields are
 * set only by play, so play must run first in each test. deal replaces the current level's tile
 * list and deals again; most tests pass an all-zero array, so every tile has type 0 and tap
 * positions stay predictable whatever order the deal uses. waitForTimer runs the board's delayed
 * work, such as clearing marks or moving to the next level.
 */
package com.gardevo.tm006.mentaltrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private MainActivity activity;
    private Match2View board;

    /** Opens the game the way a user does: the start screen, then Play. */
    private void play(int mode, boolean soundOn) {
        // The mode and sound flag are stored before MainActivity is built, since the first two
        // tests show the game taking its tile set and its sounds from them.
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.setGameOptions(mode);
        PrefsStore.setSoundOn(soundOn);
        StartUpActivity start = Robolectric.setupActivity(StartUpActivity.class);
        // Lets work posted during the start screen's setup run before Play is clicked.
        ShadowLooper.idleMainLooper();
        start.findViewById(R.id.game1_button).performClick();
        // Robolectric only records the started activity, so the test builds MainActivity itself
        // from that intent.
        Intent intent = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        board = activity.board;
    }

    /** Deals the current level again from the given tiles, in shuffled order. */
    private void deal(int[] tiles) {
        // Levels count from 1, so level n's tiles sit at index n - 1; startGame then deals the
        // board again from them.
        board.levelTiles[board.getLevel() - 1] = tiles;
        board.startGame(activity);
    }

    private TileView tile(int row, int col) {
        for (int i = 0; i < board.getChildCount(); i++) {
            TileView view = (TileView) board.getChildAt(i);
            // Only clickable children count as tiles, so marks and other views at the same cell
            // are skipped; null for a cell with no tile is how the tests see a removed one.
            if (view.isClickable() && view.getRow() == row && view.getCol() == col) {
                return view;
            }
        }
        return null;
    }

    private void tap(int row, int col) {
        tile(row, col).performClick();
    }

    /** The route or removal mark drawn on a cell, or -1. */
    private int markAt(int row, int col) {
        for (int i = 0; i < board.getChildCount(); i++) {
            TileView view = (TileView) board.getChildAt(i);
            // Unlike tile, clickability is not checked: any child at the cell with a type from 20
            // to 27 is taken as its mark, and the first one found wins.
            if (view.getRow() == row && view.getCol() == col && view.getItemType() >= 20 && view.getItemType() <= 27) {
                return view.getItemType();
            }
        }
        return -1;
    }

    private int count(int type) {
        int n = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            if (((TileView) board.getChildAt(i)).getItemType() == type) {
                n++;
            }
        }
        return n;
    }

    private void waitForTimer() {
        // Advances the looper by the board's own finishDelay, which the tests rely on to clear
        // route marks and, on an emptied board, to deal the next level.
        ShadowLooper.idleMainLooper(board.finishDelay, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playDealsLevelOneFromTheChosenTileSetOverItsBackground() {
        play(4, false);
        assertEquals(1, board.getLevel());
        assertEquals(6, board.getRowNumber());
        assertEquals(6, board.getColNumber());
        // A 6 by 6 board has 72 children: besides the 36 tiles, count finds 36 views of type 31,
        // one per cell.
        assertEquals(72, board.getChildCount());
        assertEquals(4, board.getShapeType());
        assertEquals(36, count(31));
        // The board is 0.77 of the stored device height, truncated to int.
        assertEquals((int) (PrefsStore.getDeviceHeight() * 0.77f), board.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reset_button).getVisibility());
        assertEquals(View.VISIBLE, activity.banner.getVisibility());
    }

    @Test
    public void pairOfEqualNeighboursIsRemovedAndItsMarksClearLater() {
        play(0, false);
        deal(new int[36]);
        tap(0, 0);
        // A selected tile carries an animation, which the tests take as the sign of selection.
        assertNotNull(tile(0, 0).getAnimation());
        tap(0, 1);
        assertNull(tile(0, 0));
        assertNull(tile(0, 1));
        // Both removed cells get mark 26 when the pair touches, with no route cells between them.
        assertEquals(26, markAt(0, 0));
        assertEquals(26, markAt(0, 1));
        waitForTimer();
        assertEquals(-1, markAt(0, 0));
        // The marks are gone after the timer, and 34 of the 36 type-0 tiles remain.
        assertEquals(34, count(0));
    }

    @Test
    public void tilesPlayTheTapAndMatchSoundsOnlyWhileSoundIsOn() {
        play(0, false);
        deal(new int[36]);
        tap(0, 0);
        tap(0, 1);
        // The SoundPool is read from MainActivity's soundPool field by reflection, since only its
        // shadow tells which resources played.
        ShadowSoundPool sounds = Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        assertFalse(sounds.wasResourcePlayed(R.raw.key_click));
        assertFalse(sounds.wasResourcePlayed(R.raw.pop_sound));

        // A second play builds a fresh activity with sound on, so its pool must be fetched again
        // below.
        play(0, true);
        deal(new int[36]);
        tap(0, 0);
        sounds = Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        // The first tap plays only the click; the pop comes with the second tap, when the pair is
        // removed.
        assertTrue(sounds.wasResourcePlayed(R.raw.key_click));
        assertFalse(sounds.wasResourcePlayed(R.raw.pop_sound));
        tap(0, 1);
        assertTrue(sounds.wasResourcePlayed(R.raw.pop_sound));
    }

    @Test
    public void routesRunStraightOrWithOneOrTwoTurnsThroughEmptyCells() {
        play(0, false);
        deal(new int[36]);
        // Clearing (0,1) and (0,2) first opens the empty cells that all three routes below pass
        // through.
        tap(0, 1);
        tap(0, 2);
        waitForTimer();
        // straight along row 0 over the two emptied cells
        tap(0, 0);
        tap(0, 3);
        assertNull(tile(0, 3));
        // Cells crossed along the row get 21; the two tapped tiles are not checked.
        assertEquals(21, markAt(0, 1));
        assertEquals(21, markAt(0, 2));
        waitForTimer();
        // one turn: up from (1,0), then right along row 0
        tap(1, 0);
        tap(0, 4);
        assertNull(tile(1, 0));
        // (0,0), where the route turns from column 0 into row 0, gets 23.
        assertEquals(23, markAt(0, 0));
        waitForTimer();
        // two turns: up from (2,0) over (1,0), along row 0, down to (1,3)
        tap(2, 0);
        tap(1, 3);
        assertNull(tile(2, 0));
        assertNull(tile(1, 3));
        // Expected marks along the two-turn route: 20 on the column cell (1,0), 23 at the first
        // turn, 21 on the row cells, 22 at the second turn (0,3).
        assertEquals(20, markAt(1, 0));
        assertEquals(23, markAt(0, 0));
        assertEquals(21, markAt(0, 1));
        assertEquals(21, markAt(0, 2));
        assertEquals(22, markAt(0, 3));
    }

    @Test
    public void secondTapOnTheSameTileAnotherTypeOrNoRouteDropTheSelection() {
        play(0, false);
        deal(new int[36]);
        // Tapping (0,0) twice must unselect it: otherwise the tap on (0,1) would pair with it and
        // (0,0) would be gone.
        tap(0, 0);
        tap(0, 0);
        tap(0, 1);
        tap(0, 2);
        assertNotNull(tile(0, 0));
        assertNull(tile(0, 1));
        // (3,3) and (5,5) are walled in by tiles
        tap(3, 3);
        tap(5, 5);
        assertNotNull(tile(3, 3));
        assertNotNull(tile(5, 5));
        // Had the failed pair left a tile selected, (3,4) would be tried against it instead; its
        // removal with (3,5) shows nothing stayed selected.
        tap(3, 4);
        tap(3, 5);
        assertNotNull(tile(3, 3));
        assertNull(tile(3, 4));

        // Two type-1 tiles among 34 of type 0; since the deal shuffles them, the loop searches for
        // a type-1 tile and checks its left neighbour, or its right one in column 0, so the
        // neighbour is always on the board.
        int[] tiles = new int[36];
        tiles[0] = 1;
        tiles[1] = 1;
        deal(tiles);
        for (int i = 0; i < 36; i++) {
            TileView odd = tile(i / 6, i % 6);
            if (odd.getItemType() == 1) {
                int col = odd.getCol() == 0 ? 1 : odd.getCol() - 1;
                TileView other = tile(odd.getRow(), col);
                if (other.getItemType() == 0) {
                    tap(odd.getRow(), odd.getCol());
                    tap(odd.getRow(), col);
                    // Adjacent but of different types, so both stay.
                    assertNotNull(tile(odd.getRow(), odd.getCol()));
                    assertNotNull(tile(odd.getRow(), col));
                    return;
                }
            }
        }
        fail("no tile of type 1 beside one of type 0");
    }

    @Test
    public void emptiedBoardsRunThroughTheSevenLevelSizesAndWrapToLevelOne() {
        play(0, false);
        // Rows and columns of levels 1 to 7 as the board reports them; each level gets an all-zero
        // list of that size before startGame, so every level can be cleared by pairs.
        int[][] sizes = {{6, 6}, {8, 6}, {8, 8}, {10, 8}, {8, 8}, {10, 8}, {10, 8}};
        for (int k = 0; k < sizes.length; k++) {
            board.levelTiles[k] = new int[sizes[k][0] * sizes[k][1]];
        }
        board.startGame(activity);
        for (int k = 0; k < sizes.length; k++) {
            assertEquals(k + 1, board.getLevel());
            assertEquals(sizes[k][0], board.getRowNumber());
            assertEquals(sizes[k][1], board.getColNumber());
            for (int row = 0; row < sizes[k][0]; row++) {
                // Every column count is even, so stepping by two pairs each tile with its right
                // neighbour and empties the row; a 6-column row takes (0,1), (2,3), (4,5).
                for (int col = 0; col < sizes[k][1]; col += 2) {
                    tap(row, col);
                    tap(row, col + 1);
                }
            }
            waitForTimer();
            // After the last pair the timer deals the next level and toasts its number; level 7
            // wraps to 1, so k = 6 expects Level: 1.
            assertEquals("Level: " + (k == 6 ? 1 : k + 2), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, board.getLevel());
        assertEquals(6, board.getRowNumber());
        // Level 1 is dealt again from its all-zero list, so 36 type-0 tiles are back.
        assertEquals(36, count(0));
    }

    @Test
    public void resetDealsAgainAndEveryThirdResetRequestsAnAd() {
        play(0, false);
        deal(new int[36]);
        tap(0, 0);
        tap(0, 1);
        View reset = activity.findViewById(R.id.reset_button);
        // Reset deals the level again from its list: the removed pair returns and all 36 type-0
        // tiles are on the board.
        reset.performClick();
        assertNotNull(tile(0, 0));
        assertEquals(36, count(0));
        tap(0, 0);
        reset.performClick();
        // Two resets so far and no ad log yet.
        assertTrue(ShadowLog.getLogsForTag("LLK ads").isEmpty());
        // Had (0,0) stayed selected through the reset, tapping (1,0) would pair with it; (1,1)
        // being removed shows (1,0) paired with (1,1) instead.
        tap(1, 0);
        tap(1, 1);
        assertNull(tile(1, 1));
        reset.performClick();
        // The third reset brings the countdown to 0 and requests an interstitial, whose load fails
        // with No ad is available, which the app logs under LLK ads.
        assertEquals(0, PrefsStore.getAdCountdown());
        assertTrue(ShadowLog.getLogsForTag("LLK ads").get(0).msg
                .startsWith("Unable to load interstitial ad (error message: No ad is available"));
    }

    @Test
    public void backHidesTheBannerFinishesAndEndsTheProcess() {
        play(0, false);
        SecurityManager previous = System.getSecurityManager();
        // Left installed, it would trap surefire's own exit as well.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // onKeyDown is expected to reach System.exit(0); if it returns instead, the fail below
            // reports it.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Checked after the exit was trapped, so hiding the banner and finishing must both happen
        // before exit is called.
        assertEquals(View.INVISIBLE, activity.banner.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
