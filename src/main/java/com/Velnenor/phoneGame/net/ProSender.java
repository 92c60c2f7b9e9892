/*
 * Builds client request packets and writes them to the game socket. Each public method allocates a
 * buffer and writes a big-endian int length that counts every byte after itself, then the int
 * protocol id, then the payload fields, and hands the buffer to send. send writes it through the
 * socket module and can log the id and size. Most requests that expect a reply also show the
 * network loading window, and a few update local UI or guide state right after sending.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.utils.Fun;
import com.Velnenor.plugins.utils.UtilMath;

import java.nio.ByteBuffer;

public class ProSender {
	private static ProSender _mInstance = null;
	/**
	 * Written as the third 32-byte string field of the pay packet built by SendPay.
	 */
	private String key = "YOUR_PAY_KEY";
	
	public static ProSender getInstance(){
		if(_mInstance == null){
			_mInstance = new ProSender();
		}
		return _mInstance;
	}
	
	ProSender(){
		
	}
	
	/**
	 * The logged byte count is the buffer capacity, so it includes the four-byte length prefix.
	 */
	void send(ByteBuffer data , int pId){
		ModuleMag.getInstance().writeSocket(data);
		if(GameValue.mPrintProMsg) Fun.echoMsg("发送请求协议："+pId+"---字节数："+data.capacity());
	}
	
	/**
	 * 发送心跳
	 * */
	public void sendHeart(){
		// The heartbeat goes out only while the socket module's check passes. It has no payload,
		// so its length field is 4, covering just the id.
		if(ModuleMag.getInstance().getSocketMod().check()){
			ByteBuffer _buff = ByteBuffer.allocate(8);
			_buff.putInt(4);
			_buff.putInt(102);
			send(_buff, 102);
		}
	}
	/**
	 * 发送登录协议
	 * */
	public void sendLogin(){
		// 44 bytes: the 4-byte prefix plus 40 counted bytes, which are id 101, the user name in a
		// 32-byte field and a trailing int 1.
		ByteBuffer _buff = ByteBuffer.allocate(44);
		_buff.putInt(40);
		_buff.putInt(101);
		_buff.put(UtilMath.str2Byte(GameValue.mUserName, 32));
		_buff.putInt(1);
		send(_buff, 101);
	}
	/**
	 * 发送购买协议
	 * */
	public void sendMallBuy(int goodsId , int goodsNum){
		ByteBuffer _buff = ByteBuffer.allocate(12);
		_buff.putInt(8);
		_buff.putInt(201);
		// Ids and counts are narrowed to two bytes, and values outside the short range wrap; for
		// example, 40000 becomes -25536.
		_buff.putShort(Integer.valueOf(goodsId).shortValue());
		_buff.putShort(Integer.valueOf(goodsNum).shortValue());
		send(_buff, 201);
		NetLoadingWnd.getInstance().showLoading();
	}
	/**
	 * 请求抽卡
	 * */
	public void sendLuckDraw(int gqId , int times){
		// 13 bytes: length 9 covers the id, the int gqId and one byte for times. A times value
		// above 127 wraps when narrowed, so 200 is sent as -56.
		ByteBuffer _buff = ByteBuffer.allocate(13);
		_buff.putInt(9);
		_buff.putInt(301);
		_buff.putInt(gqId);
		_buff.put(Integer.valueOf(times).byteValue());
		send(_buff, 301);
		NetLoadingWnd.getInstance().showLoading();
	}
	/**
	 * 刷新抽卡列表
	 * */
	public void sendDrawList(int gqId , int times){
		// Same layout as sendLuckDraw; only the protocol id, 302, differs.
		ByteBuffer _buff = ByteBuffer.allocate(13);
		_buff.putInt(9);
		_buff.putInt(302);
		_buff.putInt(gqId);
		_buff.put(Integer.valueOf(times).byteValue());
		send(_buff, 302);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 使用道具
	 * */
	public void sendUseItem(int itemID , int num , int useType){
		ByteBuffer _buff = ByteBuffer.allocate(13);
		_buff.putInt(9);
		_buff.putInt(501);
		_buff.putShort(Integer.valueOf(itemID).shortValue());
		_buff.putShort(Integer.valueOf(num).shortValue());
		_buff.put(Integer.valueOf(useType).byteValue());
		send(_buff, 501);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 英雄升级
	 * */
	public void sendRoleGoUp(int roleId , int Lv , int plan){
		// All three values are sent as single bytes, so they arrive unchanged only if they fit a
		// byte.
		ByteBuffer _buff = ByteBuffer.allocate(11);
		_buff.putInt(7);
		_buff.putInt(111);
		
		_buff.put(Integer.valueOf(roleId).byteValue());
		_buff.put(Integer.valueOf(Lv).byteValue());
		_buff.put(Integer.valueOf(plan).byteValue());
		
		send(_buff, 111);
		NetLoadingWnd.getInstance().showLoading();
		
		(NewRoleInfWnd.getInstance()).removeGestureEvent();
	}
	
	/**
	 * 传授升级
	 * */
	public void sendLeadGoUp(int talenId , int talenLV){
		ByteBuffer _buff = ByteBuffer.allocate(10);
		_buff.putInt(6);
		_buff.putInt(1001);
		
		_buff.put(Integer.valueOf(talenId).byteValue());
		_buff.put(Integer.valueOf(talenLV).byteValue());
		
		send(_buff, 1001);
		NetLoadingWnd.getInstance().showLoading();
		
		(LeadWnd.getInstance()).removeGestureEvent();
	}
	
	
	/**
	 * 战斗开始协议
	 * */
	public void sendFightBegin(int guanId , int useLine){
		ByteBuffer _buff = ByteBuffer.allocate(11);
		_buff.putInt(7);
		_buff.putInt(601);
	
		_buff.putShort(Integer.valueOf(guanId).shortValue());
		_buff.put(Integer.valueOf(useLine).byteValue());
		send(_buff, 601);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 战斗胜利协议
	 * */
	public void sendFightWin(int guanId , int star , int score){
		// 15 bytes: length 11 = id 4 + level id 2 + star 1 + score 4. Score is the only field sent
		// as a full int.
		ByteBuffer _buff = ByteBuffer.allocate(15);
		_buff.putInt(11);
		_buff.putInt(602);
		
		_buff.putShort(Integer.valueOf(guanId).shortValue());
		_buff.put(Integer.valueOf(star).byteValue());
		_buff.putInt(score);
		send(_buff, 602);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 开启关卡
	 * */
	public void sendOpenGQ(int startNum , int endNum){
		ByteBuffer _buff = ByteBuffer.allocate(12);
		_buff.putInt(8);
		_buff.putInt(603);
		
		_buff.putShort(Integer.valueOf(startNum).shortValue());
		_buff.putShort(Integer.valueOf(endNum).shortValue());
		send(_buff, 603);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 获取物品
	 * */
	public void sendGetItems(final int[][] itemArr){
		// An empty list sends nothing and hides the loading window instead of showing it.
		if(itemArr.length > 0){
			// The counted bytes are the 4-byte id, a 1-byte item count and 6 bytes per item (a
			// short id and an int amount). Two items give 5 + 12 = 17, so the buffer is 21 bytes.
			int dataLen = 5 + itemArr.length*6;
			ByteBuffer _buff = ByteBuffer.allocate(4 + dataLen);
			_buff.putInt(dataLen);
			_buff.putInt(90001);
			// The count is a single byte, so more than 127 rows wraps to a negative value.
			_buff.put(Integer.valueOf(itemArr.length).byteValue());
			for (int i = 0; i < itemArr.length; i++) {
				// Each row needs at least two entries: index 0 is the item id and index 1 is the
				// amount.
				int itemId = itemArr[i][0];
				int itemNum = itemArr[i][1];
				_buff.putShort(Integer.valueOf(itemId).shortValue());
				_buff.putInt(itemNum);
			}
			
			send(_buff, 90001);
			NetLoadingWnd.getInstance().showLoading();
		} else {
			(NetLoadingWnd.getInstance()).hide();
		}
	}

	
	/**
	 * 购买TLSX
	 * */
	public void sendBuyTLSX(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(801);
		
		send(_buff, 801);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 开启宝箱
	 * */
	public void sendBox(int boxId , int rewardId){
		ByteBuffer _buff = ByteBuffer.allocate(11);
		_buff.putInt(7);
		_buff.putInt(701);
		
		_buff.putShort(Integer.valueOf(boxId).shortValue());
		_buff.put(Integer.valueOf(rewardId).byteValue());
		
		send(_buff, 701);
		NetLoadingWnd.getInstance().showLoading();
		
		GameValue.isRefreshPro = false;
	}
	

	
	/**
	 * 获取vip贵族礼包
	 * */
	public void sendNoble(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(901);
		
		send(_buff, 901);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 开启传授时装
	 * */
	public void opneLeadFash(int id){
		ByteBuffer _buff = ByteBuffer.allocate(9);
		_buff.putInt(5);
		_buff.putInt(1101);
		
		_buff.put(Integer.valueOf(id).byteValue());
		
		send(_buff, 1101);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 请求新手引导
	 * */
	public void requestGuide(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(1202);
		
		send(_buff, 1202);
		NetLoadingWnd.getInstance().showLoading();
	}
	/**
	 * 完成新手引导
	 * */
	public void finishGuide(int id){
		ByteBuffer _buff = ByteBuffer.allocate(9);
		_buff.putInt(5);
		_buff.putInt(1201);
		
		_buff.put(Integer.valueOf(id).byteValue());
		
		send(_buff, 1201);
		
		// Marks the guide step as done locally right after sending, without waiting for a reply.
		GuideData.getInstance().putGuideData(id, 1);
	}
	
	/**
	 * 请求所有关卡的数据
	 * */
	public void requestAllAtar(){
		// Sent without the loading window, as are the sign-in list, the seven-day requests,
		// OpeningLevel and SendPay.
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(604);
		
		send(_buff, 604);
	}
	
	/**
	 * 获取签到
	 * */
	public void requestSign(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(905);
		
		send(_buff, 905);
	}
	
	/**
	 * 请求签到
	 * */
	public void requestSignYes(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(906);
		
		send(_buff, 906);
		NetLoadingWnd.getInstance().showLoading();
	}
	
	/**
	 * 请求补签
	 * */
	public void requestReSignYes(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(907);
		
		send(_buff, 907);
		NetLoadingWnd.getInstance().showLoading();
	}

	/**
	 * 请求连续签到的奖励
	 * */
	public void requestContinu(int times){
		ByteBuffer _buff = ByteBuffer.allocate(9);
		_buff.putInt(5);
		_buff.putInt(908);
		
		_buff.put(Integer.valueOf(times).byteValue());
		
		send(_buff, 908);
		NetLoadingWnd.getInstance().showLoading();
	}

	
	
	
	/**请求开启关卡(固定参数50, 3)*/
	public void OpeningLevel(){
		// The payload has the same shape as sendFightBegin's, a short followed by a byte, sent
		// under id 90003.
		ByteBuffer _buff = ByteBuffer.allocate(11);
		_buff.putInt(7);
		_buff.putInt(90003);
		
		_buff.putShort(Integer.valueOf(50).shortValue());
		_buff.put(Integer.valueOf(3).byteValue());
		send(_buff, 90003);
	}
	
	/**获取7天登录奖励列表*/
	public void getLogin7Day(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(902);
		
		send(_buff, 902);
	}
	
	/***获取7天奖励*/
	public void getLogin7DayAward(){
		ByteBuffer _buff = ByteBuffer.allocate(8);
		_buff.putInt(4);
		_buff.putInt(903);
		
		send(_buff, 903);
	}
	
	
	/**充值*/
	
	public void SendPay(String mime , String order , int payNum , int payId){
		// 112 bytes: length 108 = id 4 + three 32-byte string fields (mime, order and the key
		// field) + payNum 4 + payId 4.
		ByteBuffer _buff = ByteBuffer.allocate(112);
		_buff.putInt(108);
		_buff.putInt(2101);
		_buff.put(UtilMath.str2Byte(mime, 32));
		_buff.put(UtilMath.str2Byte(order, 32));
		_buff.put(UtilMath.str2Byte(key, 32));
		_buff.putInt(payNum);
		_buff.putInt(payId);
		
		send(_buff, 2101);
	}

}
