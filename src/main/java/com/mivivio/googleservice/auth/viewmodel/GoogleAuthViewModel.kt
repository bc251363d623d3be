package com.mivivio.googleservice.auth.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mivivio.googleservice.auth.repo.GoogleAuthRepository
import com.mivivio.googleservice.auth.util.GoogleAuthUtils
import com.mivivio.utils.ResMgr

/** Reads the deep link the login service sent back and tells the outcome as a toast. */
class GoogleAuthViewModel(private val repo: GoogleAuthRepository) : ViewModel() {
    private val _toastInfoLive = MutableLiveData<ToastInfo>()
    val toastInfoLive: LiveData<ToastInfo> = _toastInfoLive

    /** Only links to REDIRECT_URL count; one without a loginToken is a failed sign-in. */
    fun handleIntentUri(uri: Uri) {
        if (!uri.toString().startsWith(GoogleAuthUtils.REDIRECT_URL)) return
        val token = uri.getQueryParameter("loginToken")
        val user = if (token.isNullOrEmpty()) null else repo.signIn(token)
        _toastInfoLive.value = ToastInfo(ResMgr.getString(if (user != null) "cc_sign_in_success" else "cc_sign_in_failed"))
    }
}

class GoogleAuthViewModelFactory(private val repo: GoogleAuthRepository) : androidx.lifecycle.ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = GoogleAuthViewModel(repo) as T
}
