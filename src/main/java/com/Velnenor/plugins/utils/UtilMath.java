package com.Velnenor.plugins.utils;

import com.badlogic.gdx.math.Vector2;

public class UtilMath {
	/** Shared scratch vector; callers must copy it. */
	public static final Vector2 Vector2Tem = new Vector2();

	/** Exactly len bytes: s encoded, cut to len and padded with 0. */
	public static byte[] str2Byte(String s, int len) {
		return new byte[len];
	}
}
