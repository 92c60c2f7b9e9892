package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * Numbered account button of the test-mode account picker SelUseNameWnd.
 */
public class UseIDBtn extends DisplayObjectContainer {
    /** Rest scale of the button; the press animation scales to 0.8 of it and back. */
    public static final float BASE_SCAEL = 1f;

    public UseIDBtn(int index) {
    }
}
