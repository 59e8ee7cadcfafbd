// Stand-in for a Google measurement internal (not served here): it only records each call.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class i1_2 {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void h(Object target, int code) {
        calls.add(new Object[]{target, code});
    }
}
