/*
 * A plain holder with no checks: any int is accepted for row, column and type, and only the type
 * can be changed after construction, through setType.
 */
package com.gardevo.tm006.mentaltrainer;

/**
 * One board position. Row and column are fixed; the type may change, and -1 is an empty cell.
 */
public class Cell {
    private final int row;
    private final int col;
    private int type;

    public Cell(int row, int col, int type) {
        this.row = row;
        this.col = col;
        this.type = type;
    }

    public int getRow() {
        return this.row;
    }

    public int getCol() {
        return this.col;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
