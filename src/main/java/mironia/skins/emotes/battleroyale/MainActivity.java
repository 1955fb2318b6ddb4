/*
 * Builds the app's main tabbed screen in a single pass of onCreate. It reads a config object from
 * the launching intent, a static catalog string and two JSON responses fetched synchronously with
 * OkHttp, and turns them into four lists of Items: skins, emotes, shop and upcoming. Each list
 * goes to its own fragment through an arguments bundle, and the fragments are added to a
 * ViewPager. A bubble navigation bar, the pager and the toolbar title are kept on the same
 * position by two listeners. SharedPreferences supply the request URLs and the counts used for tab
 * badges, and the rating-dialog callbacks record a flag and then open the store page or a
 * thank-you dialog.
 */
package mironia.skins.emotes.battleroyale;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.stepstone.apprating.listener.RatingDialogListener;

import mironia.skins.emotes.battleroyale.Adapters.ScreenSlidePagerAdapter;
import mironia.skins.emotes.battleroyale.Fragments.EmotesFragment;
import mironia.skins.emotes.battleroyale.Fragments.ShopFragment;
import mironia.skins.emotes.battleroyale.Fragments.SkinsFragment;
import mironia.skins.emotes.battleroyale.Fragments.UpcomingFragment;
import mironia.skins.emotes.battleroyale.Models.Item;
import mironia.skins.emotes.battleroyale.Models.ItemImages;
import mironia.skins.emotes.battleroyale.Models.Items;
import mironia.skins.emotes.battleroyale.Models.Store;
import mironia.skins.emotes.battleroyale.Utils.Advertising;
import mironia.skins.emotes.battleroyale.Utils.ComparatorCustom;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the rating dialog's listener, so the three button callbacks at the bottom of the
 * class are invoked by that library.
 */
