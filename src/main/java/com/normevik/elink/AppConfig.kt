/*
 * Overrides the shared base configuration for this app: Facebook support is off, while good
 * reviews and Google login are on.
 */
package com.normevik.elink

import com.normevik.elink.config.BaseAppConfig

object AppConfig : BaseAppConfig() {

    override val SUPPORT_FACE_BOOK: Boolean
        get() = false

    override val SUPPORT_GOOD_REVIEWS: Boolean
        get() = true
    override val SUPPORT_GOOGLE_LOGIN: Boolean
        get() = true
    override val GOOGLE_ID: String
        get() = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"

    /**
     * Built from the base class's update prefix, so it follows any change to that prefix.
     */
    override val APP_UPDATE_VERSION_URL: String
        get() = HTTP_UPDATE_URL_BASE + "app/download/app17/index.html"

}
