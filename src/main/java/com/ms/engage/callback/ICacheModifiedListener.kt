package com.ms.engage.callback

import ms.imfusion.comm.MResponse
import ms.imfusion.comm.MTransaction

/** Told of a server reply, on the main thread, once the caches hold what it brought. */
fun interface ICacheModifiedListener {
    fun cacheModified(transaction: MTransaction): MResponse?
}
