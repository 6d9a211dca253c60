// Stand-in for the Adjust attribution SDK (ad service): its log levels, as used.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE here; Adjust's enum also has DEBUG, INFO, WARN and ERROR.
     */
    VERBOSE
}
