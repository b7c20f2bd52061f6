/*
 * Callbacks for record edits and deletions; both default to doing nothing.
 */
package com.normevik.sphygmometer.fragment

interface OnRecordChangeListener {
    // 新增或修改了一条记录时回调
    fun onRecordChanged(){

    }

    // 删除记录时回调
    fun onRecordDeleted(deletedLast :Boolean){
    }
}
