/*
 * Runs the horoscope and loadshedding screens end to end under Robolectric. Each screen test stubs
 * an API path through TestSupport and stores a module list so the main grid shows matching tiles.
 * It then taps one tile and checks the started screen's views once loading has finished. The row
 * test instead builds HoroscopeCustomAdaptor directly in native graphics mode so it can read drawn
 * pixels. tearDown resets TestSupport after every test so one test's setup does not carry into the
 * next.
 */
package com.ralbelor.nt_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralbelor.nt_app.CustomAdaptors.HoroscopeCustomAdaptor;
import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.DataInfo.HorosDataInfo;
import com.ralbelor.nt_app.DataInfo.ModuleDataInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeLoadsheddingTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, even a failing one, so whatever TestSupport set up is reset before
        // the next test starts.
        TestSupport.reset();
    }

    // the main screen with the tiles on, its tile `tile` tapped: the screen it starts
    static <T extends Activity> T openTile(Class<T> screen, String[] tiles, int tile) {
        // Each name becomes a module marked "on" whose order is its array position plus one; for
        // {"loadshedding","horoscope","news"} horoscope gets order 2, and callers rely on grid
        // position tile showing tiles[tile].
        ArrayList<ModuleDataInfo> modules = new ArrayList<>();
        for (int i = 0; i < tiles.length; i++) {
            ModuleDataInfo module = new ModuleDataInfo();
            module.name = tiles[i];
            module.order = i + 1;
            module.display = "on";
            modules.add(module);
        }
        // Stored before the main screen is set up, which then shows these modules as its tiles.
        All_DBManager.getInstance(RuntimeEnvironment.getApplication()).InsertModule(modules);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.main_grid);
        // performItemClick needs a view, so one is built fresh from the adapter rather than taken
        // from the grid's children; position and id are both passed as tile.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        // Robolectric records the started intent instead of launching it, so the test checks the
        // tap chose the expected screen before building that screen from the very same intent,
        // extras and all.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView (or subclass) under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void horoscopeTileShowsTheTwelveSignsWithTheirPredictionsUnderTheShowDate() throws Exception {
        // Builds twelve quoted strings joined by commas, with no comma before the first:
        // "Prediction 1",...,"Prediction 12".
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            data.append(i == 1 ? "" : ",").append("\"Prediction ").append(i).append("\"");
        }
        TestSupport.serve("api/horoscope", "{\"show_date\":\"2026-12-10\",\"data\":[" + data + "]}");

        // Index 1 of the three tiles is the horoscope tile.
        final Activity screen = openTile(Horoscope_Activity.class, new String[]{"loadshedding", "horoscope", "news"}, 1);
        // The fetch finishes asynchronously, so the test pumps until the content container becomes
        // visible before reading anything.
        TestSupport.pumpUntil(() -> screen.findViewById(R.id.horoscope_container).getVisibility() == View.VISIBLE);

        assertEquals("2026-12-10", ((TextView) screen.findViewById(R.id.horoscope_update)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.horoscope_listView);
        assertEquals(12, list.getAdapter().getCount());
        // Position 11 is the twelfth row, so it must pair the twelfth sign's name and glyph with
        // the twelfth prediction.
        View last = list.getAdapter().getView(11, null, list);
        assertEquals("मीन", text(last, R.id.zodiac_name));
        assertEquals("l", text(last, R.id.zodiac_img));
        assertEquals("Prediction 12", text(last, R.id.horoscope));
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which the bitmap checks below read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void horoscopeRowBreaksThePredictionAtBrOnACircleOfTheSignsColour() {
        // Three identical entries exist only so that position 2 is valid; the sign name and colour
        // come from the row's position, not from the data.
        ArrayList<HorosDataInfo> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HorosDataInfo info = new HorosDataInfo();
            info.horoscope = "Family helps.<br>Avoid arguments.";
            data.add(info);
        }
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = new HoroscopeCustomAdaptor(RuntimeEnvironment.getApplication(), data).getView(2, null, list);

        // The <br> tag in the stored text is shown as a line break.
        assertEquals("Family helps.\nAvoid arguments.", text(row, R.id.horoscope));
        assertEquals("मिथुन", text(row, R.id.zodiac_name));
        Bitmap bg = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.bg)).getDrawable()).getBitmap();
        // The centre pixel has the sign's colour while the corner is transparent, so the colour is
        // drawn as a circle rather than filling the square.
        assertEquals(Color.parseColor("#FBAA02"), bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, bg.getPixel(0, 0));
    }

    @Test
    public void loadsheddingTileShowsEachDayFromSundayWithItsThreeShifts() throws Exception {
        // Day i gets shift1 "0i:00-08:00", for example "03:00-08:00" when i is 3; only day 4 gets
        // a non-empty shift3.
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            data.append(i == 1 ? "" : ",").append("{\"shift1\":\"0").append(i)
                    .append(":00-08:00\",\"shift2\":\"12:00-15:00\",\"shift3\":\"").append(i == 4 ? "22:00-24:00" : "")
                    .append("\"}");
        }
        TestSupport.serve("api/loadshedding", "[" + data + "]");

        // Tile 0 of the two is the loadshedding tile.
        final Activity screen = openTile(Loadshedding_Activity.class, new String[]{"loadshedding", "horoscope"}, 0);
        TestSupport.pumpUntil(() -> screen.findViewById(R.id.loadshedding_container).getVisibility() == View.VISIBLE);

        TableLayout table = (TableLayout) screen.findViewById(R.id.loadshedding_table);
        // One table row per served entry, with no header row.
        assertEquals(7, table.getChildCount());
        // The columns are read by the ids f_currency (day name), f_unit (shift1), f_buying
        // (shift2) and f_selling (shift3).
        TableRow sunday = (TableRow) table.getChildAt(0);
        assertEquals("Sunday", text(sunday, R.id.f_currency));
        assertEquals("01:00-08:00", text(sunday, R.id.f_unit));
        assertEquals("12:00-15:00", text(sunday, R.id.f_buying));
        assertEquals("", text(sunday, R.id.f_selling));
        // Counting from Sunday, the fourth entry (i == 4) is Wednesday, which is where the one
        // non-empty shift3 lands.
        View wednesday = table.getChildAt(3);
        assertEquals("Wednesday", text(wednesday, R.id.f_currency));
        assertEquals("22:00-24:00", text(wednesday, R.id.f_selling));
        assertEquals("Saturday", text(table.getChildAt(6), R.id.f_currency));
    }
}
