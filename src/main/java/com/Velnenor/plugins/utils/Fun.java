package com.Velnenor.plugins.utils;

public class Fun {
	/** Writes one debug log line. */
	public static void echoMsg(String msg) {
		// Plain standard output, with no level or tag.
		System.out.println(msg);
	}
}
