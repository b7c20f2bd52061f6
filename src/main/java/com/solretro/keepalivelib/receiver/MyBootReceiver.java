package com.solretro.keepalivelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solretro.keepalivelib.utils.KeepLog;
import com.solretro.keepalivelib.utils.ServiceUtils;

/**
 * Starts the watch service from a broadcast unless it is already running. If the running check
 * throws, nothing is started.
 */
public class MyBootReceiver extends BroadcastReceiver {
    private static final String TAG="MyBootReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on its own thread so the running check and the class lookup stay off the receiver's
        // main thread.
        new Thread(()->{
            //启动服务
            try {
                if(ServiceUtils.isServiceRunning(context,"com.solretro.modulewatch.service.AILinkWatchServer")){
                    KeepLog.i(TAG,"服务已启动!");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // The class is resolved by name at run time, so a missing class is caught and only
                // logged.
                Intent serviceIntent = new Intent(context,Class.forName("com.solretro.modulewatch.service.AILinkWatchServer"));
                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android O a background start must use startForegroundService.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                }else{
                    context.startService(serviceIntent);
                }
                KeepLog.i(TAG,"启动服务中...");
            } catch (Exception e) {
                try {
                    KeepLog.e(TAG,"启动服务异常1:"+e.toString());
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();


    }
}
