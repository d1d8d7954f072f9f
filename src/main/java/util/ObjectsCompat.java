/*
 * Provides null-tolerant equality, hashing and toString helpers. They use java.util.Objects on API
 * 19 and above, where it exists, and an equivalent inline expression on older versions.
 */
package util;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {
    public static boolean equals(Object a, Object b) {
        return Build.VERSION.SDK_INT >= 19 ? Objects.equals(a, b) : a == b || a != null && a.equals(b);
    }

    public static int hash(Object... objects) {
        return Build.VERSION.SDK_INT >= 19 ? Objects.hash(objects) : Arrays.hashCode(objects);
    }

    public static String toStringOrDefault(Object obj, String defaultStr) {
        return obj != null ? obj.toString() : defaultStr;
    }
}
