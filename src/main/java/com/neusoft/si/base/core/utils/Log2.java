/*
 * Every method takes its arguments and does nothing, so errors reported here by JsonMapper and
 * BaseApiClient are dropped.
 */
package com.neusoft.si.base.core.utils;

/**
 * 日志输出未启用，各方法均为空实现
 */
public class Log2 {

    public static void logError(Object cls, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
