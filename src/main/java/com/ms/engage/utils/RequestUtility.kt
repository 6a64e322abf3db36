package com.ms.engage.utils

import android.content.Context
import com.ms.engage.Cache.Cache
import com.ms.engage.Engage
import com.ms.engage.handler.ResponseHandler
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.ui.Preferences
import com.ms.engage.ui.ProgressDialogHandler

/** The settings screen's requests; each reply goes to the screen's cacheModified. */
object RequestUtility {

    /** params: device token, app id, device id. */
    @JvmStatic
    fun getUserNotificationSettingRequest(activity: Preferences, params: Array<String>) =
        send(activity, Constants.JSON_USER_NOTIFICATION_SETTINGS, 134, params)

    /** Tells the server whether this device takes push notifications. */
    @JvmStatic
    fun sendUpdateNotificationRequest(context: Context, activity: Preferences, enabled: Boolean, handler: ResponseHandler) {
        val params = arrayOf(enabled.toString(), Engage.deviceToken, Utility.getDeviceId(context))
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", Constants.JSON_UPDATE_PUSH_NOTIFICATION, Utility.getCookie(), 135, params, handler, activity, null, 1)
        )
    }

    /** 782: SMS subscription update. */
    @JvmStatic
    fun setSMSSubscriptionForSMSNotification(activity: Preferences, subscribed: Boolean) =
        send(activity, Constants.JSON_SMS_SUBSCRIPTION, 782, arrayOf(subscribed.toString()))

    /** Also answered as 782: the reply tells the phone number and the subscription. */
    @JvmStatic
    fun addPhoneNumberForSMSNotification(activity: Preferences, phoneNumber: String) =
        send(activity, Constants.JSON_ADD_PHONE_NUMBER, 782, arrayOf(phoneNumber))

    /** 425: change language; the language's code rides along as the transaction's extraInfo. */
    @JvmStatic
    fun changeUserLanguageSetting(activity: Preferences, language: String) {
        ProgressDialogHandler.show(activity, "1")
        send(activity, Constants.JSON_CHANGE_LANGUAGE, 425, arrayOf(language), language)
    }

    private fun send(activity: Preferences, url: String, requestType: Int, params: Array<String>, extraInfo: Any? = null) =
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", url, Utility.getCookie(), requestType, params, Cache.responseHandler, activity, extraInfo, 1)
        )
}
