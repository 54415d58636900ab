package com.briteno.android.app

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.briteno.android.app.analytics.AnalyticsManager
import com.briteno.android.app.analytics.AnalyticsTimeManager
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerUrls
import com.briteno.android.app.common.api.ErrorTypeDeserializer
import com.briteno.android.app.common.api.rest.AuthHeaderInterceptor
import com.briteno.android.app.common.api.rest.ErrorInterceptor
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.BritenoRestApi2
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.BritenoSocketService
import com.briteno.android.app.common.api.socket.OneRtcSocketApi
import com.briteno.android.app.common.api.socket.OneRtcSocketService
import com.briteno.android.app.common.data.SharedPreferencesRepository
import com.briteno.android.app.common.domain.PreferencesRepository
import analytics.AnalyticsManager as AnalyticsEventTracker
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

val appModule = module {

    /*
    Analytics
     */
    // Created once when the module is built and shared by both definitions below
    val provider = Cicerone.create()
    // Both definitions read from the same provider instance, so Router and NavigatorHolder come from one shared
    // source rather than two separate ones.
    single<Router> { provider.router }
    single<NavigatorHolder> { provider.getNavigatorHolder() }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single<AnalyticsEventTracker> { AnalyticsManager(get()) }

    /*
    Networking
     */
    single { createGson() }

    // Resolves PreferencesRepository and Gson from this module; both are declared as singles, so
    // each new client reuses them.
    single { createOkHttpClient(get(), get()) }

    single {
        createRetrofit(ServerUrls.rest, get())
    }

    // Both API interfaces are built from the one Retrofit instance and share its base URL and
    // client.
    single {
        get<Retrofit>().create(BritenoRestApi::class.java)
    }

    single {
        get<Retrofit>().create(BritenoRestApi2::class.java)
    }

    // Socket connection Api
    single { BritenoSocketApi(BritenoSocketService(), get(), get()) }

    // OneRTC socket
    single { OneRtcSocketApi(OneRtcSocketService()) }

    single { AnalyticsTimeManager(get()) }

    /*
    Shared Preferences
     */
    single { androidContext().getSharedPreferences("sharedprefs", Context.MODE_PRIVATE) }
    single<PreferencesRepository> { SharedPreferencesRepository(get()) }
    single { RxSharedPreferences.create(get()) }
}

/**
 * Scalars is registered before Gson so plain String bodies are returned as is instead of being
 * parsed as JSON.
 */
private fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient) = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(okHttpClient)
    .addConverterFactory(ScalarsConverterFactory.create())
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()

/**
 * Interceptors run in the order added: the auth header is attached before ErrorInterceptor sees
 * the response, and the logger comes last, where it would see the request with that header.
 */
fun createOkHttpClient(
    preferences: PreferencesRepository,
    gson: Gson
) = OkHttpClient.Builder()
    .connectTimeout(30L, TimeUnit.SECONDS)
    .readTimeout(30L, TimeUnit.SECONDS)
    .addInterceptor(AuthHeaderInterceptor(preferences))
    .addInterceptor(ErrorInterceptor(gson))
    .addInterceptor(
        HttpLoggingInterceptor().apply {
            // A release build logs nothing: at BODY the auth header and every request and response
            // body, passwords included, would reach the device log.
            level = HttpLoggingInterceptor.Level.NONE
        }
    )
    .build()


/**
 * Same timeouts and auth header as the main client but without ErrorInterceptor, so image
 * responses are not passed to the Gson-based error handling.
 */
fun createImagesOkHttpClient(preferences: PreferencesRepository) = OkHttpClient.Builder()
    .connectTimeout(30L, TimeUnit.SECONDS)
    .readTimeout(30L, TimeUnit.SECONDS)
    .addInterceptor(AuthHeaderInterceptor(preferences))
    .addInterceptor(
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    )
    .build()

/**
 * ErrorTypeDeserializer is registered so ErrorType fields in error bodies are built by custom
 * logic rather than default reflection.
 */
private fun createGson(): Gson {
    return GsonBuilder()
        .disableHtmlEscaping()
        .registerTypeAdapter(ErrorType::class.java, ErrorTypeDeserializer())
        .setLenient()
        .create()
}
