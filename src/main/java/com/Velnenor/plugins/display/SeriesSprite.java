package com.Velnenor.plugins.display;

import java.util.ArrayList;

import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A row of digit images laid out left to right, pooled through ObjPool. The images are bare file
 * names under "images/" (from GameUtils.getAssetUrl), each shown by a Sprite_m; the width and
 * height are those of the row.
 */
public class SeriesSprite extends DisplayObjectContainer {

	protected SeriesSprite() {
	}

	/** An empty SeriesSprite in the fresh state. */
	public static SeriesSprite getObj() {
		SeriesSprite obj = ObjPool.getInstance().getPool(SeriesSprite.class);
		// An empty pool gives a new object, which is already fresh.
		if (obj == null)
			return new SeriesSprite();
		obj.reset();
		return obj;
	}

	public static SeriesSprite getObj(ArrayList<String> urls, int gap) {
		SeriesSprite obj = getObj();
		obj.setDisplay(urls, gap);
		return obj;
	}

	public void setDisplay(ArrayList<String> urls) {
		setDisplay(urls, 0);
	}

	/** Replaces the digits; gap is added between neighbouring images (negative overlaps). */
	public void setDisplay(ArrayList<String> urls, int gap) {
		// Copied first, because clearChildren empties the children array.
		Actor[] digits = getChildren().toArray();
		clearChildren();
		for (Actor digit : digits)
			ObjPool.getInstance().addPool(digit);
		float x = 0;
		for (String url : urls) {
			Sprite_m digit = Sprite_m.getSprite_m(url);
			digit.setX(x);
			addActor(digit);
			// Widths 20 and 22 with gap 2 put the digits at x 0 and 22.
			x += digit.getWidth() + gap;
		}
	}

	@Override
	protected void reset() {
		super.reset();
		// Sends the digit sprites of the old row back to the pool.
		setDisplay(new ArrayList<String>());
	}
}
