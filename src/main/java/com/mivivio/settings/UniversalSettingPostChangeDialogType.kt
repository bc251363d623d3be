package com.mivivio.settings

/** What the settings page asks after a universal setting is toggled. */
enum class UniversalSettingPostChangeDialogType {
    NONE,
    CONFIRM_RESTART,
    GUIDE_FLOATING_BUBBLE
}
