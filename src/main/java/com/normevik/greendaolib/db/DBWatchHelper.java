/*
 * Wraps the phone book table DAO with add, delete and query calls. Every method passes straight to
 * greenDAO, acting on one entity, on a list inside one transaction, or on every row with a given
 * phone number type.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.dao.WatchPhoneBookTableDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

/**
 * 描述           数据库助手
 */
public class DBWatchHelper {
    private WatchPhoneBookTableDao mWatchPhoneBookTableDao;
    private static String TAG = DBWatchHelper.class.getCanonicalName();

    public DBWatchHelper(WatchPhoneBookTableDao dao) {
        mWatchPhoneBookTableDao = dao;
    }

    /**
     * 添加电话本数据
     */
    public void addWatchPhoneBook(WatchPhoneBookTable info) {
        // insertOrReplace returns the row id, which is logged under TAG.
        long insert = mWatchPhoneBookTableDao.insertOrReplace(info);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + insert);
    }

    public void addWatchPhoneBook(List<WatchPhoneBookTable> list) {
        // The whole list is written in one transaction.
        mWatchPhoneBookTableDao.insertOrReplaceInTx(list);
    }


    /**
     * 删除电话本数据
     */
    public void deleteWatchPhoneBook(List<WatchPhoneBookTable> info) {
        mWatchPhoneBookTableDao.deleteInTx(info);
    }

    /**
     * 删除电话本数据
     */
    public void deleteWatchPhoneBook(WatchPhoneBookTable info) {
        mWatchPhoneBookTableDao.delete(info);
    }

    /**
     * 根据 电话类型，删除对应的数据
     *
     * @param type 号码类型
     */
    public void deleteWatchPhoneBook(int type) {
        // Removes every row with this number type in one statement. Entities already loaded are
        // not detached.
        mWatchPhoneBookTableDao.queryBuilder().where(WatchPhoneBookTableDao.Properties.PhoneNumberType.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询数据
     *
     * @param type 号码类型
     */
    public List<WatchPhoneBookTable> getWatchPhoneBook(int type) {
        // Returns every entry with this number type.
        return mWatchPhoneBookTableDao.queryBuilder().where(WatchPhoneBookTableDao.Properties.PhoneNumberType.eq(type)).list();
    }

}
