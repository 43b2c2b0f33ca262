/*
 * Starts a local ApiServer over the stubs/data directory, launches the splash activity and follows
 * it to the main screen it starts. It then prints that screen's dates, location and sun times, the
 * number of home images and each tile's label. It asserts nothing, so a run is judged only by its
 * printed output. The server is stopped in finally, even when a step throws.
 */
package com.ralbelor.nt_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ApiServer;

// The start: the host's part only. Serves stubs/data, launches the launcher activity and prints
// the main screen it leads to. Run with: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/data"));
        server.start();
        try {
            SplashScreen_Activity splash = Robolectric.setupActivity(SplashScreen_Activity.class);
            Intent next = null;
            // Polls at most 1000 times with a 20 ms sleep each, about 20 seconds in all. Each pass
            // idles the main looper so posted work runs, until the splash has started another
            // activity.
            for (int i = 0; i < 1000 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
                Thread.sleep(20);
            }
            if (next == null) {
                System.out.println("The splash screen did not go on to the main screen.");
                return;
            }
            // Built from the splash's own intent so any extras it carries reach the main screen.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("== NepalToday main screen ==");
            for (int id : new int[]{R.id.main_nep_date, R.id.main_eng_date, R.id.main_location,
                    R.id.main_sunrise, R.id.main_sunset}) {
                System.out.println(((TextView) main.findViewById(id)).getText());
            }
            ViewFlipper images = (ViewFlipper) main.findViewById(R.id.main_images);
            System.out.println("Home images: " + images.getChildCount());
            GridView grid = (GridView) main.findViewById(R.id.main_grid);
            ListAdapter tiles = grid.getAdapter();
            StringBuilder names = new StringBuilder("Tiles:");
            for (int i = 0; i < tiles.getCount(); i++) {
                // Each tile's label is read from a row built fresh by the grid's adapter, not from
                // a laid-out child.
                names.append(" [").append(((TextView) tiles.getView(i, null, grid)
                        .findViewById(R.id.module1_text)).getText()).append("]");
            }
            System.out.println(names);
        } finally {
            server.stop();
        }
    }
}
