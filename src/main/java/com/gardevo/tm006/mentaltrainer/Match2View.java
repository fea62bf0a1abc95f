/*
 * A tile-pairing board: each level deals a shuffled set of tile type values onto a rowNumber by
 * colNumber grid, and the player clears two equal tiles at a time when a route of up to three
 * straight segments over empty cells joins them. configureLevel sizes the board and fills tiles2,
 * which maps each type value to a drawable. startGame must run next, since it stores the activity,
 * deals the tiles and fills the grid and board cell arrays. Taps enter through onClick and
 * onTileSelected, which test a straight line, one-turn routes and longer routes in turn; those
 * tests read grid and write route markers into board. A match removes both tile views, draws the
 * markers as extra views and starts ColorChangeTimer, whose onFinish erases them and deals the
 * next level, wrapping from 7 to 1, once no cell holds a tile.
 */
package com.gardevo.tm006.mentaltrainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered as the click listener of every dealt tile view, so all tile taps arrive at onClick.
 */
public class Match2View extends ViewGroup implements View.OnClickListener {
    /**
     * Set only by startGame and used for sounds and by restartGame; it stays null until startGame
     * has run.
     */
    private MainActivity mainActivity;

    /**
     * The current deal: the level's values from levelTiles after shuffling, read row by row in
     * startGame.
     */
    List<Integer> tiles;

    /**
     * Route and removal marker views, stored at the board index of the cell they cover so
     * clearPaths can detach them.
     */
    private TileView[] gameViews;

    /**
     * Delay in milliseconds before a drawn route is erased. It must stay declared above timer:
     * field initializers run in text order, and declared below it, it would still be 0 when the
     * timer is built.
     */
    long finishDelay = 500L;
    /**
     * One timer shared by all matches; each successful pair calls start on it.
     */
    ColorChangeTimer timer = new ColorChangeTimer(finishDelay, 1000L);

    public int colNumber;
    /**
     * Maps a type value to a drawable resource: slots 0 to 15 hold the tile faces of the chosen
     * set, 20 to 27 route pieces and the removal mark, 29 to 31 cell backgrounds. Slots 16 to 19
     * and 28 are never filled here and stay 0.
     */
    private int[] tiles2 = new int[32];

    public int rowNumber;
    /**
     * Ranges over 1 to 7; configureLevel and startGame use it to pick the grid size and the
     * levelTiles row (level minus 1).
     */
    private int level = 1;
    /**
     * Chooses the tile face set in configureLevel and the background in startGame; the constructor
     * overwrites this default from PrefsStore.
     */
    private int shapeType = 1;

    // 7 levels
    int[][] levelTiles = {
            {0,0,0,0, 0,0,1,
                    1, 1,1,1,1, 2,2,
                    2, 2,3,3,3, 3,4,
                    4, 4,4,5,5, 5,5,
                    6,6, 6,6,7, 7,7, 7},
            {8,8, 9,9, 10,10, 11,
                    11, 12,12, 13,13, 14,
                    14, 15,15, 8,8, 9,
                    9, 10,10, 11,11, 12,
                    12, 13,13, 14,14, 15,
                    15,
                    8,8, 9,9, 10,10,
                    11,11, 12,12, 13,13,
                    14,14, 15,15},
            {0,0, 1,1, 4,4, 5,5,
                    8,8, 9,9, 12,12,
                    13,13, 0,0, 1,1,
                    4,4, 5,5, 8,8, 9,9,
                    12,12, 13,13, 0,0,
                    1,1, 4,4, 5,5, 8,8,
                    9,9, 12,12, 13,13,
                    0,0, 1,1, 4,4,
                    5,5, 8,8, 9,9,
                    12,12, 13,13},
            {2,2, 3,3, 6,6, 7,7,
                    10,10, 11,11, 14,14,
                    15,15, 2,2, 3,3,
                    6,6, 7,7, 10,10,
                    11,11, 14,14, 15,
                    15,
                    2,2, 3,3, 6,6,
                    7,7, 10,10, 11,11,
                    14,14, 15,15,
                    2,2, 3,3, 6,6,
                    7,7, 10,10, 11,11,
                    14,14, 15,15,
                    2,2, 3,3, 6,6,
                    7,7, 10,10, 11,11,
                    14,14, 15,15},
            {0,0, 1,1, 2,2, 3,3, 4,4,
                    5,5, 6,6, 7,7, 8,8,
                    9,9, 10,10, 11,11,
                    0,0, 1,1, 2,2, 3,3,
                    4,4, 5,5, 6,6, 7,7,
                    8,8, 9,9, 10,10, 11,
                    11, 0,0, 1,1, 2,2,
                    3,3, 4,4, 5,5, 6,6,
                    7,7},
            {15,15, 14,14, 13,13, 12,12,
                    4,4, 5,5, 6,6, 7,7,
                    8,8, 9,9, 10,10, 11,
                    11, 15,15, 14,14, 13,13,
                    12,12, 4,4, 5,5, 6,6,
                    7,7, 8,8, 9,9, 10,10,
                    11,11, 15,15, 14,14,
                    13,13, 12,12, 4,4, 5,5,
                    6,6, 7,7, 8,8, 9,9,
                    10,10, 11,11, 15,15,
                    14,14, 13,13, 12,12},
            {0,0, 1,1, 2,2, 3,3, 4,4, 5,5, 6,6,
                    7,7, 8,8, 9,9, 10,10,
                    11,11, 12,12, 13,13,
                    14,14, 15,15, 0,0, 1,1,
                    2,2, 3,3, 4,4, 5,5, 6,6,
                    7,7, 8,8, 9,9, 10,10,
                    11,11, 12,12, 13,13, 14,
                    14, 15,15, 0,0, 1,1, 2,2,
                    3,3, 4,4, 5,5, 6,6, 7,7}};

