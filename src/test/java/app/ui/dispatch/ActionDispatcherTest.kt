/*
 * Builds ActionDispatcher objects directly and checks the library work each one does. Every call
 * passes a kind number, a captured value and an extra value to the constructor, then invokes the
 * object with an argument. The first test covers header encoding, TLS names, cookie matching,
 * channel writes and closes, handler callbacks, list filtering, mutex release and future bridging.
 * The second test covers a calendar-day check that reads Compose state.
 */
package app.ui.dispatch

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.http.Cookie
import io.ktor.http.HeaderValueParam
import io.ktor.http.Url
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.tls.TLSConfigBuilder
import io.ktor.utils.io.ByteChannel
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ActionDispatcherTest {

    /**
     * The kind picks the behaviour, captured and extra fill the constructor, and arg is what
     * invoke receives. So each case below reads as run(kind, input, state, option).
     */
    private fun run(kind: Int, arg: Any?, captured: Any?, extra: Any?) = ActionDispatcher(kind, captured, extra).invoke(arg)

    @Test
    fun libraryCallsDoTheirLibrariesWork() {
        val param = HeaderValueParam("name", "a b")
        // Kind 0 renders a header parameter with the encoding given as extra. The space in a b
        // forces quotes when required, QUOTED_ALWAYS quotes ab anyway, and URI_ENCODE turns the
        // space into %20.
        assertEquals("name=\"a b\"", run(0, param, null, HeaderValueEncoding.QUOTED_WHEN_REQUIRED))
        assertEquals("name=\"ab\"", run(0, HeaderValueParam("name", "ab"), null, HeaderValueEncoding.QUOTED_ALWAYS))
        assertEquals("name=a%20b", run(0, param, null, HeaderValueEncoding.URI_ENCODE))

        val engine = CIOEngineConfig().apply { https.serverName = "configured.test" }
        val tls = TLSConfigBuilder()
        // Kind 14 takes the TLS server name from the engine's https.serverName when one is set.
        // Otherwise it takes the socket address host.
        run(14, tls, engine, InetSocketAddress("socket.test", 443))
        assertEquals("configured.test", tls.serverName)
        val plain = TLSConfigBuilder()
        run(14, plain, CIOEngineConfig(), InetSocketAddress("socket.test", 443))
        assertEquals("socket.test", plain.serverName)

        val cookie = Cookie("sid", "1", domain = "example.test", path = "/app")
        // Kind 15 gives true for a cookie whose name matches the captured cookie and whose path
        // covers the URL. It gives false when either the path or the captured name differs.
        assertEquals(true, run(15, cookie, Cookie("sid", "2"), Url("http://example.test/app/x")))
        assertEquals(false, run(15, cookie, Cookie("sid", "2"), Url("http://example.test/other")))
        assertEquals(false, run(15, cookie, Cookie("other", "2"), Url("http://example.test/app/x")))

        val written = Ref.IntRef()
        val out = ByteArrayOutputStream()
        // Kind 16 writes the buffer to the channel and puts the byte count in the IntRef: three
        // bytes in, three counted and three in the stream.
        run(16, ByteBuffer.wrap(byteArrayOf(1, 2, 3)), written, Channels.newChannel(out))
        assertEquals(3, written.element)
        assertEquals(3, out.size())

        val a = ByteChannel()
        val b = ByteChannel()
        // Kind 17 with a null cause leaves the channels open. With a throwable it closes both for
        // writing, while kind 18 cancels both so neither can be read.
        run(17, null, a, b)
        assertFalse(a.isClosedForWrite)
        run(17, IllegalStateException("done"), a, b)
        assertTrue(a.isClosedForWrite && b.isClosedForWrite)
        val c = ByteChannel()
        val d = ByteChannel()
        run(18, IllegalStateException("stop"), c, d)
        assertTrue(c.isClosedForRead && d.isClosedForRead)

        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {}
        handler.postDelayed(runnable, 1000)
        // Kind 19 removes the pending runnable from the handler.
        run(19, null, handler, runnable)
        assertFalse(handler.hasCallbacks(runnable))

        val first = Ref.BooleanRef()
        // Kind 20 drops the first element equal to 2, with the BooleanRef remembering that one was
        // skipped. Traced: 1 is kept, the first 2 is dropped, 3 is kept and the second 2 is kept.
        assertEquals(listOf(1, 3, 2), listOf(1, 2, 3, 2).filter { run(20, it, first, 2) as Boolean })

        val mutex = Mutex()
        runBlocking { mutex.lock("owner") }
        // Kind 21 unlocks the mutex for the owner token it was locked with.
        run(21, null, mutex, "owner")
        assertFalse(mutex.isLocked)

        val done = CompletableFuture<Any?>()
        // Kind 99 passes a deferred's outcome to the future. A value completes it normally, and an
        // exception makes get throw ExecutionException.
        run(99, null, done, CompletableDeferred("value").apply { complete("value") })
        assertEquals("value", done.get())
        val failed = CompletableFuture<Any?>()
        run(99, null, failed, CompletableDeferred<String>().apply { completeExceptionally(IllegalStateException("no")) })
        assertTrue(runCatching { failed.get() }.exceptionOrNull() is ExecutionException)
    }

    @Test
    fun storeScheduleDaysAreMarkedOnlyWhileTheBackgroundShows() {
        // Kind 11 is true when the day's ISO date string is in the list and the shown flag is
        // true. An unlisted day gives false, and so does a listed day once the flag turns false.
        val day = WeekDay(LocalDate(2026, 12, 15), WeekDayPosition.RangeDate)
        val shown = mutableStateOf(true)
        val dates = mutableStateListOf("2026-12-15")
        assertEquals(true, run(11, day, dates, shown))
        assertEquals(false, run(11, WeekDay(LocalDate(2026, 12, 16), WeekDayPosition.RangeDate), dates, shown))
        shown.value = false
        assertEquals(false, run(11, day, dates, shown))
    }
}
