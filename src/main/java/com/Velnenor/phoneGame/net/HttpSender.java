package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.plugins.utils.Fun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Statistics and logs sent as HTTP GETs to the game server's host (GameValue.mServerIP) on
 * HTTP_PORT: fire and forget on libGDX's net threads, never on the render thread. Nothing reads
 * a reply; it is only echoed when GameValue.mPrintProMsg is set.
 */
public class HttpSender {
	/**
	 * Public and mutable: a change applies to every later send.
	 */
	public static int HTTP_PORT = 6668;
	private static HttpSender _mInstance = null;
	
	public static HttpSender getInstance(){
		if(_mInstance == null){
			_mInstance = new HttpSender();
		}
		return _mInstance;
	}
	
	HttpSender(){
		
	}
	
	private HttpResponseListener _mListener = new HttpResponseListener(){
		public void handleHttpResponse(HttpResponse httpResponse) {
			if(GameValue.mPrintProMsg) Fun.echoMsg("HTTP返回："+httpResponse.getStatus().getStatusCode());
		}
		
		public void failed(Throwable t) {
			if(GameValue.mPrintProMsg) Fun.echoMsg("HTTP失败："+t);
		}
		
		// A cancelled request is dropped without a log.
		public void cancelled() {
			
		}
	};
	
	/**
	 * Sends GET path?name=value&... ; query holds names and values in turn, a null value goes as
	 * empty.
	 */
	void send(String path, String... query){
		StringBuilder url = new StringBuilder("http://" + GameValue.mServerIP + ":" + HTTP_PORT + path);
		// query must hold an even count: an odd one throws ArrayIndexOutOfBoundsException at
		// query[i + 1]. Names are appended as given, and only the values are URL-encoded.
		for (int i = 0; i < query.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(query[i]).append('=')
					.append(URLEncoder.encode(query[i + 1] == null ? "" : query[i + 1], StandardCharsets.UTF_8));
		}
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url.toString());
		// 5000 ms. A timeout ends in failed().
		request.setTimeOut(5000);
		// Returns at once. The reply comes to _mListener later.
		Gdx.net.sendHttpRequest(request, _mListener);
	}
	
	/**
	 * 在线统计
	 * */
	public void sendOnline(){
		send("/online", "user", GameValue.mUserName, "app", GameValue.mAppID, "channel", GameValue.mChannelID);
	}
	
	/**
	 * 登录日志
	 * */
	public void sendLoginLog(){
		send("/login_log", "user", GameValue.mUserName, "app", GameValue.mAppID, "channel", GameValue.mChannelID,
				"mobile", GameValue.mMobileType, "server", String.valueOf(GameValue.mServerID));
	}
	
	/**
	 * 获取商城支付列表
	 * */
	public void getMallPayList(){
		send("/mall_pay_list", "app", GameValue.mAppID, "channel", GameValue.mChannelID);
	}
	
	/**
	 * 战斗日志  type 1开始 2胜利 3失败
	 * */
	public void sendFightLog(int guanId, int type){
		send("/fight_log", "user", GameValue.mUserName, "guan", String.valueOf(guanId), "type", String.valueOf(type));
	}
	
	/**
	 * 支付订单
	 * */
	public void sendPayOrder(String payId){
		send("/pay_order", "user", GameValue.mUserName, "payId", payId,
				"order", String.valueOf(System.currentTimeMillis()), "channel", GameValue.mChannelID);
	}
}
