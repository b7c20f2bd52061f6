/*
 * Keeps a user's emotion records in sync between the local database and the server. saveAll writes
 * records locally, then uploads that user's local records one at a time on a background thread.
 * Each confirmed upload writes the server's id back into the stored record. The download methods
 * fetch records, convert EmotionBean objects through toUserDataEmotion, and store them locally.
 * Listener callbacks run on worker or HTTP callback threads, not necessarily the main thread.
 */
package com.normevik.modulebase.userdata

import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.greendaolib.db.DBUserDataEmotionHelper
import com.normevik.greendaolib.db.DBUserDataHelper
import com.normevik.httplib.BaseHttpBean
import com.normevik.httplib.OnHttpListener
import com.normevik.httplib.userdata.UserDataHttpUtils
import com.normevik.httplib.userdata.bean.AddEmotionBean
import com.normevik.httplib.userdata.bean.EmotionBean
import com.normevik.httplib.userdata.bean.EmotionListBean
import com.normevik.modulebase.listener.OnUserDataUpdateListener
import com.normevik.modulebase.utils.L

class UserDataEmotionHelper(private val dbUserDataHelper: DBUserDataHelper,
                            private val userDataHttpUtils: UserDataHttpUtils) {

    internal fun getEmotionHelper(): DBUserDataEmotionHelper{
        return dbUserDataHelper.dbUserDataEmotionHelper
    }

    /**
     * The upload list is re-read from the database for appUserId, so it can include more than the
     * passed list; subUserId is only passed along, and each upload uses the record's own
     * subUserId.
     */
    fun saveAll(appUserId : Long, subUserId : Long, list: List<UserDataEmotion>, listener: OnUserDataUpdateListener?) {
        L.i(TAG, "saveAll")
        Thread(Runnable {
            getEmotionHelper().addUserData(list)
            uploadRecordAll(subUserId, getEmotionHelper().getLocalUserData(appUserId),0, listener)
        }).start()
    }

    private fun uploadRecord(dataBean: UserDataEmotion, listener: OnUserDataUpdateListener?) {
        userDataHttpUtils.uploadEmotionRecord(dataBean.subUserId, dataBean.deviceId, dataBean.uploadTime, dataBean.emotion,
            object : OnHttpListener<AddEmotionBean> {
                // When the response carries data, the server id becomes dataId and the record is
                // saved again; without data, success is still reported and the record is left
                // unchanged.
                override fun onSuccess(data: AddEmotionBean?) {
                    L.i(TAG, "onSuccess: $dataBean")
                    data?.data?.apply {
                        dataBean.dataId = this.id
                        getEmotionHelper().addUserData(listOf(dataBean))
                    }
                    listener?.onUpdateSuccess()
                }

                override fun onFailed(data: AddEmotionBean?) {
                    listener?.onUpdateFailure()
                }

            })
    }

    /**
     * Each upload starts the next one from its callback, so uploads run strictly in order, and a
     * failure just moves on. With 3 records, indices 0, 1 and 2 are sent, then index 3 equals the
     * size and the caller gets onUpdateSuccess. A null or empty list reports success at once, and
     * the caller never receives onUpdateFailure from this chain.
     */
    private fun uploadRecordAll(subUserId : Long, list: List<UserDataEmotion>?, index: Int, listener: OnUserDataUpdateListener?) {
        if (list != null && list.size > index) {
            val dataBean = list[index]
            uploadRecord(dataBean,  object : OnUserDataUpdateListener {
                override fun onUpdateSuccess() {
                    uploadRecordAll(subUserId, list, index + 1, listener)
                }

                override fun onUpdateFailure() {
                    uploadRecordAll(subUserId, list, index + 1, listener)
                }
            })
        } else {
            listener?.onUpdateSuccess()
        }
    }

    /**
     * 下载记录数据
     * @param appUserId
     * @param subUserId
     * @param start
     * @param pageSize
     * @param listener
     */
    fun downloadRecord(appUserId: Long, subUserId : Long, start : Int, pageSize : Int, listener: OnUserDataUpdateListener?) {
        L.i(TAG, "downloadRecord")
        Thread(Runnable {
            // The highest local data id for this app/sub user pair is sent along with the paging
            // values; the database read happens off the calling thread.
            val userDataMaxId = getEmotionHelper().getUserDataMaxId(appUserId, subUserId)
            userDataHttpUtils.getEmotionRecord(subUserId, userDataMaxId, start, pageSize, object : OnHttpListener<EmotionListBean> {
                override fun onSuccess(data: EmotionListBean?) {
                    //插入到数据库
                    Thread(Runnable {
                        data?.apply {
                            this.data?.apply {
                                val list = emotionBean2UserDataEmotionList(this.list)
                                getEmotionHelper().addUserData(list)
                            }
                        }
                        listener?.onUpdateSuccess()
                    }).start()
                }

                override fun onFailed(data: EmotionListBean?) {
                    listener?.onUpdateFailure()
                }
            })
        }).start()
    }

    /**
     * 下载朋友的记录数据
     * @param appUserFriendsId
     * @param subUserFriendsId
     * @param start
     * @param pageSize
     * @param listener
     */
    fun downloadFriendsRecord(appUserFriendsId: Long, subUserFriendsId : Long, start : Int, pageSize : Int, listener: OnUserDataUpdateListener?) {
        L.i(TAG, "downloadFriendsRecord")
        Thread(Runnable {
            val userDataMaxId = getEmotionHelper().getUserDataMaxId(appUserFriendsId, subUserFriendsId)
            userDataHttpUtils.getFriendEmotionRecord(appUserFriendsId, subUserFriendsId, userDataMaxId, start, pageSize, object : OnHttpListener<EmotionListBean> {
                override fun onSuccess(data: EmotionListBean?) {
                    //插入到数据库
                    data?.apply {
                        this.data?.apply {
                            val list = emotionBean2UserDataEmotionList(this.list)
                            getEmotionHelper().addUserData(list)
                        }
                    }
                    listener?.onUpdateSuccess()
                }

                override fun onFailed(data: EmotionListBean?) {
                    listener?.onUpdateFailure()
                }
            })
        }).start()
    }

    /**
     * 删除数据
     * @param appUserId
     * @param subUserId
     * @param searchStartTime
     * @param searchEndTime
     * @param listener
     */
    fun deleteRecord(appUserId: Long, subUserId: Long, searchStartTime: Long, searchEndTime: Long, listener: OnUserDataUpdateListener?) {
        L.i(TAG, "deleteRecord")
        // Only the server is asked to delete the time range; this method does not remove local
        // rows.
        userDataHttpUtils.deleteEmotionRecord(subUserId, searchStartTime, searchEndTime, object : OnHttpListener<BaseHttpBean> {
            override fun onSuccess(data: BaseHttpBean?) {
                listener?.onUpdateSuccess()
            }

            override fun onFailed(data: BaseHttpBean?) {
                listener?.onUpdateFailure()
            }
        })
    }

    /**
     * A null input, or the default empty list, yields an empty list.
     */
    internal fun emotionBean2UserDataEmotionList(beanList: List<EmotionBean>? = listOf()): List<UserDataEmotion> {
        val list = ArrayList<UserDataEmotion>()
        beanList?.apply {
            for (b in this) {
                list.add(b.toUserDataEmotion())
            }
        }
        return list
    }
    companion object {
        private const val TAG = "UserDataEmotionHelper"
    }
}

/**
 * Copies the fields one to one; the bean's datasource becomes dataSource, and the server id
 * becomes dataId.
 */
fun EmotionBean.toUserDataEmotion(): UserDataEmotion {
    return UserDataEmotion().also {
        it.dataId = this.id
        it.uploadTime = this.uploadTime
        it.createTime = this.createTime
        it.appUserId = this.appUserId
        it.subUserId = this.subUserId
        it.dataSource = this.datasource
        it.deviceId = this.deviceId
        it.emotion = this.emotion
    }
}
