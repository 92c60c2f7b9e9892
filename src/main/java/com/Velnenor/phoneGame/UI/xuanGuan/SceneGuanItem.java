/*
 * Draws one level button on the select map: a background whose texture depends on whether the
 * level is reached and on its type, three star slots, earned stars and the level number.
 * updateItem() refreshes the look from GuanDataMgr and can be called again as progress changes;
 * setStar() rebuilds the star sprites only when the count differs. Touching a level above
 * GameValue.maxScene shows a rising tip. Otherwise the level becomes GuanDataMgr's current level
 * and the unlock or begin window opens.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.bgSelectRole.BeginWnd;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.UnlockData;
import com.Velnenor.phoneGame.data.UnlockMag;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public class SceneGuanItem extends DisplayObjectContainer
{
    private int _mStar;
    /**
     * x, y pairs for three star slots, (13,-3), (40,-11) and (67,-3), shifted by starX and starY.
     * For slot 0 the star background sits at (5,-14) and an earned star at (9,-11).
     */
    private float[] _mStarBg = {13, -3, 40, -11, 67, -3};
    int starX = 8;
    int starY = -11;
    int rotation = 90;
    /**
     * Registered for "touchUp". Only levels above maxScene count as locked here, so the level
     * equal to maxScene still opens, even though updateItem() draws it with its type icon.
     */
    private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>()
    {
        @Override
        public void onEventCallBack(TouchEvent e)
        {
            AudioPlayer.getInstance().playSound("audio/clickBtnScene.mp3");
            // Keeps this touch from propagating further up.
            e.stopPropagation();
            if (_mGuan > GameValue.maxScene)
            {
                bntAction(_mBtnGuanBg);
                final Sprite_m tip = Sprite_m.getSprite_m("global/gqTip.png");
                tip.setTouchable(Touchable.disabled);
                SceneChangeWnd.getInstance().getContent().addActor(tip);
                // The tip is placed from this item's position less 90 and 30, each plus the
                // content's X. It then rises 60 over 0.8 s, fades over 0.3 s and removes itself.
                float x = SceneChangeWnd.getInstance().getContent().getX() + getX() - 90;
                float y = SceneChangeWnd.getInstance().getContent().getX() + getY() - 30;
                tip.setPosition(x, y);
                tip.addAction(Actions.sequence(
                        Actions.moveTo(x, y + 60, 0.8f, Interpolation.sineOut),
                        Actions.alpha(0, 0.3f),
                        Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                tip.remove();
                            }
                        })
                ));
            }
            else
            {

                bntAction(e.getTarget());
                if (GameValue.mIsTongG)
                {
                    TongGEffect.getInstance().finish();
                }
                // The chosen level is stored in the shared manager before the next window opens.
                GuanDataMgr.getInstance().mCurrGuanId = SceneGuanItem.this._mGuan;
                UnlockData unLock = UnlockMag.getInstance().getUnlockData();
                // During the guide, an unlock entry at or beyond maxScene whose guide step is
                // unfinished shows UnlockWnd instead of BeginWnd.
                if (GameValue.isGuide && unLock != null && unLock.mGuanId >= GameValue.maxScene && !GuideData.getInstance().isFinish(unLock.mOrder))
                {
                    UnlockWnd.getInstance().show();
                }
                else
                {
                    BeginWnd.getInstance().show();
                }
            }

        }
    };
    private ArrayList<Sprite_m> _mStars = new ArrayList<Sprite_m>();
    private ArrayList<Sprite_m> _mStarsBg = new ArrayList<Sprite_m>();
    private int _mGuan;
    private Sprite_m _mBtnGuanBg;
    private SeriesSprite _mNum;

    SceneGuanItem(int guan)
    {

        _mGuan = guan;
        _mBtnGuanBg = Sprite_m.getSprite_m();
        // Index 0 keeps the background behind the stars and the number.
        addActorAt(0, _mBtnGuanBg);

        for (int i = 0; i < 3; i++)
        {
            Sprite_m obj = Sprite_m.getSprite_m("wnd/gq_x11.png");
            obj.setPosition(_mStarBg[i * 2] - starX, _mStarBg[i * 2 + 1] + starY);
            addActor(obj);
            _mStarsBg.add(obj);
        }
        _mNum = SeriesSprite.getObj(GameUtils.getAssetUrl(33,guan),-5);
        // Centres the number on x 44 using its measured width.
        _mNum.setPosition(44 - _mNum.getWidth() / 2, 25);
        addActor(_mNum);
        updateItem();


        addEventListener("touchUp", ICOnTouchDown);
    }

    public int getGuan()
    {
        return _mGuan;
    }

    public void updateItem()
    {
        // With no level data nothing changes. Levels at or above maxScene show their type texture
        // and hide the number and star backgrounds; reached levels show the boss or normal button
        // at (0,0).
        GuanData data = GuanDataMgr.getInstance().getGuanDataById(_mGuan);
        if (data != null)
        {
            setStar();
            if (_mGuan >= GameValue.maxScene)
            {//未开启 玩法不同表达各异 

                if (data.mType == 1)
                {
                    _mBtnGuanBg.setTexture("wnd/gq_jingdian.png");
                }
                else if (data.mType == 2)
                {
                    _mBtnGuanBg.setTexture("wnd/gq_shijian.png");
                }
                else if (data.mType == 3)
                {
                    _mBtnGuanBg.setTexture("wnd/gq_jiejiu.png");
                }
                else if (data.mType == 4)
                {
                    _mBtnGuanBg.setTexture("wnd/gq_shouji.png");
                }
                else if (data.mType == 5)
                {
                    int modleId = GuanDataMgr.getInstance().getBossData(_mGuan).mRendId;
                    // Only model ids 101 to 105 have a boss texture. Any other id keeps the
                    // previous texture but still gets the (-5,-2) offset.
                    if (modleId == 101 || modleId == 102 || modleId == 103 || modleId == 104 || modleId == 105)
                    {
                        _mBtnGuanBg.setTexture("wnd/gq_boss" + modleId + ".png");
                    }
                    _mBtnGuanBg.setPosition(-5, -2);
                }
                else if (data.mType == 6)
                {
                    _mBtnGuanBg.setTexture("wnd/gq_shengming.png");
                }

                for (Sprite_m sprite : _mStarsBg)
                {
                    sprite.setVisible(false);
                }
                _mNum.setVisible(false);
            }
            else
            {
                _mNum.setVisible(true);
                _mBtnGuanBg.setPosition(0, 0);

                if (data.mType == 5)
                {
                    _mBtnGuanBg.setTexture("global/zdcj_2.png");
                }
                else
                {
                    //普通关卡
                    _mBtnGuanBg.setTexture("global/zdcj_1.png");
                }

                for (Sprite_m sprite : _mStarsBg)
                {
                    sprite.setVisible(true);
                }
            }
        }
    }

    /**
     * _mStar starts at 0, so a level with no stars builds nothing. Old stars go back to ObjPool,
     * and a count above 3 would read past the six entries of _mStarBg and throw.
     */
    private void setStar()
    {
        int xing = GuanDataMgr.getSceneStar(_mGuan);
        if (xing != _mStar)
        {
            _mStar = xing;
            for (Sprite_m sprite : _mStars)
            {
                sprite.remove();
                ObjPool.getInstance().addPool(sprite);
            }
            _mStars.clear();
            for (int i = 0; i < _mStar; i++)
            {
                Sprite_m obj = Sprite_m.getSprite_m("wnd/gq_x1.png");
                addActor(obj);
                obj.setPosition(_mStarBg[i * 2] - starX + 4, _mStarBg[i * 2 + 1] + 3 + starY);
                _mStars.add(obj);
            }
        }

    }

    /**
     * Sets the pivot to (30, 40), so the press bounce to 0.8 scales around that point.
     */
    public void bntAction(Object object)
    {
        ((Actor) object).setOrigin(30, 40);
        ((Actor) object).addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));

    }

}
