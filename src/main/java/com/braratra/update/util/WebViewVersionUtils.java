/*
 * Reads the WebView version from the default User-Agent and compares dotted version numbers.
 * Failures and User-Agents without a version are reported as the string "未知" rather than null or
 * an exception, and compareVersion compares segments as integers.
 */
package com.braratra.update.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

public class WebViewVersionUtils {
    private static final String TAG = "WebViewVersionUtils";
    
    /**
     * 获取当前 WebView 版本
     */
    public static String getCurrentWebViewVersion(Context context) {
        try {
            // If getDefaultUserAgent throws, the Exception is logged and gives the same result as
            // a User-Agent without a version.
            String userAgent = WebSettings.getDefaultUserAgent(context);
            Log.d(TAG, "UserAgent: " + userAgent);
            String version = parseVersionFromUserAgent(userAgent);
            // parseVersionFromUserAgent never returns null, so calling equals on its result cannot
            // throw.
            if (!version.equals("未知")) {
                return version;
            }
        } catch (Exception e) {
            Log.e(TAG, "获取 WebView 版本失败", e);
        }
        return "未知";
    }
    
    /**
     * 从 User-Agent 解析版本号
     */
    public static String parseVersionFromUserAgent(String userAgent) {
        if (userAgent == null || userAgent.isEmpty()) {
            return "未知";
        }
        
        // 优先匹配 Chrome 版本
        String prefix = "Chrome/";
        int start = userAgent.indexOf(prefix);
        if (start >= 0) {
            start += prefix.length();
            // The version runs from just after "Chrome/" to the next space or the end:
            // "Chrome/99.1.2 Mobile" gives "99.1.2".
            int end = userAgent.indexOf(' ', start);
            String version = (end < 0) ? userAgent.substring(start) : userAgent.substring(start, end);
            Log.d(TAG, "解析到 Chrome 版本: " + version);
            return version;
        }
        
        // 兼容 CriOS 版本
        prefix = "CriOS/";
        // CriOS/ is looked for only when the User-Agent has no Chrome/ token.
        start = userAgent.indexOf(prefix);
        if (start >= 0) {
            start += prefix.length();
            int end = userAgent.indexOf(' ', start);
            return (end < 0) ? userAgent.substring(start) : userAgent.substring(start, end);
        }
        
        return "未知";
    }
    
    /**
     * 比较版本号
     */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return 0;
        }
        
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        
        // Missing trailing segments count as 0, so "1.2" equals "1.2.0" here.
        int maxLength = Math.max(parts1.length, parts2.length);
        
        for (int i = 0; i < maxLength; i++) {
            int num1 = (i < parts1.length) ? parseIntSafe(parts1[i]) : 0;
            int num2 = (i < parts2.length) ? parseIntSafe(parts2[i]) : 0;
            
            // The first differing segment decides: "1.10" against "1.9" gives 10 - 9 = 1.
            if (num1 != num2) {
                return num1 - num2;
            }
        }
        
        return 0;
    }
    
    /**
     * Non-numeric or empty segments, such as "beta", read as 0.
     */
    private static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