public class MainActivity extends AppCompatActivity implements RatingDialogListener {
    /**
     * Static, so one value is shared by every instance of this activity; this class only reads it
     * in onCreate.
     */
    static String jsonApi;
    /**
     * Loaded from the "clicks" preference, which defaults to 3, and handed on unchanged only to
     * the skins fragment in its arguments.
     */
    int clicks;
    private AdView adBanner;
    /**
     * These four lists are filled once in onCreate and passed to the fragments as parcelable
     * lists; a source that fails to parse leaves its list empty.
     */
    ArrayList<Items> skins = new ArrayList<>();
    ArrayList<Items> emotes = new ArrayList<>();
    ArrayList<Items> shop = new ArrayList<>();
    ArrayList<Items> upcoming = new ArrayList<>();
    /**
     * Parsed from the "jsonConfig" intent extra; it supplies the auth header value, the "models"
     * id-to-mannequin map and the extra "outfit"/"emote" arrays that may be merged in.
     */
    JSONObject jsonConfig;
    /**
     * Kept as a field so that both navigation listeners can change the title after onCreate
     * returns.
     */
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolBar = findViewById(R.id.toolbar);
        // The starting title names the skins tab, because the pager opens on position 0, which is
        // the skins fragment.
        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_skins));
        setSupportActionBar(toolBar);

        adBanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);

        try {
            String res = getIntent().getStringExtra("jsonConfig");
            jsonConfig = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String auth = jsonConfig.optString("auth");

        // The defaults decide the first-run behaviour: "a" defaults to 1, so the config arrays
        // below are not merged until a stored "a" of 0 exists, and the num_* counters start at 0,
        // so the first run's differences are the full counts.
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        int a = prefs.getInt("a", 1);
        int b = prefs.getInt("b", 0);
        int pines = prefs.getInt("pines", 1);
        int num_s = prefs.getInt("num_s", 0);
        int num_e = prefs.getInt("num_e", 0);
        int num_o = prefs.getInt("num_o", 0);
        int num_p = prefs.getInt("num_p", 0);
        // Both request URLs come only from preferences, with an empty string when they are unset.
        String url1 = prefs.getString("url_api1", "");
        String url2 = prefs.getString("url_api2", "");
        clicks = prefs.getInt("clicks", 3);

        // Maps an item id to its mannequin string; each lookup below falls back to "" when the id
        // is absent.
        JSONObject modelsObject = jsonConfig.optJSONObject("models");
        // A single client serves both blocking requests further down.
        final OkHttpClient client = new OkHttpClient();
        // These counts end up equal to the list sizes and are compared later with the stored num_s
        // and num_e to size the tab badges.
        int countSkins = 0;
        int countEmotes = 0;

        try {
            // jsonApi is static and holds the catalog payload; its "items" object carries the
            // "outfit" and "emote" arrays parsed here. It is null when Android restored this screen
            // in a new process; both lists then stay empty.
            if (jsonApi == null) {
                throw new JSONException("no catalogue");
            }
            final JSONObject jsonObject = new JSONObject(jsonApi).optJSONObject("items");
            JSONArray jsonArray = jsonObject.optJSONArray("outfit");
            JSONArray jsonArray2 = jsonObject.optJSONArray("emote");
            // The config's own outfit and emote objects are appended only when a is 0, b is
            // non-zero and num_p is below pines; for example, a=0, b=2, num_p=0, pines=1 merges
            // them. They are appended to the arrays parsed from jsonApi, not to the jsonApi
            // string, and then go through the same loops as catalog entries.
            if(a == 0 && b != 0 && num_p < pines){
                JSONArray jsonArray0 = jsonConfig.optJSONArray("outfit");
                for (int i = 0; i < jsonArray0.length(); i++) {
                    jsonArray.put(jsonArray0.optJSONObject(i));
                }
                JSONArray jsonArray1 = jsonConfig.optJSONArray("emote");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    jsonArray2.put(jsonArray1.optJSONObject(i));
                }
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.optJSONObject(i);
                String id = jobj.optString("id");
                String releaseDate;
                // Android's optString returns "" for a missing key and "null" for a JSON null, so
                // both cases are replaced by the fixed date "2000-01-01"; every skin therefore
                // carries a non-empty date string for the comparator.
                if(jobj.optString("releaseDate").equals("null") || jobj.optString("releaseDate").equals("")) {
                    releaseDate = "2000-01-01";
                } else {
                    releaseDate = jobj.optString("releaseDate");
                }
                final JSONObject jobjImages = jobj.optJSONObject("images");
                // All five image slots default to "", so a missing image key gives an empty URL
                // rather than an exception.
                String smallIcon = jobjImages.optString("icon", "");
                String iconFullMedium = jobjImages.optString("full_size", "");
                String iconBackLarge = jobjImages.optString("featured", "");
                String iconBackMedium = jobjImages.optString("background", "");
                String iconBackSmall = jobjImages.optString("full_background", "");
                ItemImages images = new ItemImages(smallIcon, iconFullMedium, iconBackLarge, iconBackMedium, iconBackSmall);
                String name = jobj.optString("name");
                String description = jobj.optString("description");
                int price = jobj.optInt("price");
                String type = jobj.optString("type");
                String rarity = jobj.optString("rarity");
                // Skins are the only entries in this loop that get a mannequin, looked up by item
                // id in the config's models map.
                final String mannequin = modelsObject.optString(id, "");

                // Skins get an empty final argument, whereas emotes get the slug built from their
                // name.
                Item outfit = new Item(name, description, price, type, rarity, images, mannequin, "");
                // Catalog entries carry a null Store; only shop and upcoming entries have one.
                skins.add(new Items(id, releaseDate, outfit, null));
                countSkins++;
            }
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject emotesObj = jsonArray2.optJSONObject(i);
                String id = emotesObj.optString("id");
                String releaseDate;
                if(emotesObj.optString("releaseDate").equals("null") || emotesObj.optString("releaseDate").equals("")) {
                    releaseDate = "2000-01-01";
                } else {
                    releaseDate = emotesObj.optString("releaseDate");
                }
                final JSONObject jobjImages = emotesObj.optJSONObject("images");
                // The name is trimmed before it is turned into a slug, so leading or trailing
                // spaces do not become leading or trailing hyphens.
                String name = emotesObj.optString("name").trim();
                String nameNoEsp = name.replaceAll(" ", "-").toLowerCase();
                // NFD splits accented letters into a base letter plus a combining mark, and the
                // regex then drops the mark. For example, " Bélla Dance" becomes "bélla-dance",
                // then "be" + accent + "lla-dance", then "bella-dance"; any other character that
                // is not a letter, digit, slash or hyphen is dropped as well.
                String canonicalForm = Normalizer.normalize(nameNoEsp, Normalizer.Form.NFD);
                String urlBase = canonicalForm.replaceAll("[^a-zA-Z0-9/-]", "");

                String iconSmall = jobjImages.optString("icon", "");
                String iconFullMedium = jobjImages.optString("full_size", "");
                String iconBackLarge = jobjImages.optString("featured", "");
                String iconBackMedium = jobjImages.optString("background", "");
                String iconBackSmall = jobjImages.optString("full_background", "");
                ItemImages images = new ItemImages(iconSmall, iconFullMedium, iconBackLarge, iconBackMedium, iconBackSmall);
                String mannequin = "";
                String description = emotesObj.optString("description");
                int price = emotesObj.optInt("price");
                String type = emotesObj.optString("type");
                String rarity = emotesObj.optString("rarity");

                // The displayed name is read again without trim, so only the slug loses the
                // surrounding spaces.
                Item emote = new Item(emotesObj.optString("name"), description, price, type, rarity, images, mannequin, urlBase);
                emotes.add(new Items(id, releaseDate, emote, null));
                countEmotes++;
            }
            //Sort
            Collections.sort(skins, new ComparatorCustom());
            Collections.sort(emotes, new ComparatorCustom());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Request request = new Request.Builder()
                .url(url1)
                .get()
                .addHeader("authorization", auth)
                .build();
        int countFeatured = 0;
        try {
            // Allowing everything on the current thread is what lets the blocking execute() calls
            // below run during onCreate on the main thread. The policy stays set for that thread
            // after this method, and the screen does not appear until both requests have finished.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Response res = client.newCall(request).execute();
            // On a non-2xx status the shop list stays empty and countFeatured stays 0, which also
            // suppresses the shop badge.
            if (res.isSuccessful()) {
                // The body is read into a string once; it cannot be read a second time from the
                // same response.
                final String myResponse = res.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(myResponse);
                    JSONArray jsonArray = jsonObject.optJSONArray("featured");
                    JSONArray jsonArray2 = jsonObject.optJSONArray("daily");
                    // The featured count is taken from the array length before parsing, and it
                    // alone drives the shop badge.
                    countFeatured = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.optJSONObject(i);
                        boolean isEmote = jobj.optString("type").equals("emote");
                        String urlBase = "";
                        if (isEmote) {
                            String nameNoEsp = jobj.optString("name").trim().replaceAll(" ", "-").toLowerCase();
                            String canonicalForm = Normalizer.normalize(nameNoEsp, Normalizer.Form.NFD);
                            urlBase = canonicalForm.replaceAll("[^a-zA-Z0-9/-]", "");
                        }
                        // Shop entries have flat image fields: "image" fills both the full-size
                        // and featured slots, and "full_background" fills both background slots.
                        String smallIcon = jobj.optString("icon", "");
                        String iconFullMedium = jobj.optString("image", "");
                        String iconBackLarge = jobj.optString("image", "");
                        String iconBackMedium = jobj.optString("full_background", "");
                        String iconBackSmall = jobj.optString("full_background", "");
                        ItemImages images = new ItemImages(smallIcon, iconFullMedium, iconBackLarge, iconBackMedium, iconBackSmall);
                        String name = jobj.optString("name");
                        String description = jobj.optString("description");
                        int price = jobj.optInt("price");
                        String type = jobj.optString("type");
                        String rarity = jobj.optString("rarity");

                        Item shopItem = new Item(name, description, price, type, rarity, images, "", urlBase);
                        // Featured entries are built with a Store whose first argument is true,
                        // and daily entries with false; the sort below tells them apart only
                        // through isFeatured().
                        Store tag = new Store(true, false, 0, 0);
                        // Shop entries have an empty id, and their release date is kept as sent
                        // (default ""), without the 2000-01-01 fallback used elsewhere.
                        shop.add(new Items("", jobj.optString("releaseDate", ""), shopItem, tag));
                    }
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jobj = jsonArray2.optJSONObject(i);
                        boolean isEmote = jobj.optString("type").equals("emote");
                        String urlBase = "";
                        if (isEmote) {
                            String nameNoEsp = jobj.optString("name").trim().replaceAll(" ", "-").toLowerCase();
                            String canonicalForm = Normalizer.normalize(nameNoEsp, Normalizer.Form.NFD);
                            urlBase = canonicalForm.replaceAll("[^a-zA-Z0-9/-]", "");
                        }
                        String smallIcon = jobj.optString("icon", "");
                        String iconFullMedium = jobj.optString("image", "");
                        String iconBackLarge = jobj.optString("image", "");
                        String iconBackMedium = jobj.optString("full_background", "");
                        String iconBackSmall = jobj.optString("full_background", "");
                        ItemImages images = new ItemImages(smallIcon, iconFullMedium, iconBackLarge, iconBackMedium, iconBackSmall);
                        String name = jobj.optString("name");
                        String description = jobj.optString("description");
                        int price = jobj.optInt("price");
                        String type = jobj.optString("type");
                        String rarity = jobj.optString("rarity");

                        Item shopItem = new Item(name, description, price, type, rarity, images, "", urlBase);
                        Store tag = new Store(false, false, 0, 0);
                        shop.add(new Items("", jobj.optString("releaseDate", ""), shopItem, tag));
                    }
                    // Featured entries compare as smaller, so they move ahead of daily ones.
                    // Collections.sort is stable, so order within each group is kept; for example,
                    // [daily A, featured B, daily C] becomes [B, A, C].
                    Collections.sort(shop, (left, right) -> {
                        boolean lhv = left.getStore().isFeatured();
                        boolean rhv = right.getStore().isFeatured();
                        return lhv != rhv ? lhv ? -1 : 1 : 0;
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The response is closed on the success path and the error-status path alike; an
            // IOException from execute skips this line.
            res.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The upcoming request reuses the same client and authorization header, and it still runs
        // under the permissive thread policy set above.
        final Request request2 = new Request.Builder()
                .url(url2)
                .get()
                .addHeader("authorization", auth)
                .build();
        try {
            Response res2 = client.newCall(request2).execute();
            if (res2.isSuccessful()) {
                final String myResponse = res2.body().string();
                try {
                    final JSONObject jsonObject2 = new JSONObject(myResponse);
                    JSONArray jsonArray3 = jsonObject2.optJSONArray("items");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject jobj = jsonArray3.optJSONObject(i);
                        String id = jobj.optString("id");
                        String releaseDate;
                        // The same null-or-empty date fallback as the catalog loops, so upcoming
                        // items sort on a usable date.
                        if(jobj.optString("releaseDate").equals("null") || jobj.optString("releaseDate").equals("")) {
                            releaseDate = "2000-01-01";
                        } else {
                            releaseDate = jobj.optString("releaseDate");
                        }
                        String mannequin = "";
                        String urlBase = "";
                        // Upcoming items are either emotes, which get a name slug and no
                        // mannequin, or something else, which gets a mannequin from the models map
                        // and an empty slug.
                        if (jobj.optString("type").equals("emote")) {
                            String nameNoEsp = jobj.optString("name").trim().replaceAll(" ", "-").toLowerCase();
                            String canonicalForm = Normalizer.normalize(nameNoEsp, Normalizer.Form.NFD);
                            urlBase = canonicalForm.replaceAll("[^a-zA-Z0-9/-]", "");
                        } else {
                            mannequin = modelsObject.optString(id, "");
                        }
                        final JSONObject jobjImages = jobj.optJSONObject("images");
                        String smallIcon = jobjImages.optString("icon", "");
                        String iconFullMedium = jobjImages.optString("full_size", "");
                        String iconBackLarge = jobjImages.optString("featured", "");
                        String iconBackMedium = jobjImages.optString("background", "");
                        String iconBackSmall = jobjImages.optString("full_background", "");
                        ItemImages images = new ItemImages(smallIcon, iconFullMedium, iconBackLarge, iconBackMedium, iconBackSmall);
                        String name = jobj.optString("name");
                        String description = jobj.optString("description");
                        int price = jobj.optInt("price");
                        String type = jobj.optString("type");
                        String rarity = jobj.optString("rarity");

                        Item upcomingItem = new Item(name, description, price, type, rarity, images, mannequin, urlBase);
                        // Upcoming entries get a Store built by the no-argument constructor,
                        // unlike the flagged ones in the shop.
                        Store store = new Store();
                        upcoming.add(new Items(id, releaseDate, upcomingItem, store));
                    }
                    //Sort
                    Collections.sort(upcoming, new ComparatorCustom());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            res2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The order in which these fragments are added to the adapter fixes their pager positions
        // 0 to 3, which must match the badge indices and both title switches below.
        SkinsFragment skinsFragment = new SkinsFragment();
        EmotesFragment emotesFragment = new EmotesFragment();
        ShopFragment shopFragment = new ShopFragment();
        UpcomingFragment upcomingFragment = new UpcomingFragment();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ScreenSlidePagerAdapter viewPagerAdapter = new ScreenSlidePagerAdapter(supportFragmentManager);

        Bundle skinsFrag = new Bundle();
        // Each fragment reads its list under its own key: "skins", "emotes", "shop" or "upcoming";
        // changing a key here requires the same change in the fragment.
        skinsFrag.putParcelableArrayList("skins", skins);
        skinsFrag.putInt("clicks", clicks);
        skinsFragment.setArguments(skinsFrag);
        viewPagerAdapter.addFragment(skinsFragment, "Skins");

        Bundle emotesFrag = new Bundle();
        emotesFrag.putParcelableArrayList("emotes", emotes);
        emotesFragment.setArguments(emotesFrag);
        viewPagerAdapter.addFragment(emotesFragment, "Emotes");

        Bundle shopFrag = new Bundle();
        shopFrag.putParcelableArrayList("shop", shop);
        shopFragment.setArguments(shopFrag);
        viewPagerAdapter.addFragment(shopFragment, "Shop");

        Bundle upcomingFrag = new Bundle();
        upcomingFrag.putParcelableArrayList("upcoming", upcoming);
        upcomingFragment.setArguments(upcomingFrag);
        viewPagerAdapter.addFragment(upcomingFragment, "Upcoming Items");

        final BubbleNavigationConstraintView bubbleNavigationConstraintView = findViewById(R.id.top_navigation_constraint);
        // The font is loaded from the app's assets and applied to the navigation bar's labels.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/burbank.otf");
        bubbleNavigationConstraintView.setTypeface(tf);

        SharedPreferences.Editor edit = prefs.edit();
        // A badge appears only when the count grew by more than one, and the stored count is
        // updated only in that case. For example, num_s=10 and countSkins=14 shows "4" and stores
        // 14. A growth of one or a drop is neither shown nor stored, so 10 to 11 shows nothing,
        // and a later 13 then shows "3".
        if(num_s != countSkins){
            int i = countSkins - num_s;
            if (i > 1){
                bubbleNavigationConstraintView.setBadgeValue(0, Integer.toString(i));
                edit.putInt("num_s", countSkins);
            }
        }
        // Emotes follow the same rule as skins, using the second badge slot and the "num_e" key.
        if(num_e != countEmotes){
            int i = countEmotes - num_e;
            if (i > 1){
                bubbleNavigationConstraintView.setBadgeValue(1, Integer.toString(i));
                edit.putInt("num_e", countEmotes);
            }
        }
        // Shows the featured count on the shop tab only while num_o is still 0. Because a non-zero
        // value is stored here, and nothing in this class resets it, the badge shows once at most.
        // If the shop request failed, countFeatured stays 0 and nothing is shown or stored.
        if(num_o == 0 && countFeatured != 0){
            bubbleNavigationConstraintView.setBadgeValue(2, Integer.toString(countFeatured));
            edit.putInt("num_o", countFeatured);
        }
        // All badge counters are written together in one asynchronous apply.
        edit.apply();

        final ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(viewPagerAdapter);
        // Swiping the pager updates the toolbar title and highlights the matching navigation item.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the adapter order: 0 skins, 1 emotes, 2 shop, 3 upcoming; any
                // other position clears the title.
                switch (position) {
                    case 0:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_skins));
                        break;
                    case 1:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_emotes));
                        break;
                    case 2:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_shop));
                        break;
                    case 3:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_upcoming));
                        break;
                    default:
                        toolBar.setTitle("");
                        break;
                }
                bubbleNavigationConstraintView.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping a navigation item sets the same title and moves the pager, so both controls stay
        // on one position whichever is used.
        bubbleNavigationConstraintView.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                switch (position) {
                    case 0:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_skins));
                        break;
                    case 1:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_emotes));
                        break;
                    case 2:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_shop));
                        break;
                    case 3:
                        toolBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.title_upcoming));
                        break;
                    default:
                        toolBar.setTitle("");
                        break;
                }
                pager.setCurrentItem(position);
            }
        });
    }

    /**
     * Called by the rating dialog when its positive button is pressed. The "o" flag is stored
     * before anything else, whatever rating was given.
     */
    @Override
    public void onPositiveButtonClicked(int rate, String comment) {
        final SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("o", true);
        edit.apply();
        // Only ratings of 4 or 5 lead to the store listing; both a market: URI and the equivalent
        // https URL built from the package name are passed to the helper.
        if(rate == 4 || rate == 5){
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Advertising.openMarketURL(this, "market://details?id=" + getPackageName(), url);
        } else {
            // Lower ratings get a thank-you dialog whose single button only closes it.
            AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
            dialogo.setTitle(R.string.thanks);
            dialogo.setMessage(R.string.feedback);
            dialogo.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogo1, int id) {}
            });
            dialogo.show();
        }
    }

    @Override
    public void onNegativeButtonClicked() {}

    @Override
    public void onNeutralButtonClicked() {}

    /**
     * Because super is not called, the back key neither finishes nor leaves this activity.
     */
    @Override
    public void onBackPressed() {}
}
