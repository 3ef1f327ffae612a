// Stand-in for Crashlytics (crash reporting service, not rebuilt): a Fabric kit with no report upload.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
