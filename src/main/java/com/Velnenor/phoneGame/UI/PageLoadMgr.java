/*
 * Builds lists of asset names (images, movie clips, sound effects and music) for a numbered page,
 * then issues one request per name to the texture, movie-clip and audio managers. Finally it tells
 * the page loading window that loading is finished. One lazily created instance holds the four
 * lists as scratch buffers: load clears them, getLoadRes fills them, and load drains them again.
 * It also keeps a record of pages already requested, so most pages are gathered only once while
 * page 7 is gathered on every call. Page numbers that getLoadRes does not handle add no names but
 * are still recorded and still finish.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.MonsterData;
import com.Velnenor.phoneGame.data.MonsterDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.resource.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分页加载管理器.
 * 已加载过的页面资源不再重复加载，完成后通知加载窗口结束
 */
public class PageLoadMgr {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static PageLoadMgr _mInstance;
    /**
     * Scratch list, together with the next three. getLoadRes fills them and load empties them, so
     * their contents only mean something during one load call.
     */
    private ArrayList<String> _mLoadImgArr;
    private ArrayList<String> _mLoadMcArr;
    private ArrayList<String> _mLoadSoundArr;
    private ArrayList<String> _mLoadMusicArr;
    /**
     * Keys are the page numbers already requested. The value is always 1, because only the key's
     * presence is checked.
     */
    private HashMap<Integer,Integer> _mLoadedMap;

    public static PageLoadMgr getInstance() {
        if (_mInstance == null)
        {
            _mInstance = new PageLoadMgr();
        }
        return _mInstance;
    }

    /**
     * Package-private, so only getInstance and code in this package create instances. Each
     * instance keeps its own loaded-page record.
     */
    PageLoadMgr(){
        _mLoadImgArr = new ArrayList<String>();
        _mLoadMcArr = new ArrayList<String>();
        _mLoadSoundArr = new ArrayList<String>();
        _mLoadMusicArr = new ArrayList<String>();
        _mLoadedMap = new HashMap<Integer, Integer>();
    }

    /**
     * Runs synchronously. It gathers and issues the requests, or skips them, and then calls loaded
     * before returning, so the loading window is told to finish in the same call.
     */
    public void load(int page) {
        // Clearing first means only names gathered for this page are requested, even if an earlier
        // call left names behind.
        _mLoadImgArr.clear();
        _mLoadMcArr.clear();
        _mLoadSoundArr.clear();
        _mLoadMusicArr.clear();

        // A page is gathered and requested only the first time; later calls for it skip straight
        // to finishing. The battle page (7) depends on the level and the team, so it is gathered
        // every time. The key is set only after every request has been issued.
        if(!_mLoadedMap.containsKey(page) || page == 7)
        {
            getLoadRes(page);

            // Each loop takes names from the end of its list, so requests go out in reverse of the
            // order added and every list ends empty.
            while (_mLoadImgArr.size() > 0)
            {
                ResourceManager.getInstance().getTexture(_mLoadImgArr.remove(_mLoadImgArr.size()-1));
            }

            while (_mLoadMcArr.size() > 0)
            {
                MovieClipManager.getInstance().getMCXmlData(_mLoadMcArr.remove(_mLoadMcArr.size()-1));
            }

            while (_mLoadSoundArr.size() > 0)
            {
                ResourceManager.getAudioM().getSoundFromAssets(_mLoadSoundArr.remove(_mLoadSoundArr.size()-1));
            }

            while (_mLoadMusicArr.size() > 0)
            {
                ResourceManager.getAudioM().getMusicFromAssets(_mLoadMusicArr.remove(_mLoadMusicArr.size() - 1));
            }

            // For page 7 the mark has no effect, because the condition above ignores it for that
            // page.
            _mLoadedMap.put(page, 1);
            loaded();
        }
        else
        {
            loaded();
        }
    }

    public void update(int ms){

    }

    /**
     * Both branches of load end here, whether or not anything was requested.
     */
    private void loaded(){
        PagLadingWnd.getInstance().finishLoad();
    }

