/*
 * Starts the app process: onCreate stores the instance and package name, turns on Firebase
 * messaging and crash reporting, starts Koin with the app's modules, then applies the saved
 * language and initializes helper libraries. Koin must start before the lazily injected
 * preferences and apiRest are read, so everything that uses them comes after startKoin. onCreate
 * then installs a global RxJava error handler, sends purchases still held in preferences to the
 * server in the background, configures the crash screen, and starts Adjust and AppMetrica. Adjust
 * gets activity resume and pause events through a lifecycle callback.
 */
package com.briteno.android.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.blongho.country_data.World
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.yariksoffice.lingver.Lingver
import com.briteno.android.agreement.agreementModule
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.ValidateTransactionRequest
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.auth.authModule
import com.briteno.android.buy_premium.buyPremiumModule
import com.briteno.android.catalog.catalogGirlsModule
import com.briteno.android.conversation.conversationModule
import com.briteno.android.favourites_girl.favouritesGirlModule
import com.briteno.android.girl.girlsModule
import com.briteno.android.messenger.messengerModule
import com.briteno.android.notifications.notificationsModule
import com.briteno.android.profile.profileModule
import com.briteno.android.received_gifts.receivedGiftsModule
import com.briteno.android.recovery_password.recoveryPasswordModule
import com.briteno.android.referral.referralInfoModule
import com.briteno.android.register_girl.registerGirlModule
import com.briteno.android.settings.settingsModule
import com.briteno.android.splash.splashModule
import com.briteno.android.start.startModule
import com.raldenor.android.core.utils.DateUtils
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.reactivex.Flowable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class App : Application() {

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()

        // Set first so code reading the companion sees the instance; because INSTANCE is lateinit,
        // reading it before this assignment throws.
        INSTANCE = this
        PACKAGE_NAME = applicationContext.packageName

        Timber.plant(ReleaseTree())

        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().setAutoInitEnabled(true)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Must run before preferences or apiRest are first read, because their inject delegates
        // resolve from this container on first access.
        startKoin {
            androidContext(this@App)
            modules(
                appModule,
                splashModule,
                authModule,
                startModule,
                agreementModule,
                conversationModule,
                profileModule,
                notificationsModule,
                messengerModule,
                settingsModule,
                buyPremiumModule,
                girlsModule,
                referralInfoModule,
                receivedGiftsModule,
                registerGirlModule,
                recoveryPasswordModule,
                catalogGirlsModule,
                favouritesGirlModule
            )
        }

        // The stored language code becomes the app locale, e.g. "de" gives Locale("de"), which
        // Lingver then applies.
        val currentLanguage = preferences.language
        val myLocale = Locale(currentLanguage)
        Lingver.init(this, myLocale)

        DateUtils.init(this)

        World.init(this)

        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result
                } else {
                    task.exception
                }
            }

        // Receives errors that RxJava cannot deliver to a subscriber; an UndeliverableException is
        // unwrapped to its cause so the type checks below see the real error.
        RxJavaPlugins.setErrorHandler { e ->
            var error = e
            if (error is UndeliverableException) {
                error = error.cause
            }
            // network and interruption errors are ignored
            if (error is IOException || error is SocketException) {
                return@setErrorHandler
            }
            if (error is InterruptedException) {
                return@setErrorHandler
            }
            // these are passed on to the thread's uncaught exception handler
            if (error is NullPointerException
                || error is IllegalArgumentException
                || error is IllegalStateException
            ) {
                // Errors whose type matches no branch in this handler fall through and are dropped
                // without logging.
                Thread.currentThread()
                    .uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), error)
                return@setErrorHandler
            }
        }

        // Sends each purchase still saved in preferences to the server for validation. The
        // purchase is removed from storage, together with its hold keyed by transactionId, only
        // after its validation call completes, so unconfirmed purchases stay for the next app
        // start.
        Flowable
            .fromIterable(preferences.purchases)
            .flatMapCompletable { purchase ->
                purchase.toString()
                apiRest
                    .validateTransaction(
                        ValidateTransactionRequest(
                            purchaseToken = purchase.purchaseToken,
                            transactionId = purchase.transactionId,
                            productId = purchase.productId
                        )
                    )
                    .retry(5)
                    .doOnComplete {
                        preferences.removePurchase(purchase)
                        preferences.removePurchaseHold(purchase.transactionId)
                    }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()

        // error screen setup
        CaocConfig.Builder.create()
            .enabled(false)
            .showErrorDetails(true)
            .showRestartButton(false)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000)
            .restartActivity(null)
            .errorActivity(CustomErrorActivity::class.java)
            .apply()
        initAdjust()
        initAppMetrica()
    }

    private fun determineAdvertisingInfo() {
        try {
            val ioContext = CoroutineScope(Dispatchers.IO)
            ioContext.launch {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                ioContext.launch(Dispatchers.Main) {
                    advertisingIdInfo.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAdjust() {
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        // Uses the production environment with debug-level logging; the token string is passed as
        // given.
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment)
        config.logLevel = LogLevel.DEBUG
        Adjust.initSdk(config)
        // Registered right after the SDK starts, so activities created from here on report their
        // resume and pause to Adjust.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    private fun initAppMetrica() {
        val appMetricaConfig =
            AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").withRevenueAutoTrackingEnabled(
                true
            ).build()
        AppMetrica.activate(this, appMetricaConfig)
    }

    /**
     * Forwards only resume and pause to Adjust, which it uses to start and end tracked sessions;
     * every other lifecycle event is a no-op.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Resolved from Koin on first access rather than at construction, which is why these can be
     * declared below onCreate yet still work there once startKoin has run.
     */
    private val preferences by inject<PreferencesRepository>()
    private val apiRest by inject<BritenoRestApi>()

    companion object {
        lateinit var INSTANCE: App
        // Stays empty until onCreate sets it from the application context.
        var PACKAGE_NAME: String = ""

        const val PAGING_ITEMS_COUNT = 20
        const val BLUR_RADIUS = 5f
    }
}
