package com.ms.engage.utils

import com.ms.engage.Cache.Cache
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction

/** Asks the server for [url] with [params]; [onReply] gets the reply's data, or null and the error, on the main thread. */
fun requestServerData(url: String, vararg params: String, onReply: (data: Map<*, *>?, error: String?) -> Unit) {
    TransactionQManager.getInstance().addRoRToQueue(
        Transaction(1, "POST", url, Utility.getCookie(), 0, arrayOf(*params), Cache.responseHandler, { transaction ->
            onReply(transaction.mResponse.response?.get("data") as? Map<*, *>, transaction.mResponse.errorString)
            null
        }, null, 1)
    )
}
