package com.mivivio.newtheme

/** The theme applied from the theme store; null while the messenger's own look is used. */
class ThemeManager private constructor() {
    var currentTheme: ThemeInfo? = null

    /** A theme: its colours for the screens it styles. */
    data class ThemeInfo(val name: String?, val themeData: ThemeData?)

    data class ThemeData(val conversationsRow: ConversationsRow?)

    /** Colours of a chat-list row, "#RRGGBB". */
    data class ConversationsRow(val contactNameColor: String?, val singleMsgColor: String?)

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
