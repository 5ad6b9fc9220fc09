/*
 * Hilt application class whose startup, after Hilt's setup in super.onCreate, makes the app's code
 * cache directory read-only.
 */
package com.obvino.markdownhelperkeyboard.setting_activity

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {
    override fun onCreate() {
        super.onCreate()
        // Mark the code cache directory read-only.
        val codeCacheDir = codeCacheDir
        codeCacheDir.setReadOnly()
    }
}
