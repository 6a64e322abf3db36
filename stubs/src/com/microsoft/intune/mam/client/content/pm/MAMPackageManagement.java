/*
 * Stand-in for the Intune App SDK's MAMPackageManagement, which isn't served here: the one call the app makes,
 * handed on to the platform's PackageManager.
 */
package com.microsoft.intune.mam.client.content.pm;

import android.content.Intent;
import android.content.pm.PackageManager;

public final class MAMPackageManagement {

    private MAMPackageManagement() {
    }

    public static Intent getLaunchIntentForPackage(PackageManager packageManager, String packageName) {
        return packageManager.getLaunchIntentForPackage(packageName);
    }
}
