package mironia.skins.emotes.battleroyale;

import android.app.Application;

import com.onesignal.OneSignal;
import com.thegnomom.gsdk.GSDK;

public class AppSingleton extends Application {

    public GSDK get_sdk() {
        return _sdk;
    }

    private GSDK _sdk;

    @Override
    public void onCreate() {
        super.onCreate();
        _sdk = new GSDK();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    // Turns a packed IPv4 address into its dotted form
    public String version_sdk(long value) {
        final StringBuilder buf = new StringBuilder(15);
        for (int i = 0; i < 4; i++) {
            buf.insert(0, Long.toString(0xff & value));
            if (i < 3) buf.insert(0, '.');
            value >>= 8;
        }
        return buf.toString();
    }

}