    /**
     * Marker values written into board, each also an index into tiles2: vertical segments get 20,
     * horizontal ones 21 (upLeftCorner - 1), corners 22 to 25.
     */
    private int verticalType = 20;
    private int upLeftCorner = 22;
    private int leftDownCorner = 23;
    private int downRightCorner = 24;
    private int rightUpCorner = 25;
    /**
     * These four reuse the values above, so each corner value answers to two names: 22 is
     * upLeftCorner and upRightCorner, 23 leftDownCorner and leftUpCorner, 24 downRightCorner and
     * downLeftCorner, 25 rightUpCorner and rightDownCorner.
     */
    private int downLeftCorner = 24;
    private int leftUpCorner = 23;
    private int upRightCorner = 22;
    private int rightDownCorner = 25;
    /**
     * Written at both cells of a matched pair; the cell is drawn with the removal image until the
     * next clearPaths resets it to -1.
     */
    private int deletedType = 26;
    // grid holds the tiles still in play; board holds path and removal markers to draw
    private Cell[] grid;
    private Cell[] board;
    /**
     * Board index of the first tapped tile, computed as colNumber * row + col; only meaningful
     * while selectedButton is not null.
     */
    private int selectedIndex;
    /**
     * The first tile of a pending pair, or null when no tile is waiting for a partner.
     */
    private TileView selectedButton = null;
    /**
     * While true, onClick ignores taps; onTileSelected raises and lowers it inside each branch.
     */
    public boolean matchButton = false;

    /**
     * This is the constructor used when the view is inflated from layout XML. It prepares level 1
     * but deals nothing; startGame must be called before any tile exists.
     */
    public Match2View(Context context, AttributeSet attrs) {
        super(context, attrs);

        setShapeType(PrefsStore.getGameOptions());
        setLevel(1);
        configureLevel();
    }

