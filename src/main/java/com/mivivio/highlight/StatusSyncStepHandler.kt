/*
 * Declares an empty class with no members or behaviour.
 */
package com.mivivio.highlight

class StatusSyncStepHandler
