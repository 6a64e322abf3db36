package com.ms.engage.utils

import android.content.Context
import com.ms.engage.Cache.Cache
import com.ms.engage.Engage
import com.ms.engage.EngageApp
import com.ms.engage.R
import com.ms.engage.callback.ICacheModifiedListener
import com.ms.engage.handler.ResponseHandler
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.ui.Preferences
import com.ms.engage.ui.ProgressDialogHandler

/** The app's requests: the settings screen's (each reply goes to the screen's cacheModified), and others'. */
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

    /**
     * Sends [params] to [url] as request [requestType]; [onReply] hears, on the main thread, the reply's data, or
     * null and the server's message (or that the server could not be reached).
     */
    @JvmStatic
    fun sendRequest(url: String, requestType: Int, params: Array<String>, onReply: (data: HashMap<*, *>?, error: String) -> Unit) {
        val listener = ICacheModifiedListener { transaction ->
            val response = transaction.mResponse.response!!
            when {
                response["error_code"] != "200" && !response.containsKey("error") ->
                    onReply(null, EngageApp.instance.getString(R.string.EXP_MALFORMED_URL))
                response.containsKey("error") -> onReply(null, response["error"] as String)
                else -> onReply(response["data"] as? HashMap<*, *> ?: HashMap<String, Any>(), "")
            }
            null
        }
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", url, Utility.getCookie(), requestType, params, Cache.responseHandler, listener, null, 1)
        )
    }

    private fun send(activity: Preferences, url: String, requestType: Int, params: Array<String>, extraInfo: Any? = null) =
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", url, Utility.getCookie(), requestType, params, Cache.responseHandler, activity, extraInfo, 1)
        )
}
