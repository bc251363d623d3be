package com.calviren.mod

/** The mini-app centre's hooks into the app that hosts it. */
object LarkSdk {

    /** What the host tells the mini-app centre; [shareText] is the text its share button sends. */
    interface LarkSdkInterface {
        val shareText: String?
    }
}
