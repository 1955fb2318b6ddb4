package mironia.skins.emotes.battleroyale;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.thegnomom.gsdk.GSDK;

import mironia.skins.emotes.battleroyale.Models.Items;

import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Starts the app as a person does, against the stub server that the "host" setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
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
    public void pointAtServer() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        prefs().edit().putString("host", "127.0.0.1:" + server.getAddress().getPort()).commit();
        GSDK.setAnswer(null);
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** Lets the main looper and the network run until the condition holds. */
    static <T> T waitFor(Supplier<T> condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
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

    /** The activity that the app started next. */
    static Intent nextStarted() {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static MainActivity startMain() {
        startSplash().buttonSplash.performClick();
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** The RecyclerView of a tab, laid out after the pager moved to it. */
    static RecyclerView tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        RecyclerView list = waitFor(() -> ((View) pager.getParent()).findViewWithTag(null) == null ? null
                : findList(main, position));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static RecyclerView findList(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? null : page.findViewById(R.id.recycler);
    }

    @SuppressWarnings("unchecked")
    static List<Items> shown(RecyclerView list) {
        assertNotNull(list.getAdapter());
        try {
            return (List<Items>) list.getAdapter().getClass().getField("itemsList").get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
