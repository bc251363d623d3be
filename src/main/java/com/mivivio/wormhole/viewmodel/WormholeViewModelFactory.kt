/*
 * Builds the wormhole view model around the repository it was given. The requested class is
 * ignored, so this factory suits only that one model.
 */
package com.mivivio.wormhole.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import com.mivivio.wormhole.repo.WormholeRepository

/** Makes the wormhole view model with its repository. */
class WormholeViewModelFactory(private val repo: WormholeRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WormholeViewModel(repo) as T
}
