/*
 * Two process-wide Boolean flags, false until a setter or direct write changes them; being static,
 * they reset only when the process restarts.
 */
package state;

// Process-wide state of the splash and the smart-connect flow.
public final class AppState {
    public static Boolean splashShown = false;
    public static Boolean smartRunning = false;

    public static void setSplashShown(Boolean shown) {
        splashShown = shown;
    }

    public static void setSmartRunning(Boolean running) {
        smartRunning = running;
    }
}
