package mironia.skins.emotes.battleroyale;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class JobsTest extends AppTestBase {

    @Test
    public void startShowsTheStartButtonAfterConfigAndCatalogue() {
        SplashActivity splash = startSplash();
        assertEquals(View.INVISIBLE, splash.lottieAnimationView.getVisibility());
        assertEquals(View.VISIBLE, splash.logoSplash.getVisibility());
        assertEquals(1, prefs().getInt("a", -1));
        assertEquals(2, prefs().getInt("pines", 0));
        System.out.println(MainActivity.jsonApi + " / " + splash.jsonApi);
    }
}
