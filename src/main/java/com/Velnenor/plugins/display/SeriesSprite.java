package com.Velnenor.plugins.display;

import java.util.ArrayList;

/**
 * A row of digit images laid out left to right, pooled through ObjPool.
 */
public class SeriesSprite extends DisplayObjectContainer {

	protected SeriesSprite() {
	}

	/** An empty SeriesSprite in the fresh state. */
	public static SeriesSprite getObj() {
		return new SeriesSprite();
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
	}
}
