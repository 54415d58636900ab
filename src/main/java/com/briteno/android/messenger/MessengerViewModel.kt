/*
 * Holds the messenger screens' state and connects them to the socket and REST APIs. At
 * construction it subscribes to five socket notices: status updates, typing, incoming messages,
 * send confirmations and read receipts. It republishes each one through a LiveData. The other
 * methods send requests whose answers come back either through a callback handed to apiSocket or
 * through the Rx chain, and are published as LiveData or passed to caller callbacks. currentDialog
 * is the state most methods share: its id selects the dialog for sending, reading and refreshing,
 * and it is replaced or copied when a dialog is looked up, created or favorited. Every Rx chain
 * subscribes on the io scheduler, observes on the main thread and is passed to disposeOnCleared.
 */
package com.briteno.android.messenger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.AddToFavoriteRequest
import com.briteno.android.app.common.api.socket.CreateDialogRequest
import com.briteno.android.app.common.api.socket.MessengerClearChatRequest
import com.briteno.android.app.common.api.socket.MessengerCountRequest
import com.briteno.android.app.common.api.socket.MessengerDeleteDialogRequest
import com.briteno.android.app.common.api.socket.MessengerDialogMessagesRequest
import com.briteno.android.app.common.api.socket.MessengerDialogRequest
import com.briteno.android.app.common.api.socket.MessengerMessageResponse
import com.briteno.android.app.common.api.socket.MessengerInfoRequest
import com.briteno.android.app.common.api.socket.MessengerReadMessageRequest
import com.briteno.android.app.common.api.socket.MessengerReadMessageResponse
import com.briteno.android.app.common.api.socket.MessengerSendMessageRequest
import com.briteno.android.app.common.api.socket.MessengerSentMessageSuccessResponse
import com.briteno.android.app.common.api.socket.MessengerTypingMessageResponse
import com.briteno.android.app.common.api.socket.MessengerTypingRequest
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.RemoveFromFavoriteRequest
import com.briteno.android.app.common.api.socket.RoomType
import com.briteno.android.app.common.api.socket.SendGiftRequest
import com.briteno.android.app.common.api.socket.SubscribeRoomType
import com.briteno.android.app.common.api.socket.SubscribeToRoomRequest
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.GiftWrapper
import com.briteno.android.app.common.domain.model.Message
import com.briteno.android.app.common.domain.model.MessengerDialog
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.raldenor.android.core.utils.DateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import timber.log.Timber
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

/**
 * The three collaborators are constructor-injected, and the init block uses apiSocket at once, so
 * the socket notice streams must be available as soon as the view model is built.
 */
