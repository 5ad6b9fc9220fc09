/*
 * When an activity is created, reads a0_2.n and then passes the activity to Y_2.b.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class x_2 : k_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val n = a0_2.n
        Y_2.b(activity)
    }
}
