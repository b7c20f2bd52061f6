/*
 * Defines the view and presenter pair for blood pressure readings. The presenter stores a reading
 * locally, can post an existing record to the server, and reports the outcome through view
 * callbacks, which do nothing unless overridden.
 */
package com.normevik.moduleWifiSphygmometer.test.contract

import com.normevik.greendaolib.bean.SphyRecord

class SphyAddDataContract {
    interface View{
        fun onAddDataFailure(){}

        fun onAddDataSuccess(){}
    }

    interface Presenter{

        /**
         * When callers leave out medicine and feel, they are passed as -1.
         */
        fun addSphyDataToDb(appUserId:Long,
                            token: String,
                            deviceId: Long,
                            subUserId: Long,
                            dia: String,
                            sys: String,
                            pul: Int,
                            unit: Int,
                            point: Int,
                            createTime: Long
            , medicine: Int = -1, feel: Int = -1)

        fun uploadSphyData(appUserId:Long, token: String,
                                   sphyRecord: SphyRecord)

        /**
         * After this call the presenter should no longer reach the view.
         */
        fun detachView()
    }

}
