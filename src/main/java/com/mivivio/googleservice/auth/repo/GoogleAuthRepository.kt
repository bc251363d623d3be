package com.mivivio.googleservice.auth.repo

import com.mivivio.googleservice.auth.util.GoogleAuthUtils
import com.mivivio.stub.SsoSignIn

/** Finishes the Google sign-in: trades the login token from the deep link for a signed-in user. */
object GoogleAuthRepository {
    /** The signed-in user id, or null when the login service refuses the token. */
    fun signIn(loginToken: String): String? = SsoSignIn.exchangeLoginToken(GoogleAuthUtils.getDomain(), loginToken)
}
