/*
 * Starts the application named by the manifest under Robolectric and checks both its class and
 * that its code cache folder is left without the owner write bit.
 */
package com.obvino.markdownhelperkeyboard

import com.obvino.markdownhelperkeyboard.setting_activity.Application
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermission
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    @Test
    fun manifestStartsTheHiltApplicationAndLocksTheCodeCache() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's application has to be the setting_activity Application class.
        assertTrue(app is Application)
        // root may write anywhere, so the mode bits tell whether onCreate made the folder read-only
        assertFalse(PosixFilePermission.OWNER_WRITE in Files.getPosixFilePermissions(app.codeCacheDir.toPath()))
    }
}
