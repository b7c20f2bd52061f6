package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.dao.BM40DataDao;

/**
 * BM40 血心氧数据, linked from the body fat records by bm40Id.
 */
public class DBBm40Helper extends BaseDBHelper<BM40DataDao> {

    public DBBm40Helper(BM40DataDao dao) {
        super(dao);
    }

    public BM40Data getData(Long bm40Id) {
        return bm40Id == null ? null : mDBHelper.load(bm40Id);
    }

    /**
     * Keeps the health indicators the server computed, under their server id.
     */
    public void addData(BM40Data data) {
        mDBHelper.insertOrReplace(data);
    }
}
