/*
 * Robolectric tests of the theatre screen, built the same way as MovieTest and reusing its
 * helpers. Each test serves a show list at api/theatre, builds Theatre_Activity and waits until
 * the list has an adapter or the no-shows view is visible. It then checks the list rows, the
 * detail opened by tapping a show, the th_ image files in the files directory and the shows read
 * back through DataPulling. refresh re-serves the list, taps the refresh menu item and waits for
 * loading to end, and tearDown resets the served data and singletons after each test.
 */
package com.ralbelor.nt_app.Fragments;

import static com.ralbelor.nt_app.Fragments.MovieTest.back;
import static com.ralbelor.nt_app.Fragments.MovieTest.landscape;
import static com.ralbelor.nt_app.Fragments.MovieTest.list;
import static com.ralbelor.nt_app.Fragments.MovieTest.menu;
import static com.ralbelor.nt_app.Fragments.MovieTest.row;
import static com.ralbelor.nt_app.Fragments.MovieTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ralbelor.nt_app.About_Activity;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Theatre_Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TheatreTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    // a show whose every field names it; image "" for none
    static String show(String name, String image) {
        // show("Muna", "") gives from "1 Muna", to "9 Muna" and an HTML detail; every text field
        // reads like "title Muna". The coordinates are fixed and no theatre image is given.
        String json = "{\"from\":\"1 " + name + "\",\"to\":\"9 " + name + "\",\"detail\":\"<p>About <i>" + name + "</i></p>\"";
        for (String field : new String[]{"title", "category", "castandcrew", "playwright", "time", "theatre_title",
                "theatre_contact", "theatre_location", "theatre_detail"}) {
            json += ",\"" + field + "\":\"" + field + " " + name + "\"";
        }
        return json + ",\"theatre_lat\":\"27.7\",\"theatre_lon\":\"85.3\",\"theatre_image_url\":\"\",\"show_image_url\":\"" + image + "\"}";
    }

    static Theatre_Activity open(String... shows) throws Exception {
        TestSupport.serve("api/theatre", "[" + String.join(",", shows) + "]");
        final Theatre_Activity activity = Robolectric.buildActivity(Theatre_Activity.class).setup().get();
        // An empty or failed list shows theatre_no and may never set an adapter, so either
        // condition ends the wait.
        TestSupport.pumpUntil(() -> list(activity, R.id.listView).getAdapter() != null
                || activity.findViewById(R.id.theatre_no).getVisibility() == View.VISIBLE);
        return activity;
    }

    static void refresh(final Theatre_Activity activity, String... shows) throws Exception {
        TestSupport.serve("api/theatre", "[" + String.join(",", shows) + "]");
        menu(activity, R.id.action_refresh);
        // The loading view goes GONE when the refresh ends, whatever the answer was.
        TestSupport.pumpUntil(() -> activity.findViewById(R.id.theatre_loading).getVisibility() == View.GONE);
        assertTrue("refresh takes a tap again", activity.findViewById(R.id.action_refresh).isClickable());
    }

    static boolean saved(Theatre_Activity activity, String name) {
        // Saved images are named "th_" followed by the image URL's file name.
        return new File(activity.getFilesDir(), "th_" + name).exists();
    }

    @Test
    public void listSavesTheScaledImageStoresTheShowsAndShowsTheirTheatreTitleTimeDatesVenueAndPhone() throws Exception {
        TestSupport.serveImage("images/mm.jpg");
        Theatre_Activity activity = open(show("Muna", "http://localhost/images/mm.jpg"), show("Shirish", ""));

        MovieTest.assertSavedScaled(activity, "th_mm.jpg", 20);
        // "to" is "9 Shirish"; substring(2) drops "9 ", and index 1 confirms the served order is
        // kept.
        assertEquals("Shirish", new DataPulling(activity).TheatreGet().get(1).to.substring(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theatre_container).getVisibility());
        View row = row(activity, R.id.listView, 0);
        assertTrue(landscape(row, R.id.theatre_img));
        assertEquals("theatre_title Muna", text(row, R.id.theatre_name));
        assertEquals("title Muna", text(row, R.id.theatre_title));
        assertEquals("time Muna", text(row, R.id.t_time));
        // The date row holds both ends with text between them, so only the start and the end are
        // matched.
        assertTrue(text(row, R.id.t_date).matches("1 Muna.*9 Muna"));
        assertEquals("theatre_location Muna", text(row, R.id.t_venue));
        assertEquals("theatre_contact Muna", text(row, R.id.t_phone));
        assertFalse(landscape(row(activity, R.id.listView, 1), R.id.theatre_img));

        menu(activity, R.id.action_about);
        assertEquals(About_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAShowOpensItsDetailWithTheTheatreAndImage() throws Exception {
        TestSupport.serveImage("images/sp.jpg");
        Theatre_Activity activity = open(show("Muna", ""), show("Shirish", "http://localhost/images/sp.jpg"));
        // Taps position 1, the show "Shirish"; the idle then commits its detail fragment.
        list(activity, R.id.listView).performItemClick(null, 1, 1);
        MovieTest.idle();

        View detail = activity.getWindow().getDecorView();
        assertEquals("title Shirish", text(detail, R.id.th_show_title));
        assertEquals("category Shirish", text(detail, R.id.th_category));
        assertEquals("1 Shirish - 9 Shirish", text(detail, R.id.th_date));
        assertEquals("time Shirish", text(detail, R.id.th_time));
        assertEquals("playwright Shirish", text(detail, R.id.th_playwright));
        assertEquals("castandcrew Shirish", text(detail, R.id.th_cast));
        // The HTML is rendered to plain text; trim removes the whitespace the paragraph leaves at
        // the end.
        assertEquals("About Shirish", text(detail, R.id.th_detail).trim());
        assertEquals("theatre_title Shirish", text(detail, R.id.th_name));
        assertEquals("theatre_location Shirish", text(detail, R.id.th_location));
        assertEquals("theatre_contact Shirish", text(detail, R.id.th_contact));
        assertEquals("theatre_detail Shirish", text(detail, R.id.th_theatre_detail));
        assertTrue(landscape(detail, R.id.th_img));

        back(activity);
        assertNull(activity.findViewById(R.id.th_show_title));
        assertEquals("title Muna", text(row(activity, R.id.listView, 0), R.id.theatre_title));
    }

    @Test
    public void noShowViewForAFailedFirstFetchOrAnEmptyListAndDroppedShowsLoseTheirImages() throws Exception {
        // The served path is unused by the screen. Serving it starts the server with api/theatre
        // absent, so the first fetch fails.
        TestSupport.serve("api/nothing", "");
        final Theatre_Activity activity = Robolectric.buildActivity(Theatre_Activity.class).setup().get();
        TestSupport.pumpUntil(() -> activity.findViewById(R.id.theatre_no).getVisibility() == View.VISIBLE);
        // A failed first fetch shows the no-shows view, not the error view.
        assertEquals(View.GONE, activity.findViewById(R.id.theatre_error).getVisibility());

        TestSupport.serveImage("images/a.jpg");
        TestSupport.serveImage("images/b.jpg");
        refresh(activity, show("A", "http://localhost/images/a.jpg"), show("B", "http://localhost/images/b.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.theatre_no).getVisibility());
        assertTrue(saved(activity, "a.jpg"));

        refresh(activity, show("B", "http://localhost/images/b.jpg"));
        assertFalse(saved(activity, "a.jpg"));
        assertTrue(saved(activity, "b.jpg"));
        assertEquals("title B", text(row(activity, R.id.listView, 0), R.id.theatre_title));

        // Refreshing to an empty list deletes the last image, shows the no-shows view and hides
        // the list container.
        refresh(activity);
        assertFalse(saved(activity, "b.jpg"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theatre_no).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.theatre_container).getVisibility());
    }

    @Test
    public void aListClosedWhileLoadingStillStoresTheShows() throws Exception {
        TestSupport.serveImage("images/mm.jpg");
        TestSupport.serve("api/theatre", "[" + show("Muna", "http://localhost/images/mm.jpg") + "]");
        // Here the removed fragment is the one with id R.id.theatre_main.
        Theatre_Activity activity = MovieTest.closeWhileLoading(Theatre_Activity.class, R.id.theatre_main);
        assertEquals(1, new DataPulling(activity).TheatreGet().size());
        assertTrue(saved(activity, "mm.jpg"));
    }
}
