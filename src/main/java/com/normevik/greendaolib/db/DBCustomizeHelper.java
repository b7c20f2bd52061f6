/*
 * Keeps one customization row per cid, vid and pid triple; reads look the row up by that triple
 * and writes overwrite it in place.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.dao.CustomizeInfoDao;

import java.util.List;

/**
 * 客户定制信息: one row per device kind (cid, vid, pid).
 */
public class DBCustomizeHelper extends BaseDBHelper<CustomizeInfoDao> {

    public DBCustomizeHelper(CustomizeInfoDao dao) {
        super(dao);
    }

    public CustomizeInfo getCustomizeInfo(int cid, int vid, int pid) {
        List<CustomizeInfo> list = mDBHelper.queryBuilder().where(CustomizeInfoDao.Properties.Cid.eq(cid),
                CustomizeInfoDao.Properties.Vid.eq(vid), CustomizeInfoDao.Properties.Pid.eq(pid)).limit(1).list();
        // With duplicate triples, only the first row the query returns is used; no match gives
        // null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Stores the info, replacing the row of the same cid, vid and pid.
     */
    public void setCustomizeInfo(CustomizeInfo customizeInfo) {
        if (customizeInfo == null) {
            return;
        }
        // Copying the found row's id makes insertOrReplace overwrite that row rather than add a
        // second one. A null cid, vid or pid is looked up as 0.
        CustomizeInfo old = getCustomizeInfo(toInt(customizeInfo.getCid()), toInt(customizeInfo.getVid()), toInt(customizeInfo.getPid()));
        if (old != null) {
            customizeInfo.setId(old.getId());
        }
        mDBHelper.insertOrReplace(customizeInfo);
    }

    private static int toInt(Integer value) {
        return value == null ? 0 : value;
    }
}