    /**
     * Appends names to the four lists according to the page number. Pages 1, 2, 3, 4, 7 and 8 add
     * names; any other number adds none.
     */
    private void getLoadRes(int page){
        // The battle page depends on the current level and team, so load() gathers it on every
        // call.
        if (page == 7)
        {
            //背景图
            _mLoadImgArr.add("images/" + GameWorldScene.getPPBGImg(GuanDataMgr.getInstance().mCurrGuanId));
            // Both background image names come from the current level id, looked up through
            // GameWorldScene.
            _mLoadImgArr.add("images/" + GameWorldScene.getBossBGImg(GuanDataMgr.getInstance().mCurrGuanId));

            //怪物
            GuanData gData = GuanDataMgr.getInstance().getCurrGuanData();
            // Every monster of the level adds three clip names, and type 2 adds two more. For
            // example, two monsters where one is type 2 give 3 + 5 = 8 names. A monster id listed
            // twice adds its names twice, and load requests them twice.
            for (int i = 0; i < gData.mMonster.length; ++i)
            {
                MonsterData mData = MonsterDataMgr.getInstance().getMonsterDataByID(gData.mMonster[i]);
                _mLoadMcArr.add("boss_idle_" + mData.mRendId);
                _mLoadMcArr.add("boss_bruise_" + mData.mRendId);
                _mLoadMcArr.add("boss_die_" + mData.mRendId);

                if (mData.mType == 2)
                {
                    _mLoadMcArr.add("boss_bron_" + mData.mRendId);
                    _mLoadMcArr.add("boss_attack_" + mData.mRendId);
                }
            }

            //角色
            Map<String,Integer> team = RoleDataMgr.getInstance().getRoleSave();
            // A member value of 0 adds nothing. Any other value is a character id that adds four
            // clip names if its level is at least 1. For example, values 3, 0 and 5 with both
            // levels at least 1 give 8 names.
            for (String colourKey : team.keySet()) {
                if (team.get(colourKey).intValue() != 0) {
                    int cid = team.get(colourKey).intValue();
                    if (RoleDataMgr.getInstance().getroleLVMap(cid) >= 1) {
                        _mLoadMcArr.add("hero_idle_" + cid);
                        _mLoadMcArr.add("hero_attack_" + cid);
                        _mLoadMcArr.add("hero_ready_" + cid);
                        _mLoadMcArr.add("hero_skill_" + cid);
                    }
                }
            }

            //其他
            _mLoadMcArr.add("McStar1");
            _mLoadMcArr.add("McStar2");
            _mLoadMcArr.add("McStar3");
            _mLoadMcArr.add("GuideMC1");
            _mLoadMcArr.add("GuideMC2");
            _mLoadMcArr.add("GuideMC8");
            _mLoadMcArr.add("GuideMC10");

            //音效
            _mLoadSoundArr.add("audio/replace.mp3");
            _mLoadSoundArr.add("audio/PAOTAI_Ready.mp3");
            _mLoadSoundArr.add("audio/shoot.mp3");
            _mLoadSoundArr.add("audio/pp_die1.mp3");
            _mLoadSoundArr.add("audio/pp_die2.mp3");
            _mLoadSoundArr.add("audio/pp_collect.mp3");
            _mLoadSoundArr.add("audio/pp_hitwall.mp3");
            _mLoadSoundArr.add("audio/pp_hitMG1.mp3");
            _mLoadSoundArr.add("audio/pp_hitMG2.mp3");
            _mLoadSoundArr.add("audio/pp_hitMG3.mp3");
            _mLoadSoundArr.add("audio/pp_hitMG4.mp3");
            _mLoadSoundArr.add("audio/pp_ran.mp3");
            _mLoadSoundArr.add("audio/pp_xiao.mp3");
            _mLoadSoundArr.add("audio/pp_ranJinbi.mp3");
            _mLoadSoundArr.add("audio/pp_dian.mp3");
            _mLoadSoundArr.add("audio/pp_bing.mp3");
            _mLoadSoundArr.add("audio/pp_bingpou.mp3");
            _mLoadSoundArr.add("audio/pp_cclpou.mp3");
            _mLoadSoundArr.add("audio/pp_shihua.mp3");
            _mLoadSoundArr.add("audio/addBT.mp3");
            _mLoadSoundArr.add("audio/pp_bomb.mp3");
            _mLoadSoundArr.add("audio/boss_chuc.mp3");
            _mLoadSoundArr.add("audio/boss_gj.mp3");
            _mLoadSoundArr.add("audio/boss_gj2.mp3");
            _mLoadSoundArr.add("audio/boos_sj1.mp3");
            _mLoadSoundArr.add("audio/boos_sj2.mp3");
            _mLoadSoundArr.add("audio/boos_sj3.mp3");
            _mLoadSoundArr.add("audio/boss_tomb.mp3");
            _mLoadSoundArr.add("audio/boss_die.mp3");
            _mLoadSoundArr.add("audio/boss_skillReady.mp3");
            _mLoadSoundArr.add("audio/hero_gj.mp3");
            _mLoadSoundArr.add("audio/skill_take.mp3");
            _mLoadSoundArr.add("audio/skill_throw.mp3");
            _mLoadSoundArr.add("audio/skill_use.mp3");
            _mLoadSoundArr.add("audio/fire_shoot.mp3");
            _mLoadSoundArr.add("audio/fire_use.mp3");
            _mLoadSoundArr.add("audio/bullet_shoot.mp3");
            _mLoadSoundArr.add("audio/bullet_use.mp3");
            _mLoadSoundArr.add("audio/addBT_use.mp3");
            _mLoadSoundArr.add("audio/good.mp3");
            _mLoadSoundArr.add("audio/great.mp3");
            _mLoadSoundArr.add("audio/perfect.mp3");
            _mLoadSoundArr.add("audio/flower_arrive.mp3");
            _mLoadSoundArr.add("audio/flower_drop.mp3");
            _mLoadSoundArr.add("audio/flower_fly.mp3");
            _mLoadSoundArr.add("audio/succeed2.mp3");
            _mLoadSoundArr.add("audio/succeed.mp3");
            _mLoadSoundArr.add("audio/mb_finish.mp3");
            _mLoadSoundArr.add("audio/score_star.mp3");
            _mLoadSoundArr.add("audio/combo.mp3");
            _mLoadSoundArr.add("audio/star1.mp3");
            _mLoadSoundArr.add("audio/star2.mp3");
            _mLoadSoundArr.add("audio/star3.mp3");
            _mLoadSoundArr.add("audio/jifen.mp3");
            _mLoadSoundArr.add("audio/Success.mp3");
            _mLoadSoundArr.add("audio/Fail.mp3");
            _mLoadSoundArr.add("audio/Revive.mp3");
            _mLoadSoundArr.add("audio/oh.mp3");

            // 音乐
            _mLoadMusicArr.add("audio/bg_fight.mp3");
            _mLoadMusicArr.add("audio/bg_fightDange.mp3");
            _mLoadMusicArr.add("audio/dangeline.mp3");

        }
        else if (page == 1)
        {
            //主界面图
            _mLoadImgArr.add("images/wnd/dt_" + GuanDataMgr.getInstance().getPage(GameValue.maxScene) + ".jpg");
            //其他
            _mLoadMcArr.add("leadMc");
            _mLoadMcArr.add("CaiDaiMc");
            _mLoadMcArr.add("mallStarMc");
            _mLoadMcArr.add("loadingMCTu");
            _mLoadMcArr.add("RoleBgMc");
            _mLoadMcArr.add("GuideMC4");
            _mLoadMcArr.add("GuideMC9");
            //音效
            _mLoadSoundArr.add("audio/clickBtnScene.mp3");
            _mLoadSoundArr.add("audio/star1.mp3");
            _mLoadSoundArr.add("audio/box_get.mp3");
            _mLoadSoundArr.add("audio/Enter_BOX.mp3");
            _mLoadSoundArr.add("audio/Receive_Click.mp3");
            _mLoadSoundArr.add("audio/Receive_JINBI.mp3");
            _mLoadSoundArr.add("audio/Receive_ZUANSHI.mp3");
            _mLoadSoundArr.add("audio/Receive_TILI.mp3");
            _mLoadSoundArr.add("audio/Begin_ChangeRole.mp3");
            _mLoadSoundArr.add("audio/Begin_FlyTILI.mp3");
        }
        else if (page == 2)
        {
            //音效
            _mLoadSoundArr.add("audio/Role_GoUp.mp3");
            _mLoadSoundArr.add("audio/yeah.mp3");

            // Each pass adds one hero idle clip for ids 1 to 10 and also adds "GuideMC5". The list
            // therefore ends with 20 names, ten of them "GuideMC5", and each is requested.
            for (int i = 1; i <= 10; ++i)
            {
                //角色
                _mLoadMcArr.add("hero_idle_" + i);
                //其他
                _mLoadMcArr.add("GuideMC5");
            }
        }
        else if (page == 3)
        {
            //buff抽奖
            _mLoadMcArr.add("boxShowMC");
            _mLoadMcArr.add("RandomUpsetMC");
            _mLoadMcArr.add("SeniorTipIconMC");
            _mLoadSoundArr.add("audio/ChouJiang_BuyKey.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_GetMaterial.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_Unlock.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_Open.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_Refresh.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_NotEnough.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_Show.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_Rand.mp3");
            _mLoadSoundArr.add("audio/ChouJiang_GaoJi.mp3");

        }
        else if (page == 4)
        {
            //装备抽奖
            _mLoadMcArr.add("SeniorTipIconMC");
        }
        else if (page == 8)
        {
            //引导
            _mLoadMcArr.add("LeadMC_1");
            _mLoadMcArr.add("LeadMC_2");
            _mLoadMcArr.add("LeadMC_3");
            _mLoadMcArr.add("LeadMC_4");
        }
    }
}
