/*
 * Runs the libGDX application lifecycle and a simple game-state machine. create builds a 540x960
 * stretched stage, stacks the UI layers, routes input through a gesture detector and then the
 * stage, starts the heartbeat timers and enters ProloadState. Each render advances timers, movie
 * clips, page loading, the current state and the server clock by the elapsed ms, then draws the
 * stage. pause stops the heartbeat timers, and resume restarts them, reloads textures and picks
 * music by state. Exit, purchases and the device id are forwarded to the AbsGdxGameInterface given
 * to the constructor.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.ExitWnd;
import com.Velnenor.phoneGame.UI.PageLoadMgr;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.GestureMultiplexer;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISmallWnd;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.GestrueDetector_Ext;
import com.Velnenor.plugins.gameState.IGameState;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class phoneGame extends ApplicationAdapter
{
	private Stage _mStage;
	
	private IGameState _mCurrentState;
	private IGameState _mLastState;

	private boolean _mIsBackstage = false;

	private AbsGdxGameInterface _mGameInstance;
	/**
	 * Assigned only by the constructor, so getInstance returns null until the object has been
	 * built.
	 */
	private static phoneGame _mInstance;
	
	public static phoneGame getInstance()
	{
		return _mInstance;
	}
	
	public phoneGame(AbsGdxGameInterface gameInstance)
	{
	    _mGameInstance = gameInstance;
	    _mInstance = this;
	}
	
	@Override
	public void create()
	{
		_mIsBackstage = false;

		Gdx.input.setCatchBackKey(true);
		
		// The world stays 540 by 960 whatever the screen size. Because keyDown is overridden
		// without calling super, key presses do not reach actors. Only Back and Escape act, and
		// every key is reported as handled.
		_mStage = new Stage(new StretchViewport(540, 960)) {
		    @Override
		    public boolean keyDown(int keyCode)
            {
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE)
                {
                    onClickEsc();
                }
                
                return true;
            }
		};
		
		ModuleMag.getInstance().init(true, true);
		
		// Stage children draw in the order they are added, so the cap layer is on top and the
		// background layer is at the bottom.
		_mStage.addActor(UIManager.getInstance().getBgLay());
		_mStage.addActor(UIManager.getInstance().getTopLay());
		_mStage.addActor(UIManager.getInstance().getTipLay());
		_mStage.addActor(UIManager.getInstance().getCapLay());
		
		UIManager.UILayWidth = (int)_mStage.getViewport().getWorldWidth();
		UIManager.UILayHeight = (int)_mStage.getViewport().getWorldHeight();
		
		InputMultiplexer processorList =new InputMultiplexer();
		//movieClipEvent
 		processorList.addProcessor(new GestrueDetector_Ext(5, 0.4f, 1.1f, 0.15f, GestureMultiplexer.getInstance()));
		processorList.addProcessor(_mStage);
		Gdx.input.setInputProcessor(processorList);
		
		UIWnd.mUIImageBasePath = "wnd/";
		UISmallWnd.mUIImageBasePath = "wnd/";
		MovieClipManager.mMcImageBasePath = "flash/";
		
		autoSendHeart();
		
		setGameState(ProloadState.getInstance());
	}
	
	public void setGameState(IGameState state)
	{
		// Null and the already-current state are ignored. Going from ProloadState to GameingState
		// calls Proload's exit, records Proload as last, then calls Gameing's enter.
		if(_mCurrentState != state && state != null)
		{
			if(_mCurrentState != null)
				_mCurrentState.gameStateExit();
			
			_mLastState = _mCurrentState;
			_mCurrentState = state;
			_mCurrentState.gameStateEnter();
		}
	}
	public IGameState getGameState()
	{
		return _mCurrentState;
	}
	public IGameState getLastGameState()
	{
		return _mLastState;
	}
	
	private void onClickEsc()
	{
		if (_mCurrentState != null)
		    _mCurrentState.gameStateEsc();
	}

	@Override
	public void render()
	{
		// The returned elapsed time, ms, is the step passed to every update in this frame.
		int ms = TimerManager.getInstance().update();
		
		MovieClipManager.getInstance().update(ms);
		PageLoadMgr.getInstance().update(ms);
		if (_mCurrentState != null)
			_mCurrentState.gameStateUpdate(ms);
		
		if (GameValue.mCurrServerTime != 0)
		    GameValue.mCurrServerTime += ms;
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
		
		_mStage.act();
		_mStage.draw();
		
		// The platform hook and the module update run after the stage has drawn.
		if (_mGameInstance != null)
			_mGameInstance.updata();
		
		ModuleMag.getInstance().updata();
	}

	@Override
	public void resume()
	{
		_mIsBackstage = false;
		
		super.resume();
		
		autoSendHeart();
		
		ResourceManager.getInstance().reloadTexture();
		
		// In GameingState the fight track is 2 when GameWorldScene.mIsDange is set and 1
		// otherwise. ProloadState gets the welcome music, and any other state gets the general
		// background music.
		if (_mCurrentState == GameingState.getInstance())
		    AudioPlayer.getInstance().playFightBgMusic((GameWorldScene.getInstance().mIsDange ? 2 : 1));
		else if (_mCurrentState == ProloadState.getInstance())
		    AudioPlayer.getInstance().playWelBgMusic();
		else
		    AudioPlayer.getInstance().playBgMusic();
	}

	@Override
	public void dispose()
	{
		_mStage.dispose();
	}

	/**
	 * Sends one heartbeat and one online report at once, then registers repeating tasks.
	 * onHeartbeat tells them apart by task name. The heartbeat interval 1000 * 60 * 20 / 60
	 * evaluates to 20000, and the online interval evaluates to 60000.
	 */
	private void autoSendHeart()
	{
		ProSender.getInstance().sendHeart();
		TimerManager.getInstance().addTimer("GameHeartbeat", onHeartbeat, 9999999, 1000 * 60 * 20 / 60);
		
		HttpSender.getInstance().sendOnline();
		TimerManager.getInstance().addTimer("HttpOnlineSend", onHeartbeat, 9999999, 1000 * 60);
	}
	
	private ITimerTaskHandle onHeartbeat = new ITimerTaskHandle()
	{
		@Override
		public void onTimerHandle(TaskData data)
		{
            if (data.getName().equals("GameHeartbeat"))
                ProSender.getInstance().sendHeart();
            
            if (data.getName().equals("HttpOnlineSend"))
                HttpSender.getInstance().sendOnline();
		}
	};
	
	@Override
	public void pause()
	{
	    _mIsBackstage = true;
	    
		// The names must match the ones in autoSendHeart, which resume calls to register the tasks
		// again.
		TimerManager.getInstance().removeTime("GameHeartbeat");
		TimerManager.getInstance().removeTime("HttpOnlineSend");
	}

	@Override
	public void resize(int width, int height)
	{
		_mStage.getViewport().update(width, height);
		
		UIManager.UILayWidth = (int)_mStage.getViewport().getWorldWidth();
		UIManager.UILayHeight = (int)_mStage.getViewport().getWorldHeight();
	}

	public void exitGame()
	{
		// Without a platform interface, exitGame shows no exit window and exit does nothing.
		if (_mGameInstance != null)
			ExitWnd.getInstance().show();
	}
	
	public void exit()
	{
		if (_mGameInstance != null)
			_mGameInstance.exitGame();
	}
	
	
	//购买道具
	public void buyItem(int itemID){
		if (_mGameInstance != null)
			_mGameInstance.buyItem(itemID);
	}
	
	public boolean isBackstage()
	{
	    return _mIsBackstage;
	}
	
	public void disTouchable()
	{
		_mStage.getRoot().setTouchable(Touchable.disabled);
	}
	
	public void enTouchable()
	{
		_mStage.getRoot().setTouchable(Touchable.enabled);
	}
	
	public String getIMEI()
	{
		// Requires the constructor to have received a non-null platform interface.
		return _mGameInstance.getIMEIStr();
	}
}
