/*
 * A settings pop-up with a close button and a music toggle. The toggle keeps its on/off state in
 * one field that is never saved, so each tap flips it, stops or restarts the background music, and
 * swaps the button texture to match. Like the other pop-ups, it turns off the map's gestures while
 * it is open.
 */
package com.Velnenor.phoneGame.UI.Setting;

import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * Settings pop-up (设置界面), opened from the map's bottom bar or the offline-mode gear icon: the
 * background music on or off for this session, and close. Asks no server.
 */
public class SettingWnd extends UIWnd {
	private static SettingWnd _mInstance;

	public static SettingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new SettingWnd();
		return _mInstance;
	}

	/**
	 * Starts false, so the first tap stops the music; the field is never written to storage.
	 */
	private boolean _mMusicOff = false;

	private SettingWnd() {
		super(UIManager.getInstance().getTopLay(), "SettingWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		getChildByName("btnClose").addEventListener("TouchDown", onTouch);
		getChildByName("btnMusic").addEventListener("TouchDown", onTouch);
	}

	@Override
	public void show() {
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().removeGestureEventLister();
	}

	@Override
	public void hide() {
		super.hide();
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().addGestureEventLister();
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getListenerTargetName().equals("btnClose")) {
				hide();
				// Returning here keeps a close tap from also flipping the music; any other button
				// that has this listener counts as the music toggle.
				return;
			}
			_mMusicOff = !_mMusicOff;
			if (_mMusicOff)
				AudioPlayer.getInstance().stopBgMusic();
			else
				AudioPlayer.getInstance().playBgMusic();
			// The texture shows the new state: after one tap from the start, _mMusicOff is true
			// and the button shows the off picture.
			getChildByName("btnMusic").setTexture(_mMusicOff ? "wnd/l_music_off.png" : "wnd/l_music.png");
		}
	};
}
