// Stand-in for OneSignal 2.x's entry point (2.x is served by no registry): push registration is
// not rebuilt, so init() registers nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public void init() {
        }
    }
}
