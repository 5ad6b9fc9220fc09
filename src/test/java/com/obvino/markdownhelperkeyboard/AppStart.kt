package com.obvino.markdownhelperkeyboard

import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program under Robolectric, outside the test report (not named like a test):
 * `mvn -q test -Dtest=AppStart`. It creates the Application that the manifest names and prints what it started.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== Application started: ${app.javaClass.name} (${app.packageName})")
    }

}
