// Stand-in for Fabric (analytics and crash service, not rebuilt): keeps the started kits and logs the start.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    /** Starts Fabric with the kits of the given instance. */
    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        Log.i(TAG, "Started with kits " + Arrays.toString(fabric.kits) + ", debuggable: " + fabric.debuggable);
        return fabric;
    }

    /** The started kit of the given type, or null when Fabric was not started with one. */
    public static <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null) {
            return null;
        }
        for (Kit kit : singleton.kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        /** The stand-in needs no context: nothing is stored or sent. */
        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
