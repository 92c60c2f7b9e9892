package com.Velnenor.phoneGame.UI;

/**
 * Server button of the test-mode account picker SelUseNameWnd.
 */
public class ServerIDBtn extends UseIDBtn {

    public ServerIDBtn(int index) {
        super(index);
    }

    /**
     * Marks this button as the chosen server (true) or not (false).
     */
    public void setSelected(boolean selected) {
        // Only the background texture, from UseIDBtn, changes.
        _mBg.setTexture(selected ? "wnd/l_idbtn_on.png" : "wnd/l_idbtn.png");
    }
}
