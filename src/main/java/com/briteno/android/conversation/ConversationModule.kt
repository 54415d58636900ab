/*
 * Registers a Koin module that builds the conversation screens' three view models, taking the REST
 * and socket API clients from the container so each view model receives only the clients it needs.
 */
package com.briteno.android.conversation

import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.conversation.presentation.ConversationViewModel
import com.briteno.android.conversation.presentation.SwipeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val conversationModule = module {

    viewModel { ConversationViewModel(get<BritenoRestApi>(), get<BritenoSocketApi>()) }

    viewModel { ComplainViewModel(get<BritenoSocketApi>()) }

    viewModel { SwipeViewModel() }
}
