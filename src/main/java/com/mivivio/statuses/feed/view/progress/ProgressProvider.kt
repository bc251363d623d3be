package com.mivivio.statuses.feed.view.progress

/** Tells how far the current status has played (0..1) and when it is done. */
abstract class ProgressProvider {
    interface ProgressListener {
        fun onUpdate()

        fun onFinish()

        fun onError()
    }

    protected var listener: ProgressListener? = null

    fun setProgressListener(listener: ProgressListener) {
        this.listener = listener
    }

    abstract fun getProgress(): Float

    abstract fun start()

    abstract fun pause()

    abstract fun resume()
}
