/*
 * Keeps its counters in memory, where they last only as long as the instance, and logs each new
 * total.
 */
package com.ss.berris.ads

import com.ss.common.Logger

/** Counts the ad requests, failures, loads and shows of each placement, and logs them. */
class AdStats {

    private val counts = HashMap<String, Int>()

    private fun count(what: String, placement: Int): Int {
        // For example, a second onLoaded(120) builds the key "loaded@120" and returns 2; each
        // distinct failure text gets a counter of its own.
        val key = "$what@$placement"
        val n = (counts[key] ?: 0) + 1
        counts[key] = n
        Logger.d("AdStats", "$key: $n")
        return n
    }

    fun onRequest(placement: Int) = count("request", placement)

    fun onFailed(placement: Int, error: String) = count("failed($error)", placement)

    fun onLoaded(placement: Int) = count("loaded", placement)

    fun onShown(placement: Int) = count("shown", placement)
}