    /**
     * Sets rows and columns for the current level, fills tiles2 for the current shapeType, and
     * allocates fresh grid, board and gameViews arrays of rowNumber * colNumber. Call it after
     * every change of level or shapeType and before startGame, because startGame indexes those
     * arrays.
     */
    public void configureLevel() {
        // A level outside 1 to 7 falls to default and keeps the previous row and column counts.
        // Level 5, for example, deals onto 8 by 8 = 64 cells.
        switch(getLevel()) {
            case 1:setRowNumber(6);setColNumber(6);break;
            case 2:setRowNumber(8);setColNumber(6);break;
            case 3:setRowNumber(8);setColNumber(8);break;
            case 4:setRowNumber(10);setColNumber(8);break;
            case 5:setRowNumber(8);setColNumber(8);break;
            case 6:setRowNumber(10);setColNumber(8);break;
            case 7:setRowNumber(10);setColNumber(8);break;
            default: break;
        }
        // Fills only slots 0 to 15. A shapeType outside 0 to 8 leaves those slots as they were,
        // which is 0 on the first call.
        switch(shapeType) {
            case 0:tiles2[0] = R.drawable.a00;tiles2[1] = R.drawable.a01;
                tiles2[2] = R.drawable.a02;tiles2[3] = R.drawable.a03;
                tiles2[4] = R.drawable.a04;tiles2[5] = R.drawable.a05;
                tiles2[6] = R.drawable.a06;tiles2[7] = R.drawable.a07;
                tiles2[8] = R.drawable.a08;tiles2[9] = R.drawable.a09;
                tiles2[10] = R.drawable.a10;tiles2[11] = R.drawable.a11;
                tiles2[12] = R.drawable.a12;tiles2[13] = R.drawable.a13;
                tiles2[14] = R.drawable.a14;tiles2[15] = R.drawable.a15;break;
            case 1:tiles2[0] = R.drawable.p00;tiles2[1] = R.drawable.p01;
                tiles2[2] = R.drawable.p02;tiles2[3] = R.drawable.p03;
                tiles2[4] = R.drawable.p04;tiles2[5] = R.drawable.p05;
                tiles2[6] = R.drawable.p06;tiles2[7] = R.drawable.p07;
                tiles2[8] = R.drawable.p08;tiles2[9] = R.drawable.p09;
                tiles2[10] = R.drawable.p10;tiles2[11] = R.drawable.p11;
                tiles2[12] = R.drawable.p12;tiles2[13] = R.drawable.p13;
                tiles2[14] = R.drawable.p14;tiles2[15] = R.drawable.p15;break;
            case 2:tiles2[0] = R.drawable.sans_00;tiles2[1] = R.drawable.sans_01;
                tiles2[2] = R.drawable.sans_02;tiles2[3] = R.drawable.sans_03;
                tiles2[4] = R.drawable.sans_04;tiles2[5] = R.drawable.sans_05;
                tiles2[6] = R.drawable.sans_06;tiles2[7] = R.drawable.sans_07;
                tiles2[8] = R.drawable.sans_08;tiles2[9] = R.drawable.sans_09;
                tiles2[10] = R.drawable.sans_10;tiles2[11] = R.drawable.sans_11;
                tiles2[12] = R.drawable.sans_12;tiles2[13] = R.drawable.sans_13;
                tiles2[14] = R.drawable.sans_14;tiles2[15] = R.drawable.sans_15;break;
            case 3:tiles2[0] = R.drawable.sh00;tiles2[1] = R.drawable.sh01;
                tiles2[2] = R.drawable.sh02;tiles2[3] = R.drawable.sh03;
                tiles2[4] = R.drawable.sh04;tiles2[5] = R.drawable.sh05;
                tiles2[6] = R.drawable.sh06;tiles2[7] = R.drawable.sh07;
                tiles2[8] = R.drawable.sh08;tiles2[9] = R.drawable.sh09;
                tiles2[10] = R.drawable.sh10;tiles2[11] = R.drawable.sh11;
                tiles2[12] = R.drawable.sh12;tiles2[13] = R.drawable.sh13;
                tiles2[14] = R.drawable.sh14;tiles2[15] = R.drawable.sh15;break;
            case 4:tiles2[0] = R.drawable.b0;tiles2[1] = R.drawable.b1;
                tiles2[2] = R.drawable.b2;tiles2[3] = R.drawable.b3;
                tiles2[4] = R.drawable.b4;tiles2[5] = R.drawable.b5;
                tiles2[6] = R.drawable.b6;tiles2[7] = R.drawable.b7;
                tiles2[8] = R.drawable.br0;tiles2[9] = R.drawable.br1;
                tiles2[10] = R.drawable.br2;tiles2[11] = R.drawable.br3;
                tiles2[12] = R.drawable.br4;tiles2[13] = R.drawable.br5;
                tiles2[14] = R.drawable.br6;tiles2[15] = R.drawable.br7;break;
            case 5:tiles2[0] = R.drawable.cs_00;tiles2[1] = R.drawable.cs_01;
                tiles2[2] = R.drawable.cs_02;tiles2[3] = R.drawable.cs_03;
                tiles2[4] = R.drawable.cs_04;tiles2[5] = R.drawable.cs_05;
                tiles2[6] = R.drawable.cs_06;tiles2[7] = R.drawable.cs_07;
                tiles2[8] = R.drawable.cs_08;tiles2[9] = R.drawable.cs_09;
                tiles2[10] = R.drawable.cs_10;tiles2[11] = R.drawable.cs_11;
                tiles2[12] = R.drawable.cs_12;tiles2[13] = R.drawable.cs_13;
                tiles2[14] = R.drawable.cs_14;tiles2[15] = R.drawable.cs_15;break;
            case 6:tiles2[0] = R.drawable.c2_00;tiles2[1] = R.drawable.c2_01;
                tiles2[2] = R.drawable.c2_02;tiles2[3] = R.drawable.c2_03;
                tiles2[4] = R.drawable.c2_04;tiles2[5] = R.drawable.c2_05;
                tiles2[6] = R.drawable.c2_06;tiles2[7] = R.drawable.c2_07;
                tiles2[8] = R.drawable.c2_08;tiles2[9] = R.drawable.c2_09;
                tiles2[10] = R.drawable.c2_10;tiles2[11] = R.drawable.c2_11;
                tiles2[12] = R.drawable.c2_12;tiles2[13] = R.drawable.c2_13;
                tiles2[14] = R.drawable.c2_14;tiles2[15] = R.drawable.c2_15;break;
            case 7:tiles2[0] = R.drawable.c4_00;tiles2[1] = R.drawable.c4_01;
                tiles2[2] = R.drawable.c4_02;tiles2[3] = R.drawable.c4_03;
                tiles2[4] = R.drawable.c4_04;tiles2[5] = R.drawable.c4_05;
                tiles2[6] = R.drawable.c4_06;tiles2[7] = R.drawable.c4_07;
                tiles2[8] = R.drawable.c4_08;tiles2[9] = R.drawable.c4_09;
                tiles2[10] = R.drawable.c4_10;tiles2[11] = R.drawable.c4_11;
                tiles2[12] = R.drawable.c4_12;tiles2[13] = R.drawable.c4_13;
                tiles2[14] = R.drawable.c4_14;tiles2[15] = R.drawable.c4_15;break;
            case 8:tiles2[0] = R.drawable.gem00;tiles2[1] = R.drawable.gem01;
                tiles2[2] = R.drawable.gem02;tiles2[3] = R.drawable.gem03;
                tiles2[4] = R.drawable.gem04;tiles2[5] = R.drawable.gem05;
                tiles2[6] = R.drawable.gem06;tiles2[7] = R.drawable.gem07;
                tiles2[8] = R.drawable.gem08;tiles2[9] = R.drawable.gem09;
                tiles2[10] = R.drawable.gem10;tiles2[11] = R.drawable.gem11;
                tiles2[12] = R.drawable.gem12;tiles2[13] = R.drawable.gem13;
                tiles2[14] = R.drawable.gem14;tiles2[15] = R.drawable.gem15;
        }
        // These slots are the same for every set and match the marker values: 20 vertical, 21
        // horizontal, 22 to 25 corners, 26 the removal mark.
        tiles2[20] = R.drawable.y5_vert;
        tiles2[21] = R.drawable.y6_horz;
        tiles2[22] = R.drawable.y1_up_left;
        tiles2[23] = R.drawable.y2_left_down;
        tiles2[24] = R.drawable.y4_down_right;
        tiles2[25] = R.drawable.y3_right_up;
        tiles2[26] = R.drawable.del;
        tiles2[27] = R.drawable.y7_cross;
        tiles2[29] = R.drawable.c29_bg;
        tiles2[30] = R.drawable.c30_bg;
        tiles2[31] = R.drawable.c31_bg;

        // The new arrays hold nulls until startGame fills grid and board; gameViews entries are
        // filled only by addPathViews.
        grid = new Cell[getRowNumber() * getColNumber()];
        board = new Cell[getRowNumber() * getColNumber()];
        gameViews = new TileView[getRowNumber() * getColNumber()];
    }

