/*
 * Window with twenty numbered buttons. Touching one builds the user name from the device IMEI and
 * the button number, stops further touches on that button and hides the window. Each time the
 * window is shown, it resets the server address to its default. A second touch handler picks a
 * server address from a button number, plays a press animation and then marks only the matching
 * entry of a button map as selected.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;

public class SelUseNameWnd extends UIWnd {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SelUseNameWnd mInstance;

    /**
     * The index is the button name after its first four characters, so "_btn3" gives 3. Index 2
     * and index 3 each pick their own address; any other index picks the default that show also
     * sets. Selection changes only after the button shrinks to 80% and returns, taking 0.1 s each
     * way.
     */
    private IEventCallBack<TouchEvent> onServerTouch = new IEventCallBack<TouchEvent>() {
        public void onEventCallBack(TouchEvent e) {
            AudioPlayer.getInstance().playSound("audio/click.mp3");
            final String btnName = e.getListenerTargetName();
            final int index = Integer.parseInt(btnName.substring(4, btnName.length()));
            if (index == 2)
            {
                GameValue.mServerIP = "192.168.0.95";
            }
            else if (index == 3)
            {
                GameValue.mServerIP = "192.168.0.86";
            }
            else
            {
                GameValue.mServerIP = "203.0.113.26";
            }
            e.getListenerTarget().addAction(Actions.sequence(Actions.scaleTo(UseIDBtn.BASE_SCAEL * 0.8f, UseIDBtn.BASE_SCAEL * 0.8f, 0.1f),
                    Actions.scaleTo(UseIDBtn.BASE_SCAEL, UseIDBtn.BASE_SCAEL, 0.1f),
                    Actions.run(new Runnable()
                    {
                        public void run()
                        {
                            for (int k : _mBtnMap.keySet())
                            {
                                if (k == index)
                                {
                                    _mBtnMap.get(k).setSelected(true);
                                }
                                else
                                {
                                    _mBtnMap.get(k).setSelected(false);
                                }
                            }
                        }
                    })));
        }
    };


    private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>(){
        public void onEventCallBack(TouchEvent e)
        {
            AudioPlayer.getInstance().playSound("audio/click.mp3");
            String btnName = e.getListenerTargetName();
            // Names are "_btn" plus a number, so "_btn7" gives 7 and the user name becomes the
            // IMEI followed by "_107".
            int index = Integer.parseInt(btnName.substring(4, btnName.length()));
            // 用户名由设备IMEI加按钮序号组成
            GameValue.mUserName = phoneGame.getInstance().getIMEI() + "_10" + index;
            // Disabling touch keeps a second touch on the same button from rebuilding the name
            // while the window closes.
            e.getListenerTarget().setTouchable(Touchable.disabled);
            hide();
        }
    };

    /**
     * Keyed by the number parsed from a button name. The selection step walks every key and leaves
     * only the touched one selected.
     */
    private HashMap<Integer, ServerIDBtn> _mBtnMap;

    public static SelUseNameWnd getInstance()
    {
        if (mInstance == null) mInstance = new SelUseNameWnd();
        return mInstance;
    }

    public SelUseNameWnd()
    {
        super(UIManager.getInstance().getTopLay(), "", UIShowType.DROP, UILayFixType.CenterMiddle, true);
        Sprite_m bg = Sprite_m.getSprite_m("wnd/mb_db.png");
        addActor(bg);

        _mBtnMap = new HashMap<Integer, ServerIDBtn>();

        // The buttons form 5 columns by 4 rows, spaced 83 across from x 60 and 59 down from y 191.
        // For example, i = 7 sits in column 2, row 1, at (226, 132).
        for (int i = 0; i < 20; ++i)
        {
            UseIDBtn btn = new UseIDBtn(i + 1);
            btn.addEventListener("TouchDown", onTouch);
            btn.setName("_btn" + (i + 1));
            btn.setPosition(60 + (i % 5) * 83, 191 - (i / 5) * 59);
            addActor(btn);
        }
    }

    @Override
    public void show() {
        super.show();
        // The reset follows super.show, so every showing starts from the default server address.
        GameValue.mServerIP = "203.0.113.26";
    }
}
