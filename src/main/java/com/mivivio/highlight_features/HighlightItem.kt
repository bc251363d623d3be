package com.mivivio.highlight_features

/** One page of the welcome carousel; imageResId is the name of its drawable. */
data class HighlightItem(val title: String, val description: String, val imageResId: String)
