package com.brineria.strangers.traffic.data

/** The distances shown beside the profiles: demo values, by row, repeating. */
object DistanceDemoData {

    private val DISTANCES = arrayOf("0.8km", "1.2km", "2.5km", "3.1km", "4.7km", "5.3km", "6.9km", "8.4km")

    fun getDistance(position: Int): String = DISTANCES[Math.floorMod(position, DISTANCES.size)]
}
