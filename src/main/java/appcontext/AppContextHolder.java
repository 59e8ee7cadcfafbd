/*
 * Returns App.instance, which throws until App.onCreate sets it.
 */
package appcontext;

import android.content.Context;

import com.selrabex.jimbo2023.app.App;

public final class AppContextHolder {
    public static Context getContext() {
        return App.instance;
    }
}
