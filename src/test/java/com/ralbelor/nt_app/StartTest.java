package com.ralbelor.nt_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbelor.nt_app.DataBase.All_DBManager;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.DataInfo.HoDataInfo;
import com.ralbelor.nt_app.DataInfo.ModuleDataInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void splashStoresTheContentAndMainShowsItWithTheTilesThatAreOn() throws Exception {
        TestSupport.serve("api/main", "{\"homescreencontent\":[{\"eng_date\":\"Thursday, December 10, 2026\","
                + "\"nep_date\":\"२४ मङ्सिर २०८३\",\"sunrise\":\"6:45 AM\",\"sunset\":\"5:08 PM\","
                + "\"location\":\"Pokhara\",\"temp\":\"18°C\"}],"
                + "\"module\":[{\"name\":\"weather\",\"order\":2,\"display\":\"on\"},"
                + "{\"name\":\"movie\",\"order\":3,\"display\":\"off\"},"
                + "{\"name\":\"currency_exchange\",\"order\":1,\"display\":\"on\"}],"
                + "\"homeimages\":[{\"homescreen\":\"http://localhost/images/a.jpg\"},"
                + "{\"homescreen\":\"http://localhost/images/b.jpg\"}]}");
        TestSupport.serveImage("images/a.jpg");
        TestSupport.serveImage("images/b.jpg");
        TestSupport.serveImage("images/app.png");
        TestSupport.serve("api/calendar", TestSupport.calendarAroundToday(5));
        TestSupport.serve("api/apps", "[{\"title\":\"Other app\",\"desc\":\"An app\",\"url\":\"\","
                + "\"image\":\"http://localhost/images/app.png\"}]");

        final SplashScreen_Activity splash = Robolectric.setupActivity(SplashScreen_Activity.class);
        final Intent[] started = new Intent[1];
        TestSupport.pumpUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        DataPulling pulling = new DataPulling(splash);
        ArrayList<HoDataInfo> images = pulling.HoGet();
        assertEquals(2, images.size());
        assertTrue(new File(images.get(0).location, images.get(0).name).exists());
        assertFalse("the calendar is stored on a first run", pulling.CalendarGet());
        assertEquals("Other app", pulling.AppsGet().get(0).title);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        assertEquals("२४ मङ्सिर २०८३", ((TextView) main.findViewById(R.id.main_nep_date)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.main_location)).getText().toString().contains("Pokhara"));
        GridView grid = (GridView) main.findViewById(R.id.main_grid);
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Forex", ((TextView) first.findViewById(R.id.module1_text)).getText().toString());

        grid.performItemClick(first, 1, 1);
        assertEquals(Weather_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the tiles reload from the stored modules before the grid is told of the change
        ArrayList<ModuleDataInfo> modules = pulling.ModuleGet();
        modules.add(new ModuleDataInfo());
        modules.get(2).name = "news";
        for (int i = 0; i < modules.size(); i++) {
            modules.get(i).order = i;
            modules.get(i).display = "on";
        }
        All_DBManager.getInstance(main).InsertModule(modules);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        assertEquals(3, grid.getCount());
    }

    @Test
    public void splashShowsItsErrorViewWhenTheServerAnswersNothingAndRetryNeedsANetwork() throws Exception {
        TestSupport.serve("api/nothing", "");
        final SplashScreen_Activity splash = Robolectric.setupActivity(SplashScreen_Activity.class);
        TestSupport.pumpUntil(() -> splash.findViewById(R.id.splash_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());

        TestSupport.noNetwork();
        splash.findViewById(R.id.error_btn).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_error).getVisibility());
    }
}
