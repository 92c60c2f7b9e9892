package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.NetMsgWnd;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 登录返回: [byte result][long server time ms]. Sets the server time; the first login of the run
 * opens the comic on the first game and the level map otherwise, a later one (a reconnect) only
 * hides the spinner.
 */
public class Pro10101 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		if(data.get() != 1){
			// showMsg hides the spinner itself; its retry connects and logs in again.
			NetMsgWnd.getInstance().showMsg();
			return;
		}
		GameValue.mCurrServerTime = data.getLong();
		// Stamina recovery counts from here; against the initial 0 its int cast would wrap.
		GameValue.mLastUpdateTime = GameValue.mCurrServerTime;
		NetLoadingWnd.getInstance().hide();
		// mLoginTime counts the logins of the run. The post-increment lets only the first, at 0,
		// go on, so a reconnect stops here.
		if(ProManager.mLoginTime++ > 0) return;
		
		if(GameValue.mIsTheFirstGame){
			GameValue.isBoot = 1;
			GameValue.mIsTheFirstGame = false;
			// Saved at once, so a restart does not take the first-game path again.
			GameValue.getInstance().savePreferencesData();
			WelcomeWnd.getInstance().enterGame();
		}else{
			GameValue.isBoot = 2;
			WelcomeWnd.getInstance().enterGameOrMain(2);
		}
	}
}