    /**
     * Detaches every child, then deals in two passes: first a non-clickable background view for
     * each cell, then a clickable tile view over it, with grid and board both set to the tile's
     * type. Requires configureLevel to have run for the current level.
     */
    public void startGame(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        removeAllViews();
        // A selection made on the old deal points at a view that is gone.
        selectedButton = null;
        tiles = new ArrayList<>();

        // Copies the level's row of levelTiles (index level - 1) into a new list so
        // Collections.shuffle can reorder it without touching levelTiles.
        int len = levelTiles[getLevel() - 1].length;
        for (int i = 0; i < len; i++) {
            tiles.add(levelTiles[getLevel() - 1][i]);
        }
        // Only the first rowNumber * colNumber shuffled values are dealt; a row longer than the
        // board leaves the rest out, and a shorter one makes tiles.get throw
        // IndexOutOfBoundsException.
        Collections.shuffle(tiles);
        // background cells under the tiles
        for (int i = 0; i < getRowNumber(); i++) {
            for (int m = 0; m < getColNumber(); m++) {
                int type;
                // Picks the background slot from shapeType: 0 gives 29, 1, 2 and 4 give 31, 3 and
                // 5 give 30, and any other value gives 29.
                if (getShapeType() != 0) {
                    if (getShapeType() != 1 && getShapeType() != 2) {
                        if (getShapeType() != 3) {
                            if (getShapeType() == 4) {
                                type = 31;
                            } else if (getShapeType() != 5) {
                                type = 29;
                            } else {
                                type = 30;
                            }
                        } else {
                            type = 30;
                        }
                    } else {
                        type = 31;
                    }
                } else {
                    type = 29;
                }
                // Background views are added first; ViewGroup draws children in index order, so
                // these sit under the tile views added in the next pass.
                TileView btn = new TileView(getContext(), m, i, type, tiles2);
                btn.setClickable(false);
                addView(btn);
            }
        }
        for (int i = 0; i < getRowNumber(); i++) {
            for (int m = 0; m < getColNumber(); m++) {
                // Row-major indexing: with 6 columns, row 2, column 3 reads deal position 6 * 2 +
                // 3 = 15, and the same index addresses grid and board.
                TileView btn = new TileView(getContext(), m, i, tiles.get(getColNumber() * i + m), tiles2);
                btn.setClickable(true);
                btn.setOnClickListener(this);
                addView(btn);
                // grid and board get separate Cell objects, so route markers written into board
                // never change the tile types that the route tests read from grid.
                grid[getColNumber() * i + m] = new Cell(i, m, btn.getItemType());
                board[getColNumber() * i + m] = new Cell(i, m, btn.getItemType());
            }
        }
    }

    /**
     * Uses the activity stored by the last startGame, so startGame must have run once; level and
     * grid size are kept and a new shuffle is dealt.
     */
    public void restartGame() {
        mainActivity.tickAdCountdown();
        startGame(mainActivity);
    }

    /**
     * Takes the size offered by each spec, whatever its mode, and subtracts 8 px twice: a 1080 by
     * 1920 offer gives 1064 by 1904.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int desiredWidth = widthSize-8*2;
        int desiredHeight = heightSize-8*2;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * Every child, whether background, tile or marker, is placed from its own column and row, so
     * all views of one cell share the same square and later children draw over earlier ones.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cellByHeight is derived from the height and rows, cellByWidth from the width and
        // columns. Taking the smaller keeps cells square and the whole grid inside the view.
        // Example: 720 wide, 1000 high, 8 columns, 10 rows gives 100 and 90, so cells are 90 px
        // and the grid is 720x900.
        int cellByHeight = getHeight() / getRowNumber();
        int cellByWidth = getWidth() / getColNumber();
        int cellSize = Math.min(cellByHeight, cellByWidth);

        // Child order is unchanged here, so the stacking set up by startGame and addPathViews
        // holds.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TileView btn = (TileView) getChildAt(i);
            int cl = btn.getCol() * cellSize;
            int ct = btn.getRow() * cellSize;
            int cr = btn.getCol() * cellSize + cellSize;
            int cb = btn.getRow() * cellSize + cellSize;
            btn.layout(cl, ct, cr, cb);
        }
    }

    /**
     * Shows the current level number in a toast with a custom white TextView, its text size taken
     * in pixels from PrefsStore.
     */
    @SuppressLint("SetTextI18n")
    public void showLevelToast() {
        Toast toast = Toast.makeText(getContext(), "Level: " + this.getLevel(), Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);

        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrefsStore.getTextSize());
        tv.setTypeface(Typeface.create("serif", Typeface.BOLD));
        tv.setPadding(20, 20, 20, 20);
        tv.setText("Level: " + this.getLevel());

