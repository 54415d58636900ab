/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds an implementation from these
 * annotations at runtime. Paths are relative, so each one resolves against the base URL of the
 * Retrofit instance that creates this interface. Calls whose reply body is not used return
 * Completable, and one-shot reads return Single with the parsed body. Nothing is sent until a
 * returned stream is subscribed. Several endpoints page through lists with the same page and
 * per-page query pair.
 */
package com.briteno.android.app.common.api.rest

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.briteno.android.app.common.domain.model.GirlInfo
import com.briteno.android.app.common.domain.model.UserInfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Keep stops code shrinking from removing or renaming this interface, which Retrofit reads by
 * reflection; the lint suppression covers results of Rx calls being ignored.
 */
@SuppressLint("CheckResult")
@Keep
interface BritenoRestApi {


    /**
     * The email is percent-encoded, so characters such as "+" or "&" in it reach the server
     * as part of the value.
     */
    @GET("forgot_password")
    fun forgotPassword(@Query("email") email: String): Completable

    // region Common
    @POST("recovery_password")
    fun recoveryPassword(@Body restoreRequest: RecoveryPasswordRequest): Completable

    @GET("user/settings")
    fun getSettings(@Query("locale") currentLocale: String): Single<SettingsResponse>

    // endregion

    // region Referrals

    @GET("ref_stat")
    fun getReferralInfo(): Single<ReferralInfoResponse>
    // endregion


    // region PROFILE
    @POST("profile")
    fun updateProfile(@Body body: UpdateGirlProfileRequest): Completable

    /**
     * The Part carries its own form name and headers, since the annotation names none.
     */
    @Multipart
    @POST("avatar")
    fun updateAvatar( @Part photoPart: MultipartBody.Part?): Completable

    @POST("gallery/media")
    fun createGalleryImage(@Body request: GalleryImageRequest) :Completable

    /**
     * Deletion is a POST with a body to a delete path, not an HTTP DELETE.
     */
    @POST("gallery/media/delete")
    fun deleteGalleryImage(@Body request: DeleteRequest) :Completable

    @POST("avatar/set")
    fun resetAvatar(@Body request: ResetAvatarRequest) : Single<ResetAvatarResponse>

    @POST("gallery/media/update")
    fun updateGalleryImage(@Body request: GalleryImageRequest): Completable

    @GET("storage_token")
    fun getUserFSToken(): Single<FsTokenResponse>

    /**
     * userId picks whose gallery is read, and page and per-page are passed through unchanged.
     */
    @GET("gallery")
    fun getGirlImages(
        @Query("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("per-page") count: Int
    ): Single<GalleryResponse>

    /**
     * This shares the profile path with updateProfile but sends a different body type.
     */
    @POST("profile")
    fun updateNotifications(@Body notificationsRequest: UpdateNotificationsRequest): Completable

    // endregion

    // region AUTH

    @POST("delete_account")
    fun deleteAccount(): Completable


    // endregion

    // region CATALOG
    @GET("girls")
    fun getGirls(
        @Query("page") page: Int,
        @Query("per-page") count: Int,
        @Query("force_cache") forceCache: Int?
    ): Single<GetGirlsResponse>

    @POST("gallery/media/like")
    fun updateLike(@Body likeRequest: LikeRequest): Completable

    @GET("girl_info")
    fun getGirlInfo(@Query("ref_code") refCode: String): Single<GirlInfo>

    @GET("check_favourite")
    fun isGirlFavorite(@Query("check_user_id") girlId: Int): Single<IsFavoriteResponse>

    @GET("favourites")
    fun getFavoriteGirls(
        @Query("page") page: Int,
        @Query("per-page") count: Int
    ): Single<GetFavoriteUsersResponse>

    @POST("stat/show_girl")
    fun upSeenCounter(@Body request: SeenRequest): Completable

    /**
     * Each named argument becomes its own part of the multipart form. The about value is sent
     * under resume, and a null photo or age leaves that part out.
     */
    @Multipart
    @POST("girl_register")
    fun registerGirl(
        @Part photoPart: MultipartBody.Part?,
        @Part("email") email: String,
        @Part("name") name: String,
        @Part("age") age: Int?,
        @Part("education") education: String,
        @Part("city") city: String,
        @Part("english_speak") englishSpeak: String,
        @Part("birthday") birthday: String,
        @Part("resume") about: String
    ): Completable

    // endregion

    // Profile
    @GET("profile")
    fun getProfile(): Single<UserInfo>


    // region MONEY

    @POST("withdraw")
    fun earnMoney(): Completable

    @GET("gifts")
    fun getGifts(@Query("lang") language: String): Single<GiftsResponse>

    @GET("girl_gifts")
    fun getReceivedGifts(
        @Query("page") page: Int,
        @Query("per-page") count: Int
    ): Single<ReceivedGiftsResponse>

    @GET("girl_gifts_group_date")
    fun getReceivedGiftsByDate(
        @Query("page") page: Int,
        @Query("per-page") count: Int
    ): Single<ReceivedGiftsByDateResponse>


    /**
     * Retrofit's Observable emits the whole parsed list once per subscription, then completes.
     */
    @GET("history_chats")
    fun getGirlsHistory(): Observable<List<UserHistoryResponse>>

    @GET("in_app_products")
    fun getProducts(): Single<List<ProductResponse>>

    /**
     * id is sent as the packet query value.
     */
    @GET("billing_config")
    fun getPayUrl(@Query("packet") id: String, @Query("type") type: String): Single<PayUrlResponse>

    @GET("check_btc")
    fun checkPaymentWallet(@Query("phone") phone: String): Single<CheckPaymentWalletResponse>


    @POST("in_app_start_transaction")
    fun startTransaction(@Body request: StartTransactionRequest): Single<StartTransactionResponse>


    /**
     * The android path segment is fixed, so every call targets the same validation path.
     */
    @POST("in_app_finish_transaction/android")
    fun validateTransaction(@Body request: ValidateTransactionRequest): Completable

    @GET("billing_info")
    fun getPaymentsInfo(): Single<List<PaymentsInfoResponse>>
    // endregion
}
