/*
 * Runs the single level-select map: a scrollable SceneChangeContent for the current page (1 to 5),
 * a bottom bar, a top info bar, a packs widget and a settings icon. show() builds the page's
 * content and places it at its start position, then moves it by a relative offset so the current
 * or last-reached level is in view. changePage() only updates page state, so show() must run again
 * to apply it. Pan, touch and fling listeners keep the content between _mContentTopY and
 * mContentResetY, and update() carries a fling on with a decaying speed. onHide() relies on show()
 * having created the content and the bottom bar.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.OffLineValue;
import com.Velnenor.phoneGame.UI.Login.LoginRewardWnd;
import com.Velnenor.phoneGame.UI.Setting.SettingWnd;
import com.Velnenor.phoneGame.UI.activityPacks.PacksComposing;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.GestureEventFling;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 关卡选择界面 
 *
 */
public class SceneChangeWnd extends UISprite
{
    /**
     * Created on first use; the constructor is private, so getInstance() is the only way to reach
     * the window.
     */
    private static SceneChangeWnd _mInstance;
    private Sprite_m _mSettingIcon;
    private SceneChangeBottom _mBottom;

    /**
     * The constructor takes page from GameValue.maxScene through GuanDataMgr; lastPage keeps the
     * page before the last change, so show() can tell which way the player moved.
     */
    private int page = 1;//页签
    private int lastPage = 1;//页签
    /**
     * Set by changePage() and cleared at the end of show(), so only the next show() after a page
     * change scrolls by direction instead of centring on a level.
     */
    boolean changeBnt = false;
    public static SceneChangeWnd getInstance()
    {
        if (_mInstance == null)
            _mInstance = new SceneChangeWnd();
        return _mInstance;
    }

    private SceneChangeWnd()
    {
        super(UIManager.getInstance().getBgLay());
        page = GuanDataMgr.getInstance().getPage(GameValue.maxScene);
        lastPage = page;
        _mSettingIcon = Sprite_m.getSprite_m("wnd/ppl_kpp_sz.png");
        _mSettingIcon.addEventListener("TouchDown", OnTouchDown);
    }

    /**
     * Lowest Y the content may scroll to, a negative number; mContentResetY is the highest and is
     * also where each shown page starts. setContent() overwrites both for each page.
     */
    float _mContentTopY = -970;
    private float mContentResetY = 170;
    private float mContentResetX = 45;
    private SceneChangeContent _mContent;
    private SceneChangeContent _mContent1;
    private SceneChangeContent _mContent2;
    private SceneChangeContent _mContent3;
    private SceneChangeContent _mContent4;
    private SceneChangeContent _mContent5;
    private float _mCurrY;
    private float _mSpeedY;
    private boolean _mFirstShow = true;

    public int direction = 0;

    @Override
    public void show()
    {
        // Each page has its own scroll floor, start Y and start X; for example, page 3 gets floor
        // -1440 and start (17, 345).
        if (page == 1)
        {
            setContent(_mContent1, 1, -1880, 170, 45);
        }
        else if (page == 2)
        {
            setContent(_mContent2, 2, -1280, 170, 21);
        }
        else if (page == 3)
        {
            setContent(_mContent3, 3, -1440, 345, 17);
        }
        else if (page == 4)
        {
            setContent(_mContent4, 4, -1440, 380, 53);
        }
        else if (page == 5)
        {
            setContent(_mContent5, 5, -1840, 490, 53);
        }
        // The content goes to its reset position first, because setGQZY() later moves it relative
        // to its current Y.
        _mContent.setBGPosition(mContentResetX, mContentResetY);
        _mContent.setPosition(mContentResetX, mContentResetY);
        _mContent.show();
        SceneTopInfo.getInstance().show();

        super.show();
        updateGold();
        // When a level is being replayed the map centres on that level; otherwise it centres on
        // maxScene - 1.
        int guan;
        if (ResWinWnd.rePlayStar > 0)
        {
            guan = GuanDataMgr.getInstance().mCurrGuanId;
        }
        else
        {
            guan = GameValue.maxScene - 1;
        }
        // Moves the chosen item to about 300 above the content's start. On page 1, an item at Y
        // 800 gives -500, so the content moves from 170 to -330; an item at Y 100 gives 200, which
        // is clamped to 0.
        float offsetY = -_mContent.getItem(guan).getY() + 300;
        // && binds tighter than ||. With no page change a positive offset becomes 0. After moving
        // forward a page the offset is forced to 0, so the page opens at its start; after moving
        // back it becomes _mContentTopY - 150.
        if (!changeBnt && offsetY > 0 || changeBnt && lastPage < page)
        {
            offsetY = 0;
        }
        else if (!changeBnt && offsetY <= _mContentTopY || changeBnt && lastPage > page)
        {
            offsetY = _mContentTopY - 150;
        }
        setGQZY(offsetY);
        // Keeps the applied offset for getMoveMax().
        moveMax = offsetY;
        addActor(PacksComposing.getInstance());
        PacksComposing.getInstance().refreshUdate();

        if (_mBottom == null)
            _mBottom = new SceneChangeBottom();
        _mBottom.show();
        _mBottom.setY(20);

        changeBnt = false;

        // _mFirstShow makes this check run at most once per window instance, and the reward timer
        // is added only when maxScene exceeds 8.
        if (GameValue.mTodayFirst && _mFirstShow)
        {
            _mFirstShow = false;
            if (GameValue.maxScene > 8)
            {
                // 显示 登录 签到 奖励
                TimerManager.getInstance().addTimer("LoginRewardWndShow", new ITimerTaskHandle()
                {
                    public void onTimerHandle(TaskData data)
                    {
                        // The parent check keeps the reward window from being shown again if it
                        // has already been added.
                        if (LoginRewardWnd.getInstance().getParent() == null)
                            LoginRewardWnd.getInstance().show();
                    }

                }, 1, 1500);
            }
        }

        addActor(_mSettingIcon);
        _mSettingIcon.setPosition(430, 20);
        //如果离线之后，可以再次显示
        if (OffLineValue.isOffLine)
        {
            _mSettingIcon.setVisible(true);
        }
        else
        {
            _mSettingIcon.setVisible(false);
        }

    }

