package com.miriza.youbasha.ui.lockV2.reprint.core;

/** Why a fingerprint authentication failed. */
public enum AuthenticationFailureReason {
    /** No fingerprint hardware on the device. */
    NO_HARDWARE,
    /** The hardware is busy or not usable now. */
    HARDWARE_UNAVAILABLE,
    /** No fingerprint is enrolled. */
    NO_FINGERPRINTS_REGISTERED,
    /** The sensor could not read the finger. */
    SENSOR_FAILED,
    /** Too many failed attempts: the sensor is locked for a while. */
    LOCKED_OUT,
    /** The sensor waited too long for a finger. */
    TIMEOUT,
    /** A finger was read but it is not one of the enrolled ones. */
    AUTHENTICATION_FAILED,
    /** Any other error. */
    UNKNOWN
}
