/*
 * Edge-case tests against the same stub server. They cover config entries after generator use,
 * badge thresholds, zero cost, image fallbacks, refused permission and config retry while the host
 * is down. They also cover a main screen without the catalogue, ads that did not load, and the
 * shop countdown's reset. Each test sets up its case through preferences, the ad fill switch or
 * the server.
 */
package mironia.skins.emotes.battleroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;
import com.thegnomom.gsdk.GSDK;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RulesTest extends AppTestBase {

    @Test
    public void configEntriesStayOutOnceTheGeneratorWasUsedPinesTimes() {
        GSDK.setAnswer(false);
        startSplash().buttonSplash.performClick();
        // Set after the splash started MainActivity but before it is built, so creation reads 2;
        // the skins list then keeps just the four catalogue skins.
        prefs().edit().putInt("num_p", 2).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        assertEquals(Arrays.asList("Knight", "Ranger", "Scout", "Rookie"), names(main.skins));
        assertEquals(3, main.emotes.size());
    }

    @Test
    public void badgesNeedMoreThanOneNewItemAndTheShopBadgeShowsOnce() {
        // With 3 skins stored and 4 in the catalogue, one new skin gives no badge and num_s stays
        // 3; with num_o at 5 the shop shows none.
        prefs().edit().putInt("num_s", 3).putInt("num_o", 5).commit();
        ViewGroup nav = startMain().findViewById(R.id.top_navigation_constraint);
        assertEquals("Skins", ((TextView) nav.getChildAt(0)).getText().toString());
        assertEquals(3, prefs().getInt("num_s", 0));
        assertEquals("Emotes 3", ((TextView) nav.getChildAt(1)).getText().toString());
        assertEquals("Shop", ((TextView) nav.getChildAt(2)).getText().toString());
    }

    @Test
    public void costIsADashForZeroAndTheStoreCostComesBeforeThePrice() {
        MainActivity main = startMain();
        // Scout's zero price shows a dash; the shop's Knight shows one too because its store cost
        // is checked before the item's 2,000 price.
        assertEquals("—", open(main, 0, "Scout").item_cost.getText().toString());
        assertEquals("—", open(main, 2, "Knight").item_cost.getText().toString());
    }

    @Test
    public void imagesFallBackWhenTheBestOneIsMissing() {
        MainActivity main = startMain();
        tab(main, 0);
        // List rows request these fallback images. On the item screen Scout stops at its featured
        // image and never asks for its icon.
        waitFor(() -> StubServer.REQUESTS.containsAll(Arrays.asList("GET /img/scout-back.png", "GET /img/rookie-icon.png")));
        ItemActivity scout = open(main, 0, "Scout");
        waitFor(() -> StubServer.REQUESTS.contains("GET /img/scout-featured.png"));
        assertEquals(View.VISIBLE, scout.item_image.getVisibility());
        assertFalse(StubServer.REQUESTS.contains("GET /img/scout-icon.png"));
    }

    @Test
    public void refusedStoragePermissionShowsAToast() {
        ItemActivity cafe = open(startMain(), 1, " Café Dance ");
        cafe.item_download.performClick();
        // Delivering a denial for request code 1000 shows the toast.
        cafe.onRequestPermissionsResult(1000, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configThatCannotBeFetchedIsAskedForAgainUntilItComes() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a free port with nothing listening, so the
        // config fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        prefs().edit().putString("host", "127.0.0.1:" + port).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second later the splash still shows the animation and no button.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, splash.buttonSplash.getVisibility());
        assertEquals(View.VISIBLE, splash.lottieAnimationView.getVisibility());
        // A server started later on that port lets a later fetch succeed; stopping it in finally
        // frees the port.
        HttpServer later = StubServer.start(port);
        try {
            waitFor(() -> splash.buttonSplash.getVisibility() == View.VISIBLE);
        } finally {
            later.stop(0);
        }
    }

    @Test
    public void mainScreenRestoredWithoutTheCatalogueStillOpens() {
        startSplash().buttonSplash.performClick();
        Intent intent = nextStarted();
        // With the static catalogue text cleared, skins are empty, but the shop still gets its 4
        // items.
        MainActivity.jsonApi = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.skins.isEmpty());
        assertEquals(4, main.shop.size());
    }

    @Test
    public void tapsThatWaitForAnAdGoThroughAtOnceWhenItDidNotLoad() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InterstitialAd.setFill(false);
        MainActivity main = startMain();
        tab(main, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no ad fill, a tap that would wait for the ad starts the item at once.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Resetting num_c makes the next tap again one that would wait for the ad.
        prefs().edit().putInt("num_c", 0).commit();
        ItemActivity cafe = open(main, 2, "Café Dance");
        cafe.item_download.performClick();
        // The download is queued at once instead of after an ad.
        assertEquals(1, shadowOf((DownloadManager) cafe.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void generatorShowsItsResultWhenTheAdDidNotLoad() {
        GSDK.setAnswer(false);
        InterstitialAd.setFill(false);
        ItemActivity item = open(startMain(), 0, "Skin Generator;Generador de skins;Générateur de skins");
        item.item_name.setText("Ana");
        item.item_button.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Confirm to finish the process.".equals(message(latestDialog())));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "The process has finished.".equals(message(latestDialog())));
        // The button is enabled again after the result.
        assertTrue(item.item_button.isEnabled());
    }

    @Test
    public void shopCountdownResetsTheFeaturedCountWhenItEnds() {
        MainActivity main = startMain();
        tab(main, 2);
        assertEquals(2, prefs().getInt("num_o", 0));
        // Advances the looper in 10-minute steps, up to 25 hours, until the countdown ends and
        // num_o returns to 0.
        for (int minutes = 0; minutes < 25 * 60 && prefs().getInt("num_o", -1) != 0; minutes += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        }
        assertEquals(0, prefs().getInt("num_o", -1));
        // The shop list keeps its 4 items after the reset.
        assertTrue(main.shop.size() == 4);
    }
}