    /**
     * A null content is replaced by a new SceneChangeContent named after the page number; top, y
     * and x become the scroll floor and the start position.
     */
    public void setContent(SceneChangeContent content, int pageNum, float top, float y, float x)
    {
        _mContent = content == null ? new SceneChangeContent("sceneSelecteContent" + pageNum, page) : content;
        _mContentTopY = top;
        mContentResetY = y;
        mContentResetX = x;
    }

    /**
     * Called from onHide(): when GameValue.isGuide and isGQ2First are both set, hiding the map
     * calls GuideWnd.mainMap().
     */
    private void colseEnterJS()
    {
        if (GameValue.isGuide && GameValue.isGQ2First)
        {
            GuideWnd.getInstance().mainMap();
        }

    }

    /**
     * Direction 2 moves forward with no upper limit, and direction 1 moves back but never below
     * page 1. changeBnt is set for any direction, so the next show() uses page-change scrolling.
     */
    public void changePage(int direction)
    {
        this.changeBnt = true;
        if (direction == 2)
        {
            lastPage = page;
            page += 1;
        }
        else if (direction == 1)
        {
            if (page > 1)
            {
                lastPage = page;
                page -= 1;
            }

        }
    }

    /**
     * Works out the neighbouring page without changing page, with no bounds check. It sets
     * GameValue.isBoot and sends the first two "_"-separated numbers of that page's level string.
     * A string without "_" or with non-numeric parts throws.
     */
    public void sendChangePage(int hidePage, int boot, int direction)
    {
        int p = page;
        if (direction == 2)
        {
            p += 1;
        }
        else if (direction == 1)
        {
            p -= 1;
        }
        GameValue.isBoot=boot;
        String[] arr = GuanDataMgr.getInstance().getGuanqiaNum(p).split("_");
        ProSender.getInstance().sendOpenGQ(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    /**
     * getMoveY() and getMoveX() give the current page's start offset from 170 and 21; for page 3
     * these are 175 and -4.
     */
    public float getMoveY()
    {
        return mContentResetY - 170;
    }

    public float getMoveX()
    {
        return mContentResetX - 21;
    }

    public void settingVisible(boolean visible)
    {
        _mSettingIcon.setVisible(visible);
    }

    public SceneChangeBottom getFoot()
    {
        return _mBottom;
    }

    public float getMoveMax()
    {
        return moveMax;
    }

    float moveMax = 0;

    /**
     * Moves the content relative to its current Y, then has it refresh its item buttons for the
     * new position.
     */
    public void setGQZY(float deltaY)
    {
        _mContent.setY(_mContent.getY() + deltaY);
        _mContent.updateItemBtnByY();
    }

    /**
     * Shared by the settings icon and the window. A touch on the icon opens settings; any other
     * touch stops the content's actions and any fling, so a tap halts a scroll that is under way.
     */
    private IEventCallBack<TouchEvent> OnTouchDown = new IEventCallBack<TouchEvent>()
    {
        @Override
        public void onEventCallBack(TouchEvent e)
        {
            if (e.getTarget() == _mSettingIcon)
            {
                AudioPlayer.getInstance().playSound("audio/click.mp3");
                bntAction(_mSettingIcon);
                SettingWnd.getInstance().show();
            }
            else
            {
                _mContent.clearActions();
                _mIsFling = false;
                _mSpeedY = 0;
            }
        }
    };

    private IEventCallBack<GestureEventPan> OnGesturePan = new IEventCallBack<GestureEventPan>()
    {
        @Override
        public void onEventCallBack(GestureEventPan e)
        {
            // Stops actions on the content so they don't keep moving it during the drag.
            _mContent.clearActions();

            // The pan delta is passed through screenToLocalCoordinates, and its y is subtracted
            // from 959 to get the step taken off the content's Y.
            UtilMath.Vector2Tem.set(e.getDeltaX(), e.getDeltaY());
            screenToLocalCoordinates(UtilMath.Vector2Tem);
            float deltaY = 959 - UtilMath.Vector2Tem.y;

            float newY = _mContent.getY() - deltaY;
            // Clamped between the floor and the start Y; moved is the change actually applied
            // after clamping.
            if (newY < _mContentTopY)
                newY = _mContentTopY;
            if (newY > mContentResetY)
                newY = mContentResetY;
            float moved = newY - _mContent.getY();
            _mContent.setY(newY);
            _mContent.updateItemBtnByY();
            // The clear-level effect moves as far as the content did, so it stays over it.
            if (GameValue.mIsTongG)
            {
                float tongG = TongGEffect.getInstance().getY() + moved;
                TongGEffect.getInstance().setY(tongG);
            }
        }
    };

    private IEventCallBack<GestureEventFling> OnGestureFling = new IEventCallBack<GestureEventFling>()
    {
        @Override
        public void onEventCallBack(GestureEventFling e)
        {
            // A fling is ignored when the content is below the floor or at or above its start Y.
            if (_mContent.getY() < _mContentTopY || _mContent.getY() >= mContentResetY)
            {
                return;
            }
            _mIsFling = true;
            // Velocity is scaled by 0.03 to give the step per update() call.
            _mSpeedY = e.getVelocityY() * 0.03f;
        }
    };
    private boolean _mIsFling = false;

    public boolean getIsFling()
    {
        return _mIsFling;
    }

    public void updateGold()
    {
    }

    public SceneChangeContent getContent()
    {
        return _mContent;
    }

    @Override
    protected void onShow()
    {
        // During the guide, gesture listeners are skipped until maxScene reaches 3; onHide() uses
        // the same test to remove them.
        if (!GameValue.isGuide || GameValue.maxScene >= 3)
            addGestureEventLister();
    }

    @Override
    protected void onHide()
    {
        // Assumes show() has run, since _mContent and _mBottom are set up there.
        _mContent.hide();
        _mBottom.hide();

        colseEnterJS();
        if (!GameValue.isGuide || GameValue.maxScene >= 3)
            removeGestureEventLister();
    }

    public void addGestureEventLister()
    {
        addEventListener("GestureEventPan", OnGesturePan);
        addEventListener("TouchDown", OnTouchDown);
        addEventListener("GestureEventFling", OnGestureFling);
    }

    public void removeGestureEventLister()
    {
        removeEventListener("GestureEventPan", OnGesturePan);
        removeEventListener("TouchDown", OnTouchDown);
        removeEventListener("GestureEventFling", OnGestureFling);
    }

    /**
     * While flinging, each call cuts the speed by 7% and moves the content by it. A step of 30
     * becomes 27.9, and the fling stops once the step is 1 or less, after about 47 calls. Bounds
     * are checked at the start of the next call, so the content can pass a bound by one step
     * before it is snapped back.
     */
    public void update(int frame)
    {
        if (_mIsFling)
        {
            _mCurrY = _mContent.getY();
            if (_mCurrY >= mContentResetY)
            {
                _mContent.setY(mContentResetY);
                _mIsFling = false;
            }
            else if (_mCurrY <= _mContentTopY)
            {
                _mContent.setY(_mContentTopY);
                _mIsFling = false;
            }
            else
            {
                _mSpeedY *= 0.93f;
                _mContent.setY(_mContent.getY() - _mSpeedY);
                _mContent.updateItemBtnByY();
                if (GameValue.mIsTongG)
                {
                    float tongG = TongGEffect.getInstance().getY() - _mSpeedY;
                    TongGEffect.getInstance().setY(tongG);
                }
                _mIsFling = Math.abs(_mSpeedY) > 1;
            }
        }

    }

    /**
     * Shrinks the actor to 80% and back, 0.1 s each way, around whatever origin it already has.
     */
    public void bntAction(Object object)
    {
        ((Actor) object).addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));

    }
}
