/*
 * Plays a cloud transition clip that covers the screen, hides the current page, waits for
 * resources to load, then reveals the next page and slides the top bar back in. showWnd stores two
 * integer codes: pageHide selects what hidePage closes, and pageShow selects what PageLoadMgr
 * loads and what showPage and moveTop open. The clip's callback drives the whole sequence frame by
 * frame. Loading pauses it at frame 25 until finishLoad resumes it. After the last segment a timer
 * calls moveTop, which also resets both codes to 0. The times flag keeps a second request from
 * starting while one is still running.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.Material.MaterialWnd;
import com.Velnenor.phoneGame.UI.bgSelectRole.BeginWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.UI.starAward.StarAwardWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.UI.xuanGuan.TongGEffect;
import com.Velnenor.phoneGame.UI.xuanGuan.UnlockWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.data.UnlockData;
import com.Velnenor.phoneGame.data.UnlockMag;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PagLadingWnd extends UISprite {
	private static PagLadingWnd _mInstance;
	private MovieClip _mMcMain;
	/**
	 * Page codes for the current transition; 0 means none, and moveTop sets both back to 0 at its
	 * end.
	 */
	private int pageHide = 0;
	private int pageShow = 0;
	/**
	 * Holds 1 while idle and 0 while a transition is running; hide sets it back to 1.
	 */
	int times = 1;

	public static PagLadingWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new PagLadingWnd();
		}

		return _mInstance;
	}

	private PagLadingWnd() {
		super(UIManager.getInstance().getTipLay());
	}

	/**
	 * Example: showWnd(3, 1) with times 1 stores both codes, runs show (which sets times to 0),
	 * and plays the clip; any further showWnd call is ignored until hide runs.
	 */
	public void showWnd(int hide, int show) {
		if (times != 0) {
			pageHide = hide;
			pageShow = show;
			show();
			times = 0;
		}

	}

	@Override
	public void show() {
		super.show();
		// A direct show() call made while a transition is running returns here without creating a
		// second clip.
		if (times == 0) {
			return;
		} else {
			times = 0;
		}
		_mMcMain = MovieClipManager.getInstance().getMovieClip("BeginYunMC",
				false, this.onPlayCallBack);
		_mMcMain.goToAndPlay(1, 8, false);
		// Auto-clean is turned off, so the clip is removed explicitly by delMc once it reaches its
		// last frame.
		_mMcMain.setIsAutoClean(false);
		_mMcMain.setPosition(310, 480);
		addActor(_mMcMain);
		// Code 7 enters the game scene, so the background music is stopped as the clouds arrive.
		if (pageShow == 7) {
			AudioPlayer.getInstance().stopBgMusic();
		}
	}

	@Override
	public void hide() {
		super.hide();
		times = 1;
	}

	private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>() {
		public void onEventCallBack(Event e) {
			// Stages: frames 1–8 bring the clouds in, 8–18 hover with a sound, 18–25 cover the
			// screen while the old page is hidden, and 25 starts loading.
			if (_mMcMain.getCurrFrame() == 8) {
				// 悬浮
				_mMcMain.goToAndPlay(8, 18, false);
				AudioPlayer.getInstance().playSound("audio/Leaf_Join.mp3");
			} else if (_mMcMain.getCurrFrame() == 18) {
				// 加载
				_mMcMain.goToAndPlay(18, 25, false);
				hidePage();
			} else if (_mMcMain.getCurrFrame() == 25) {
				// 加载资源
				PageLoadMgr.getInstance().load(pageShow);
			} else if (_mMcMain.getCurrFrame() == 37) {
				AudioPlayer.getInstance().playSound("audio/Leaf_Leave.mp3");
				_mMcMain.goToAndPlay(37, 50, false);
			} else if (_mMcMain.getCurrFrame() == 50) {
				// The last segment plays to the end, and a timer then calls moveTop, except for
				// code 7, where changeScene has already taken over.
				_mMcMain.goToAndPlay(50, _mMcMain.getTotalFrame(), false);
				TimerManager.getInstance().addTimer("Timer",
						new ITimerTaskHandle() {
							@Override
							public void onTimerHandle(TaskData data) {
								if(pageShow!=7){
								moveTop();
								}
							}
						}, 1, 100);// 延时迟显示
			}
			// On the final frame, hide resets times to 1 so that the next showWnd is accepted, and
			// the clip is deleted.
			if (_mMcMain.getCurrFrame() == _mMcMain.getTotalFrame()) {
				PagLadingWnd.this.hide();
				delMc(_mMcMain);
			}

		}
	};

	/**
	 * This relies on show having created _mMcMain and on the clip waiting at frame 25.
	 */
	public void finishLoad() {
		_mMcMain.goToAndPlay(25, 37, false);
		showPage();
	}

	// 隐藏当前界面
	public void hidePage() {
		if(pageHide!=7){
		// The top bar is pushed down 70 pixels only while its y is below 949; for example, 856
		// becomes 926, and moveTop later slides it back to 856.
		if (SceneTopInfo.getInstance().getY() < 949) {
			SceneTopInfo.getInstance().setPosition(
					SceneTopInfo.getInstance().getX(),
					SceneTopInfo.getInstance().getY() + 70);
		}
		}
		// Codes 5 and 8 hide nothing here, and code 6 switches the game state instead of closing a
		// window.
		if (pageHide == 1) {
			if (BeginWnd.getInstance().getParent() != null) {
				BeginWnd.getInstance().hide();
			}
			SceneChangeWnd.getInstance().hide();
		} else if (pageHide == 2) {
			NewRoleInfWnd.getInstance().hide();
		} else if (pageHide == 3) {
			ChoujiangBox.getInstance().hide();
		} else if (pageHide == 4) {
			ResWinWnd.getInstance().hide();
		} else if (pageHide == 5) {

		} else if (pageHide == 6) {
			phoneGame.getInstance().setGameState(SceneChangeState.getInstance());
		} else if (pageHide == 7) {
			BeginWnd.getInstance().hide();
		} else if (pageHide == 9) {
			ResLostWnd.getInstance().hide();
		} else if (pageHide == 10) {
			ZanTingWnd.getInstance().hide();
		} else if (pageHide == 11) {
			LeadWnd.getInstance().hide();
		} else if (pageHide == 12) {
			UnlockWnd.getInstance().hide();
		} else if (pageHide == 13) {
			StarAwardWnd.getInstance().hide();
			SceneChangeWnd.getInstance().hide();
		}
	}

	// 显示下一界面
	public void showPage() {
		if (pageShow == 1) {
			// 主界面
			SceneTopInfo.getInstance().setVisible(false);
			SceneTopInfo.getInstance().isGTAndNYShow(false);
			// When coming from codes 4, 5, 9 or 10, the scene-change state is entered; otherwise
			// only the scene-change window is shown.
			if (pageHide == 5 || pageHide == 4 || pageHide == 9
					|| pageHide == 10) {
				phoneGame.getInstance().setGameState(SceneChangeState.getInstance());
			} else {
				SceneChangeWnd.getInstance().show();
			}
			// The footer is lowered 125 pixels so that moveTop can slide it back up by the same
			// amount.
			SceneChangeWnd.getInstance().getFoot()
					.setY(SceneChangeWnd.getInstance().getFoot().getY() - 125);
			if (GameValue.isGuide && GameValue.isGQ2First) {
				phoneGame.getInstance().disTouchable();
				SceneChangeWnd.getInstance().removeGestureEventLister();
			} else if (GameValue.isGuide && GameValue.isTwentieth) {
				SceneChangeWnd.getInstance().setTouchable(Touchable.disabled);
				SceneChangeWnd.getInstance().removeGestureEventLister();
			}
			if (pageHide == 5) {
				AudioPlayer.getInstance().playBgMusic();
			}
		} else if (pageShow == 2) {
			// 布阵
			SceneTopInfo.getInstance().setVisible(false);
			if (pageHide == 9) {
				phoneGame.getInstance().setGameState(SceneChangeState.getInstance());
				SceneChangeWnd.getInstance().hide();
			}
			if (GameValue.isGuide
					&& pageShow == 2
					&& !GuideData.getInstance().isFinish(
							GuideData.firstLost_guide) && GuideWnd.isFirstLost) {
				NewRoleInfWnd.getInstance().setTouchable(Touchable.disabled);
			}
			NewRoleInfWnd.getInstance().show();
		} else if (pageShow == 3) {
			// 抽奖
			SceneTopInfo.getInstance().setVisible(false);
			if (pageHide == 4) {
				phoneGame.getInstance().setGameState(SceneChangeState.getInstance());
				SceneChangeWnd.getInstance().hide();
			}
			ChoujiangBox.getInstance().show();
		} else if (pageShow == 6) {
			// 小鸟

		} else if (pageShow == 7) {
			// The star sound is loaded from assets before changeScene opens the current level.
			ResourceManager.getAudioM().getSoundFromAssets(
					"audio/star1.mp3");
			// 进入游戏
			GameWorldScene.getInstance().changeScene(
					GuanDataMgr.getInstance().mCurrGuanId, false);

		} else if (pageShow == 8) {
			// 主线
			if (pageHide == 4 || pageHide == 9) {
				phoneGame.getInstance().setGameState(SceneChangeState.getInstance());
				SceneChangeWnd.getInstance().hide();
			}
			LeadWnd.getInstance().show();
			if (GameValue.isGuide && GameValue.isTwentieth) {
				phoneGame.getInstance().disTouchable();
				LeadWnd.getInstance().removeGestureEvent();
				GuideWnd.getInstance().delLeaderTipMc();
			}
		} else if (pageShow == 9) {
			// 失败
			ResLostWnd.getInstance().show();
		}
	}

	/**
	 * This runs from the timer after the clouds leave; it slides the top bar to y 856 over 0.2 s
	 * and starts the guide or gift popups for the page that was opened.
	 */
	public void moveTop() {
		SceneTopInfo.getInstance().setVisible(true);
		if (pageShow == 1) {
			SceneChangeWnd
					.getInstance()
					.getFoot()
					.addAction(
							Actions.sequence(Actions.moveBy(0, 125, 0.2f)));
			guide(1);
		} else if (pageShow == 2 || pageShow == 8 || pageShow == 3) {
			SceneTopInfo.getInstance().isGTAndNYShow(false);
			if (pageShow != 3) {
				if (pageShow == 8 && GameValue.isGuide && GameValue.isTwentieth) {
					phoneGame.getInstance().enTouchable();
					GuideWnd.getInstance().lead();
				} else {
					guide(2);
				}
			}
		} else {
			SceneTopInfo.getInstance().isGTAndNYShow(true);
		}
		SceneTopInfo
				.getInstance()
				.addAction(
						Actions.sequence(Actions.moveTo(0, 856, 0.2f)));
		// 通关奖励
		if (pageShow == 1 && pageHide==3
				&& (GameValue.mIsTongG || ResWinWnd.rePlayStar > 0)) {
			SceneChangeWnd.getInstance().addActor(TongGEffect.getInstance());
			TongGEffect.getInstance().playEffect();
			TongGEffect.getInstance().setPosition(0,
					SceneChangeWnd.getInstance().getMoveMax());
		} else if (pageShow == 1 && pageHide==3 && GameValue.isCJ
				&& SceneChangeWnd.getInstance().getContent().isExistGuan()) {// 抽奖时必执行的操作
			GuanDataMgr.getInstance().mCurrGuanId = GameValue.maxScene;
			UnlockData unLock = UnlockMag.getInstance().getUnlockData();
			if (GameValue.isGuide && unLock != null
					&& unLock.mGuanId >= GameValue.maxScene
					&& !GuideData.getInstance().isFinish(unLock.mOrder)) {
				UnlockWnd.getInstance().show();
			} else {
				// This return skips the MaterialWnd checks and the reset below, so pageShow and
				// pageHide keep their values.
				if (ChoujiangBox.isTurnBnt) {
					return;
				}
				BeginWnd.getInstance().show();
			}
		}
		// Flags set in MaterialWnd open the begin window or the chest window once the main page is
		// back, and are cleared after use.
		if (pageShow == 1 && MaterialWnd.isShowBegin) {
			BeginWnd.getInstance().show();
			MaterialWnd.isShowBegin = false;
		} else if (pageShow == 1 && MaterialWnd.isShowBox) {
			Chestwnd.getInstance().show();
			MaterialWnd.isShowBox = false;
		}
		if (pageHide == 3 && GameValue.isCJ) {
			GameValue.isCJ = false;
		}

		if (pageShow == 9) {
			SceneTopInfo.getInstance().setVisible(false);
		}
		pageShow = 0;
		pageHide = 0;
	}

	/**
	 * A num of 1 is used for the main page and 2 for the formation page; every branch requires the
	 * guide mode flag.
	 */
	public void guide(int num) {
		if (GameValue.isGuide && GameValue.isGQ2First) {
			if (num == 1) {
				SceneChangeWnd.getInstance().getFoot().popBnt();
			} else if (num == 2) {
				phoneGame.getInstance().enTouchable();
				GuideWnd.getInstance().setGuide(GuideWnd.Role_guide);
				GuideWnd.getInstance().show();
			}
		} else if (GameValue.isGuide
				&& pageShow == 2
				&& !GuideData.getInstance().isFinish(GuideData.firstLost_guide)
				&& GuideWnd.isFirstLost) {
			// 布阵引导
			if (GameValue.isGuide
					&& !GuideData.getInstance().isFinish(
							GuideData.firstLost_guide) && GuideWnd.isFirstLost) {
				RoleDataMgr.getInstance().isEnoughGuide(
						ResLostWnd.getInstance().roleId2);
			}
			GuideWnd.getInstance().setGuide(GuideWnd.LostRole_guid);
			GuideWnd.getInstance().show();
		} else if (GameValue.isGuide) {
			SceneChangeWnd.getInstance().getFoot().popBnt1();
			if (pageShow == 1) {
				PayMrg.getInstance().showMainLiBao();
			} else if (pageShow == 2) {
				PayMrg.getInstance().showPetLiBao();
			} else if (pageShow == 8) {
				PayMrg.getInstance().showLeadLiBao();
			}

		}

	}

}