        toast.setView(tv);
        toast.show();
    }

    /**
     * Undoes a drawn route: detaches every marker view in gameViews, then resets each board cell
     * holding a value from 20 to 26 (route pieces and removal marks) to -1. Tile types in board
     * are left alone, so a fully cleared board reads -1 everywhere, which isBoardEmpty relies on.
     */
    private void clearPaths() {
        for (int j = 0; j < getRowNumber() * getColNumber(); j++) {
            removeView(gameViews[j]);
        }
        for (int i = 0; i < getColNumber() * getRowNumber(); i++) {
            // This range must match the one in addPathViews; otherwise a marker could be drawn but
            // never reset, or reset while still drawn.
            if (board[i].getType() > 19 && board[i].getType() < 27) {
                board[i].setType(-1);
            }
        }
    }

    /**
     * Adds one view per board cell whose value lies from verticalType to deletedType, that is 20
     * to 26, keeping each at its board index in gameViews.
     */
    private void addPathViews() {
        for (int i = 0; i < getColNumber()* getRowNumber(); i++) {
            int type = board[i].getType();
            if (type > this.verticalType - 1 && type < this.deletedType + 1) {
                int row = board[i].getRow();
                int col = board[i].getCol();
                gameViews[i] = new TileView(getContext(), col, row, type, tiles2);
                addView(gameViews[i]);
            }
        }
    }

    /**
     * Checks whether two cells on one row or one column see each other: every cell strictly
     * between them must be empty in grid, and the end cells themselves are not checked. On success
     * it marks the cells between in board, 21 on a row and 20 on a column; on failure it writes
     * nothing. Cells sharing neither row nor column give false, and the same cell twice gives true
     * with no marks.
     */
    private boolean canConnectStraight(int row1, int col1, int row2, int col2) {
        int i;
        if (row1 == row2) {
            int maxCol = col1 > col2 ? col1 : col2;
            col2 = col1 < col2 ? col1 : col2;
            // Neighbours have no cells between them, so they connect without marks, as with
            // columns 4 and 5 of one row. For columns 1 and 4, cells 2 and 3 are checked and then
            // marked 21.
            if (maxCol - col2 == 1) {
                return true;
            }
            // col2 now holds the smaller column and maxCol the larger, so the scan runs left to
            // right whatever order the cells came in. The check finishes before any marking, so a
            // blocked row leaves board untouched.
            for (i = col2 + 1; i < maxCol; i++) {
                if (grid[getColNumber() * row1 + i].getType() != -1) {
                    return false;
                }
            }
            // horizontal segment marker
            for (i = col2 + 1; i < maxCol; i++) {
                board[getColNumber() * row1 + i].setType(this.upLeftCorner-1);
            }
            return true;
        } else if (col1 != col2) {
            return false;
        } else {
            int maxRow = row1 > row2 ? row1 : row2;
            row2 = row1 < row2 ? row1 : row2;
            if (maxRow - row2 == 1) {
                return true;
            }
            for (i = row2 + 1; i < maxRow; i++) {
                if (grid[getColNumber() * i + col1].getType() != -1) {
                    return false;
                }
            }
            // As on a row, vertical marks are written only after every cell between has passed the
            // check.
            for (i = row2 + 1; i < maxRow; i++) {
                board[getColNumber() * i + col1].setType(this.verticalType);
            }
            return true;
        }
    }

    /**
     * Tries a one-turn route that leaves the selected cell along its column, turns at (destRow,
     * selCol) and runs along destRow to the target. The turn cell must be empty in grid. Both legs
     * are always evaluated; if only one holds, clearPaths wipes its marks, and if both hold the
     * turn cell gets a corner marker chosen by direction.
     */
    private boolean tryVerticalFirstCorner(int selRow, int selCol, int destRow, int destCol) {
        if (grid[getColNumber() * destRow + selCol].getType() == -1) {
            boolean columnLeg = canConnectStraight(selRow, selCol, destRow, selCol);
            boolean rowLeg = canConnectStraight(destRow, selCol, destRow, destCol);
            if ((columnLeg && !rowLeg) || (!columnLeg && rowLeg)) {
                clearPaths();
            }
            if (columnLeg && rowLeg) {
                // Example with 8 columns: selected (5, 2), target (1, 6). The turn cell is index 8
                // * 1 + 2 = 10; rows 2 to 4 of column 2 get 20, columns 3 to 5 of row 1 get 21,
                // and since 5 > 1 and 2 < 6 the turn gets leftDownCorner, 23.
                if (selRow > destRow) {
                    if (selCol > destCol) {
                        board[getColNumber() * destRow + selCol].setType(this.upLeftCorner);
                    } else {
                        board[getColNumber() * destRow + selCol].setType(this.leftDownCorner);
                    }
                } else if (selCol > destCol) {
                    board[getColNumber() * destRow + selCol].setType(this.rightUpCorner);
                } else {
                    board[getColNumber() * destRow + selCol].setType(this.downRightCorner);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of tryVerticalFirstCorner: runs along selRow first, turns at (selRow, destCol), then
     * follows destCol to the target. The turn cell must be empty, and a half-built route is wiped
     * the same way.
     */
    private boolean tryHorizontalFirstCorner(int selRow, int selCol, int destRow, int destCol) {
        if (grid[getColNumber() * selRow + destCol].getType() == -1) {
            boolean rowLeg = canConnectStraight(selRow, selCol, selRow, destCol);
            boolean columnLeg = canConnectStraight(selRow, destCol, destRow, destCol);
            if ((rowLeg && !columnLeg) || (!rowLeg && columnLeg)) {
                clearPaths();
            }
            if (rowLeg && columnLeg) {
                // Example: selected (1, 6), target (5, 2) turns at (1, 2); selRow 1 is less than 5
                // and selCol 6 is greater than 2, so the turn gets leftUpCorner, 23.
                if (selRow > destRow) {
                    if (selCol > destCol) {
                        board[getColNumber() * selRow + destCol].setType(this.downLeftCorner);
                    } else {
                        board[getColNumber() * selRow + destCol].setType(this.rightDownCorner);
                    }
                } else if (selCol > destCol) {
                    board[getColNumber() * selRow + destCol].setType(this.leftUpCorner);
                } else {
                    board[getColNumber() * selRow + destCol].setType(this.upRightCorner);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Column-first is tried before row-first, so when both one-turn routes exist the column-first
     * one is drawn. A failing attempt leaves no marks behind, because each helper either returns
     * true with a full route or runs clearPaths, which wipes every marker on the board.
     */
    private boolean tryCorner(int selRow, int selCol, int destRow, int destCol) {
        if (tryVerticalFirstCorner(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryHorizontalFirstCorner(selRow, selCol, destRow, destCol)) {
            return true;
        }
        return false;
    }

    /**
     * Two-turn route that first climbs the selected column: each empty cell above the selection is
     * tried as the start of a one-turn route to the target, and the climb from that cell back to
     * the selection must be clear. The first cell, scanning upward, for which both parts hold wins
     * and gets a corner marker.
     */
    private boolean tryPathUp(int selRow, int selCol, int destRow, int destCol) {
        // Scanning continues past a tile in the column; for cells beyond it the climb fails and
        // clearPaths removes any corner route just drawn.
        for (int i = selRow - 1; i >= 0; i--) {
            if (grid[getColNumber() * i + selCol].getType() == -1) {
                // tryCorner treats (i, selCol) as the start of its route. The extra corner marker
                // for this turn goes on that empty cell. It runs before this leg is marked, since a
                // partial route inside it clears every marker on the board.
                boolean t = tryCorner(i, selCol, destRow, destCol);
                boolean up2 = canConnectStraight(i, selCol, selRow, selCol);
                if ((up2 && !t) || (!up2 && t)) {
                    clearPaths();
                }
                // Example: selected (6, 1) with (5, 1) empty gives i = 5. The climb is between
                // neighbours and holds without marks, and if tryCorner(5, 1, ...) succeeds, cell
                // (5, 1) gets 22 when the target lies left of column 1, else 23.
                if (up2 && t) {
                    if (selCol > destCol) {
                        board[getColNumber() * i + selCol].setType(this.upLeftCorner);
                    } else {
                        board[getColNumber() * i + selCol].setType(this.leftUpCorner);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as tryPathUp, scanning the selected column downward from selRow + 1 to the last
     * row; the turn cell gets 25 when the target lies left of the selected column, else 24.
     */
    private boolean tryPathDown(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selRow + 1; i < getRowNumber(); i++) {
            if (grid[getColNumber() * i + selCol].getType() == -1) {
                boolean t = tryCorner(i, selCol, destRow, destCol);
                boolean down2 = canConnectStraight(i, selCol, selRow, selCol);
                if ((down2 && !t) || (!down2 && t)) {
                    clearPaths();
                }
                if (down2 && t) {
                    if (selCol > destCol) {
                        board[getColNumber() * i + selCol].setType(this.rightDownCorner);
                    } else {
                        board[getColNumber() * i + selCol].setType(this.downRightCorner);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search along the selected row to the left, from selCol - 1 to column 0; the turn cell
     * gets 24 when the target row is above, else 23.
     */
    private boolean tryPathLeft(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selCol - 1; i >= 0; i--) {
            if (grid[getColNumber() * selRow + i].getType() == -1) {
                boolean t = tryCorner(selRow, i, destRow, destCol);
                boolean left2 = canConnectStraight(selRow, i, selRow, selCol);
                if ((left2 && !t) || (!left2 && t)) {
                    clearPaths();
                }
                if (left2 && t) {
                    if (selRow > destRow) {
                        board[getColNumber() * selRow + i].setType(this.downLeftCorner);
                    } else {
                        board[getColNumber() * selRow + i].setType(this.leftDownCorner);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search along the selected row to the right, up to the last column; the turn cell gets
     * 25 when the target row is above, else 22.
     */
    private boolean tryPathRight(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selCol + 1; i < getColNumber(); i++) {
            if (grid[getColNumber() * selRow + i].getType() == -1) {
                boolean t = tryCorner(selRow, i, destRow, destCol);
                boolean right2 = canConnectStraight(selRow, i, selRow, selCol);
                if ((right2 && !t) || (!right2 && t)) {
                    clearPaths();
                }
                if (right2 && t) {
                    if (selRow > destRow) {
                        board[getColNumber() * selRow + i].setType(this.rightUpCorner);
                    } else {
                        board[getColNumber() * selRow + i].setType(this.upRightCorner);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Three-segment route over a row above the selection: for each row i above selRow, cells (i,
     * selCol) and (i, destCol) must be empty, and the column leg up from the selection, the run
     * along row i and the column leg to the target must all be clear. Routes stay inside the
     * board, because i never leaves 0 to rowNumber - 1.
     */
    private boolean tryUpDownPath(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selRow - 1; i >= 0; i--) {
            int firstCorner = getColNumber() * i + selCol;
            int secondCorner = getColNumber() * i + destCol;
            // Example with 6 columns: selected (4, 1), target (3, 4). Row i = 2 needs cells 13 and
            // 16 empty, then checks (3, 1), columns 2 and 3 of row 2, and nothing between (2, 4)
            // and (3, 4).
            if (grid[firstCorner].getType() == -1 && grid[secondCorner].getType() == -1) {
                boolean a = canConnectStraight(selRow, selCol, i, selCol);
                boolean b = canConnectStraight(i, selCol, i, destCol);
                boolean c = canConnectStraight(i, destCol, destRow, destCol);
                // A partial success leaves marks from the legs that held, so they are wiped before
                // the next row is tried.
                if ((a || b || c) && !(a && b && c)) {
                    clearPaths();
                }
                if (a && b && c) {
                    // Corner values here are 23 at the selection's column and 25 at the target's.
                    board[firstCorner].setType(this.leftUpCorner);
                    board[secondCorner].setType(this.rightUpCorner);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as tryUpDownPath over rows below the selection, with 25 at the selection's column and
     * 23 at the target's.
     */
    private boolean tryDownUpPath(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selRow + 1; i < getRowNumber(); i++) {
            int firstCorner = getColNumber() * i + selCol;
            int secondCorner = getColNumber() * i + destCol;
            if (grid[firstCorner].getType() == -1 && grid[secondCorner].getType() == -1) {
                boolean a = canConnectStraight(selRow, selCol, i, selCol);
                boolean b = canConnectStraight(i, selCol, i, destCol);
                boolean c = canConnectStraight(i, destCol, destRow, destCol);
                if ((a || b || c) && !(a && b && c)) {
                    clearPaths();
                }
                if (a && b && c) {
                    board[firstCorner].setType(this.rightUpCorner);
                    board[secondCorner].setType(this.leftUpCorner);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Three-segment route through a column left of the selection: cells (selRow, i) and (destRow,
     * i) must be empty, and the row leg, the column run and the row leg to the target must be
     * clear; the corners get 23, then 25.
     */
    private boolean tryLeftRightPath(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selCol - 1; i >= 0; i--) {
            int firstCorner = getColNumber() * selRow + i;
            int secondCorner = getColNumber() * destRow + i;
            if (grid[firstCorner].getType() == -1 && grid[secondCorner].getType() == -1) {
                boolean a = canConnectStraight(selRow, selCol, selRow, i);
                boolean b = canConnectStraight(selRow, i, destRow, i);
                boolean c = canConnectStraight(destRow, i, destRow, destCol);
                if ((a || b || c) && !(a && b && c)) {
                    clearPaths();
                }
                if (a && b && c) {
                    board[firstCorner].setType(this.leftUpCorner);
                    board[secondCorner].setType(this.rightUpCorner);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same through columns right of the selection, with 25 at the selection's row and 23 at the
     * target's.
     */
    private boolean tryRightLeftPath(int selRow, int selCol, int destRow, int destCol) {
        for (int i = selCol + 1; i < getColNumber(); i++) {
            int firstCorner = getColNumber() * selRow + i;
            int secondCorner = getColNumber() * destRow + i;
            if (grid[firstCorner].getType() == -1 && grid[secondCorner].getType() == -1) {
                boolean a = canConnectStraight(selRow, selCol, selRow, i);
                boolean b = canConnectStraight(selRow, i, destRow, i);
                boolean c = canConnectStraight(destRow, i, destRow, destCol);
                if ((a || b || c) && !(a && b && c)) {
                    clearPaths();
                }
                if (a && b && c) {
                    board[firstCorner].setType(this.rightUpCorner);
                    board[secondCorner].setType(this.leftUpCorner);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the longer routes in a fixed order: climbs up, down, left and right, then the
     * three-segment routes above, below, left and right. The first that succeeds decides which
     * route stays marked in board.
     */
    private boolean tryAnyPath(int selRow, int selCol, int destRow, int destCol) {
        if (tryPathUp(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryPathDown(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryPathLeft(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryPathRight(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryUpDownPath(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryDownUpPath(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryLeftRightPath(selRow, selCol, destRow, destCol)) {
            return true;
        }
        if (tryRightLeftPath(selRow, selCol, destRow, destCol)) {
            return true;
        }
        return false;
    }

    public void setRowNumber(int b) {
        this.rowNumber = b;
    }

    public void setColNumber(int rang) {
        this.colNumber = rang;
    }

    /**
     * Changes only the number; configureLevel and startGame must follow for the board to match.
     */
    public void setLevel(int lvl) {
        this.level = lvl;
    }

    /**
     * Takes effect at the next configureLevel, which refills tiles2, and at the next startGame,
     * which picks the background.
     */
    public void setShapeType(int shape) {
        this.shapeType = shape;
    }

    public int getRowNumber() {
        return this.rowNumber;
    }

    public int getColNumber() {
        return this.colNumber;
    }

    public int getLevel() {
        return this.level;
    }

    public int getShapeType() {
        return this.shapeType;
    }
    /**
     * Handles one tap on a tile view, and every tap first clears any drawn route and removal
     * marks. A tap with nothing pending selects the tile, and tapping it again deselects it.
     * Tapping another tile compares their types in grid and removes both if they are equal and a
     * route exists.
     */
    public void onTileSelected(View v) {
        if (mainActivity.isSoundOn()) {
            mainActivity.playSound(mainActivity.clickSoundId);
        }
        // This also resets the 26 marks of the last pair in board, so a pair can be cleared from
        // board before its timer ends.
        clearPaths();
        TileView btn = (TileView) v;
        if (selectedButton == null) {
            int row = btn.getRow();
            int col = btn.getCol();
            selectedIndex = (getColNumber() * row) + col;
            selectedButton = btn;
            // startAnimation returns at once, so matchButton is back to false before the animation
            // plays.
            matchButton = true;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
            selectedButton.startAnimation(animation);
            matchButton = false;
        } else if (btn == selectedButton) {
            matchButton = true;
            btn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_up));
            selectedButton = null;
            matchButton = false;
        } else {
            matchButton = true;
            btn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_down));
            int destRow = btn.getRow();
            int destCol = btn.getCol();
            int destIndex = (getColNumber() * destRow) + destCol;
            selectedButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_up));
            // Positions and types come from grid, which still holds both tiles, since they are
            // removed only after a route is found.
            int selRow = grid[selectedIndex].getRow();
            int selCol = grid[selectedIndex].getCol();
            int selType = grid[selectedIndex].getType();
            int destRow2 = grid[destIndex].getRow();
            int destCol2 = grid[destIndex].getCol();
            int destType = grid[destIndex].getType();
            // Types must be equal; equal tiles that are neighbours always match through
            // canConnectStraight.
            if (selType == destType) {
                // Short-circuit order: straight line, then one turn, then two turns. Later tests
                // run only when earlier ones fail, and only the successful test's markers remain
                // in board.
                if (canConnectStraight(selRow, selCol, destRow2, destCol2) || tryCorner(selRow, selCol, destRow2, destCol2) || tryAnyPath(selRow, selCol, destRow2, destCol2)) {
                    if (mainActivity.isSoundOn()) {
                        mainActivity.playSound(mainActivity.popSoundId);
                    }

                    // Only the tile views go; the background views of both cells stay.
                    removeView(btn);
                    removeView(selectedButton);
                    // board gets removal marks for drawing while grid gets -1, so later route
                    // tests treat both cells as open.
                    board[selectedIndex].setType(this.deletedType);
                    board[destIndex].setType(this.deletedType);
                    grid[selectedIndex].setType(-1);
                    grid[destIndex].setType(-1);
                    // After finishDelay, onFinish erases the route and, if nothing is left, moves
                    // to the next level.
                    timer.start();

                    // Runs after both marks are written, so the removal images are drawn together
                    // with the route.
                    addPathViews();
                    selectedButton = null;
                    matchButton = false;
                    return;
                }
                // Equal types but no route: the second tile returns to normal size and the
                // selection is dropped.
                btn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_up));
                selectedButton = null;
                matchButton = false;
                return;
            }
            // Different types get the same reset; both tiles have now been scaled up again.
            btn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_up));
            selectedButton = null;
            matchButton = false;
        }
    }

    /**
     * Taps on anything that is not a TileView, or while matchButton is set, are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof TileView && !this.matchButton) {
            onTileSelected(view);
        }
    }

    // clears the drawn path after a match and advances the level once the board is empty
    public class ColorChangeTimer extends CountDownTimer {

        /**
         * Both values are milliseconds; the field passes finishDelay and a 1000 ms interval.
         */
        public ColorChangeTimer(
                long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * Runs at the end of every countdown. It removes the marker views, and if board holds -1
         * everywhere it advances the level and deals again.
         */
        @Override
        public void onFinish() {
            clearPaths();

            if (isBoardEmpty()) {
                // Levels run 1 to 7: from 7, 8 is not below 8, so play returns to level 1.
                if (getLevel() + 1 < 8) {
                    setLevel(getLevel() + 1);
                    showLevelToast();
                } else {
                    setLevel(1);
                    showLevelToast();
                }
                // The level has changed, so the grid size and arrays must be rebuilt before
                // startGame deals.
                configureLevel();
                startGame(mainActivity);
            }
        }

        /**
         * Relies on clearPaths having just turned every 26 mark into -1; any cell still holding a
         * tile type makes it false.
         */
        private boolean isBoardEmpty() {
            for (int i = 0; i < getRowNumber() * getColNumber(); i++) {
                if (board[i].getType() != -1) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Left empty; only the end of the countdown is used.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

    }

}
