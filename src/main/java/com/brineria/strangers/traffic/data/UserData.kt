package com.brineria.strangers.traffic.data

/** One profile of the strangers list, as the list JSON holds it. */
data class UserData(
    val name: String? = null,
    val pic_url: String? = null,
    val age: Int = 0,
    val height: Int = 0
)
