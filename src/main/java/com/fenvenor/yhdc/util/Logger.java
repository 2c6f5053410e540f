/*
 * Writes log messages to Logcat under one fixed tag. Each call first prints a banner naming the
 * first stack frame outside Logger, which is the code that called log. Then every argument is
 * printed as text, split into 200-character pieces. The public log method always uses the error
 * level, and nothing is printed when enabled is false. logAll is synchronized, so one call's
 * banner and pieces are not interleaved with another call's.
 */
package com.fenvenor.yhdc.util;

import android.util.Log;

import java.util.ArrayList;

public class Logger {
    //日志开关
    private static boolean enabled = true;

    //每次输出日志的长度限制，当前限制为200
    private static int LENGHT = 200;

    //日志级别
    private enum LogLevel {
        ERROR,
        VERBOSE,
        DEBUG,
        INFO,
        WARN
    }

    public static void log(Object... args) {
        logWithLevel(LogLevel.ERROR, args);
    }

    private static void logWithLevel(LogLevel level, Object... args) {
        if (!enabled) return;
        logAll(level, args);
    }

    /**
     * 输出日志, 先输出调用位置, 再逐个输出日志参数
     * @param level
     * @param args
     */
    private synchronized static void logAll(LogLevel level, Object... args) {
        printToLogcat(level, buildCallerTrace());
        for (int i = 0; i < args.length; i++) {
            // A null argument is replaced with the string "null" in the caller's varargs array
            // before toString is called.
            if (args[i] == null) args[i] = "null";
            logChunked(level, args[i].toString());
        }
    }

    /**
     * 分割长度不小于200的日志，以便分批次输出
     *
     * @param content
     */
    private static void logChunked(LogLevel level, String content) {
        // Example: a 450-character message gives ceil(450 / 200) = 3 pieces, covering 0–200,
        // 200–400 and 400–450.
        int chunkCount = (int) Math.ceil(content.length() * 1.0 / LENGHT);
        int start;
        int end;
        // Text shorter than 200 characters, including an empty string, is printed in one go; text
        // of exactly 200 characters goes through the loop as a single piece.
        if (content.length() < LENGHT) {
            printToLogcat(level, content);
            return;
        }
        for (int i = 0; i < chunkCount; i++) {
            start = i * LENGHT;
            end = (i + 1) * LENGHT;
            // Only the last piece is clipped to the text's length.
            if (end > content.length()) {
                end = content.length();
            }
            printToLogcat(level, content.substring(start, end));
        }
    }

    private static void printToLogcat(LogLevel level, String message) {
        switch (level) {
            case ERROR:
                Log.e("移动学习", message);
                break;
            case VERBOSE:
                Log.v("移动学习", message);
                break;
            case DEBUG:
                Log.d("移动学习", message);
                break;
            case INFO:
                Log.i("移动学习", message);
                break;
            case WARN:
                Log.w("移动学习", message);
                break;
            default:
                break;
        }
    }

    /**
     * 构建调用者应该关注的最后一个堆栈信息
     * @return  构建后的堆栈信息
     */
    private static String buildCallerTrace() {
        // stack[0] is this method's own frame, so currentClassName is always Logger's class name.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String currentClassName = stack[0].getClassName();

        ArrayList<StackTraceElement> arr = new ArrayList<>();
        for (StackTraceElement item: stack) {
            // Frames from Logger are skipped until the first frame from another class; the loop
            // breaks after adding that frame, so the banner names only the direct caller.
            if (!item.getClassName().equals(currentClassName) || arr.size() > 0) {
                arr.add(0, item);
                if (arr.size() >= 1) {
                    break;
                }
            }
        }
        String result = "";
        for (StackTraceElement item: arr) {
            result += "=================" + item.getClassName() + "." + item.getMethodName() + "(" + item.getFileName() + ":" + item.getLineNumber() + ")=================\n";
        }
        return result;
    }
}
