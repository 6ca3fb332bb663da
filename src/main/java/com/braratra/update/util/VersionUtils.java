/*
 * Compares dotted version strings segment by segment, a longer segment counting as larger before
 * the text is compared; a null argument gives 0.
 */
package com.braratra.update.util;

public class VersionUtils {
    /**
     * 版本号大小比较
     *
     * @return 0 表示相等 负数表示前进版本号小 正数表示后进版本号小
     */
    public static int compareVersion(String preVersion, String lastVersion) {
        if (preVersion == null || lastVersion == null) {
            return 0;
        }
        String[] p = preVersion.split("\\.");
        String[] l = lastVersion.split("\\.");
        int len = Math.min(p.length, l.length);
        int result = 0;
        for (int i = 0; i < len; i++) {
            // For "1.10" and "1.9" the second segments differ in length, 2 - 1 = 1, so the first
            // is larger; equal lengths fall to String.compareTo.
            result = p[i].length() - l[i].length(); // 同位长度较长的版本号较大
            if (result != 0) {
                break;
            }
            result = p[i].compareTo(l[i]); // 同位相比较
            if (result != 0) {
                break;
            }
        }
        // When all shared segments match, more segments wins: "1.2" versus "1.2.0" gives 2 - 3 =
        // -1.
        result = result == 0 ? p.length - l.length : result; // 位数较多的版本号较大
        return result;
    }
}
