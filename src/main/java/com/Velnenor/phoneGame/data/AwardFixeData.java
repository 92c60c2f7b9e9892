package com.Velnenor.phoneGame.data;

/**
 * A scripted lottery prize (one row of the fixed-award table).
 */
public class AwardFixeData
{
	//引导id, 抽奖后用 finishGuide 完成
	public int mSerial;
}
