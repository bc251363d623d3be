package com.mivivio.wormhole.repo

import com.mivivio.stub.SsoSignIn
import com.mivivio.wormhole.util.WormholeUtils

/** Finishes the wormhole sign-in: trades the login token from the deep link for a signed-in user. */
object WormholeRepository {
    /** The signed-in user id, or null when the login service refuses the token. */
    fun signIn(loginToken: String): String? = SsoSignIn.exchangeLoginToken(WormholeUtils.getDomain(), loginToken)
}
