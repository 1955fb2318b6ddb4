/*
 * End-to-end tests of the app's main flows against the stub server. They cover start-up fetching,
 * the four tabs, navigation and badges, sort, filter and search, item taps behind the ad, item
 * details, video and download, the generator steps, rating, and lifecycle handling. Each test
 * starts from the splash through the AppTestBase helpers. It then checks screens, preferences,
 * started Intents and the requests the stub recorded.
 */
package mironia.skins.emotes.battleroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.thegnomom.gsdk.GSDK;

import mironia.skins.emotes.battleroyale.Models.Item;
import mironia.skins.emotes.battleroyale.Models.Items;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class JobsTest extends AppTestBase {

    @Test
    public void startFetchesConfigAndCatalogueThenShowsTheStartButton() {
        SplashActivity splash = startSplash();
        // After start-up the loading animation is hidden and the logo shown. The preference values
        // asserted are those the stub's config supplies, and url_api1 points at the stub's shop
        // path.
        assertEquals(View.INVISIBLE, splash.lottieAnimationView.getVisibility());
        assertEquals(View.VISIBLE, splash.logoSplash.getVisibility());
        assertEquals(1, prefs().getInt("a", -1));
        assertEquals(2, prefs().getInt("pines", 0));
        assertEquals(1, prefs().getInt("b", 0));
        assertEquals(3, prefs().getInt("clicks", 0));
        assertTrue(prefs().getString("url_api1", "").endsWith("/api/shop"));
        // jsonApi keeps the fetched catalogue text, which has the stub's outfit-knight id.
        assertTrue(splash.jsonApi.contains("outfit-knight"));
    }

    @Test
    public void startButtonOpensMainScreenWhenTheIntroAdCloses() {
        SplashActivity splash = startSplash();
        splash.buttonSplash.performClick();
        // Nothing starts right away: the main screen opens after the intro ad closes, which
        // nextStarted waits for.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The config travels as an Intent extra, while the catalogue text is handed over through
        // the static MainActivity.jsonApi, which RulesTest clears to check the case without it.
        assertTrue(intent.getStringExtra("jsonConfig").contains("\"pines\""));
        assertEquals(splash.jsonApi, MainActivity.jsonApi);
    }

    @Test
    public void skinsAndEmotesTabsListTheCatalogueNewestFirst() {
        MainActivity main = startMain();
        List<Items> skins = shown(tab(main, 0));
        // Scout and Rookie come last and share the release date 2000-01-01, checked below.
        assertEquals(Arrays.asList("Knight", "Ranger", "Scout", "Rookie"), names(skins));
        assertEquals("knight3d", skins.get(0).getItem().getModel());
        assertEquals("2000-01-01", skins.get(2).getReleaseDate());
        assertEquals("2000-01-01", skins.get(3).getReleaseDate());
        List<Items> emotes = shown(tab(main, 1));
        // Names are shown as the catalogue has them, surrounding spaces included.
        assertEquals(Arrays.asList("Victory Spin", " Café Dance ", "Wave"), names(emotes));
        assertEquals("cafe-dance", emotes.get(1).getItem().getVideo());
    }

    @Test
    public void shopTabListsFeaturedThenDailyUnderHeadersWithTheCountdownWhileShown() {
        MainActivity main = startMain();
        RecyclerView list = tab(main, 2);
        // Each group is a header followed by its items; the shop's Café Dance has no surrounding
        // spaces, unlike the emotes entry.
        assertEquals(Arrays.asList("FEATURED ITEMS", "Knight", "Café Dance", "DAILY ITEMS", "Ranger", "Rookie"), names(shown(list)));
        assertEquals("cafe-dance", shown(list).get(2).getItem().getVideo());
        View header = list.findViewHolderForAdapterPosition(3).itemView;
        // Position 3 is the DAILY ITEMS header row, whose view shows "Daily" and a countdown.
        assertEquals("Daily", ((TextView) header.findViewById(R.id.item_group_header)).getText().toString());
        TextView counter = header.findViewById(R.id.item_group_counter);
        // The countdown reads hh:mm:ss once its timer has ticked.
        waitFor(() -> counter.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        tab(main, 0);
        String left = counter.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time on the skins tab leave the text as it was, so the countdown
        // stops updating once the shop tab is left.
        assertEquals(left, counter.getText().toString());
    }

    @Test
    public void upcomingTabListsTheComingItemsNewestFirst() {
        List<Items> upcoming = shown(tab(startMain(), 3));
        assertEquals(Arrays.asList("Glider", "Jump Jive", "Pickaxe"), names(upcoming));
        assertEquals("glider3d", upcoming.get(0).getItem().getModel());
        assertEquals("jump-jive", upcoming.get(1).getItem().getVideo());
    }

    @Test
    public void navigationPagerAndTitleFollowEachOtherAndBadgesShowNewItems() {
        MainActivity main = startMain();
        ViewGroup nav = main.findViewById(R.id.top_navigation_constraint);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Tapping a nav child moves the pager, and moving the pager selects the matching child and
        // sets the toolbar title, so both directions are checked.
        nav.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Skins and Emotes - Emotes", main.toolBar.getTitle().toString());
        pager.setCurrentItem(3);
        assertTrue(nav.getChildAt(3).isSelected());
        assertEquals("Skins and Emotes - Upcoming", main.toolBar.getTitle().toString());
        // On a first start, labels gain the count of new items: 4 skins, 3 emotes and the shop's 2
        // featured items.
        assertEquals("Skins 4", ((TextView) nav.getChildAt(0)).getText().toString());
        assertEquals("Emotes 3", ((TextView) nav.getChildAt(1)).getText().toString());
        assertEquals("Shop 2", ((TextView) nav.getChildAt(2)).getText().toString());
    }

    @Test
    public void sortOrdersByNameOrNewestFirst() {
        MainActivity main = startMain();
        RecyclerView list = tab(main, 1);
        // Option 1 orders by name, and the leading space puts " Café Dance " first; option 0 goes
        // back to newest first.
        choose(main, R.id.action_sort, 1);
        assertEquals(Arrays.asList(" Café Dance ", "Victory Spin", "Wave"), names(shown(list)));
        choose(main, R.id.action_sort, 0);
        assertEquals(Arrays.asList("Victory Spin", " Café Dance ", "Wave"), names(shown(list)));
    }

    @Test
    public void filterShowsFreeItemsOrOneRarityAndItsButtonRestoresTheList() {
        MainActivity main = startMain();
        RecyclerView list = tab(main, 0);
        // Option 0 keeps only the free item, Scout; option 2 keeps one rarity, which only Ranger
        // matches here.
        choose(main, R.id.action_filter, 0);
        // waitFor is needed because the adapter's filter publishes its result later on the main
        // thread.
        waitFor(() -> names(shown(list)).equals(Arrays.asList("Scout")));
        ListView options = choose(main, R.id.action_filter, 2);
        // The first option's label carries the free count that SkinsFragment computed, here 1.
        assertEquals("Free 1", options.getAdapter().getItem(0));
        waitFor(() -> names(shown(list)).equals(Arrays.asList("Ranger")));
        shadowOf(main).clickMenuItem(R.id.action_filter);
        // The dialog's button brings back all 4 skins.
        latestDialog().findViewById(R.id.buttonDialog).performClick();
        waitFor(() -> shown(list).size() == 4);
    }

    @Test
    public void searchFieldFiltersByName() {
        RecyclerView list = tab(startMain(), 0);
        ((EditText) ((View) list.getParent()).findViewById(R.id.search)).setText("kni");
        // "kni" matches Knight whatever the case of its first letter.
        waitFor(() -> names(shown(list)).equals(Arrays.asList("Knight")));
    }

    @Test
    public void everyClicksThTapGoesThroughTheAdAndTheOthersOpenTheItemAtOnce() {
        MainActivity main = startMain();
        for (int tap = 0; tap < 4; tap++) {
            // Each pass taps the first skin. Taps 0 and 3 (tap % 3 == 0) wait for the ad before
            // the item starts, and the others start it at once.
            tab(main, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent atOnce = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(tap % 3 == 0, atOnce == null);
            Intent intent = atOnce == null ? nextStarted() : atOnce;
            assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("outfit-knight", intent.getStringExtra("id"));
            assertEquals("Knight", ((Item) intent.getSerializableExtra("item")).getName());
            assertNull(intent.getSerializableExtra("store"));
        }
        // num_c counts all four taps, whether or not they went through the ad.
        assertEquals(4, prefs().getInt("num_c", 0));
    }

    @Test
    public void outfitShowsItsDetailsBestImageAndTheModelFromOEmbed() {
        ItemActivity item = open(startMain(), 0, "Knight");
        assertEquals("Knight", item.item_title.getText().toString());
        assertEquals("A brave knight.", item.item_description.getText().toString());
        // Type and rarity are combined as "Outfit (Legendary)", the price gets a thousands
        // separator, and the rarity picks the background drawable.
        assertEquals("Outfit (Legendary)", item.item_type.getText().toString());
        assertEquals("2,000", item.item_cost.getText().toString());
        assertEquals(R.drawable.bg_legendary, shadowOf(item.findViewById(R.id.itemLayout).getBackground()).getCreatedFromResId());
        // The model's embed html comes from the oEmbed request to the stub and is loaded once it
        // arrives.
        String html = waitFor(() -> shadowOf(item.webView).getLastLoadDataWithBaseURL()).data;
        assertTrue(html, html.contains("<iframe src=\"https://sketchfab.com/models/knight3d\">"));
        waitFor(() -> StubServer.REQUESTS.contains("GET /img/knight-full.png"));
    }

    @Test
    public void emotePlaysItsVideoWhenTheHostHasItElseShowsItsImage() {
        MainActivity main = startMain();
        ItemActivity cafe = open(main, 1, " Café Dance ");
        // A HEAD request checks that the host has the video before the player is shown.
        assertTrue(StubServer.REQUESTS.contains("HEAD /cafe-dance.mp4"));
        assertEquals(View.VISIBLE, cafe.playerView.getVisibility());
        assertEquals(View.VISIBLE, cafe.item_download.getVisibility());
        assertEquals(View.GONE, cafe.item_image.getVisibility());
        // Wave's video is not on the host, so the player and download button are hidden and the
        // image is shown.
        ItemActivity wave = open(main, 1, "Wave");
        assertEquals(View.GONE, wave.playerView.getVisibility());
        assertEquals(View.GONE, wave.item_download.getVisibility());
        assertEquals(View.VISIBLE, wave.item_image.getVisibility());
    }

    @Test
    public void downloadQueuesTheVideoAfterTheAd() {
        // Granting storage permission first lets the download go straight through the ad to the
        // download manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ItemActivity cafe = open(startMain(), 1, " Café Dance ");
        cafe.item_download.performClick();
        DownloadManager manager = (DownloadManager) cafe.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        // The queued request points at the slug's .mp4 on the configured host.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/cafe-dance.mp4",
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }

    @Test
    public void generatorRefusesAnEmptyNameThenRunsToItsResultAndAsksForARating() {
        GSDK.setAnswer(false);
        // The generator entry's name holds several titles separated by ';', and the screen shows
        // the first.
        ItemActivity item = open(startMain(), 0, "Skin Generator;Generador de skins;Générateur de skins");
        assertEquals("Skin Generator", item.item_title.getText().toString());
        assertEquals("Get a skin for your player", item.item_type.getText().toString());
        assertEquals("Your player name", item.item_name.getHint().toString());
        item.item_button.performClick();
        // An empty name is refused with a dialog before anything else happens.
        assertEquals("Write your player name first.", message(latestDialog()));
        item.item_name.setText("Ana");
        item.item_button.performClick();
        assertEquals("Generate the skin for this player?", message(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Connecting to the server...".equals(item.item_description.getText().toString()));
        // While connecting, the window ignores touches; it accepts them again once the
        // confirmation dialog shows.
        assertTrue((item.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        waitFor(() -> "Confirm to finish the process.".equals(message(latestDialog())));
        assertEquals(0, item.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals("Sending it to Ana...", item.item_description.getText().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "The process has finished.".equals(message(latestDialog())));
        // num_p rises by one per finished generator run; RulesTest sets it to 2.
        assertEquals(1, prefs().getInt("num_p", 0));
        assertEquals("Done!", item.item_description.getText().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rating dialog is found by its title, since other dialogs came before it.
        AlertDialog rating = waitFor(() -> latestDialog().findViewById(R.id.alertTitle) != null
                && ((TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString().equals("Rate this app") ? latestDialog() : null);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> prefs().getBoolean("o", false));
        assertEquals("market://details?id=mironia.skins.emotes.battleroyale", nextStarted().getDataString());
    }

    @Test
    public void ratingOfFourOrFiveOpensTheStoreListingAndLowerOnesThankYou() {
        MainActivity main = startMain();
        // Rating 4 sets "o" and opens the market URI. checkActivities(true) then makes
        // unresolvable Intents throw, so rating 5 falls back to the web address registered below.
        main.onPositiveButtonClicked(4, "");
        assertTrue(prefs().getBoolean("o", false));
        assertEquals("market://details?id=mironia.skins.emotes.battleroyale", nextStarted().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mironia.skins.emotes.battleroyale"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        main.onPositiveButtonClicked(5, "");
        assertEquals(web.getData(), nextStarted().getData());
        main.onPositiveButtonClicked(2, "");
        // A rating of 2 shows the thank-you dialog instead.
        assertEquals("Your opinion helps us to improve.", message(latestDialog()));
    }

    @Test
    public void backArrowLeavesTheItemMainScreenIgnoresBackAndStopReleasesThePlayerUntilStart() throws Exception {
        MainActivity main = startMain();
        ActivityController<ItemActivity> controller = Robolectric.buildActivity(ItemActivity.class, tap(main, 1, " Café Dance ")).setup();
        // player is private, so it is read by reflection.
        Field player = ItemActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertNotNull(player.get(controller.get()));
        controller.pause().stop();
        // Stopping releases the player, and restarting creates a new one.
        assertNull(player.get(controller.get()));
        controller.restart().resume();
        assertNotNull(player.get(controller.get()));
        // The home arrow finishes the item screen, while the main screen ignores back and stays
        // open.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop();
        assertNull(player.get(controller.get()));
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}
