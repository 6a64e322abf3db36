package com.ms.engage.handler

import android.os.Handler
import android.os.Looper
import com.ms.engage.EngageApp
import com.ms.engage.model.Transaction
import com.ms.engage.utils.Utility
import org.json.JSONArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends the app's requests to the server one after another off the main thread, has each reply read by its
 * transaction's handler, then tells its listener on the main thread.
 */
class TransactionQManager private constructor() {

    private val queue = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())

    fun addRoRToQueue(transaction: Transaction) {
        queue.execute {
            val (status, body) = send(transaction)
            transaction.handler.handle(transaction, status, body)
            mainThread.post { transaction.listener.cacheModified(transaction) }
        }
    }

    /** The reply's status and body; status 0 when the server can't be reached. */
    private fun send(transaction: Transaction): Pair<Int, String> = try {
        val url = URL(Utility.getServerUrl(EngageApp.instance) + transaction.url)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = transaction.method
        if (transaction.cookie.isNotEmpty())
            connection.setRequestProperty("Cookie", transaction.cookie)
        if (transaction.method == "POST") {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(JSONArray(transaction.params).toString().encodeToByteArray()) }
        }
        val status = connection.responseCode
        val stream = if (status < 400) connection.inputStream else connection.errorStream
        status to (stream?.bufferedReader()?.use { it.readText() } ?: "")
    } catch (e: IOException) {
        0 to ""
    }

    companion object {
        private val instance = TransactionQManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
