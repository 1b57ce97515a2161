package com.neusoft.si.base.net.error;

/**
 * Category used to classify a failed network call.
 */
public enum NetErrorKind {
    /** An {@link java.io.IOException} occurred while communicating to the server. */
    NETWORK,

    CONVERSION,

    /** A non-2XX HTTP response was received from the server. */
    HTTP,
    /** BUSINESS ERROR*/
    BUSINESS,
    AUTH,
    UNEXPECTED
}
