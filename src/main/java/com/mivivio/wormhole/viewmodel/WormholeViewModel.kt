package com.mivivio.wormhole.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivivio.utils.ResMgr
import com.mivivio.wormhole.repo.WormholeRepository
import com.mivivio.wormhole.util.WormholeUtils

/** The wormhole screen's view model: reads the deep link the login service sent back. */
class WormholeViewModel(private val repo: WormholeRepository) : ViewModel() {
    private val _toastInfoLive = MutableLiveData<ToastInfo>()
    val toastInfoLive: LiveData<ToastInfo> = _toastInfoLive

    /** Only links to REDIRECT_URL count; one without a loginToken is a failed sign-in. */
    fun handleDeepLink(uri: Uri) {
        if (!uri.toString().startsWith(WormholeUtils.REDIRECT_URL)) return
        val token = uri.getQueryParameter("loginToken")
        val user = if (token.isNullOrEmpty()) null else repo.signIn(token)
        _toastInfoLive.value = ToastInfo(ResMgr.getString(if (user != null) "cc_sign_in_success" else "cc_sign_in_failed"))
    }
}
