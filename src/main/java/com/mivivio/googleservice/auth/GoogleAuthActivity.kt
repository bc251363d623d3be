/*
 * Receives the sign-in redirect deep link and passes its data URI to a GoogleAuthViewModel backed
 * by GoogleAuthRepository. It then starts whatever intent was stored through setRedirectIntent and
 * finishes at once, both on first launch and on a new intent. The view model must be set up before
 * any intent is handled, and every message it posts to toastInfoLive is shown as a short toast.
 */
package com.mivivio.googleservice.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mivivio.base.CCBaseActivity
import com.mivivio.googleservice.auth.repo.GoogleAuthRepository
import com.mivivio.googleservice.auth.viewmodel.GoogleAuthViewModel
import com.mivivio.googleservice.auth.viewmodel.GoogleAuthViewModelFactory
import com.mivivio.googleservice.auth.viewmodel.ToastInfo
import com.mivivio.utils.ActivityUtil
import com.mivivio.utils.LogUtil

class GoogleAuthActivity : CCBaseActivity() {

    private lateinit var viewModel: GoogleAuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first because viewModel is lateinit, so calling handleIntent before this would
        // throw UninitializedPropertyAccessException.
        setupViewModel()
        val intent = getIntent()
        if (intent != null) {
            handleIntent(intent)
        }
        redirectPage()
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
        redirectPage()
        finish()
    }

    /**
     * An intent without a data URI is ignored, and the activity then only redirects and finishes.
     */
    private fun handleIntent(intent: Intent) {
        val uri = intent.data
        if (uri != null) {
            viewModel.handleIntentUri(uri)
        }
    }

    private fun redirectPage() {
        LogUtil.d(TAG, "redirectPage: $redirectIntent")
        // redirectIntent lives in the companion, so every instance shares it, and it is not
        // cleared after use; if it was never set, nothing starts. CLEAR_TOP removes the activities
        // above the target when the target is already in the task.
        redirectIntent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ActivityUtil.safeStartActivity(this, it)
        }
    }

    private fun setupViewModel() {
        val repo = GoogleAuthRepository
        val factory = GoogleAuthViewModelFactory(repo)
        val provider = ViewModelProvider(viewModelStore, factory)
        viewModel = provider[GoogleAuthViewModel::class.java]
        viewModel.toastInfoLive.observe(lifecycleOwner, object : Observer<ToastInfo> {
            override fun onChanged(toastInfo: ToastInfo?) {
                toastInfo?.let {
                    Toast.makeText(this@GoogleAuthActivity, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    companion object {
        private val TAG: String = GoogleAuthActivity::class.java.simpleName
        private var redirectIntent: Intent? = null
        fun setRedirectIntent(intent: Intent) {
            redirectIntent = intent
        }
    }
}
