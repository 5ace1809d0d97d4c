package com.bytedance.sdk.component.utils;

/**
 * The same log gate as {@link LogUtils} under the name some callers use; its static methods are
 * LogUtils'.
 */
public class Logger extends LogUtils {
}
