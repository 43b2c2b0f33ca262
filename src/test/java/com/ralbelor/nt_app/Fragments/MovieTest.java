/*
 * Robolectric tests of the movie screen. Each test serves a JSON movie list and any images through
 * TestSupport, builds Movie_Activity and pumps the main looper until the list has its adapter. It
 * then checks the adapter's rows, the detail and map fragments, the poster files written to the
 * files directory and the rows DataPulling reads back. Static helpers build the movie and hall
 * JSON and drive the UI: menu items, the last button of a row, the map button and back presses.
 * TheatreTest reuses these helpers, and tearDown gives every test an empty served folder and fresh
 * singletons.
 */
package com.ralbelor.nt_app.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralbelor.nt_app.About_Activity;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.Movie_Activity;
import com.ralbelor.nt_app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    /**
     * Runs after every test: it empties the served folder and clears the two database managers,
     * Parse and Picasso's singleton, so the next activity builds them anew against that test's own
     * data.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    // a hall on Kathmandu's longitude with one screen "<name> Audi"
    static String hall(String name, double lat) {
        // Latitude is sent as a string and longitude is fixed, so halls differ only by latitude.
        // hall("QFX", 27.7) has address "at QFX" and one screen "QFX Audi" with two times, which
        // the screens show joined by a newline.
        return "{\"name\":\"" + name + "\",\"web_address\":\"web " + name + "\",\"formatted_address\":\"at " + name
                + "\",\"email\":\"mail " + name + "\",\"contact\":\"tel " + name + "\",\"lat\":\"" + lat
                + "\",\"lon\":\"85.324\",\"screen\":[{\"name\":\"" + name + " Audi\",\"show_times\":[\"1:00 PM\",\"4:00 PM\"]}]}";
    }

    static String movie(String name, String poster, String... halls) {
        // With no halls this gives "spot":[]. The poster goes in verbatim, so "" and the literal
        // "null" each reach the app as given.
        return "{\"name\":\"" + name + "\",\"poster\":\"" + poster + "\",\"spot\":[" + String.join(",", halls) + "]}";
    }

    static Movie_Activity open(String... movies) throws Exception {
        // serve appends .json to a path without a dot, so the list is the file api/movie.json in
        // the served folder.
        TestSupport.serve("api/movie", "[" + String.join(",", movies) + "]");
        final Movie_Activity activity = Robolectric.buildActivity(Movie_Activity.class).setup().get();
        // The adapter is set only once the fetch has finished. pumpUntil gives up after 500 rounds
        // of idling plus 20 ms sleeps.
        TestSupport.pumpUntil(() -> list(activity, R.id.movie_listview).getAdapter() != null);
        return activity;
    }

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    static View row(Activity activity, int list, int position) {
        ListView view = list(activity, list);
        // Passing null as convertView makes the adapter inflate a fresh row, so any position can
        // be checked whether or not the ListView has laid it out.
        return view.getAdapter().getView(position, null, view);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean landscape(View view, int id) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
        // True means a downloaded picture is shown and false means the placeholder. The cast fails
        // if the ImageView holds anything but a BitmapDrawable.
        return bitmap.getWidth() > bitmap.getHeight(); // served images are 64x48, no_image is 90x120
    }

    // width of the saved image: the screen's third plus `extra`
    static void assertSavedScaled(Context context, String name, int extra) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the file header is read, so outWidth is filled without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(context.getFilesDir(), name).getPath(), options);
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        // On a display 480 pixels wide, a movie poster (extra 70) must be 160 + 70 = 230 wide, and
        // a theatre image (extra 20) must be 180 wide.
        assertEquals(name, size.x / 3 + extra, options.outWidth);
    }

    static void idle() {
        // Runs only the main-looper tasks that are already due; it neither sleeps nor waits for
        // background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        // The idle lets the fragment pop from the back stack finish before the caller asserts on
        // the views.
        idle();
    }

    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static void more(Movie_Activity activity, int position) {
        // The title's parent is taken as the row's button group, and its last child is the button
        // that opens the movie's detail. The row comes fresh from the adapter, so it carries the
        // adapter's click listener.
        ViewGroup buttons = (ViewGroup) row(activity, R.id.movie_listview, position).findViewById(R.id.movie_title).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        idle();
    }

    static GoogleMap location(final Movie_Activity activity, int hall) throws Exception {
        row(activity, R.id.MD_exanpableListView, hall).findViewById(R.id.Mdetail_map).performClick();
        // The idle commits the fragment tagged "location" that the map button adds.
        idle();
        final GoogleMap map = ((fragment_map) activity.getSupportFragmentManager().findFragmentByTag("location")).map;
        // Waiting ends on either outcome of the route request: a polyline is drawn, or the top bar
        // is hidden when no route comes.
        TestSupport.pumpUntil(() -> map.polylines.size() > 0 || activity.findViewById(R.id.top).getVisibility() == View.GONE);
        return map;
    }

    static void assertMarker(MarkerOptions marker, String title, double lat, double lon) {
        assertEquals(title, marker.title);
        // A tolerance of 1e-4 degrees absorbs the round trip of coordinates through strings and
        // doubles.
        assertEquals(lat, marker.position.latitude, 1e-4);
        assertEquals(lon, marker.position.longitude, 1e-4);
    }

    @Test
    public void listSavesTheScaledPosterStoresTheHallsAndShowsPosterTitleAndHalls() throws Exception {
        TestSupport.serveImage("images/k5.jpg");
        Movie_Activity activity = open(movie("Kabaddi 5", "http://localhost/images/k5.jpg", hall("QFX", 27.7), hall("Kumari", 27.71)));

        assertSavedScaled(activity, "mv_k5.jpg", 70);
        DataPulling pulling = new DataPulling(activity);
        // The stored name is the poster URL's file name, not the movie's title.
        assertEquals("k5.jpg", pulling.MovieGet().get(0).name);
        // With 1 as the argument the second stored hall is Kumari's screen, so halls keep their
        // served order.
        assertEquals("Kumari Audi", pulling.MovieSpotGet(1).get(1).sub_name);
        View row = row(activity, R.id.movie_listview, 0);
        assertTrue(landscape(row, R.id.movie_img));
        assertEquals("Kabaddi 5", text(row, R.id.movie_title));
        assertEquals("Showing in:", text(row, R.id.movie_detail_top));
        // The row joins the hall names with newlines in served order.
        assertEquals("QFX\nKumari", text(row, R.id.movie_detail));

        menu(activity, R.id.action_about);
        assertEquals(About_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreShowsTheMovieAndEachHallWithItsScreenTimesAndAddresses() throws Exception {
        TestSupport.serveImage("images/k5.jpg");
        // The movie "Other", which has no poster and no halls, sits at position 0, so the detail
        // opened for position 1 shows that the right movie's data is used.
        Movie_Activity activity = open(movie("Other", ""),
                movie("Kabaddi 5", "http://localhost/images/k5.jpg", hall("QFX", 27.7), hall("Kumari", 27.71)));
        more(activity, 1);

        assertEquals("Kabaddi 5", text(activity.getWindow().getDecorView(), R.id.movie_detail_title));
        assertTrue(landscape(activity.getWindow().getDecorView(), R.id.movie_detail_img));
        assertEquals("Movies showing in 2 Cinema Halls", text(activity.getWindow().getDecorView(), R.id.movie_detail_no));
        String[] colours = activity.getResources().getStringArray(R.array.movie_colors);
        for (int i = 0; i < 2; i++) {
            View hall = row(activity, R.id.MD_exanpableListView, i);
            String name = i == 0 ? "QFX" : "Kumari";
            assertEquals(name, text(hall, R.id.Mdetail_header));
            // Header colours come from R.array.movie_colors by hall index: QFX gets colours[0] and
            // Kumari colours[1].
            assertEquals(Color.parseColor(colours[i]), ((ColorDrawable) hall.findViewById(R.id.Mdetail_header).getBackground()).getColor());
            assertEquals(name + " Audi", text(hall, R.id.Mdetail_name));
            assertEquals("1:00 PM\n4:00 PM", text(hall, R.id.Mdetail_time));
            assertEquals("at " + name, text(hall, R.id.Mdetail_address));
            assertEquals("tel " + name, text(hall, R.id.Mdetail_contact));
            assertEquals("mail " + name, text(hall, R.id.Mdetail_email));
            assertEquals("web " + name, text(hall, R.id.Mdetail_web));
        }

        back(activity);
        // After back the detail list is gone from the view tree and the movie list shows again.
        assertNull(activity.findViewById(R.id.MD_exanpableListView));
        assertEquals("Other", text(row(activity, R.id.movie_listview, 0), R.id.movie_title));
    }

    @Test
    public void aHallWithTwoScreensShowsARowForEachWithItsTimes() throws Exception {
        // The hall JSON ends "]}]}", which closes the times, the screen, the screen array and the
        // hall. The replacement puts a second screen, "QFX Audi 2" at 7:00 PM, before the screen
        // array closes.
        String twoScreens = hall("QFX", 27.7).replace("]}]}", "]},{\"name\":\"QFX Audi 2\",\"show_times\":[\"7:00 PM\"]}]}");
        Movie_Activity activity = open(movie("Kabaddi 5", "", twoScreens));
        more(activity, 0);

        String[][] screens = {{"QFX Audi", "1:00 PM\n4:00 PM"}, {"QFX Audi 2", "7:00 PM"}};
        // The detail list has one row per screen, not per hall, and each row is headed with its
        // hall's name.
        assertEquals(2, list(activity, R.id.MD_exanpableListView).getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View screen = row(activity, R.id.MD_exanpableListView, i);
            assertEquals("QFX", text(screen, R.id.Mdetail_header));
            assertEquals(screens[i][0], text(screen, R.id.Mdetail_name));
            assertEquals(screens[i][1], text(screen, R.id.Mdetail_time));
        }
    }

    @Test
    public void locationMarksTheHallAndYouDrawsTheRouteAndTheToggleAsksForDriving() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled with a last-known position at 27.79, 85.324, which is 0.09
        // degrees north of the hall at 27.7.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(27.79);
        here.setLongitude(85.324);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Movie_Activity activity = open(movie("Kabaddi 5", "", hall("QFX", 27.6), hall("Kumari", 27.7)));
        more(activity, 0);
        // Position 1 is Kumari at 27.7, so the hall at 27.6 must not be marked.
        GoogleMap map = location(activity, 1);

        assertEquals(2, map.markers.size());
        assertMarker(map.markers.get(0), "Kumari", 27.7, 85.324);
        assertMarker(map.markers.get(1), "YOU", 27.79, 85.324);
        // 27.745 is halfway between the hall at 27.7 and the user at 27.79.
        assertEquals(27.745, map.camera.target.latitude, 1e-4);
        // the stand-in's route over 0.09 degrees of latitude: 10.0 km, 5 km/h walking, 40 km/h driving
        assertEquals("10.0 km", text(activity.getWindow().getDecorView(), R.id.map_distance));
        // 10 km at 5 km/h is two hours, shown as 120 mins.
        assertEquals("120 mins", text(activity.getWindow().getDecorView(), R.id.map_duration));
        PolylineOptions line = map.polylines.get(0);
        assertEquals(Color.RED, line.color);
        // The route's first point is the user and its second is the hall.
        assertEquals(27.79, line.points.get(0).latitude, 1e-4);
        assertEquals(27.7, line.points.get(1).latitude, 1e-4);

        activity.findViewById(R.id.toggle).performClick();
        // Driving: 10 km at 40 km/h is a quarter hour, 15 mins.
        TestSupport.pumpUntil(() -> text(activity.getWindow().getDecorView(), R.id.map_duration).equals("15 mins"));
        assertEquals(2, map.markers.size());
        // The counts stay at two markers and one line, so the toggle replaces the route instead of
        // adding another.
        assertEquals(1, map.polylines.size());

        back(activity);
        // Back removes the map fragment along with its toggle, and the hall list is shown again.
        assertNull(activity.findViewById(R.id.toggle));
        assertNotNull(activity.findViewById(R.id.MD_exanpableListView));
    }

    @Test
    public void showingInNamesOneTwoOrThreeHallsAndEtcAndAMissingOrFailedPosterShowsNoImage() throws Exception {
        Movie_Activity activity = open(movie("One", "", hall("A", 27.7)),
                movie("Two", "http://localhost/images/gone.jpg", hall("A", 27.7), hall("B", 27.7)),
                movie("Four", "null", hall("A", 27.7), hall("B", 27.7), hall("C", 27.7), hall("D", 27.7)),
                movie("None", ""));

        // Three or fewer halls are listed in full; with four, only the first three appear,
        // followed by two spaces and "etc...".
        String[] halls = {"A", "A\nB", "A\nB\nC  etc..."};
        ListView list = list(activity, R.id.movie_listview);
        for (int i = 0; i < 3; i++) {
            View row = row(activity, R.id.movie_listview, i);
            assertEquals(halls[i], text(row, R.id.movie_detail));
            // Each of the three posters fails: "" is empty, gone.jpg is never served and "null" is
            // a literal string. Every row must fall back to the portrait no_image.
            assertFalse(landscape(row, R.id.movie_img));
        }
        // Row 0's view is passed back as convertView for "None", which has no halls. Both the
        // heading and the hall names must be cleared, not left over from "One".
        View reused = list.getAdapter().getView(3, row(activity, R.id.movie_listview, 0), list);
        assertEquals("a row handed back for a movie in no hall names none", "", text(reused, R.id.movie_detail_top)
                + text(reused, R.id.movie_detail));

        more(activity, 1);
        // The detail of "Two", whose poster download failed, also shows the placeholder.
        assertFalse(landscape(activity.getWindow().getDecorView(), R.id.movie_detail_img));
    }

    @Test
    public void refreshDeletesThePostersOfMoviesNoLongerListed() throws Exception {
        TestSupport.serveImage("images/a.jpg");
        TestSupport.serveImage("images/b.jpg");
        final Movie_Activity activity = open(movie("A", "http://localhost/images/a.jpg"), movie("B", "http://localhost/images/b.jpg"));
        assertTrue(new File(activity.getFilesDir(), "mv_a.jpg").exists());

        // The new list drops A, so refreshing must remove A's saved poster while keeping B's.
        TestSupport.serve("api/movie", "[" + movie("B", "http://localhost/images/b.jpg") + "]");
        menu(activity, R.id.action_refresh);
        TestSupport.pumpUntil(() -> list(activity, R.id.movie_listview).getAdapter().getCount() == 1);
        // The refresh menu item must be clickable again once the reload ends.
        assertTrue("refresh takes a tap again", activity.findViewById(R.id.action_refresh).isClickable());
        assertFalse(new File(activity.getFilesDir(), "mv_a.jpg").exists());
        assertTrue(new File(activity.getFilesDir(), "mv_b.jpg").exists());
        assertEquals("B", text(row(activity, R.id.movie_listview, 0), R.id.movie_title));
    }

    @Test
    public void withoutAKnownLocationTheRouteStartsInKathmanduAndWithoutARouteTheBarAndToggleHide() throws Exception {
        // No last-known location is set here, so the route starts at 27.7172, 85.324. "Far" lies
        // 0.09 degrees north of that point, which gives 10.0 km.
        Movie_Activity activity = open(movie("Kabaddi 5", "", hall("Far", 27.8072), hall("Kumari", 27.7172)));
        more(activity, 0);
        GoogleMap map = location(activity, 0);
        assertMarker(map.markers.get(1), "YOU", 27.7172, 85.324);
        assertEquals(27.7172, map.polylines.get(0).points.get(0).latitude, 1e-4);
        assertEquals("10.0 km", text(activity.getWindow().getDecorView(), R.id.map_distance));

        back(activity);
        // Kumari is exactly at the start point. The test expects no line and both the bar and the
        // toggle hidden, and location() stops waiting on the hidden bar.
        map = location(activity, 1);
        assertMarker(map.markers.get(0), "Kumari", 27.7172, 85.324);
        assertMarker(map.markers.get(1), "YOU", 27.7172, 85.324);
        assertEquals(0, map.polylines.size());
        assertEquals(View.GONE, activity.findViewById(R.id.top).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toggle).getVisibility());

        // the Directions service refusing the request draws no route either
        TestSupport.serve("maps/api/directions/json", "{\"status\":\"OVER_QUERY_LIMIT\",\"routes\":[]}");
        back(activity);
        // The served refusal replaces the directions answer, so even "Far" now ends with no line.
        map = location(activity, 0);
        assertEquals(0, map.polylines.size());
        assertEquals(View.GONE, activity.findViewById(R.id.top).getVisibility());
    }

    // opens the screen, closes its list once the answer has come and before it is stored, then stores it
    static <T extends FragmentActivity> T closeWhileLoading(Class<T> type, int list) throws Exception {
        final ArrayList<Runnable> tasks = new ArrayList<>();
        // From here on, AsyncTask background work is collected in tasks instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        T activity = Robolectric.buildActivity(type).setup().get();
        // Exactly one queued task means the screen's store step is waiting to run.
        TestSupport.pumpUntil(() -> tasks.size() == 1);
        FragmentManager manager = activity.getSupportFragmentManager();
        // list is the id the list fragment is found by. executePendingTransactions removes it
        // synchronously, before the task runs.
        manager.beginTransaction().remove(manager.findFragmentById(list)).commit();
        manager.executePendingTransactions();
        Thread background = new Thread(tasks.get(0));
        background.start();
        // Running the task on its own thread and joining it finishes the background half before
        // the main looper is touched.
        background.join();
        // Delivers the task's result on the main looper to a fragment that has already been
        // removed.
        idle();
        return activity;
    }

    @Test
    public void aListClosedWhileLoadingStillStoresTheMovies() throws Exception {
        TestSupport.serveImage("images/k5.jpg");
        TestSupport.serve("api/movie", "[" + movie("Kabaddi 5", "http://localhost/images/k5.jpg", hall("QFX", 27.7)) + "]");
        Movie_Activity activity = closeWhileLoading(Movie_Activity.class, R.id.movie_list);
        // The hall and the poster file are present even though no list was left to show them.
        assertEquals(1, new DataPulling(activity).MovieSpotGet(1).size());
        assertTrue(new File(activity.getFilesDir(), "mv_k5.jpg").exists());
    }
}
