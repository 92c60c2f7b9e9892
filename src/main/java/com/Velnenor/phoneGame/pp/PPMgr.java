package com.Velnenor.phoneGame.pp;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

/**
 * 泡泡管理: the board, a hex grid of 10 cells across (9 in odd rows, which are shifted half a
 * bubble right), row 0 at the top.
 */
public class PPMgr {
	private static PPMgr _mInstance;

	/** 列数 */
	public static final int COLS = 10;
	/** 行高 */
	public static final int ROW_H = 47;
	/** 第0行中心的y */
	public static final int TOP = 900;

	/** 场上的泡泡 */
	private Array<PP> _mPPArr = new Array<PP>();
	/** 泡泡层 */
	private Group _mLay;
	private Random _mRandom = new Random();

	public static PPMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new PPMgr();
		}
		return _mInstance;
	}

	private PPMgr() {
	}

	public Array<PP> getPPArr() {
		return _mPPArr;
	}

	/**
	 * The board of a level on lay, the same for every try: more rows and colours at higher ids,
	 * colours in runs of three cells.
	 */
	public void build(int guanId, Group lay) {
		clear();
		_mLay = lay;
		// Seeded with the level id, so every try of a level gets the same board.
		_mRandom = new Random(guanId);
		// Example: level 1 has 3 rows and 3 colours, level 12 has 5 rows and 4 colours; both caps,
		// 9 rows and 6 colours, are reached at level 31.
		int rows = Math.min(3 + (guanId - 1) / 5, 9);
		int colors = Math.min(3 + (guanId - 1) / 10, 6);
		int color = 0;
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < COLS - row % 2; col++) {
				// A new colour at columns 0, 3, 6 and 9, so a run never crosses into the next row.
				if (col % 3 == 0)
					color = _mRandom.nextInt(colors);
				add(new PP(color), row, col);
			}
	}

	/** Empties the board. */
	public void clear() {
		// Takes each bubble off its layer as well as out of the list.
		for (PP pp : _mPPArr)
			pp.remove();
		_mPPArr.clear();
	}

	/** Puts pp into the cell on the board's layer. */
	public void add(PP pp, int row, int col) {
		pp.mRow = row;
		pp.mCol = col;
		pp.setPosition(getCellX(row, col), getCellY(row), Align.center);
		_mLay.addActor(pp);
		_mPPArr.add(pp);
	}

	public PP get(int row, int col) {
		// Linear search; null for a free or off-board cell.
		for (PP pp : _mPPArr)
			if (pp.mRow == row && pp.mCol == col)
				return pp;
		return null;
	}

	public static float getCellX(int row, int col) {
		// Example: row 0 col 0 is at x 27, row 1 col 0 at x 54, half a bubble right.
		return PP.R * (2 * col + 1 + row % 2);
	}

	public static float getCellY(int row) {
		return TOP - row * ROW_H;
	}

	/** The bubbles next to a cell. */
	public Array<PP> getNeighbours(int row, int col) {
		Array<PP> arr = new Array<PP>();
		// Odd rows sit half a bubble right, so seen from them the diagonal cells above and below
		// are one column further right.
		int shift = row % 2;
		int[][] cells = { { row, col - 1 }, { row, col + 1 }, { row - 1, col - 1 + shift }, { row - 1, col + shift },
				{ row + 1, col - 1 + shift }, { row + 1, col + shift } };
		for (int[] cell : cells) {
			PP pp = get(cell[0], cell[1]);
			if (pp != null)
				arr.add(pp);
		}
		return arr;
	}

	/** The free cell nearest to a point, in the rows around it: where a ball stopped there snaps. */
	public int[] getSnapCell(float x, float y) {
		// Searches the nearest row by y and one row on each side; distance is |dx| + |dy|.
		int near = Math.round((TOP - y) / ROW_H);
		int[] best = null;
		float bestDist = Float.MAX_VALUE;
		for (int row = Math.max(0, near - 1); row <= near + 1; row++)
			for (int col = 0; col < COLS - row % 2; col++) {
				float dist = Math.abs(getCellX(row, col) - x) + Math.abs(getCellY(row) - y);
				if (dist < bestDist && get(row, col) == null) {
					bestDist = dist;
					best = new int[] { row, col };
				}
			}
		// null when every searched cell is taken, or the point is two rows or more above row 0.
		return best;
	}

	/** pp and the bubbles of its colour joined to it. */
	public Array<PP> getGroup(PP pp) {
		Array<PP> group = new Array<PP>();
		group.add(pp);
		// The group grows while it is walked; identity contains keeps each bubble once.
		for (int i = 0; i < group.size; i++)
			for (PP next : getNeighbours(group.get(i).mRow, group.get(i).mCol))
				if (next.mColor == pp.mColor && !group.contains(next, true))
					group.add(next);
		return group;
	}

	/** The bubbles no longer joined to the top row. */
	public Array<PP> getHang() {
		Array<PP> held = new Array<PP>();
		for (PP pp : _mPPArr)
			if (pp.mRow == 0)
				held.add(pp);
		// Anything joined to row 0 is held, whatever its colour.
		for (int i = 0; i < held.size; i++)
			for (PP next : getNeighbours(held.get(i).mRow, held.get(i).mCol))
				if (!held.contains(next, true))
					held.add(next);
		Array<PP> hang = new Array<PP>();
		for (PP pp : _mPPArr)
			if (!held.contains(pp, true))
				hang.add(pp);
		return hang;
	}

	/** A colour still on the board, at random; 0 on an empty board. */
	public int randomColor() {
		// Picks a bubble, not a colour, so colours with more bubbles come up more often.
		return _mPPArr.size == 0 ? 0 : _mPPArr.get(_mRandom.nextInt(_mPPArr.size)).mColor;
	}
}
