package com.Velnenor.phoneGame.net;

public class HttpSender {
	private static HttpSender _mInstance = null;
	
	public static HttpSender getInstance(){
		if(_mInstance == null){
			_mInstance = new HttpSender();
		}
		return _mInstance;
	}
	
	HttpSender(){
		
	}
	
	/**
	 * 在线统计
	 * */
	public void sendOnline(){
		
	}
	
	/**
	 * 登录日志
	 * */
	public void sendLoginLog(){
		
	}
	
	/**
	 * 获取商城支付列表
	 * */
	public void getMallPayList(){
		
	}
	
	/**
	 * 战斗日志  type 1开始 2胜利 3失败
	 * */
	public void sendFightLog(int guanId, int type){
		
	}
	
	/**
	 * 支付订单
	 * */
	public void sendPayOrder(String payId){
		
	}
}
