/*
 * Calls SharedHelpers' small wrappers against the real libraries behind them. These cover logging
 * severity, content values, protobuf field descriptors, Ktor request builders, string and
 * collection builders, Koin definitions, SQLite statement batches and a Compose spacer. The
 * Compose rule is there only to host the spacer test.
 */
package app.util

import android.database.sqlite.SQLiteDatabase
import android.util.Size
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import co.touchlab.kermit.loggerConfigInit
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.Protobuf
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.Url
import io.ktor.http.encodedPath
import org.jetbrains.compose.resources.LanguageQualifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.annotation.KoinInternalApi
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class, KoinInternalApi::class)
@RunWith(AndroidJUnit4::class)
class SharedHelpersTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun valuesRequestsAndDefinitionsAreBuiltAsTheLibrariesExpect() {
        val logger = Logger(loggerConfigInit(minSeverity = Severity.Warn))
        // The sign compares the logger's Warn minimum with the argument. Error sits above it and
        // gives a negative result; Debug sits below it and gives a positive one.
        assertTrue(SharedHelpers.compareMinSeverity(logger, Severity.Error) < 0)
        assertTrue(SharedHelpers.compareMinSeverity(logger, Severity.Debug) > 0)
        assertEquals("v", SharedHelpers.toContentValues("k", "v").getAsString("k"))
        val field = SharedHelpers.buildProtobufField(7, FieldDescriptor.builder("id"))
        // The number ends up as the tag of a Protobuf annotation attached to the built descriptor.
        assertEquals(7, field.getProperty(Protobuf::class.java)!!.tag)

        // The URL's own query survives parsing and the block can add to it, so both x and y are
        // present afterwards.
        val request = SharedHelpers.createHttpRequest("http://localhost/a?x=1") { (it as HttpRequestBuilder).url.parameters.append("y", "2"); Unit }
        assertEquals("/a", request.url.encodedPath)
        assertEquals(listOf("1", "2"), listOf(request.url.parameters["x"], request.url.parameters["y"]))
        val target = HttpRequestBuilder()
        // The target takes the URL's port 81, and the block then runs against it and adds the
        // header.
        SharedHelpers.takeUrlAndApply(target, Url("http://example.test:81/b"), { (it as HttpRequestBuilder).headers.append("h", "1"); Unit }, target)
        assertEquals(81, target.url.port)
        assertEquals("1", target.headers["h"])

        // Fields go onto the end of the given builder in argument order: old, then 3, a, b and -c.
        assertEquals("old3ab-c", SharedHelpers.appendFields(3, "a", "b", "-c", StringBuilder("old")))
        // A null argument appears as the text null.
        assertEquals("abnullde", SharedHelpers.concatFive("a", "b", null, "d", "e"))
        assertEquals(setOf(LanguageQualifier("fr")), SharedHelpers.languageQualifierSet("fr"))
        val pairs = ArrayList<Any>()
        SharedHelpers.addTuplePairs("a", "1", "b", "2", pairs)
        assertEquals(listOf("a" to "1", "b" to "2"), pairs)
        val sizes = HashMap<String, Any>()
        // A second size under the same key replaces the first.
        SharedHelpers.putSize(3, 4, sizes, "icon")
        SharedHelpers.putSize(5, 6, sizes, "icon")
        assertEquals(Size(5, 6), sizes["icon"])

        val module = Module()
        val definition = BeanDefinition(named("scope"), String::class, null, { _ -> "x" }, Kind.Singleton)
        // The factory is registered in the module's mappings as their only entry.
        val factory: SingleInstanceFactory<*> = SharedHelpers.indexSingle(definition, module)
        assertEquals(factory, module.mappings.values.single())
        var named = false
        // The options block passed in gets invoked.
        SharedHelpers.singleDefinitionWithOptions(module, factory) { named = true; Unit }
        assertTrue(named)
    }

    @Test
    fun statementsRunInOrderAndStopAtTheFirstFailure() {
        val db = SQLiteDatabase.create(null)
        // Statements run in the given order, so the delete sees both rows and leaves only v = 2.
        SharedHelpers.executeStatements(db, "CREATE TABLE t(v)", "INSERT INTO t VALUES(1)", "INSERT INTO t VALUES(2)", "DELETE FROM t WHERE v = 1")
        db.rawQuery("SELECT v FROM t", null).use { assertTrue(it.moveToFirst()); assertEquals(2, it.getInt(0)); assertEquals(1, it.count) }
        // The insert of 3 runs, then BAD throws and stops the batch, so 4 is never inserted and
        // the count goes from 1 to 2. runCatching keeps the SQL failure from ending the test.
        runCatching { SharedHelpers.executeStatements(db, "INSERT INTO t VALUES(3)", "BAD", "INSERT INTO t VALUES(4)", "") }
        db.rawQuery("SELECT count(*) FROM t", null).use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
    }

    @Test
    fun verticalSpacerTakesItsHeightInDp() {
        // The float height is taken in dp, so the column that holds only the spacer measures 12
        // dp.
        rule.setContent { Column(Modifier.testTag("c")) { SharedHelpers.addVerticalSpacer(12f, Modifier, currentComposer, 0) } }
        rule.onNodeWithTag("c").assertHeightIsEqualTo(12.dp)
    }
}
