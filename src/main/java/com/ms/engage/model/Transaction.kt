package com.ms.engage.model

import com.ms.engage.callback.ICacheModifiedListener
import com.ms.engage.handler.ResponseHandler
import ms.imfusion.comm.MTransaction

/**
 * A request of the app: [method] on [url] (a path on the server) with [params], sent in order as a JSON array.
 * [handler] reads the reply into the caches, then [listener] is told of it. [tag] and [priority] are kept as the
 * caller gives them.
 */
class Transaction(
    @JvmField val tag: Int,
    @JvmField val method: String,
    @JvmField val url: String,
    @JvmField val cookie: String,
    requestType: Int,
    @JvmField val params: Array<String>,
    @JvmField val handler: ResponseHandler,
    @JvmField val listener: ICacheModifiedListener,
    extraInfo: Any?,
    @JvmField val priority: Int
) : MTransaction(requestType, extraInfo)
