/*
 * Builds a new list of DataTypeBean entries that sets the display order of measurement types. Each
 * entry is created from a type code, true, and a position number. The Context argument is not
 * read.
 */
package com.normevik.elink;

import android.content.Context;

import com.normevik.elink.activity.main.bean.DataTypeBean;

import java.util.ArrayList;
import java.util.List;

public class UserDataConfig {
    public static List<DataTypeBean> getDataTypeOrder(Context context) {
        List<DataTypeBean> mDatas = new ArrayList<>();
        mDatas.add(new DataTypeBean(10, true, 1));
        mDatas.add(new DataTypeBean(2, true, 2));
        mDatas.add(new DataTypeBean(5, true, 3));
        mDatas.add(new DataTypeBean(7, true, 4));
        mDatas.add(new DataTypeBean(11, true, 5));
        mDatas.add(new DataTypeBean(6, true, 6));
        mDatas.add(new DataTypeBean(4, true, 7));
        mDatas.add(new DataTypeBean(3, true, 8));
        mDatas.add(new DataTypeBean(1, true, 9));
        // The position number jumps from 9 to 11 here. So the tenth entry (index 9) carries 11,
        // and 16 positions span 15 entries.
        mDatas.add(new DataTypeBean(12, true, 11));
        mDatas.add(new DataTypeBean(13, true, 12));
        mDatas.add(new DataTypeBean(16, true, 13));
        mDatas.add(new DataTypeBean(14, true, 14));
        mDatas.add(new DataTypeBean(15, true, 15));
        mDatas.add(new DataTypeBean(17, true, 16));
        return mDatas;
    }
}
