/*
 * Defines the view callbacks and presenter operations for storing a new reading locally and
 * uploading it to the server.
 */
package com.normevik.sphygmometer.test.contract

import com.normevik.greendaolib.bean.SphyRecord

class SphyAddDataContract {

    interface View {
        /**
         * Both callbacks have empty default bodies, so a view overrides only the outcomes it
         * handles.
         */
        fun onAddDataSuccess() {}
        fun onAddDataFailure() {}
    }

    interface Presenter {
        /**
         * medicine and feel default to -1 when the caller does not supply them.
         */
        fun addSphyDataToDb(
            appUserId: Long,
            token: String,
            deviceId: Long,
            subUserId: Long,
            dia: String,
            sys: String,
            pul: Int,
            unit: Int,
            point: Int,
            createTime: Long,
            medicine: Int = -1,
            feel: Int = -1
        )
        fun uploadSphyData(appUserId: Long, token: String, sphyRecord: SphyRecord)
        fun detachView()
    }

}
