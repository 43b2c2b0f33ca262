/*
 * Exercises each data screen through the stubbed API. A test serves JSON under api/<name>, opens
 * the activity and waits for a chosen view to become visible. It then checks the rendered text,
 * colours and visibilities. The per-screen tests check content formatting. The SCREENS table lets
 * three looped tests run the same error, retry, refresh and share-bar checks on every screen, with
 * a marker string substituted into minimal JSON. texts flattens a view tree, adapter rows
 * included, into one '|'-separated string so whole rows can be compared at once. Network state is
 * switched off with TestSupport.noNetwork and restored through the ConnectivityManager shadow.
 */
package com.ralbelor.nt_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.DataInfo.CalendarDataInfo;
import com.ralbelor.nt_app.DataInfo.GsDataInfo;
import com.ralbelor.nt_app.Fragments.fragment_main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

// Forex, Gold/Silver, Stock, Weather, On This Day and News: each fetches, stores and shows its content.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    // JSON written with ' for "
    static String json(String s) {
        // Every single quote is swapped for a double quote, so a value written this way can never
        // contain a literal apostrophe.
        return s.replace('\'', '"');
    }

    // opens the screen as its tile does and waits until the view `shown` appears
    static <T extends Activity> T open(Class<T> type, int shown) throws Exception {
        // setupActivity takes the activity through create, start and resume; the fetch it begins
        // finishes later, hence the wait for the given view.
        T activity = Robolectric.setupActivity(type);
        waitFor(activity, shown);
        return activity;
    }

    static void waitFor(Activity activity, int id) throws Exception {
        // Only visibility is awaited, not content, so callers assert the content themselves
        // afterwards.
        TestSupport.pumpUntil(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view, so views in the toolbar or outside the content layout are
        // found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    static int background(View root, int id) {
        // Assumes a plain ColorDrawable background; a view with no background would make getColor
        // throw, which is why plain rows are checked with assertNull instead.
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    // the row views a list shows, from its adapter
    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter rather than reading a laid-out child, so it works
        // for any position whether or not the list has been measured.
        return list.getAdapter().getView(position, null, list);
    }

    // every text a view shows, lists included
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // TextView subclasses such as buttons land in this first branch; each text is followed by
        // '|', so TextViews showing "a" and "" give "a||".
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                all.append(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            // Plain groups recurse child by child in order; a view that is none of these three
            // kinds adds nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void forexShowsATableOfRatesWithHeaderShadedRowsAndTwoLineCurrenciesJoined() throws Exception {
        // The third entry repeats id 2; the currency's backslash-n is a JSON escape and becomes a
        // newline once parsed.
        TestSupport.serve("api/fo", json("{'show_date':'2026-12-10','data':["
                + "{'id':'1','date':'2026-12-10','currency':'U.S. Dollar\\n  USD','rate':'1','buying':'135.20','selling':'135.80'},"
                + "{'id':'2','date':'2026-12-10','currency':'Indian Rupee','rate':'100','buying':'160.00','selling':'160.15'},"
                + "{'id':'2','date':'2026-12-10','currency':'Indian Rupee','rate':'100','buying':'160.00','selling':'160.15'}]}"));
        Forex_Activity forex = open(Forex_Activity.class, R.id.forex_container);

        assertEquals("Forex for date:2026-12-10", text(forex, R.id.forex_date));
        TableLayout table = (TableLayout) forex.findViewById(R.id.main_table);
        // One header row plus one row per distinct id: 1 + 2 = 3.
        assertEquals("an id is stored once", 3, table.getChildCount());
        assertEquals("Currency|Unit|Buying|Selling|", texts(table.getChildAt(0)));
        // The parsed newline and the two spaces after it show as a single space between the name
        // and the code.
        assertEquals("U.S. Dollar USD|1|135.20|135.80|", texts(table.getChildAt(1)));
        assertEquals("Indian Rupee|100|160.00|160.15|", texts(table.getChildAt(2)));
        // The header cells have one shade, the first data row has no background and the second
        // data row has another shade, so shading alternates from the first data row on.
        assertEquals(0xFF52C6A7, background(table.getChildAt(0), R.id.f_buying));
        assertNull("odd rows are plain", table.getChildAt(1).findViewById(R.id.f_buying).getBackground());
        assertEquals(0xFFEEEEEE, background(table.getChildAt(2), R.id.f_selling));
        assertEquals(View.GONE, forex.findViewById(R.id.forex_loading).getVisibility());
    }

    @Test
    public void goldSilverShowsEachRatePerTolaAndPerTenGrams() throws Exception {
        // Only the entry under key "0" holds the six prices; each shows as "NRs. <value>/-"
        // followed by three spaces and its unit.
        TestSupport.serve("api/gs", json("{'show_date':'2026-12-10','0':{'date':'2026-12-10',"
                + "'hallmark_gold_per_tola':'168500','hallmark_gold_per_ten_gm':'144450','tejabi_gold_per_tola':'167750',"
                + "'tejabi_gold_per_ten_gm':'143810','silver_per_tola':'2050','silver_per_ten_gm':'1757'}}"));
        GoldSiver_Activity gs = open(GoldSiver_Activity.class, R.id.gs_container);

        assertEquals("Gold/Silver Rate of 2026-12-10", text(gs, R.id.g_date));
        assertEquals("NRs. 168500/-   Per 1 tola", text(gs, R.id.hallmark_tola));
        assertEquals("NRs. 144450/-   Per 10 gms", text(gs, R.id.hallmark_gm));
        assertEquals("NRs. 167750/-   Per 1 tola", text(gs, R.id.tejabi_tola));
        assertEquals("NRs. 143810/-   Per 10 gms", text(gs, R.id.tejabi_gm));
        assertEquals("NRs. 2050/-   Per 1 tola", text(gs, R.id.silver_tola));
        assertEquals("NRs. 1757/-   Per 10 gms", text(gs, R.id.silver_gm));
    }

    @Test
    public void goldSilverStoresEachNumberedEntryOnceAndShowsTheFirst() throws Exception {
        // Two numbered entries; both are stored in key order, and only entry "0" is shown.
        TestSupport.serve("api/gs", json("{'show_date':'2026-12-10','0':{'date':'2026-12-10','silver_per_tola':'2050'},"
                + "'1':{'date':'2026-12-09','silver_per_tola':'2040'}}"));
        GoldSiver_Activity gs = open(GoldSiver_Activity.class, R.id.gs_container);

        // Reads back what the screen stored, using the activity as the context.
        ArrayList<GsDataInfo> stored = new DataPulling(gs).GsGet();
        assertEquals(2, stored.size());
        assertEquals("2026-12-10 2026-12-09", stored.get(0).date + " " + stored.get(1).date);
        assertEquals("NRs. 2050/-   Per 1 tola", text(gs, R.id.silver_tola));
    }

    @Test
    public void stockShowsEachCompanyWithItsChangeColouredBlueRedOrGreenPlus() throws Exception {
        // Three companies cover a zero, a negative and a positive net change.
        TestSupport.serve("api/stock", json("{'show_date':'2026-12-10',"
                + "'0':{'title':'Nabil Bank Limited','close':'508','net_change':'0','shortcode':'NABIL'},"
                + "'1':{'title':'Nepal Telecom','close':'868','net_change':'-7','shortcode':'NTC'},"
                + "'2':{'title':'Upper Tamakoshi','close':'259.5','net_change':'7.5','shortcode':'UPPER'}}"));
        Stock_Activity stock = open(Stock_Activity.class, R.id.stock_container);

        assertEquals("2026-12-10", text(stock, R.id.stock_update));
        ListView list = (ListView) stock.findViewById(R.id.stock_listView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("NABIL|Nabil Bank Limited|508|0|", texts(row(list, 0)));
        // A zero change keeps the text "0" and takes the first colour; a negative one keeps its
        // sign and takes a colour with alpha 0xDD; a positive one gains a leading + and takes a
        // third colour.
        assertEquals(0xFF131EB9, background(row(list, 0), R.id.stock_result));
        assertEquals("-7", text(row(list, 1), R.id.stock_result));
        assertEquals(0xDDFB1E11, background(row(list, 1), R.id.stock_result));
        assertEquals("UPPER|Upper Tamakoshi|259.5|+7.5|", texts(row(list, 2)));
        assertEquals(0xFF17BE2A, background(row(list, 2), R.id.stock_result));
    }

    @Test
    public void weatherShowsCurrentConditionsDailyRowsAndTheHourlyStrip() throws Exception {
        // Current conditions, two hourly forecasts and one daily forecast; "forcast" is the key
        // spelling the screen reads.
        TestSupport.serve("api/weather", json("{'weather':{'sunrise':'6:45 AM','sunset':'5:08 PM',"
                + "'display_location':'Kathmandu, Nepal','current_temperature':'14','icon':'nt_clear','condition':'Clear',"
                + "'feelslike_c':'12','forcast':[{'time':'11 AM','temperature':'17','condition_icon':'rain'},"
                + "{'time':'3 PM','temperature':'16','condition_icon':'cloudy'}],"
                + "'forcast_daily':[{'day':'Thursday','high':'19','low':'5','condition':'Fog','icon':'fog'}]}}"));
        Weather_Activity weather = open(Weather_Activity.class, R.id.weather_container);

        assertEquals("Weather of Kathmandu, Nepal", text(weather, R.id.w_location));
        assertEquals("14", text(weather, R.id.w_cur_temp));
        assertEquals("12", text(weather, R.id.w_feels));
        assertEquals("Clear", text(weather, R.id.w_condition));
        assertEquals("6:45 AM", text(weather, R.id.w_sunrise));
        assertEquals("5:08 PM", text(weather, R.id.w_sunset));
        // The date view shows a clock time such as "09:05 PM", which changes from run to run, so
        // only its format is checked.
        assertTrue(text(weather, R.id.w_date).matches("\\d\\d:\\d\\d [AP]M"));
        // Icon names are shown as single glyph texts, compared here as they stand.
        assertEquals("C", text(weather, R.id.w_icon));
        assertEquals("Thursday|M|(Fog)|19|5|", texts(weather.findViewById(R.id.linear_v)));
        // Each hourly entry gives four texts: hour, AM/PM, glyph and temperature, so "11 AM" with
        // 17 gives 11|AM|R|17|.
        assertEquals("11|AM|R|17|3|PM|N|16|", texts(weather.findViewById(R.id.linear_h)));
        assertEquals(View.GONE, weather.findViewById(R.id.weather_error).getVisibility());
    }

    @Test
    public void weatherShowsItsContentWithOnePartEmptyAndItsErrorViewWithTwo() throws Exception {
        // Shared current-conditions prefix; each body served below appends different forecast
        // parts and closes both objects.
        String current = "{'weather':{'display_location':'Pokhara','icon':'clear',";
        // Hourly data only, with no icon and no daily list: the content still shows, and a glyph
        // text still appears for the missing icon.
        TestSupport.serve("api/weather", json(current + "'forcast':[{'time':'3 PM','temperature':'17'}]}}"));
        Weather_Activity weather = open(Weather_Activity.class, R.id.weather_container);
        assertEquals("Weather of Pokhara", text(weather, R.id.w_location));
        assertEquals("", texts(weather.findViewById(R.id.linear_v)));
        assertEquals("3|PM|)|17|", texts(weather.findViewById(R.id.linear_h)));

        // a refresh that brings no hours: the daily rows show, the old hours go
        TestSupport.serve("api/weather", json(current + "'forcast':[],'forcast_daily':[{'day':'Friday'}]}}"));
        // The refresh control is found as a view by its menu item id and tapped directly.
        weather.findViewById(R.id.action_refresh).performClick();
        waitFor(weather, R.id.weather_container);
        assertTrue(texts(weather.findViewById(R.id.linear_v)).startsWith("Friday|"));
        // The earlier hourly views are removed, not kept beside the new ones.
        assertEquals("", texts(weather.findViewById(R.id.linear_h)));

        // Hourly is absent and daily is empty, so neither part has items and the screen shows its
        // error view instead.
        TestSupport.serve("api/weather", json(current + "'forcast_daily':[]}}"));
        weather.findViewById(R.id.action_refresh).performClick();
        waitFor(weather, R.id.weather_error);
        assertEquals(View.GONE, weather.findViewById(R.id.weather_container).getVisibility());
        assertEquals(View.GONE, weather.findViewById(R.id.weather_loading).getVisibility());
    }

    @Test
    public void onThisDayListsTheDaysEventsWithTitleAndDetail() throws Exception {
        TestSupport.serve("api/onthis", json("[{'short_des':'1948: Human Rights Day','long_des':'The UN adopted the declaration.'},"
                + "{'short_des':'1901: First Nobel Prizes','long_des':'Awarded in Stockholm.'}]"));
        OnThisDay_Activity onthis = open(OnThisDay_Activity.class, R.id.onthis_container);

        ListView list = (ListView) onthis.findViewById(R.id.onthis_listView);
        // Rows are flattened in order, title then detail for each event.
        assertEquals("1948: Human Rights Day|The UN adopted the declaration.|1901: First Nobel Prizes|Awarded in Stockholm.|",
                texts(list));
    }

    /**
     * The first description carries HTML tags; the second link's slashes are JSON-escaped and must
     * reach the web view unescaped.
     */
    static final String NEWS = json("[{'title':'Coldest morning','desc':'<p>Down to <b>3.2</b> degrees</p>',"
            + "'website':'The Kathmandu Post','link':'https://example.org/news/1','date':'2026-12-10'},"
            + "{'title':'Tourists up','desc':'<p>More visitors</p>','website':'Republica',"
            + "'link':'https:\\/\\/example.org\\/news\\/2','date':'2026-12-09'}]");

    @Test
    public void newsListsArticlesWithTheirDescriptionAsPlainText() throws Exception {
        TestSupport.serve("api/news", NEWS);
        News_Activity news = open(News_Activity.class, R.id.news_container);

        ListView list = (ListView) news.findViewById(R.id.listView2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Coldest morning", text(row(list, 0), R.id.news_title));
        // The HTML is rendered as plain text; trim allows for whitespace the conversion leaves
        // around the paragraph.
        assertEquals("Down to 3.2 degrees", text(row(list, 0), R.id.news_desc).trim());
        assertEquals("The Kathmandu Post", text(row(list, 0), R.id.news_website));
        assertEquals("2026-12-10", text(row(list, 0), R.id.news_date));
    }

    @Test
    public void aTapOnAnArticleOpensItsLinkInAWebViewAndBackReturnsToTheList() throws Exception {
        TestSupport.serve("api/news", NEWS);
        News_Activity news = open(News_Activity.class, R.id.news_container);

        ListView list = (ListView) news.findViewById(R.id.listView2);
        // Taps the second article; idling the main looper lets the fragment change it posts run.
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(news.getMainLooper()).idle();
        View shown = ((ViewGroup) news.findViewById(R.id.news_fragment)).getChildAt(0);
        assertTrue(shown instanceof WebView);
        // The escaped slashes of the served link arrive unescaped.
        assertEquals("https://example.org/news/2", shadowOf((WebView) shown).getLastLoadedUrl());

        // Back first leaves the web view instead of finishing the activity.
        news.onBackPressed();
        assertFalse(news.isFinishing());
        list = (ListView) news.findViewById(R.id.listView2); // shown at once from the stored articles
        assertEquals("Tourists up", text(row(list, 1), R.id.news_title));
    }

    // each screen: its activity, API name, content, loading, error and date views, and its JSON showing `@`
    static final Object[][] SCREENS = {
            {Forex_Activity.class, "fo", R.id.forex_container, R.id.forex_loading, R.id.forex_error, R.id.forex_date,
                    "{'show_date':'d','data':[{'id':'1','currency':'@','rate':'1'}]}"},
            {GoldSiver_Activity.class, "gs", R.id.gs_container, R.id.gs_loading, R.id.gs_error, R.id.g_date,
                    "{'show_date':'@','0':{'date':'d'}}"},
            {Stock_Activity.class, "stock", R.id.stock_container, R.id.stock_loading, R.id.stock_error, R.id.stock_update,
                    "{'show_date':'d','0':{'title':'@','net_change':'1'}}"},
            {Weather_Activity.class, "weather", R.id.weather_container, R.id.weather_loading, R.id.weather_error,
                    R.id.weater_update, "{'weather':{'display_location':'@','forcast':[{'time':'3 PM'}],'forcast_daily':[{'day':'Mon'}]}}"},
            {OnThisDay_Activity.class, "onthis", R.id.onthis_container, R.id.onthis_loading, R.id.onthis_error,
                    R.id.onthis_update, "[{'short_des':'@'}]"},
            {News_Activity.class, "news", R.id.news_container, R.id.news_loading, R.id.news_error, R.id.news_update,
                    "[{'title':'@','desc':'','website':'','link':'','date':''}]"},
    };
    /**
     * Column indexes into each SCREENS row; index 0 (activity class), 1 (API name) and 6 (JSON
     * template) are read through type and serve.
     */
    static final int CONTENT = 2, LOADING = 3, ERROR = 4, DATE = 5;

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> type(Object[] screen) {
        // Unchecked cast, correct because every row's first element is an Activity subclass.
        return (Class<? extends Activity>) screen[0];
    }

    static void serve(Object[] screen, String marker) throws Exception {
        // Every @ is replaced by the marker before quotes are converted, so a marker must not
        // contain an apostrophe.
        TestSupport.serve("api/" + screen[1], json(((String) screen[6]).replace("@", marker)));
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void withNothingServedOrStoredTheErrorViewShowsAndRetryNeedsANetworkToFetchAgain() throws Exception {
        // Saved so the network can be restored after each screen's offline step.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        for (Object[] screen : SCREENS) {
            String name = type(screen).getSimpleName();
            // With an empty body and nothing stored, the screen has nothing to show and falls back
            // to its error view.
            TestSupport.serve("api/" + screen[1], "");
            Activity activity = open(type(screen), (int) screen[ERROR]);
            View container = activity.findViewById((int) screen[CONTENT]);
            assertEquals(name, View.GONE, container.getVisibility());
            assertEquals(name, View.GONE, activity.findViewById((int) screen[LOADING]).getVisibility());

            ShadowToast.reset();
            // Offline, the retry button only shows a toast; the error view stays up.
            TestSupport.noNetwork();
            activity.findViewById(R.id.error_btn).performClick();
            assertEquals(name, "No Internet Connection", ShadowToast.getTextOfLatestToast());
            assertEquals(name, View.VISIBLE, activity.findViewById((int) screen[ERROR]).getVisibility());

            // Restores the saved network so this retry, and the next screen in the loop, can
            // fetch.
            shadowOf(connectivity()).setActiveNetworkInfo(network);
            serve(screen, "Retried");
            activity.findViewById(R.id.error_btn).performClick();
            // Checked straight after the tap, before pumping: the loading view shows and the error
            // view hides at once, while the fetch itself completes later.
            assertEquals(name, View.VISIBLE, activity.findViewById((int) screen[LOADING]).getVisibility());
            assertEquals(name, View.GONE, activity.findViewById((int) screen[ERROR]).getVisibility());
            waitFor(activity, (int) screen[CONTENT]);
            // The marker proves the retried response is shown, not earlier data.
            assertTrue(name, texts(container).contains("Retried"));
            assertEquals(name, View.GONE, activity.findViewById((int) screen[ERROR]).getVisibility());
        }
    }

    @Test
    public void refreshSpinsWhileFetchingAndReplacesTheContentOrToastsWithoutANetwork() throws Exception {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        for (Object[] screen : SCREENS) {
            String name = type(screen).getSimpleName();
            serve(screen, "First");
            Activity activity = open(type(screen), (int) screen[CONTENT]);
            View container = activity.findViewById((int) screen[CONTENT]);
            assertTrue(name, texts(container).contains("First"));

            serve(screen, "Second");
            View refresh = activity.findViewById(R.id.action_refresh);
            // Straight after the tap the refresh icon spins, the content is hidden and the loading
            // view shows.
            refresh.performClick();
            assertTrue(name, refresh.getAnimation() instanceof RotateAnimation);
            assertEquals(name, View.GONE, container.getVisibility());
            assertEquals(name, View.VISIBLE, activity.findViewById((int) screen[LOADING]).getVisibility());
            waitFor(activity, (int) screen[CONTENT]);
            // Once the content is back the spin is cleared and the control accepts taps again.
            assertNull(name, activity.findViewById(R.id.action_refresh).getAnimation());
            assertTrue(name + " takes a tap again", activity.findViewById(R.id.action_refresh).isClickable());
            assertTrue(name, texts(container).contains("Second"));
            // The old content is replaced, not appended to.
            assertFalse(name, texts(container).contains("First"));

            ShadowToast.reset();
            TestSupport.noNetwork();
            // Offline, refresh shows a toast whose wording differs in case from the retry
            // button's, and leaves the existing content in place.
            activity.findViewById(R.id.action_refresh).performClick();
            assertEquals(name, "No internet connection", ShadowToast.getTextOfLatestToast());
            assertEquals(name, View.VISIBLE, container.getVisibility());
            assertTrue(name, texts(container).contains("Second"));
            // Restored so the next screen in the loop starts online.
            shadowOf(connectivity()).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void theShareBarSharesWithTheDateLineAboutOpensAboutAndBackPlaysTheExitAnimation() throws Exception {
        CalendarDataInfo month = new CalendarDataInfo(); // today is day 1 of a month: the Nepali date lines
        month.np_yr = 2083;
        month.np_mon = 8;
        // The stored month runs from the current date as fragment_main computes it to an end far
        // ahead, so today falls inside it whenever the test runs.
        month.eng_St = fragment_main.CurrentDate();
        month.eng_En = "2999-12-31";
        DBManager.getInstance(RuntimeEnvironment.getApplication()).InsertCalendar(new ArrayList<>(Arrays.asList(month)));
        for (Object[] screen : SCREENS) {
            String name = type(screen).getSimpleName();
            serve(screen, "Shown");
            Activity activity = open(type(screen), (int) screen[CONTENT]);
            activity.findViewById(R.id.share).performClick();
            // The share button starts a chooser that wraps the actual share intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String date = text(activity, (int) screen[DATE]);
            // Stops the next check from passing with both sides empty.
            assertFalse(name, date.isEmpty());
            assertEquals(name, date, share.getStringExtra(Intent.EXTRA_TEXT));

            // The refresh item's view sits in the toolbar's ActionMenuView, whose menu is used to
            // trigger the about item by id.
            Menu menu = ((ActionMenuView) activity.findViewById(R.id.action_refresh).getParent()).getMenu();
            assertTrue(name, menu.performIdentifierAction(R.id.action_about, 0));
            assertEquals(name, About_Activity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Back finishes the activity and sets its exit transition to the slide-out animation.
            activity.onBackPressed();
            assertTrue(name, activity.isFinishing());
            assertEquals(name, R.anim.anim_out_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }
}
