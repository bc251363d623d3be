package com.calviren.mod.view

import android.content.Context
import android.util.AttributeSet
import com.calviren.mod.thirdparty.jsbridge.BridgeWebView

/** The mini-app pages' WebView: a bridge WebView. */
class LarkWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BridgeWebView(context, attrs)

