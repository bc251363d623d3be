package com.mivivio.highlight_features

import com.mivivio.coocoosp.SpManager

/** Remembers that the welcome carousel was shown. */
class FeaturesHighlightManager {
    companion object {
        const val KEY_HIGHLIGHT_SHOWN = "features_highlight_shown"

        fun onHighlightShown() {
            SpManager.getSpWrapper().putBoolean(KEY_HIGHLIGHT_SHOWN, true)
        }
    }
}
