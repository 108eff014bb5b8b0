/*
 * Fakes installs and removals in Robolectric's package manager, so ApplicationPipe's launcher
 * query finds or loses the app. Apps installed before the launcher loads need no broadcast. After
 * that point, install with broadcast set to true, or call remove, to send the package broadcast
 * its receiver listens for.
 */
package com.ss.arison

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Installs and removes launchable apps in Robolectric's package manager. */
object TestApps {

    private val context get() = RuntimeEnvironment.getApplication()

    fun install(label: String, pkg: String, broadcast: Boolean = false) {
        val spm = shadowOf(context.packageManager)
        // Setting nonLocalizedLabel makes the app list under this label.
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        spm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        val component = ComponentName(pkg, "$pkg.Main")
        spm.addActivityIfNotPresent(component)
        // MAIN plus LAUNCHER is the filter ApplicationPipe queries, so without it the package
        // would not be listed.
        spm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        if (broadcast) send(Intent.ACTION_PACKAGE_ADDED, pkg)
    }

    fun remove(pkg: String) {
        shadowOf(context.packageManager).removePackage(pkg)
        send(Intent.ACTION_PACKAGE_REMOVED, pkg)
    }

    private fun send(action: String, pkg: String) {
        // The package: URI matches the receiver's data scheme, and no EXTRA_REPLACING is set, so
        // the receiver acts on it; idling delivers it before this returns.
        context.sendBroadcast(Intent(action, Uri.parse("package:$pkg")))
        ShadowLooper.idleMainLooper()
    }
}
