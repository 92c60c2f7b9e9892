/*
 * Base bridge between game code and the platform. User name and server ID live in static GameValue
 * fields. Item IDs from successful purchases are queued by notifyRes, which can be called from the
 * billing callback, and updata drains the queue and reports each ID to a server. Subclasses supply
 * exit, purchase and device-ID behaviour.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProSender;

import java.util.ArrayList;

public abstract class AbsGdxGameInterface {
    /**
     * Pending purchased item IDs, read and written only through the synchronized getResStr and
     * notifyRes.
     */
    private ArrayList<String> _mResArr = new ArrayList<String>();

    /** 显示等级 */
    public final void setShowLV(int lv) {
    }

    /** 设置用户名 */
    public final void setUserName(String userName) {
        GameValue.mUserName = userName;
    }

    /** 获取用户名 */
    public final String getUserName() {
        return GameValue.mUserName;
    }

    /** 设置服务区ID */
    public final void setServerID(String serverId) {
        // The value passed as a server ID is stored in GameValue.mServerIP.
        GameValue.mServerIP = serverId;
    }

    /** 获取服务区ID */
    public final String getServerID() {
        return GameValue.mServerIP;
    }

    /** 获取需要Res */
    private final synchronized String getResStr() {
        // Pops the most recently added ID, so reporting is last-in first-out; an empty queue
        // returns "", which ends updata's loop.
        return _mResArr.size() > 0 ? _mResArr.remove(_mResArr.size() - 1) : "";
    }

    /** 有需要的Res */
    public final synchronized void notifyRes(String orderID) {
        _mResArr.add(orderID);
    }

    /** 发送待处理的Res */
    public final void updata() {
        // Loops until the queue is empty, so IDs added while it runs are sent in the same call.
        String res = getResStr();
        while (!res.equals("")) {
            if (PayMrg.getInstance().isTianYi()) {
                // For this branch the item's "name&price" string supplies the price, sent as an
                // int with the user name and a millisecond timestamp; an ID without information is
                // dropped unsent.
                String str = PayPrice.getInstance().getInformation(Integer.parseInt(res));
                if (str != null) {
                    String[] arrt = str.split("&");
                    // A non-numeric price or ID throws NumberFormatException here and leaves later
                    // IDs in the queue.
                    ProSender.getInstance().SendPay(GameValue.mUserName, String.valueOf(System.currentTimeMillis()), Integer.parseInt(arrt[1]), Integer.parseInt(res));
                }
                res = getResStr();
            } else {
                // The other branch sends the raw ID string as the order, with no price lookup.
                HttpSender.getInstance().sendPayOrder(res);
                res = getResStr();
            }

        }
    }

    /**
     * 处理返回信息
     * @param ID 功能ID
     * @param res 成功与否
     */
    public void handleRes(int ID, boolean res) {
        if (res) {
            switch (ID) {
                default:break;
            }
        }
    }

    public abstract void exitGame();

    /**
     * 购买道具
     * @param itemID 道具ID
     */
    protected abstract void buyItem(int itemID);

    public abstract String getIMEIStr();
}
