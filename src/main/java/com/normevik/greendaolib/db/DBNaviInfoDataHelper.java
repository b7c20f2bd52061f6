/*
 * Keeps a history of navigation routes, one row per start/end location pair, through a greenDAO
 * DAO. addData stamps the current time and reuses the id of an existing row with the same pair, so
 * saving a route again refreshes it instead of duplicating it. Both getData variants return the
 * newest CreateTime first.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.NaviInfoData;
import com.normevik.greendaolib.dao.NaviInfoDataDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBNaviInfoDataHelper {
    private static String TAG = DBNaviInfoDataHelper.class.getName();

    private NaviInfoDataDao mNaviInfoDataDao;

    public DBNaviInfoDataHelper(NaviInfoDataDao naviInfoDataDao) {
        mNaviInfoDataDao = naviInfoDataDao;
    }

    /**
     * 获取历史记录数据
     */
    public List<NaviInfoData> getData(String startLocation,String endLocation) {
        QueryBuilder<NaviInfoData> builder = mNaviInfoDataDao.queryBuilder();
        // Both locations must match exactly.
        builder.where(NaviInfoDataDao.Properties.StartLocation.eq(startLocation),
                NaviInfoDataDao.Properties.EndLocation.eq(endLocation));
        builder.orderDesc(NaviInfoDataDao.Properties.CreateTime);
        return builder.build().list();
    }

    /**
     * 获取历史记录数据
     */
    public List<NaviInfoData> getData() {
        QueryBuilder<NaviInfoData> builder = mNaviInfoDataDao.queryBuilder();
        builder.orderDesc(NaviInfoDataDao.Properties.CreateTime);
        return builder.build().list();
    }

    /**
     *  添加数据
     */
    public void addData(NaviInfoData naviInfoData) {
        String  startLocation = naviInfoData.getStartLocation();
        String  endLocation = naviInfoData.getEndLocation();
        // The timestamp is set before saving, so a route saved again moves to the top of getData's
        // newest-first order.
        naviInfoData.setCreateTime(System.currentTimeMillis());
        QueryBuilder<NaviInfoData> builder = mNaviInfoDataDao.queryBuilder();
        builder.where(NaviInfoDataDao.Properties.StartLocation.eq(startLocation), NaviInfoDataDao.Properties.EndLocation.eq(endLocation));
        List<NaviInfoData> list = builder.build().list();
        if (list != null && list.size() > 0) {
            // Copying the stored id makes insertOrReplace overwrite that route's row. This mutates
            // the caller's entity.
            naviInfoData.setId(list.get(0).getId());
        }
        mNaviInfoDataDao.insertOrReplace(naviInfoData);
    }



    /**
     * 删除表中所有数据
     */
    public void clearAllData() {
        // Removes every stored route.
        mNaviInfoDataDao.deleteAll();
    }
}
