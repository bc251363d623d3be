/*
 * Carries a bridge handler's answer back to the page's JavaScript callback.
 */
package com.calviren.mod.thirdparty.jsbridge

fun interface CallBackFunction {
    fun onCallBack(data: String)
}
