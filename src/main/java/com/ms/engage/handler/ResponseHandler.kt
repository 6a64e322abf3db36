package com.ms.engage.handler

import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.Engage
import com.ms.engage.EngageApp
import com.ms.engage.model.Transaction
import com.ms.engage.storage.ConfigurationPreferencesManager
import com.ms.engage.utils.SettingPreferencesUtility
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads a server reply into its transaction's MResponse ("error_code", and "error" from ms_errors or "data" from
 * ms_response) and keeps in the caches what a successful reply changes.
 */
class ResponseHandler {

    fun handle(transaction: Transaction, status: Int, body: String) {
        val response = HashMap<String, Any>()
        response["error_code"] = status.toString()
        val json = if (body.trimStart().startsWith("{")) JSONObject(body) else JSONObject()
        json.optJSONObject("ms_errors")?.optJSONObject("error")?.let {
            response["error"] = it.optString("message")
            transaction.mResponse.errorString = it.optString("message")
        }
        json.optJSONObject("ms_response")?.let { response["data"] = toMap(it) }
        transaction.mResponse.response = response
        if (status == 200 && !response.containsKey("error"))
            updateCaches(transaction, json.optJSONObject("ms_response") ?: JSONObject())
    }

    private fun updateCaches(transaction: Transaction, data: JSONObject) {
        when (transaction.requestType) {
            // 425: change language; the app's language is now the one sent.
            425 -> SettingPreferencesUtility.get(EngageApp.instance).edit()
                .putString("user_locale", transaction.extraInfo as String).apply()
            // 782: SMS subscription or phone number; the server tells both.
            782 -> {
                ConfigurationCache.isSMSPhoneNumberPresent = data.optString("phone_number").isNotEmpty()
                ConfigurationCache.isSMSSubscription = data.optBoolean("sms_subscription")
                ConfigurationPreferencesManager.getInstance().setValue("sms_subscription", ConfigurationCache.isSMSSubscription)
            }
            // 952: avatar applied; it is now the user's profile photo.
            952 -> {
                ConfigurationCache.isAvatarSet = true
                Engage.myUser?.imageUrl = data.optString("image_url")
            }
        }
    }

    private fun toMap(json: JSONObject): HashMap<String, Any> =
        json.keys().asSequence().associateWithTo(HashMap()) { toValue(json.get(it)) }

    private fun toValue(value: Any): Any = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { toValue(value.get(it)) }
        else -> value
    }
}
