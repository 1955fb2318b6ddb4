// Stand-in for the OneSignal push service: init keeps the settings and sends nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    static Builder settings;

    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        OSInFocusDisplayOption displayOption;
        boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            unsubscribeWhenDisabled = value;
            return this;
        }

        /**
         * init only stores this builder, and no push registration takes place.
         */
        public void init() {
            settings = this;
        }
    }
}
