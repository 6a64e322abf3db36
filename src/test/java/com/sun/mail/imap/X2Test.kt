package com.sun.mail.imap

import com.sun.mail.util.MailLogger
import java.util.Properties
import javax.mail.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class X2Test {

    private fun pool(vararg settings: Pair<String, String>): x_2 {
        val session = Session.getInstance(Properties().apply { settings.forEach { (k, v) -> setProperty(k, v) } })
        return x_2("imaps", MailLogger(x_2::class.java, "DEBUG IMAP", session), session)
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
        assertEquals(4, pool.h)
        assertEquals(5000L, pool.f)
        assertEquals(60000L, pool.g)
        assertEquals(2000L, pool.i)
        assertTrue(pool.e)
    }

    @Test
    fun missingZeroOrNegativeSettingsTakeTheDefaults() {
        for (value in listOf(null, "0", "-3")) {
            val settings = if (value == null) emptyArray() else arrayOf(
                "mail.imaps.connectionpoolsize" to value,
                "mail.imaps.connectionpooltimeout" to value,
                "mail.imaps.servertimeout" to value,
                "mail.imaps.pruninginterval" to value
            )
            val pool = pool(*settings)
            assertEquals(1, pool.h)
            assertEquals(45_000L, pool.f)
            assertEquals(1_800_000L, pool.g)
            assertEquals(60_000L, pool.i)
            assertEquals(false, pool.e)
        }
    }
}
