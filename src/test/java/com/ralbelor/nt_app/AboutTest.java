/*
 * Robolectric tests of About_Activity, the screen that lists other apps and offers share buttons.
 * Each test serves an apps answer and two icon images through TestSupport, starts the activity
 * with about(), and waits until its container is visible. It then checks the saved icon files, the
 * rows DataPulling reads back, what the list adapter shows, and which intents or toasts the taps
 * produce. TestSupport.reset runs after each test.
 */
package com.ralbelor.nt_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.DataInfo.OtherappDataInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    static String app(String title, String url, String image) {
        return "{\"title\":\"" + title + "\",\"desc\":\"About " + title + "\",\"url\":\"" + url
                + "\",\"image\":\"http://localhost/images/" + image + "\"}";
    }

    // About started on the served apps, once it lists them
    static About_Activity about(String... apps) throws Exception {
        // Both icons are served in every test, even when a test lists only one app.
        TestSupport.serveImage("images/a.png");
        TestSupport.serveImage("images/b.png");
        // The entries are joined into one JSON array in the order given; the list and database
        // assertions depend on that order.
        TestSupport.serve("api/apps", "[" + String.join(",", apps) + "]");
        final About_Activity about = Robolectric.setupActivity(About_Activity.class);
        // Waits on the container rather than a fixed time, so assertions run only after the apps
        // have been fetched and listed.
        TestSupport.pumpUntil(() -> about.findViewById(R.id.about_container).getVisibility() == View.VISIBLE);
        return about;
    }

    /**
     * Throws ClassCastException if the row's icon drawable is not a BitmapDrawable.
     */
    static Bitmap icon(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.app_icon)).getDrawable()).getBitmap();
    }

    @Test
    public void aboutSavesTheIconsStoresAndListsTheOtherAppsAndATapOpensTheLink() throws Exception {
        About_Activity about = about(app("Nepali Patro", "https://example.org/patro", "a.png"),
                app("Kathmandu Guide", "https://example.org/guide", "b.png"));

        // The first app's icon is saved as app_a.png, named after its served image file.
        assertTrue(new File(about.getFilesDir(), "app_a.png").exists());
        assertEquals(2, new DataPulling(about).AppsGet().size());
        ListView list = (ListView) about.findViewById(R.id.about_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Kathmandu Guide", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
        assertEquals("About Kathmandu Guide", ((TextView) row.findViewById(R.id.app_desc)).getText().toString());
        // Icons must come out scaled to 128 by 128 pixels.
        assertEquals(128, icon(row).getWidth());
        assertEquals(128, icon(row).getHeight());

        // Tapping row 1 must open that app's url with ACTION_VIEW.
        list.performItemClick(row, 1, 1);
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/guide", view.getDataString());
    }

    @Test
    public void anAppAlreadyStoredIsNotStoredTwiceNorItsIconFetchedAndShowsNoImageWithoutIt() throws Exception {
        // The first app is stored beforehand with the same title and url, but with an icon file,
        // app_gone.png, that was never written.
        ArrayList<OtherappDataInfo> stored = new ArrayList<>();
        OtherappDataInfo patro = new OtherappDataInfo();
        patro.title = "Nepali Patro";
        patro.url = "https://example.org/patro";
        patro.image = "app_gone.png";
        stored.add(patro);
        DBManager.getInstance(RuntimeEnvironment.getApplication()).InsertApps(stored);

        About_Activity about = about(app("Nepali Patro", "https://example.org/patro", "a.png"),
                app("Kathmandu Guide", "https://example.org/guide", "b.png"));

        // There are still two rows, with the stored one first: the repeated app is not inserted
        // again. Because its icon is not fetched, app_a.png never appears.
        ArrayList<OtherappDataInfo> apps = new DataPulling(about).AppsGet();
        assertEquals(2, apps.size());
        assertEquals("Nepali Patro", apps.get(0).title);
        assertEquals("Kathmandu Guide", apps.get(1).title);
        assertFalse(new File(about.getFilesDir(), "app_a.png").exists());
        ListView list = (ListView) about.findViewById(R.id.about_listview);
        // The stored app's row still yields a 128-pixel-wide bitmap, although its icon file is
        // missing.
        assertEquals(128, icon(list.getAdapter().getView(0, null, list)).getWidth());
    }

    @Test
    public void tappingAnAppWithoutALinkToastsAndOpensNothing() throws Exception {
        // An empty url makes the tap show a toast instead of starting anything.
        About_Activity about = about(app("Kathmandu Guide", "", "b.png"));

        ListView list = (ListView) about.findViewById(R.id.about_listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Link to this app is not available currently", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    // an app that can share text, as the package manager knows it
    static void install(String pkg, String activity) throws Exception {
        // Registers an activity with an ACTION_SEND filter for text/plain in the DEFAULT category.
        // A text share intent queries exactly that, so the share buttons can find this activity.
        ComponentName component = new ComponentName(pkg, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void facebookButtonSharesTheTextInTheInstalledFacebookApp() throws Exception {
        // Another text sender is installed first, so the button must pick the Facebook package out
        // of several matches.
        install("com.example.mail", "com.example.mail.Compose");
        install("com.facebook.katana", "com.facebook.composer.ShareHandler");
        About_Activity about = about(app("Kathmandu Guide", "", "b.png"));

        about.findViewById(R.id.facebookShare).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out #NepalToday"));
    }

    @Test
    public void shareButtonsToastWithoutAMatchingAppAndShareWithOneByItsActivityName() throws Exception {
        install("com.example.mail", "com.example.mail.Compose");
        // This app's package is unrelated; only its activity name is the Google Plus share
        // activity. So this button must match by activity name.
        install("com.example.social", "com.google.android.apps.plus.ShareActivity");
        About_Activity about = about(app("Kathmandu Guide", "", "b.png"));

        about.findViewById(R.id.facebookShare).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.twitterShare).performClick();
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
        // Neither missing-app case may start an activity.
        assertNull(shadowOf(about).getNextStartedActivity());

        about.findViewById(R.id.googlePlusShare).performClick();
        assertEquals("com.example.social", shadowOf(about).getNextStartedActivity().getPackage());
    }
}
