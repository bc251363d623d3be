package com.mivivio.report

import com.mivivio.utils.LogUtil

/**
 * Where the mod's usage events go. The analytics back-end is not here: each event is logged and
 * kept (the latest 200) so a run or test can read it back.
 */
object ReportCore {
    private const val TAG = "ReportCore"
    private const val KEEP = 200

    private val reported = ArrayList<Pair<String, Map<String, String>>>()

    /** The events reported so far, oldest first. */
    val events: List<Pair<String, Map<String, String>>>
        get() = synchronized(reported) { ArrayList(reported) }

    @JvmStatic
    @JvmOverloads
    fun report(event: String, params: Map<String, String> = emptyMap()) {
        synchronized(reported) {
            if (reported.size >= KEEP) reported.removeAt(0)
            reported.add(event to HashMap(params))
        }
        LogUtil.d(TAG, "$event $params")
    }

    @JvmStatic
    fun clear() {
        synchronized(reported) { reported.clear() }
    }
}
