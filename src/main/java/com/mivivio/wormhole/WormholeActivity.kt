/*
 * A pass-through activity that forwards any incoming URI to WormholeViewModel, opens the activity
 * class registered through setRedirectClass and then finishes at once. onCreate and onNewIntent
 * both follow the same order: handle the intent, redirect, finish. The view model must be set up
 * before any intent is handled, because handleIntent uses the lateinit viewModel. Toasts posted by
 * the view model are shown while the activity is alive.
 */
package com.mivivio.wormhole

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.mivivio.base.CCBaseActivity
import com.mivivio.utils.ActivityUtil
import com.mivivio.utils.LogUtil
import com.mivivio.wormhole.repo.WormholeRepository
import com.mivivio.wormhole.viewmodel.WormholeViewModel
import com.mivivio.wormhole.viewmodel.WormholeViewModelFactory

class WormholeActivity : CCBaseActivity() {

    companion object {
        /**
         * Shared by all instances through the companion. While it is null, redirectPage starts
         * nothing and the activity just closes.
         */
        private var redirectClass: Class<out Activity>? = null
        private val TAG = WormholeActivity::class.java.simpleName
        fun setRedirectClass(rClass: Class<out Activity>) {
            redirectClass = rClass
        }
    }

    private fun redirectPage() {
        LogUtil.d(TAG, "redirectPage: $redirectClass")
        redirectClass?.run {
            val intent = Intent(this@WormholeActivity, this)
            // If the target is already in the task, CLEAR_TOP brings it back and closes the
            // activities above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ActivityUtil.safeStartActivity(this@WormholeActivity, intent)
        }
    }

    //ViewModel
    private lateinit var viewModel: WormholeViewModel

    private fun setupViewModel() {
        val viewModelFactory = WormholeViewModelFactory(WormholeRepository)
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(WormholeViewModel::class.java)
        viewModel.toastInfoLive.observe(lifecycleOwner) { toastInfo ->
            toastInfo?.run {
                Toast.makeText(this@WormholeActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before handleIntent. Otherwise handleIntent would touch the uninitialized
        // lateinit viewModel and throw.
        setupViewModel()
        intent?.run {
            handleIntent(this)
        }
        redirectPage()
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            handleIntent(this)
        }
        redirectPage()
        finish()
    }

    private fun handleIntent(intent: Intent?) {
        // An intent without a data URI is ignored, so no deep link is processed for it.
        val data = intent?.data ?: return
        viewModel.handleDeepLink(data)
    }
}
