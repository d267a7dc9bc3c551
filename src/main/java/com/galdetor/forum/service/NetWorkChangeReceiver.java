/*
 * Broadcast receiver that looks up the mobile and Wi-Fi NetworkInfo from the system
 * ConnectivityManager on each broadcast.
 */
package com.galdetor.forum.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述：网络改变时的通知接受器
 */

public class NetWorkChangeReceiver extends BroadcastReceiver {
    //在匹配到条件的BroadReceiver中继承后需要覆写的方法
    @Override
    public void onReceive(Context context, Intent intent) {
        // An exception during the lookup is caught and its stack trace printed, so it does not
        // propagate out of onReceive.
        try {
            //获取本地管理器
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取网络状态
            NetworkInfo networkInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo returns null for a network type the device does not support, so
            // either object may be null.
            NetworkInfo wifiInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((networkInfo != null) && (wifiInfo!=null)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
