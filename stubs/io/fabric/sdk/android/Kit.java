// Stand-in for Fabric's Kit (analytics and crash service, not rebuilt): a service that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
