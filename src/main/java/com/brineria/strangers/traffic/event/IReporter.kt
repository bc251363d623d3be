/*
 * Declares the callback that receives named events tagged with a country code and an optional
 * name.
 */
package com.brineria.strangers.traffic.event

interface IReporter {
    fun reportEvent(event: String, country: String, name: String?)
}
