package com.normevik.elink;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;

import java.util.List;

/**
 * Moves the temperature/humidity records of the earlier app versions' table into the current one,
 * off the main thread, then stops.
 */
public class MigrateDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            List<TempHumidity> records = DBHelper.getInstance().getDBTempHumidityOldHelper().takeAllRecord();
            if (!records.isEmpty()) {
                for (TempHumidity record : records) {
                    record.setId(null); // the old table's ids would replace other records of the current one
                }
                DBHelper.getDBTempHumidityHelper().addTempHumidityRecord(records);
            }
            L.i("MigrateDataService", "迁移温湿度记录:" + records.size());
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
