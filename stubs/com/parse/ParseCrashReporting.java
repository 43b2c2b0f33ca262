// Stand-in for Parse's crash reporting (com.parse:parse-crash-reporting), which no published jar
// holds. Crash reports to Parse's server are not rebuilt: enabling it does nothing.
package com.parse;

import android.content.Context;

public class ParseCrashReporting {
    public static void enable(Context context) {
    }
}
