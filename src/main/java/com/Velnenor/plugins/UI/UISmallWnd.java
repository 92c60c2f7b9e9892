package com.Velnenor.plugins.UI;

/**
 * Small windows; only the image base path is in use.
 */
public class UISmallWnd {
	/** Folder of the layout images, under "images/". */
	public static String mUIImageBasePath;
}
