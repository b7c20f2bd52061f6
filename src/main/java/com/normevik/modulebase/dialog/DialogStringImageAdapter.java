package com.normevik.modulebase.dialog;

import java.util.List;

/**
 * 底部选择框的选项列表 (拍照/相册): the rows of DialogSetStringAdapter; a tap reports the row's position.
 */
public class DialogStringImageAdapter extends DialogSetStringAdapter {

    public DialogStringImageAdapter(List<DialogStringImageBean> list, DialogSetStringAdapter.OnItemClickListener onItemClickListener) {
        super(list, onItemClickListener);
    }

    public static class DialogStringImageBean extends DialogStringBean {

        public DialogStringImageBean(String name, int type) {
            super(name, type);
        }
    }
}
