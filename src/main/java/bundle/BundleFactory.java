/*
 * Makes a new Bundle on each call; with key1 equal to key2 the second put overwrites the first,
 * leaving one entry.
 */
package bundle;

import android.os.Bundle;

public final class BundleFactory {
    // A Bundle of two string entries, e.g. "label" and "detail" for an analytics event.
    public static Bundle create(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
