/*
 * Static helpers that each wrap one short library call sequence: comparing a Kermit logger's
 * minimum severity, building SQLite content values and running statements, tagging Firebase
 * protobuf fields, preparing Ktor requests, registering Koin definitions, adding a Compose spacer
 * and checking an HTML tree builder's current element. The helpers share no state beyond the
 * compiled tag pattern, and none depends on another being called first.
 */
package app.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import android.util.Size;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import co.touchlab.kermit.Logger;
import co.touchlab.kermit.Severity;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.ms.masharemodule.ui.common.SpacersKt;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.http.URLUtilsKt;
import io.ktor.http.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.TuplesKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

import okio.Path;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jsoup.parser.HtmlTreeBuilder;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.module.dsl.OptionDSLKt;

public abstract class SharedHelpers {
    /**
     * Captures the name after the first '<' up to whitespace, '/' or '>', so "<div class=x>"
     * yields "div".
     */
    private static final Pattern CURRENT_TAG = Pattern.compile("<([^\\s/>]+)");

    /**
     * Severity is an enum, so this compares declaration order: a result at or below zero means the
     * given severity is at or above the logger's minimum.
     */
    public static int compareMinSeverity(Logger logger, Severity severity) {
        return logger.getConfig().getMinSeverity().compareTo(severity);
    }

    public static ContentValues toContentValues(String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);
        return contentValues;
    }

    /**
     * The tag becomes the field's protobuf field number, attached as a property before the
     * descriptor is built.
     */
    public static FieldDescriptor buildProtobufField(int tag, FieldDescriptor.Builder builder) {
        FieldDescriptor descriptor = builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
        return descriptor;
    }

    /**
     * The URL is set before the block runs, so the block can still change it.
     */
    public static HttpRequestBuilder createHttpRequest(String urlString, Function1 block) {
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        HttpRequestKt.url(httpRequestBuilder, urlString);
        block.invoke(httpRequestBuilder);
        return httpRequestBuilder;
    }

    /**
     * Appends to the caller's builder, so earlier content stays: with sb "x", 1, "a", "b", "c" the
     * result is "x1abc".
     */
    public static String appendFields(int a, String b, String c, String d, StringBuilder sb) {
        sb.append(a).append(b).append(c).append(d);
        return sb.toString();
    }

    /**
     * Java string concatenation turns a null argument into the text "null".
     */
    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String appendPath(Path path, String prefix) {
        return new StringBuilder(prefix).append(path).toString();
    }

    public static Set languageQualifierSet(String subtag) {
        return SetsKt.setOf(new LanguageQualifier(subtag));
    }

    public static KoinDefinition factoryDefinitionWithOptions(Module module, FactoryInstanceFactory instanceFactory, Function1 optionsAction) {
        return OptionDSLKt.onOptions(new KoinDefinition(module, instanceFactory), optionsAction);
    }

    public static KoinDefinition singleDefinitionWithOptions(Module module, SingleInstanceFactory instanceFactory, Function1 optionsAction) {
        return OptionDSLKt.onOptions(new KoinDefinition(module, instanceFactory), optionsAction);
    }

    /**
     * Indexing the factory under its primary type lets the module find this definition by that
     * type.
     */
    public static FactoryInstanceFactory indexFactory(BeanDefinition definition, Module module) {
        FactoryInstanceFactory factory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

    public static SingleInstanceFactory indexSingle(BeanDefinition definition, Module module) {
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

    /**
     * The cast truncates toward zero, so 12.9 becomes 12.
     */
    public static void addVerticalSpacer(float height, Modifier.Companion modifier, Composer composer, int changed) {
        // The float is taken as a whole number of dp; changed passes the caller's Compose change
        // flags through unchanged.
        SpacersKt.addVerticalSpacer((int) height, modifier, composer, changed);
    }

    /**
     * A key already in the map has its size replaced.
     */
    public static void putSize(int width, int height, HashMap map, String key) {
        map.put(key, new Size(width, height));
    }

    /**
     * The statements run in this order; if one throws, the later ones do not run and the earlier
     * ones are not undone here.
     */
    public static void executeStatements(SQLiteDatabase database, String sql1, String sql2, String sql3, String sql4) {
        database.execSQL(sql1);
        database.execSQL(sql2);
        database.execSQL(sql3);
        database.execSQL(sql4);
    }

    /**
     * The URL is copied into builder, while the block runs on target; pass the same object for
     * both to configure one request.
     */
    public static void takeUrlAndApply(HttpRequestBuilder builder, Url url, Function1 reqBlock, HttpRequestBuilder target) {
        URLUtilsKt.takeFrom(builder.getUrl(), url);
        reqBlock.invoke(target);
    }

    /**
     * Both pairs are appended in argument order after any existing entries.
     */
    public static void addTuplePairs(String key1, String value1, String key2, String value2, ArrayList dest) {
        dest.add(TuplesKt.to(key1, value1));
        dest.add(TuplesKt.to(key2, value2));
    }

    public static boolean isCurrentTag(HtmlTreeBuilder builder, String tag) {
        // normalName is lower-case, so tag must be lower-case to match. The builder shows its current
        // element only in its description, as that element's HTML.
        String state = builder.toString();
        // The description must contain the marker, or indexOf gives -1 and substring throws; the
        // match is taken from the text that follows it.
        Matcher name = CURRENT_TAG.matcher(state.substring(state.indexOf(", currentElement=")));
        return name.find() && name.group(1).toLowerCase(Locale.ROOT).equals(tag);
    }
}
