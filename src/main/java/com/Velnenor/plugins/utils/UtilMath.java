package com.Velnenor.plugins.utils;

import com.badlogic.gdx.math.Vector2;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UtilMath {
	/** Shared scratch vector; callers must copy it. */
	public static final Vector2 Vector2Tem = new Vector2();

	/** Exactly len bytes: s in UTF-8, cut to len and padded with 0 (all 0 for null). */
	public static byte[] str2Byte(String s, int len) {
		if (s == null)
			return new byte[len];
		// copyOf both cuts and zero-pads; a cut can split a multibyte UTF-8 character at the end.
		return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), len);
	}
}
