/*
 * Log levels from verbose to error, numbered 1 to 5 in rising severity.
 */
package com.draravik.base.ad.base.log;

public enum LogLevel {
    LOG_LEVEL_V(1),
    LOG_LEVEL_D(2),
    LOG_LEVEL_I(3),
    LOG_LEVEL_W(4),
    LOG_LEVEL_E(5);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
