package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;

/**
 * Numbered account button of the test-mode account picker SelUseNameWnd.
 */
public class UseIDBtn extends DisplayObjectContainer {
    /** Rest scale of the button; the press animation scales to 0.8 of it and back. */
    public static final float BASE_SCAEL = 1f;

    protected Sprite_m _mBg = Sprite_m.getSprite_m("wnd/l_idbtn.png");

    public UseIDBtn(int index) {
        addActor(_mBg);
        SeriesSprite num = SeriesSprite.getObj(GameUtils.getAssetUrl(32, index), 0);
        // Centres the number across the background, so a number wider than the background gets a
        // negative x.
        num.setPosition((_mBg.getWidth() - num.getWidth()) * 0.5f, 4);
        addActor(num);
        // The size follows the background, so the centred origin below matches what is drawn.
        setSize(_mBg.getWidth(), _mBg.getHeight());
        // Origin at the centre, so the press scale shrinks the button about its middle rather than
        // its corner.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        setScale(BASE_SCAEL);
    }
}
