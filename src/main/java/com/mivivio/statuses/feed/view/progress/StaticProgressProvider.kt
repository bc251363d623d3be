/*
 * Times a still status for DURATION_MS of running time on the main looper. Time played across
 * pauses accumulates in playedMs, and resumedAt marks the start of the current run, or -1 while
 * paused. start enables resume. While running, tick reports onUpdate every TICK_MS and onFinish
 * once progress reaches 1, after which resume no longer restarts it.
 */
package com.mivivio.statuses.feed.view.progress

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** Progress of a still status: it runs for a fixed time (DURATION_MS) once started, pausable. */
class StaticProgressProvider : ProgressProvider() {
    private val handler = Handler(Looper.getMainLooper())
    private var playedMs = 0L
    private var resumedAt = -1L
    private var started = false
    private var finished = false

    private val tick = object : Runnable {
        override fun run() {
            // A tick still queued after a pause or after finishing returns without reporting.
            if (finished || resumedAt < 0) return
            listener?.onUpdate()
            if (getProgress() >= 1f) {
                finished = true
                listener?.onFinish()
            } else {
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    override fun getProgress(): Float {
        // For example, 2000 ms played before plus 500 ms since resuming gives 2500 / 5000 = 0.5.
        val ms = playedMs + if (resumedAt >= 0) SystemClock.uptimeMillis() - resumedAt else 0
        return (ms.toFloat() / DURATION_MS).coerceIn(0f, 1f)
    }

    override fun start() {
        started = true
        resume()
    }

    override fun pause() {
        if (resumedAt >= 0) {
            playedMs += SystemClock.uptimeMillis() - resumedAt
            resumedAt = -1
        }
        handler.removeCallbacks(tick)
    }

    override fun resume() {
        // Does nothing before start, after finishing, or while already running, so a second tick
        // loop is never posted.
        if (!started || finished || resumedAt >= 0) return
        resumedAt = SystemClock.uptimeMillis()
        handler.post(tick)
    }

    companion object {
        const val DURATION_MS = 5000L
        private const val TICK_MS = 50L
    }
}
