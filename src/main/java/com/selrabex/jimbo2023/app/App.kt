/*
 * Hilt's application root; onCreate sets the static instance AppContextHolder returns, which
 * throws if read earlier.
 */
package com.selrabex.jimbo2023.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
    }
}
