// Stand-in for Fabric Answers' ShareEvent (analytics service, not rebuilt): a share and how it was made, for the log.
package com.crashlytics.android.answers;

public class ShareEvent {

    private String method;

    public ShareEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public String toString() {
        return "ShareEvent method=" + method;
    }
}
