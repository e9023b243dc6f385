/*
 * Produces the subject, body and config for a feedback email, each exposed as an Observable that
 * emits one value. Every stream first tries an in-memory cache, and on a miss loads from a file
 * supplied by AppResourcesManager, falling back to a bundled raw resource, then stores whichever
 * value came first in the cache. Subject and body are Mustache templates rendered against a
 * placeholder map of app, device, connection and version details. The three cache fields are plain
 * vars written from doOnNext callbacks, so after the first successful load a given instance keeps
 * serving that value.
 */
package com.raltalor.purple.android.app.purple.feedback

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import com.raltalor.purple.android.app.AppResourcesManager
import com.raltalor.purple.android.app.DeviceIdManager
import com.raltalor.purple.android.app.purple.AppResources
import com.raltalor.purple.android.app.purple.VersionInfo
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.presenter.PresenterManager
import com.samskivert.mustache.Mustache
import org.apache.commons.lang3.text.WordUtils
import rx.Observable
import rx.functions.Func1
import java.io.File
import java.util.Locale

/**
 * Application supplies the resources and the connectivity service, and the other collaborators
 * feed the remote file lookups and the placeholder values.
 */
class FeedbackEmailHelper(
    private val application: Application,
    private val appResourcesManager: AppResourcesManager,
    private val deviceIdManager: DeviceIdManager,
    private val kioskContext: KioskContext,
    private val presenterManager: PresenterManager,
    private val trackingManager: TrackingManager
) {

    /**
     * Null until loadEmailConfigObservable emits; once set, emailConfig stops consulting the
     * remote file or the bundled default.
     */
    private var cachedEmailConfig: FeedbackEmailConfig? = null

    /**
     * Holds the raw, unrendered subject template, so the placeholders are still filled in anew on
     * each emission.
     */
    private var cachedEmailSubjectTemplate: String? = null

    private var cachedEmailBodyTemplate: String? = null

    /**
     * Each access builds a new chain; concatWith subscribes to the loader only if the cache
     * completed empty, and take(1) keeps a single template. nullValue and defaultValue set to
     * empty make a missing or null placeholder render as nothing instead of failing.
     */
    val emailSubject: Observable<String>
        get() = cachedEmailSubjectObservable()
            .concatWith(loadEmailSubjectObservable())
            .take(1)
            .map { template ->
                Mustache.compiler()
                    .nullValue("").defaultValue("")
                    .compile(template)
                    .execute(buildPlaceholders())
            }

    /**
     * Same pipeline as emailSubject, using the body template and its cache.
     */
    val emailBody: Observable<String>
        get() = cachedEmailBodyObservable()
            .concatWith(loadEmailBodyObservable())
            .take(1)
            .map { template ->
                Mustache.compiler()
                    .nullValue("").defaultValue("")
                    .compile(template)
                    .execute(buildPlaceholders())
            }

    /**
     * Same cache-then-load pipeline as the templates, but the config is emitted as parsed, with no
     * rendering.
     */
    val emailConfig: Observable<FeedbackEmailConfig>
        get() = cachedEmailConfigObservable()
            .concatWith(loadEmailConfigObservable())
            .take(1)

    /**
     * Map keys are the names the templates reference, e.g. {{deviceId}}, and the values are read
     * anew on each call, so the connection and labels reflect the moment of rendering.
     */
    private fun buildPlaceholders(): Map<String, CharSequence> {
        val resources = application.resources
        val appName = resources.getString(AppResources.StringIds.app_name)
        val appVersionLabel = resources.getString(AppResources.StringIds.app_version_title)
        val appVersionValue = resources.getString(AppResources.StringIds.app_version)
        val connectionLabel = resources.getString(AppResources.StringIds.connection)
        val connectionValue = connectionType
        val deviceIdLabel = resources.getString(AppResources.StringIds.device_id_title)
        val deviceIdValue = deviceIdManager.deviceId
        val deviceModelLabel = resources.getString(AppResources.StringIds.device_model)
        val deviceModelValue = Build.MODEL
        val deviceSectionLabel = resources.getString(AppResources.StringIds.device_title)
        val manufacturerLabel = resources.getString(AppResources.StringIds.manufacturer)
        val manufacturerValue = Build.MANUFACTURER
        val osVersionLabel = resources.getString(AppResources.StringIds.os_version)
        // For example, RELEASE "13" with SDK_INT 33 yields "13 (33)".
        val osVersionValue = "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        val purpleVersionBlock = VersionInfo.getLibraryVersionInfo(
            application,
            kioskContext,
            presenterManager.presenters,
            trackingManager.trackers
        )
        // Lowercasing with Locale.ENGLISH avoids locale-specific case rules, then capitalizeFully
        // uppercases each word's first letter, e.g. "ANDROID" becomes "Android" and "FIRE OS"
        // becomes "Fire Os".
        val platform =
            WordUtils.capitalizeFully(resources.getString(AppResources.StringIds.platform)
                .lowercase(Locale.ENGLISH))
        val versionSectionLabel = resources.getString(AppResources.StringIds.version_title)

        return mapOf(
            "appName" to appName,
            "appVersionLabel" to appVersionLabel,
            "appVersion" to appVersionValue,
            "connectionLabel" to connectionLabel,
            "connection" to connectionValue,
            "deviceIdLabel" to deviceIdLabel,
            "deviceId" to deviceIdValue,
            "deviceModelLabel" to deviceModelLabel,
            "deviceModel" to deviceModelValue,
            "deviceSectionLabel" to deviceSectionLabel,
            "manufacturerLabel" to manufacturerLabel,
            "manufacturer" to manufacturerValue,
            "osVersionLabel" to osVersionLabel,
            "osVersion" to osVersionValue,
            "purpleVersionBlock" to purpleVersionBlock,
            "platform" to platform,
            "versionSectionLabel" to versionSectionLabel
        )
    }

    /**
     * Read on each access, with no caching, so each render reports the network active at that
     * time.
     */
    private val connectionType: String
        get() {
            val connectivityManager: ConnectivityManager =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // With an empty subtype, "WIFI " is trimmed to "WIFI", while a cellular network gives
            // something like "MOBILE LTE"; no active network gives "UNKNOWN".
            return if (networkInfo != null) {
                "${networkInfo.typeName} ${networkInfo.subtypeName}".trim()
            } else {
                "UNKNOWN"
            }
        }

    private fun cachedEmailConfigObservable(): Observable<FeedbackEmailConfig> {
        // defer reads the cache at subscription time rather than when the chain is assembled, so a
        // value stored by an earlier load is seen.
        return Observable.defer {
            cachedEmailConfig?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    // Downloaded config first, bundled default otherwise; the result is cached.
    private fun loadEmailConfigObservable(): Observable<FeedbackEmailConfig> {
        return Observable.defer {
            // take(1) unsubscribes before the bundled default is read whenever the remote source
            // emits, and the caching doOnNext sits after it, so only one value is stored.
            remoteConfigObservable().concatWith(defaultConfigObservable()).take(1)
        }.doOnNext {
            cachedEmailConfig = it
        }
    }

    private fun remoteConfigObservable(): Observable<FeedbackEmailConfig> {
        // Any error from observeFile, reading or parsing is turned into an empty completion, which
        // lets the caller's concatWith move on to the bundled default.
        return appResourcesManager.observeFile(configFileName)
            .map(ConfigFileReader())
            .map(ConfigParser())
            .onErrorResumeNext(ConfigErrorFallback())
    }

    private fun defaultConfigObservable(): Observable<FeedbackEmailConfig> {
        // The raw resource is opened only on subscription, and use closes the reader after
        // readText; a parse failure here is not caught and reaches the subscriber as an error.
        return Observable.defer {
            application.resources.openRawResource(AppResources.RawIds.feedback_email_config_default)
                .bufferedReader(Charsets.UTF_8)
                .use { reader ->
                    Observable.just(FeedbackEmailConfig.parse(reader.readText()))
                }
        }
    }

    private fun cachedEmailSubjectObservable(): Observable<String> {
        return Observable.defer {
            // Same deferred cache check as for the config, applied to the subject template.
            cachedEmailSubjectTemplate?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    private fun loadEmailSubjectObservable(): Observable<String> {
        return Observable
            .defer {
                // Remote subject template wins; the bundled one is read only when the remote
                // stream completes without a value.
                remoteSubjectObservable().concatWith(defaultSubjectObservable()).take(1)
            }
            .doOnNext { cachedEmailSubjectTemplate = it }
    }

    private fun remoteSubjectObservable(): Observable<String> {
        // Unlike the config, the template text is passed on unparsed; Mustache compilation happens
        // later in emailSubject.
        return appResourcesManager
            .observeFile(subjectTemplateFileName)
            .map(SubjectTemplateFileReader())
            .onErrorResumeNext(SubjectTemplateErrorFallback())
    }

    private fun defaultSubjectObservable(): Observable<String> {
        return Observable.defer {
            // Bundled fallback subject template, read as UTF-8 and closed by use.
            application.resources
                .openRawResource(AppResources.RawIds.template_default_feedback_email_subject)
                .bufferedReader(Charsets.UTF_8)
                .use { reader ->
                    Observable.just(reader.readText())
                }
        }
    }

    private fun cachedEmailBodyObservable(): Observable<String> {
        return Observable.defer {
            cachedEmailBodyTemplate?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    private fun loadEmailBodyObservable(): Observable<String> {
        return Observable
            .defer {
                // Same remote-then-default ordering as the subject, caching the first body
                // template obtained.
                remoteBodyObservable().concatWith(defaultBodyObservable()).take(1)
            }
            .doOnNext { cachedEmailBodyTemplate = it }
    }

    private fun remoteBodyObservable(): Observable<String> {
        // Read or lookup errors are swallowed into an empty stream, so the bundled body template
        // is used instead.
        return appResourcesManager
            .observeFile(bodyTemplateFileName)
            .map(BodyTemplateFileReader())
            .onErrorResumeNext(BodyTemplateErrorFallback())
    }

    private fun defaultBodyObservable(): Observable<String> {
        return Observable.defer {
            // Bundled fallback body template, read as UTF-8 and closed by use.
            application.resources
                .openRawResource(AppResources.RawIds.template_default_feedback_email_body)
                .bufferedReader(Charsets.UTF_8)
                .use { reader ->
                    Observable.just(reader.readText())
                }
        }
    }

    /**
     * Kotlin's readText decodes as UTF-8 by default and loads the whole file into memory.
     */
    private class SubjectTemplateFileReader : Func1<File, String> {

        override fun call(file: File): String {
            return file.readText()
        }
    }

    /**
     * Discards the throwable and completes without emitting, which is what lets concatWith fall
     * through to the bundled default.
     */
    private class SubjectTemplateErrorFallback : Func1<Throwable, Observable<String>> {

        override fun call(throwable: Throwable): Observable<String> {
            return Observable.empty()
        }
    }

    private class BodyTemplateFileReader : Func1<File, String> {

        override fun call(file: File): String {
            return file.readText()
        }
    }

    private class BodyTemplateErrorFallback : Func1<Throwable, Observable<String>> {

        override fun call(throwable: Throwable): Observable<String> {
            return Observable.empty()
        }
    }

    private class ConfigFileReader : Func1<File, String> {

        override fun call(file: File): String {
            return file.readText()
        }
    }

    /**
     * FeedbackEmailConfig.parse exceptions thrown here become an error on the stream, which
     * ConfigErrorFallback then replaces with an empty result.
     */
    private class ConfigParser : Func1<String, FeedbackEmailConfig> {

        override fun call(content: String): FeedbackEmailConfig {
            return FeedbackEmailConfig.parse(content)
        }
    }

    private class ConfigErrorFallback : Func1<Throwable, Observable<FeedbackEmailConfig>> {

        override fun call(throwable: Throwable): Observable<FeedbackEmailConfig> {
            return Observable.empty()
        }
    }

    /**
     * Names passed to AppResourcesManager.observeFile to locate the downloadable overrides.
     */
    companion object {

        private val configFileName = "email_feedback_config.json"

        private val subjectTemplateFileName = "email_feedback_subject.mustache"

        private val bodyTemplateFileName = "email_feedback_body.mustache"
    }
}
