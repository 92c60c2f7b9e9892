/*
 * Animates stars flying from a level's item on the level-select map into the box that groups its
 * five levels, raising that box's star counter as each one lands. playEffect captures the map's
 * scroll offsets and content and turns off touch on SceneChangeWnd. A timer then calls flyStart,
 * which launches one star per star count and gives each to flyStart1 for its arc. The tick whose
 * count is 0 also starts flyStart2, which after a delay runs goInBox to send each stored star to
 * the box. Landing the count-0 star schedules showNext and then finish, which restores touch,
 * shows the next-level tip and clears the shared maps.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Map;

public class TongGEffect extends UISprite {

    /**
     * Holds the star sprites and burst clips, so removing it in finish takes them all off the
     * stage.
     */
    private Group group = new Group();
    private static TongGEffect _mInstance;
    /**
     * Created on first call and reused for every play, so fields and maps carry over between plays
     * until finish clears the maps.
     */
    public static TongGEffect getInstance() {
        if (_mInstance == null) {
            _mInstance = new TongGEffect();
        }
        return _mInstance;
    }

    /**
     * Scroll offsets of SceneChangeWnd, added to item-relative coordinates so arcs and landing
     * points follow the scrolled map.
     */
    float moveX = 0, moveY = 0;
    int leng = 30;
    /**
     * Vertical offsets above the item's y: minY for an arc's start and maxY for its end.
     */
    int minY = 160;
    int maxY = 420;
    private SceneChangeContent content;
    /**
     * Stars keyed by "movie" plus the timer count, so goInBox can find the star launched on the
     * same count; a repeated count overwrites the earlier entry.
     */
    private Map<String, Sprite_m> _mStarSpriteMap = new HashMap<String, Sprite_m>();
    private Map<String, Parabola> _mStarParabolaMap = new HashMap<String, Parabola>();
    /**
     * Set false at the start of a play while the hidden-box guide is unfinished, and true when the
     * count-0 star lands under the same condition.
     */
    public static  boolean  isFinishStart = false;


    public void playEffect(){
        moveY = SceneChangeWnd.getInstance().getMoveY();
        moveX = SceneChangeWnd.getInstance().getMoveX();
        // Touch stays off on the map until finish turns it back on.
        SceneChangeWnd.getInstance().setTouchable(Touchable.disabled);
        addActor(group);
        setVisible(true);
        if (!GuideData.getInstance().isFinish(GuideData.hidBox_guide)) {
            isFinishStart = false;
        }
        content = SceneChangeWnd.getInstance().getContent();
        // Runs once with interval 300; content must be set first because flyStart reads it.
        TimerManager.getInstance().addTimer("TongGTimer", new ITimerTaskHandle() {
            @Override
            public void onTimerHandle(TaskData data) {
                // After the newest level was cleared (mIsTongG), the stars start from that level's
                // item and use its stored stars; otherwise they start from the current level and
                // use the replay star count.
                if (GameValue.mIsTongG) {
                    flyStart(GameValue.maxScene - 2,  GuanDataMgr.getSceneStar(GameValue.maxScene - 1));
                }else {
                    flyStart(GuanDataMgr.getInstance().mCurrGuanId - 1,  ResWinWnd.rePlayStar);
                }
            }
        },  1 ,300);
    }


     int boxId;
     SceneGuanItem item;
    float boxX, boxY;
     int flyStarNum ;
     int landOffsetX;
    int burstOffsetX;
     int starNum ;
    public void flyStart(int guan, int star){
        flyStarNum =  star;
        int gqID = GuanDataMgr.getInstance().mCurrGuanId;
        // each box covers five levels
        boxId = gqID %  5 == 0 ? gqID / 5 : gqID / 5  + 1;
        boxX = content.getBoxPosition(boxId).getX();
        boxY = content.getBoxPosition(boxId).getY()  +  (int)moveY;
        item = content.getItem(guan);
        // Arcs end 60% of the way from the item toward the box in y; flyStart1 adds this to each
        // end point.
        gapY = (boxY - item.getY())  *  0.6f;
        gapX = (boxX - item.getX())  *  0.2f;
        // The counter starts below the box total by the number of stars flying, and each landing
        // pre-increments it: a box total of 12 with 3 stars shows 10, 11, then 12.
        starNum = GuanDataMgr.getTenStarNum(boxId)  -  star;
        //从当前场景场景出发
        TimerManager.getInstance().addTimer("FlyStartTimer1", new ITimerTaskHandle() {
            @Override
            public void onTimerHandle(TaskData data) {
                AudioPlayer.getInstance().playSound("audio/Out_GQ.mp3");
                Sprite_m starSprite = Sprite_m.getSprite_m("global/xuanguang_feixingxing.png");
                starSprite.setPosition(item.getX() + 45, item.getY() + 130);
                group.addActor(starSprite);
                flyStart1(starSprite, data.getCurrentCount());
                _mStarSpriteMap.put("movie"+data.getCurrentCount(), starSprite);
                if (data.getCurrentCount() == 0)  {
                    flyStart2();
                    // The replay count is cleared once the count-0 star is out.
                    ResWinWnd.rePlayStar = 0;
                }
            }
        } , star , 150);
    }

    /**
     * Kept in fields, so a count other than 0, 1 or 2 reuses the previous call's values (all 0
     * before any call).
     */
    float x1, y1,x2,y2,x3,y3;
    float gapY;
    float gapX;
    public void flyStart1(Actor actor,int times) {
        Parabola p = new Parabola();

        // Each of the three counts gets its own control x and end x so the stars fan out; all of
        // them share the start offset and the end height.
        if (times == 2) {
            x1 =   moveX + 40;
            x2 =  210;
            x3 =   250;
            y1 =    moveY + 15;
            y2 =   0;
            y3 =   gapY ;
        }else if (times == 1) {
            x1 =   moveX + 40;
            x2 =  270;
            x3 =  310;
            y1 =    moveY + 15;
            y2 =   0;
            y3 =  gapY ;
        }else if (times == 0) {
            x1 =   moveX + 40;
            x2 =  380;
            x3 =  325;
            y1 =    moveY + 15;
            y2 =   0;
            y3 =  gapY ;
        }


        // Start, control and end points, with the control point 50 below the end: item y 100 and
        // gapY 30 give a start y of 275 + moveY, a control y of 500 and an end y of 550.
        Vector2[] dataSet = new  Vector2[]{
                new Vector2(item.getX() + x1, item.getY() +  minY + y1 ),
                new Vector2( x2,  item.getY() + maxY + y3 - 50),           //控制点
                new Vector2( x3,  item.getY() +  maxY + y3)
        };
        p.showPar(actor, dataSet, times);
       addActor(p);
        _mStarParabolaMap.put("parabola"+times, p);
    }

    public void flyStart2(){
        //寻找箱子
        TimerManager.getInstance().addTimer("FlyStartTimer2", new ITimerTaskHandle() {
            @Override
            public void onTimerHandle(TaskData data) {
                goInBox();
            }
        } , 1 , 500);
    }
    public void goInBox(){
        // Ticks flyStarNum times at interval 150; a count with no stored star is skipped.
        TimerManager.getInstance().addTimer("FlyStartTimer3", new ITimerTaskHandle() {
            @Override
            public void onTimerHandle(TaskData data) {
                if (_mStarSpriteMap.containsKey("movie"+data.getCurrentCount()) ) {
                    final int times =   data.getCurrentCount();
                    Sprite_m starMovie = _mStarSpriteMap.get("movie"+times);
                    // Boxes listed in mirroredBoxIds are drawn mirrored, so the landing offset and
                    // the burst offset both change.
                    if(SceneChangeContent.mirroredBoxIds.contains(boxId) ){
                        landOffsetX = (int)moveX + 30 ;
                        burstOffsetX = 53 ;
                    }else {
                        landOffsetX = (int)moveX - 15 ;
                        burstOffsetX = 15 ;
                    }

                    // The star moves to the box in 0.1 with circleIn easing. The callback then
                    // puts burst clip count+1 at index 0 of group, so it draws behind the stars,
                    // hides the star and raises the box counter.
                    starMovie.addAction(
                            Actions.sequence(
                                    Actions.moveTo(boxX + landOffsetX, boxY + 160 , 0.1f, Interpolation.circleIn),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            final MovieClip burst = MovieClipManager.getInstance().getMovieClip("FlyStarBaoZMC" + (times +1) , false);
                                            burst.setIsAutoClean(true);
                                            burst.setPosition(boxX + burstOffsetX, boxY + 195 );
                                            group.addActorAt(0, burst);
                                            // Only the count-0 landing ends the sequence, through
                                            // showNext.
                                            if(times == 0) showNext();
                                            _mStarSpriteMap.get("movie"+times).setVisible(false);
                                            if (!GuideData.getInstance().isFinish(GuideData.hidBox_guide)  &&  data.getCurrentCount() == 0) {
                                                isFinishStart = true;
                                            }
                                            content.addStarNum(boxId, ++starNum );
                                        }
                                    })

                            )
                    );
                }
            }
        } , flyStarNum , 150);
    }

    /**
     * Runs finish once, after an interval of 450 following the last landing.
     */
    public void showNext(){
        TimerManager.getInstance().addTimer("FlyStartTimer5", new ITimerTaskHandle() {
            @Override
            public void onTimerHandle (TaskData data) {
                finish();
            }
        } , 1 , 450);
    }
    /**
     * Needs playEffect to have run first, because content and the offsets come from it.
     */
    public void finish() {
        setVisible(false);
        SceneChangeWnd.getInstance().setTouchable(Touchable.enabled);
        group.remove();
        if (content != null){
            // The tip points at the newest level's item, index maxScene-1, and is given maxScene.
            final SceneGuanItem  tipItem = content.getItem(GameValue.maxScene-1);
            content.playTip(GameValue.maxScene, tipItem.getX(), tipItem.getY(), true);
        }
        // Cleared and saved, so the next play starts from the current level and the replay stars.
        GameValue.mIsTongG = false;
        GameValue.getInstance().savePreferencesData();
        for (Map.Entry<String, Parabola> parMap : _mStarParabolaMap.entrySet()) {
            final Parabola value = parMap.getValue();
        }
        // Detaches each star from group, which itself is already off the stage.
        for (Map.Entry<String, Sprite_m> movieMap : _mStarSpriteMap.entrySet()) {
            Sprite_m value = movieMap.getValue();
            value.remove();
        }

        _mStarSpriteMap.clear();
        _mStarParabolaMap.clear();
    }


}
