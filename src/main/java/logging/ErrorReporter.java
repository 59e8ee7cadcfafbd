/*
 * Logs "where: detail" at error level under the tag, with the throwable's stack trace.
 */
package logging;

import android.util.Log;

public final class ErrorReporter {
    public static void report(String tag, String where, Throwable throwable, String detail) {
        Log.e(tag, where + ": " + detail, throwable);
    }
}
