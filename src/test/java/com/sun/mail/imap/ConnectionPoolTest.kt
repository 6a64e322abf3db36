/*
 * Builds ConnectionPool instances for the imaps protocol from mail session properties, and checks
 * which settings they read and which defaults they fall back to.
 */
package com.sun.mail.imap

import com.sun.mail.util.MailLogger
import java.util.Properties
import javax.mail.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectionPoolTest {

    /**
     * Each pair becomes a session property, and the pool reads the session under the protocol name
     * given here.
     */
    private fun pool(vararg settings: Pair<String, String>): ConnectionPool {
        val session = Session.getInstance(Properties().apply { settings.forEach { (k, v) -> setProperty(k, v) } })
        return ConnectionPool("imaps", MailLogger(ConnectionPool::class.java, "DEBUG IMAP", session), session)
    }

    @Test
    fun readsThePoolSettingsOfItsProtocol() {
        val pool = pool(
            "mail.imaps.connectionpoolsize" to "4",
            "mail.imaps.connectionpooltimeout" to "5000",
            "mail.imaps.servertimeout" to "60000",
            "mail.imaps.pruninginterval" to "2000",
            "mail.imaps.separatestoreconnection" to "true",
            "mail.imap.connectionpoolsize" to "9"
        )
        // Only mail.imaps keys apply, so the mail.imap pool size of 9 is ignored and 4 is used.
        assertEquals(4, pool.poolSize)
        assertEquals(5000L, pool.clientTimeoutInterval)
        assertEquals(60000L, pool.serverTimeoutInterval)
        assertEquals(2000L, pool.pruningInterval)
        assertTrue(pool.separateStoreConnection)
    }

    @Test
    fun missingZeroOrNegativeSettingsTakeTheDefaults() {
        // null means no properties at all, while 0 and -3 are set on all four keys. Every case
        // must give the same defaults: a pool of 1, a 45 s client timeout, a 30 min server
        // timeout, 1 min pruning and no separate store connection.
        for (value in listOf(null, "0", "-3")) {
            val settings = if (value == null) emptyArray() else arrayOf(
                "mail.imaps.connectionpoolsize" to value,
                "mail.imaps.connectionpooltimeout" to value,
                "mail.imaps.servertimeout" to value,
                "mail.imaps.pruninginterval" to value
            )
            val pool = pool(*settings)
            assertEquals(1, pool.poolSize)
            assertEquals(45_000L, pool.clientTimeoutInterval)
            assertEquals(1_800_000L, pool.serverTimeoutInterval)
            assertEquals(60_000L, pool.pruningInterval)
            assertEquals(false, pool.separateStoreConnection)
        }
    }
}
