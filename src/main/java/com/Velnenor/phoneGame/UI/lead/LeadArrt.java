package com.Velnenor.phoneGame.UI.lead;

import com.Velnenor.phoneGame.data.LeadFashionData;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * 主角属性面板
 */
public class LeadArrt extends UIWnd {
	private static LeadArrt _mInstance;

	public static LeadArrt getInstance() {
		if (_mInstance == null) {
			_mInstance = new LeadArrt();
		}
		return _mInstance;
	}

	private LeadArrt() {
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, false);
	}

	public void showWnd(int sex, LeadFashionData data, boolean owned) {
	}
}
