package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 完成新手引导返回: [byte result][byte guideId]. Records the step finished. finishGuide shows no
 * spinner, so none is hidden: another request's may be up.
 */
public class Pro11201 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int guideId = data.get() & 0xFF;
		if(result == 1){
			// Recorded only on success; a failed reply leaves the step unrecorded.
			GuideData.getInstance().putGuideData(guideId, 1);
		}
	}
}