class MessengerViewModel(
    private val apiSocket: BritenoSocketApi,
    private val apiRest: BritenoRestApi,
    private val preferences: PreferencesRepository
) : BaseViewModel() {


    /**
     * Replaced whole by getMessengerDialog and getMessengerDialogForUpdate, and copied with a new
     * id or favorite flag by dialog creation and the favorite calls. Its id is a string parsed
     * with toInt wherever a request needs the dialog number.
     */
    var currentDialog: MessengerDialog? = null

    var message = ""

    /**
     * The screen observes this list of dialogs, which only fetchMessengerDialogs fills.
     */
    private val _messengerDialogs = SingleEventLiveData<List<MessengerDialog>>()
    val messengerDialogs: LiveData<List<MessengerDialog>> = _messengerDialogs

    /**
     * Set to true only when getMessengerDialog finds no dialog with an id, and never reset to
     * false here.
     */
    private val _checkMessages = MutableLiveData<Boolean>()
    /**
     * Several public fields, like this one, are typed MutableLiveData and are the same object as
     * their private backing field, so observers can also write them; addToFavorite posts through
     * currentDialogUpdated itself.
     */
    val checkMessages: MutableLiveData<Boolean> = _checkMessages

    private val _currentDialogUpdated = SingleEventLiveData<MessengerDialog>()
    val currentDialogUpdated: MutableLiveData<MessengerDialog> = _currentDialogUpdated

    private val _updateStatusGirl = MutableLiveData<UpdateStatusGirlResponse>()
    val updateStatusGirl: MutableLiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    private val _messages = MutableLiveData<List<Message>>()
    val messages: LiveData<List<Message>> = _messages

    private val _typingMessage = SingleEventLiveData<MessengerTypingMessageResponse>()
    val typingMessage: LiveData<MessengerTypingMessageResponse> = _typingMessage

    private val _updateFavorite = SingleEventLiveData<Boolean>()
    val updateFavorite: LiveData<Boolean> = _updateFavorite

    private val _dialogCleared = MutableLiveData<Boolean>()
    val dialogCleared: MutableLiveData<Boolean> = _dialogCleared

    private val _newMessage = MutableLiveData<Message>()
    val newMessage: MutableLiveData<Message> = _newMessage

    private val _messageSent = SingleEventLiveData<MessengerSentMessageSuccessResponse>()
    val messageSent: LiveData<MessengerSentMessageSuccessResponse> = _messageSent

    private val _readMessages = SingleEventLiveData<MessengerReadMessageResponse>()
    val readMessages: LiveData<MessengerReadMessageResponse> = _readMessages

    private val _gifts = SingleEventLiveData<List<Gift>>()
    val gifts: LiveData<List<Gift>> = _gifts

    private val _headerInterlocutorInfo = SingleEventLiveData<UserInterlocutorInfo>()
    val headerInterlocutorInfo: MutableLiveData<UserInterlocutorInfo> = _headerInterlocutorInfo

    /**
     * Starts at 0 so observers have a count before the first server answer arrives.
     */
    private val _messengerBadgeCounter = MutableLiveData<Int>(0)
    val messengerBadgeCounter: LiveData<Int> = _messengerBadgeCounter

    /**
     * Must start as false, not null: both message loaders only proceed when value == false, so a
     * null start would block every load.
     */
    private val _loadingMessages = MutableLiveData(false)
    val loadingMessages: LiveData<Boolean> = _loadingMessages

    private val _loadingDialogs = MutableLiveData(false)
    val loadingDialogs: LiveData<Boolean> = _loadingDialogs

    /**
     * Written from the isHaveMore field of each paged response in getMessengerDialogMessages and
     * nowhere else in this class; it starts true so the first page is assumed to have more.
     */
    @Volatile
    var isHasItems = true

    /**
     * Only createMessengerDialog(Int, onSuccess) reads it, so a second call made while a creation
     * is pending is dropped, not queued; it is released on success, on a null answer and on error.
     */
    private var isLocked = false

    /**
     * Counts incoming messages from other users since construction; it is never reset here.
     */
    var countReceived = 0

    /**
     * Counts send_message_success notices since construction; it is never reset here.
     */
    var countSent = 0

    /**
     * The five notice subscriptions start as soon as the view model exists, so events arrive even
     * before any screen calls a method.
     */
    init {
        // Status updates go into a plain MutableLiveData, so an observer that registers later
        // still receives the most recent response.
        apiSocket.subscribeTo<UpdateStatusGirlResponse>(Notice.update_status_girl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e("update status girl error") },
                onNext = { response ->
                    _updateStatusGirl.value = response
                }
            )
            .disposeOnCleared()
        apiSocket.subscribeTo<MessengerTypingMessageResponse>(Notice.messenger_typing_message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { response ->
                    _typingMessage.setValue(response)
                }
            ).disposeOnCleared()
        // Each incoming notice is turned into a Message. A GiftWrapper is always built, so for a
        // notice without a gift, gift holds a wrapper whose four fields are all null rather than
        // being null itself.
        apiSocket.subscribeTo<MessengerMessageResponse>(Notice.messenger_message)
            .map { response ->
                Message(
                    response.type,
                    response.dialogId,
                    response.message,
                    response.translate_message,
                    response.messageId,
                    response.senderId,
                    response.readStatus,
                    createTime = response.createTime,
                    gift = GiftWrapper(
                        response.giftWrapper?.gift,
                        response.giftWrapper?.createTime,
                        response.giftWrapper?.comment,
                        response.giftWrapper?.reward
                    ),
                    media = response.media
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { response ->
                    preferences.user?.let {
                        // A message counts as received only when its sender differs from the
                        // signed-in user, compared as strings. With no user in preferences,
                        // nothing is counted or tracked, but the message is still published below.
                        if (response.senderId != it.id.toString()) {
                            countReceived ++
                            // The badge follows: the server counts the unread messages anew.
                            getDialogMessagesCount()
                            // Only messages carrying media raise the received-photo event, with
                            // the media id sent as its type.
                            response.media?.let {
                                trackEvent(
                                    AnalyticsEvent.received_photo_dialog, mapOf(
                                        "companion" to "${response.senderId}",
                                        "type" to "${it.id}"
                                    )
                                )
                            }
                        }
                    }
                    _newMessage.postValue(response)
                }
            )
            .disposeOnCleared()
        // Each confirmation raises countSent before it is published, so observers of messageSent
        // see the counter already updated.
        apiSocket.subscribeTo<MessengerSentMessageSuccessResponse>(Notice.send_message_success)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { response ->
                    countSent ++
                    _messageSent.setValue(response)
                }
            )
            .disposeOnCleared()
        // Read receipts are passed through unchanged; updating the per-message read state is left
        // to observers.
        apiSocket.subscribeTo<MessengerReadMessageResponse>(Notice.messenger_read_message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { response ->
                    _readMessages.setValue(response)
                }
            )
            .disposeOnCleared()
    }

    /**
     * Does nothing, and drops the message, when currentDialog has no interlocutor id. Otherwise it
     * creates the dialog on the server and then sends the message into it.
     */
    fun createMessengerDialog(message: String) {

        currentDialog?.interlocutor?.id?.let {

            val interlocutorId = it

            apiSocket
                .createMessengerDialog(CreateDialogRequest(interlocutorId)) {
                    // A null answer is ignored, so the message is not sent and nothing is
                    // reported.
                    it?.let {
                        MessengerSupportObject.dialogId = it.dialogId
                        MessengerSupportObject.messInterlocutorId = interlocutorId

                        // The id is copied into currentDialog before sendMessage runs. sendMessage
                        // then finds an id and sends directly instead of calling back into
                        // creation.
                        currentDialog = currentDialog?.copy(
                            id = it.dialogId
                        )
                        _currentDialogUpdated.postValue(currentDialog)

                        // Only reached after the dialog id is stored, which is why this must come
                        // after the copy above.
                        sendMessage(message)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.printStackTrace() }
                )
                .disposeOnCleared()
        }
    }

    /**
     * Creates a dialog with the given interlocutor and hands the new dialog id to onSuccess
     * instead of sending a message. It leaves currentDialog null if it was null.
     */
    fun createMessengerDialog(interlocutorId: Int, onSuccess: (Int) -> Unit) {
        if (!isLocked) {
            isLocked = true

            apiSocket
                .createMessengerDialog(
                    CreateDialogRequest(interlocutorId),
                    {
                        // The lock is released before the callback runs, so onSuccess may start
                        // another creation.
                        it?.let {
                            isLocked = false
                            MessengerSupportObject.dialogId = it.dialogId
                            MessengerSupportObject.messInterlocutorId = interlocutorId

                            currentDialog = currentDialog?.copy(
                                id = it.dialogId
                            )
                            _currentDialogUpdated.postValue(currentDialog)

                            onSuccess(it.dialogId)
                        } ?: run { isLocked = false }
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        isLocked = false
                        it.printStackTrace()
                    }
                )
                .disposeOnCleared()
        }
    }

    /**
     * Looks a dialog up by dialogId, by girlId or both. On a hit it makes that dialog current,
     * publishes it and its interlocutor, and loads the first page if no messages are held.
     */
    fun getMessengerDialog(girlId: Int? = null, dialogId: String? = null) {
        apiSocket
            .getMessengerDialog(MessengerDialogRequest(dialogId, girlId)) {
                // A dialog without an id counts as not found, the same as a null answer.
                if (it != null && it.id != null) {
                    MessengerSupportObject.dialogId = it.id
                    MessengerSupportObject.messInterlocutorId = it.interlocutor?.id ?: 0
                    currentDialog = it
                    _currentDialogUpdated.postValue(currentDialog)

                    it.interlocutor?.let {
                        _headerInterlocutorInfo.postValue(it)
                    }

                    // Messages already held are kept, so calling clearMessages beforehand is what
                    // forces a fresh first page.
                    if (_messages.value.isNullOrEmpty()) {
                        currentDialog?.id?.let { getMessengerDialogMessages(it.toInt(), null) }
                    }

                } else {
                    // Observers of checkMessages learn that no dialog exists yet; a first
                    // sendMessage then goes through dialog creation.
                    _checkMessages.postValue(true)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() }
            )
            .disposeOnCleared()
    }

    /**
     * A quieter version of getMessengerDialog that looks up by interlocutor only. It updates
     * currentDialog, the shared ids and the header, but posts no currentDialogUpdated, loads no
     * messages and reports nothing on a miss.
     */
    fun getMessengerDialogForUpdate(interlocutorId: Int) {
        apiSocket
            .getMessengerDialog(MessengerDialogRequest(null, interlocutorId)) {
                it?.let {
                    if (it.id != null) {
                        MessengerSupportObject.dialogId = it.id
                        MessengerSupportObject.messInterlocutorId = it.interlocutor?.id ?: 0
                        currentDialog = it

                        it.interlocutor?.let {
                            _headerInterlocutorInfo.postValue(it)
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() }
            )
            .disposeOnCleared()
    }

    /**
     * Loads one page of a dialog. page defaults to 1 and before is passed as-is; a null before is
     * what getMessengerDialog uses for the first load.
     */
    fun getMessengerDialogMessages(dialogId: Int, before : Int?, page: Int = 1) {
        // The guard reads value, and postValue changes value only when the main thread runs the
        // posted task, so the flag takes effect after that point.
        if (_loadingMessages.value == false) {
            _loadingMessages.postValue(true)
            apiSocket
                .getMessengerDialogMessages(
                    MessengerDialogMessagesRequest(
                        dialogId, page, before
                    )
                ) {
                    it?.let {
                        it.messages?.size
                    }
                    // Cleared whether or not a response came back; a null response changes nothing
                    // else.
                    _loadingMessages.postValue(false)
                    it?.let {
                        // The page replaces the held list rather than being appended. Merging
                        // earlier pages with later ones is left to the observer.
                        _messages.postValue(it.messages.map {
                            // createTime is brought to whole seconds in the server format, as
                            // MessagesAdapter sorts and groups by it.
                            it.copy(createTime = DateUtils.convertServDateToDateMillis(it.createTime))
                        })
                        // Only this loader updates isHasItems; getNewMessagesForUpdate leaves it
                        // as it is.
                        isHasItems = it.isHaveMore
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _loadingMessages.postValue(false)
                        it.printStackTrace()
                    }
                )
                .disposeOnCleared()
        }
    }


    /**
     * Uses setValue, so it must be called on the main thread. It also makes the next
     * getMessengerDialog reload the first page.
     */
    fun clearMessages() {
        _messages.value = emptyList()
    }

    /**
     * Refetches page 1 of the current dialog with no before cursor and replaces the held list. It
     * does nothing without a current dialog id or while a load is in progress.
     */
    fun getNewMessagesForUpdate() {
        if (_loadingMessages.value == false) {
            currentDialog?.id?.let {
                _loadingMessages.postValue(true)
                apiSocket
                    .getMessengerDialogMessages(
                        MessengerDialogMessagesRequest(
                            it.toInt(), 1, null
                        )) {
                        it?.let {
                            it.messages?.size
                        }
                        _loadingMessages.postValue(false)
                        it?.let { response ->
                            _messages.postValue(response.messages.map {
                                // The same createTime conversion as in getMessengerDialogMessages,
                                // so both loaders publish messages in one form.
                                it.copy(createTime = DateUtils.convertServDateToDateMillis(it.createTime))
                            })
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            _loadingMessages.postValue(false)
                            it.printStackTrace()
                        }
                    )
                    .disposeOnCleared()
            }
        }
    }

    /**
     * Lets a screen hold or release the loading flag itself: while it is true, both message
     * loaders skip their requests.
     */
    fun setLoadingMessages(isLoading: Boolean) {
        _loadingMessages.postValue(isLoading)
    }

    /**
     * Sends the typing state for the given dialog and does not wait for an answer; only errors are
     * logged.
     */
    fun sendMessengerTyping(dialogId: Int, isTyping: Boolean) {
        apiSocket.sendMessengerTyping(MessengerTypingRequest(dialogId, isTyping))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() }
            ).disposeOnCleared()
    }

    /**
     * Sends into the current dialog when it has an id, and otherwise goes through
     * createMessengerDialog(message).
     */
    fun sendMessage(message: String) {
        // currDialogId is null exactly when currentDialog or its id is null, since the let block
        // is then skipped.
        val currDialogId = currentDialog?.id?.let {
            apiSocket.sendMessengerMessage(MessengerSendMessageRequest(it.toInt(), message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onComplete = {}
                ).disposeOnCleared()
        }
        // No dialog yet: create it first, the message is sent once it exists
        if (currDialogId == null) {
            createMessengerDialog(message)
        }
    }

    /**
     * Sends into an explicit dialog id without touching currentDialog and without creating a
     * dialog when it is missing.
     */
    fun sendMessage(message: String, dialogId: Int) {
        apiSocket.sendMessengerMessage(MessengerSendMessageRequest(dialogId, message))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onComplete = {}
            ).disposeOnCleared()
    }

    /**
     * Marks one message as read in the current dialog and refreshes the unread badge once the
     * server completes. It does nothing without a current dialog id.
     */
    fun sendReadMessage(messageId: String) {
        currentDialog?.id?.let {
            apiSocket.sendMessengerReadMessage(
                MessengerReadMessageRequest(it.toInt(), listOf(messageId))
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onComplete = { getDialogMessagesCount() }
                )
                .disposeOnCleared()
        }
    }

    /**
     * On success it logs the analytics event, sets isFavorite to 1 on a copy of the current
     * interlocutor, and publishes the dialog and true on updateFavorite. A null currentDialog
     * stays null but is still posted.
     */
    fun addToFavorite(girlId: Int) {
        apiSocket
            .addToFavorite(AddToFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = {
                    trackEvent(AnalyticsEvent.add_favorites, mapOf("place" to "messenger", "companion" to "${girlId}")
                    )
                    currentDialog = currentDialog?.copy(
                        interlocutor = currentDialog?.interlocutor?.copy(isFavorite = 1)
                    )
                    currentDialogUpdated.postValue(currentDialog)
                    _updateFavorite.postValue(true)
                }
            )
            .disposeOnCleared()
    }

    /**
     * The counterpart of addToFavorite: it completes instead of emitting a value, sets isFavorite
     * to 0 and posts false. It raises no analytics event.
     */
    fun removeFromFavorite(girlId: Int) {
        apiSocket
            .removeFromFavorite(RemoveFromFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onComplete = {
                    currentDialog = currentDialog?.copy(
                        interlocutor = currentDialog?.interlocutor?.copy(isFavorite = 0)
                    )
                    currentDialogUpdated.postValue(currentDialog)
                    _updateFavorite.postValue(false)
                }
            )
            .disposeOnCleared()
    }

    /**
     * Reports success only, by setting dialogCleared to true on the main thread. The flag is never
     * set back to false here, so an observer that registers later receives true again.
     */
    fun clearChatHistory(dialogId: Int) {
        apiSocket
            .clearChatHistory(MessengerClearChatRequest(dialogId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onComplete = {
                    _dialogCleared.value = true
                }
            )
            .disposeOnCleared()
    }

    /**
     * The caller's onSuccess runs before the badge refetch starts. currentDialog and the shared
     * dialog ids are left as they are.
     */
    fun deleteDialog(dialogId: Int, onSuccess: () -> Unit) {
        apiSocket
            .deleteDialog(MessengerDeleteDialogRequest(dialogId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onComplete = {
                    onSuccess.invoke()
                    // Its unread messages leave the badge, as after a read.
                    getDialogMessagesCount()
                }
            )
            .disposeOnCleared()
    }

    /**
     * On failure the caller's onError runs before the stack trace is printed. On success the
     * analytics event is logged before onSuccess.
     */
    fun sendGift(giftId: Int, girlId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        apiSocket
            .sendGift(SendGiftRequest(giftId, girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    onError.invoke()
                    it.printStackTrace()
                },
                onComplete = {
                    trackEvent(
                        AnalyticsEvent.sent_gift, mapOf(
                            "place" to "messenger",
                            "companion" to "${girlId}"))
                    onSuccess.invoke()
                }
            )
            .disposeOnCleared()
    }

    /**
     * Requests gifts for the device's default language code, such as "en" for an English locale,
     * and publishes the list returned.
     */
    fun getGifts() {
        apiRest.getGifts(Locale.getDefault().language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { response ->
                    response.gifts.toString()
                    _gifts.setValue(response.gifts)
                }
            )
            .disposeOnCleared()
    }

    /**
     * Fetches the dialog list unless a fetch is already marked in progress.
     */
    fun fetchMessengerDialogs() {
        if (_loadingDialogs.value == false) {
            setLoadingDialogs(true)
            apiSocket
                .getMessengerDialogs(MessengerInfoRequest()) {
                    // The list is posted before the flag is cleared, so an observer of
                    // loadingDialogs that reacts to false can expect the list to be posted
                    // already.
                    _messengerDialogs.postValue(it)
                    setLoadingDialogs(false)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.printStackTrace() }
                )
                .disposeOnCleared()
        }
    }

    /**
     * Posts the flag, so fetchMessengerDialogs sees the change only after the main thread applies
     * it.
     */
    fun setLoadingDialogs(isLoading: Boolean) {
        _loadingDialogs.postValue(isLoading)
    }

    /**
     * Refetches the server's count of new messages. It is called after an incoming message from
     * another user, after a read and after a dialog is deleted.
     */
    fun getDialogMessagesCount() {
        apiSocket
            .getMessengerCountNewMessages(
                MessengerCountRequest()
            ) {
                // The badge counter starts at 0 and is replaced, not added to, on each response; an
                // answer without a count (before the socket has signed in) leaves it as it is.
                it?.count?.let { count -> _messengerBadgeCounter.postValue(count) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() }
            )
            .disposeOnCleared()
    }

    /**
     * Subscribes to the info_all_girls room. Completion is ignored and only errors are logged.
     */
    fun subscribeRoom() {
        apiSocket.subscribeToRoom(SubscribeToRoomRequest(SubscribeRoomType.subscribe, RoomType.info_all_girls))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "SUBSCRIBE ROOM ERROR")
                },
                onComplete = {

                }
            )
            .disposeOnCleared()
    }

    /**
     * Sends the same room request with unsubscribe. It must be paired with subscribeRoom by the
     * caller, since nothing here tracks whether the room is subscribed.
     */
    fun unsubscribeRoom() {
        apiSocket.subscribeToRoom(SubscribeToRoomRequest(SubscribeRoomType.unsubscribe, RoomType.info_all_girls))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "UNSUBSCRIBE ROOM ERROR")
                },
                onComplete = {

                }
            )
            .disposeOnCleared()
    }
}
