package com.Velnenor.phoneGame.data;

/**
 * The description of a goods id.
 */
public class PropTipData
{
	//品质
	public int mQuality;
	//类型
	public int mType;
	//类型 2 为 "start,end"
	public String mValue;
}
