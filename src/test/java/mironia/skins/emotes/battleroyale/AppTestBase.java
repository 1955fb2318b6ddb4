/*
 * Shared setup and helpers for tests that run the real activities under Robolectric against a
 * local HTTP stub server. Before each test, image-loader state, the "host" preference, the GSDK
 * answer, the ad fill and the recorded requests are reset. Helpers drive the app in order: splash,
 * main screen, tabs, taps and dialog options. Each step waits in waitFor until the app's work has
 * finished.
 */
package mironia.skins.emotes.battleroyale;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.thegnomom.gsdk.GSDK;

import mironia.skins.emotes.battleroyale.Adapters.ItemsAdapter;
import mironia.skins.emotes.battleroyale.Adapters.ShopAdapter;
import mironia.skins.emotes.battleroyale.Models.Items;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts the app as a person does, against the stub server that the "host" setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One server per test class, started before and stopped after all of its tests.
     */
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() throws Exception {
        // Clearing the Picasso singleton by reflection and registering its provider again gives
        // each test a freshly built instance instead of one from an earlier test.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // commit rather than apply, so the host is written before the app reads it.
        prefs().edit().putString("host", "127.0.0.1:" + server.getAddress().getPort()).commit();
        GSDK.setAnswer(null);
        InterstitialAd.setFill(true);
        StubServer.REQUESTS.clear();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** Lets the main looper, its clock and the network run until the condition gives a value. */
    static <T> T waitFor(Supplier<T> condition) {
        // Gives up after 150 seconds. Each turn advances the main looper's clock by 10 ms, then
        // sleeps 10 ms of real time so network threads can post their results.
        for (long end = System.currentTimeMillis() + 150000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.get();
            // Non-null and not Boolean.FALSE counts as reached, so a condition may return a
            // boolean or the object wanted, as tab does with its RecyclerView.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.buttonSplash.getVisibility() == View.VISIBLE);
        return splash;
    }

    /** The activity that the app started next, once it was started. */
    static Intent nextStarted() {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static MainActivity startMain() {
        startSplash().buttonSplash.performClick();
        // Built from the Intent the splash started, so it gets the same extras.
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** The list of a tab, laid out after the pager moved to it. */
    static RecyclerView tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        RecyclerView list = waitFor(() -> {
            // A page's view exists only once the pager has created its fragment, so null keeps the
            // wait going until then.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
            return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler);
        });
        // Measuring and laying out at 480 by 4000 px creates view holders, which
        // findViewHolderForAdapterPosition needs in order to return rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static List<Items> shown(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof ShopAdapter ? ((ShopAdapter) adapter).itemsList : ((ItemsAdapter) adapter).itemsList;
    }

    static List<String> names(List<Items> items) {
        List<String> names = new ArrayList<>();
        for (Items entry : items) {
            // Header rows have no Item, so their id, which holds the header title, is used as the
            // name.
            names.add(entry.getItem() == null ? entry.getItemId() : entry.getItem().getName());
        }
        return names;
    }

    /** Taps the named item of a tab and lets its ad run; gives the Intent it started. */
    static Intent tap(MainActivity main, int position, String name) {
        RecyclerView list = tab(main, position);
        // A name that is not shown gives index -1 and no view holder, and the test then fails with
        // an exception.
        list.findViewHolderForAdapterPosition(names(shown(list)).indexOf(name)).itemView.performClick();
        return nextStarted();
    }

    static ItemActivity open(MainActivity main, int position, String name) {
        return Robolectric.buildActivity(ItemActivity.class, tap(main, position, name)).setup().get();
    }

    /** Opens the dialog of a menu item of the shown tab and picks one of its options. */
    static ListView choose(MainActivity main, int menuItem, int option) {
        shadowOf(main).clickMenuItem(menuItem);
        ListView options = latestDialog().findViewById(R.id.listDialog);
        // performItemClick needs the row's view, so it is built from the list's adapter for that
        // position.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        return options;
    }

    static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Null when the dialog has no message view.
        return message == null ? null : message.getText().toString();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
