/*
 * Image view for one board cell. It keeps its column, row and item type, all fixed at construction
 * and only readable afterwards, and shows the drawable found at drawableIds[itemType].
 */
package com.gardevo.tm006.mentaltrainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;

/**
 * The only constructor takes extra arguments, so this view cannot be inflated from XML and the
 * lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class TileView extends AppCompatImageView {
    private int col;
    private int itemType;
    private int row;

    protected TileView(Context context, int col, int row, int itemType, int[] drawableIds) {
        super(context);
        this.col = col;
        this.row = row;
        this.itemType = itemType;
        // itemType indexes drawableIds directly, so it must lie between 0 and drawableIds.length -
        // 1, or an ArrayIndexOutOfBoundsException is thrown.
        setImageDrawable(ContextCompat.getDrawable(context, drawableIds[itemType]));
    }

    public int getItemType() {
        return this.itemType;
    }

    public int getCol() {
        return this.col;
    }

    public int getRow() {
        return this.row;
    }
}
