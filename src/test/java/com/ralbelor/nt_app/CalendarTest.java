/*
 * Robolectric tests of Calender_Activity and the helpers it uses: GeneralUtils date and digit
 * conversion, the month grid of calendarCustomAdaptor, and DBManager's event queries. Screen tests
 * store a calendar with calendar(), may serve an events answer and a month image, open the
 * activity with open() and then read views, toasts and started intents. cell() locates a day from
 * today's real weekday, so the grid checks do not depend on the date the tests run.
 * TestSupport.reset runs after each test.
 */
package com.ralbelor.nt_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelor.nt_app.CustomAdaptors.calendarCustomAdaptor;
import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataBase.TestSupport;
import com.ralbelor.nt_app.DataInfo.CalendarDataInfo;
import com.ralbelor.nt_app.DataInfo.EventDataInfo;
import com.ralbelor.nt_app.Utils.GeneralUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

// The Calendar screen. Today is day 5 of Nepali month 8 of 2083 (months 7 to 9 stored).
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Three marriage days, one bartabanda day and four events make eight rows once stored. One
     * event falls before today (day 3), one falls in month 9, and two share day 7.
     */
    static final String EVENTS = "{\"marriage\":[\"2083-8-3\",\"2083-8-19\",\"2083-9-1\"],\"bartabanda\":[\"2083-8-4\"],"
            + "\"events\":[{\"date\":\"2083-8-7\",\"title\":\"Seven\"},{\"date\":\"2083-8-3\",\"title\":\"Past\"},"
            + "{\"date\":\"2083-9-2\",\"title\":\"Next month\"},{\"date\":\"2083-8-7\",\"title\":\"Seven too\"}]}";

    /**
     * The application context shared by DBManager, GeneralUtils and the adaptor in these tests.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    // the Calendar table as the splash stores it, today being day `today` of month 8
    void calendar(int today) throws Exception {
        // Each JSON field maps to one CalendarDataInfo field, and the rows go straight into
        // DBManager without starting any activity.
        JSONArray json = new JSONArray(TestSupport.calendarAroundToday(today));
        ArrayList<CalendarDataInfo> rows = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject o = json.getJSONObject(i);
            CalendarDataInfo row = new CalendarDataInfo();
            row.np_yr = o.getInt("nepali_year");
            row.np_mon = o.getInt("month_code");
            row.eng_St = o.getString("eng_start_date");
            row.eng_En = o.getString("eng_end_date");
            row.no_days = o.getInt("no_days");
            rows.add(row);
        }
        DBManager.getInstance(context).InsertCalendar(rows);
    }

    Calender_Activity open() throws Exception {
        calendar(5);
        // setup takes the activity through create, start and resume. The wait then lets queued
        // work run until the container shows.
        final Calender_Activity activity = Robolectric.buildActivity(Calender_Activity.class).setup().get();
        TestSupport.pumpUntil(() -> activity.findViewById(R.id.calendar_container).getVisibility() == View.VISIBLE);
        return activity;
    }

    // the month grid's cell of Nepali day `day` of the month shown, laid out from the weekday of month 8's first day
    static TextView cell(Calender_Activity activity, int day) {
        // Today is day 5, so day 1 was four days ago. Its DAY_OF_WEEK (1 for Sunday to 7 for
        // Saturday) minus 1 is the number of blank cells before it. For example, if day 1 fell on
        // a Wednesday (4), day 5 sits at index 3 + 4 = 7.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, -4);
        return (TextView) grid(activity).getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1);
    }

    static GridView grid(Calender_Activity activity) {
        return (GridView) activity.findViewById(R.id.gridView);
    }

    static String text(Calender_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Calender_Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets the work posted by the click finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Calender_Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int itemColour(Calender_Activity activity) {
        // The calendar item's open or closed state is read from its background colour.
        return ((ColorDrawable) activity.findViewById(R.id.action_calendar).getBackground()).getColor();
    }

    @Test
    public void openingStoresTheEventsSavesTheMonthImageAndShowsTodayAndTheEvents() throws Exception {
        TestSupport.serve("api/event", EVENTS);
        TestSupport.serveImage("api/calendar_img/8.jpg");
        File previous = new File(context.getFilesDir(), "calendar_7.jpg");
        previous.createNewFile();

        Calender_Activity activity = open();

        // 3 marriage days, 1 bartabanda day and 4 events give the 8 stored rows.
        assertEquals(8, DBManager.getInstance(context).ShowingEvent().size());
        assertTrue(new File(context.getFilesDir(), "calendar_8.jpg").exists());
        // Saving month 8's image removes the file left for month 7.
        assertFalse("last month's image is deleted", previous.exists());
        // Dates show in Nepali digits: today's day, then the month name with the year.
        assertEquals("५", text(activity, R.id.calendar_date));
        assertEquals("मङ्सिर २०८३", text(activity, R.id.calendar_year));
        assertEquals(GeneralUtils.CurrentDay(), text(activity, R.id.calendar_eng_day));
        // The time shows hours and minutes in Nepali digits, with one or two digits for the hour.
        assertTrue(text(activity, R.id.calendar_time).matches("[०-९]{1,2}:[०-९]{2}"));
        ImageView image = (ImageView) activity.findViewById(R.id.calendar_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendar_event).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.calendar_listview);
        // Only events from today on are listed, in the order served. The day-3 event is dropped,
        // and the month-9 event stays between the two day-7 events.
        String[] rows = {"२०८३ मङ्सिर ७|Seven", "२०८३ पौष २|Next month", "२०८३ मङ्सिर ७|Seven too"};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.c_grid_month)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.c_grid_event)).getText());
        }
        // Bartabanda and marriage days of the current month are shown as comma-joined day numbers;
        // the month-9 marriage day is left out.
        assertEquals("४", text(activity, R.id.event_bratabanda));
        assertEquals("३,१९", text(activity, R.id.event_subhaSahit));

        menu(activity, R.id.action_about);
        assertEquals(About_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(activity, android.R.id.home);
        // Up leads to MainActivity, the declared parent.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    @Test
    public void withoutAnAnswerItShowsNoEventsNoImageAndNoDays() throws Exception {
        // No api/event answer is served here, so no events are stored.
        Calender_Activity activity = open();
        assertEquals("५", text(activity, R.id.calendar_date));
        assertEquals(View.GONE, activity.findViewById(R.id.calendar_event).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.calendar_image).getVisibility());
        assertEquals("No data available", text(activity, R.id.event_bratabanda));
        assertEquals("No data available", text(activity, R.id.event_subhaSahit));
    }

    @Test
    public void calendarItemShowsTodaysMonthGridMovesBetweenStoredMonthsAndCloses() throws Exception {
        TestSupport.serve("api/event", EVENTS);
        Calender_Activity activity = open();
        menu(activity, R.id.action_calendar);
        // Opening the grid gives the calendar item this colour; closing it gives a different one,
        // checked below.
        assertEquals(Color.parseColor("#e26748"), itemColour(activity));

        assertEquals("मङ्सिर", text(activity, R.id.c_mon));
        assertEquals("२०८३", text(activity, R.id.c_yr));
        GridView grid = grid(activity);
        int today = grid.indexOfChild(cell(activity, 5));
        // today - 4 is the index of day 1, so every cell before it must be blank.
        for (int i = 0; i < today - 4; i++) {
            assertEquals("cells before the first day are blank", "", ((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals("१", cell(activity, 1).getText().toString());
        assertEquals("३०", cell(activity, 30).getText().toString());
        // Today is blue, a day with an event gets a background, and a day with neither gets no
        // background.
        assertEquals(Color.BLUE, cell(activity, 5).getCurrentTextColor());
        assertNotNull("a day with events is marked", cell(activity, 7).getBackground());
        assertNull(cell(activity, 8).getBackground());
        // Index 6 and every seventh index after it is a Saturday and must be red, unless today
        // falls there.
        for (int i = 6; i < grid.getChildCount(); i += 7) {
            if (i != today) {
                assertEquals("Saturday", Color.RED, ((TextView) grid.getChildAt(i)).getCurrentTextColor());
            }
        }

        // Only months 7 to 9 are stored, so a second next from month 9 and a third previous from
        // month 7 leave the month unchanged.
        String[] months = {"पौष", "पौष", "मङ्सिर", "कार्तिक", "कार्तिक"};
        int[] arrows = {R.id.nxt, R.id.nxt, R.id.pre, R.id.pre, R.id.pre};
        for (int i = 0; i < arrows.length; i++) {
            click(activity, arrows[i]);
            assertEquals(months[i], text(activity, R.id.c_mon));
        }

        // The item toggles: the grid goes away and the colour reverts, then a second tap brings
        // the grid back.
        menu(activity, R.id.action_calendar);
        assertNull(activity.findViewById(R.id.gridView));
        assertEquals(Color.parseColor("#E25649"), itemColour(activity));
        menu(activity, R.id.action_calendar);
        assertNotNull(activity.findViewById(R.id.gridView));
        // Back first closes an open grid and does not finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.gridView));
        assertEquals(Color.parseColor("#E25649"), itemColour(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingTodayGreetsTappingADayWithEventsToastsThemOtherDaysNothing() throws Exception {
        TestSupport.serve("api/event", EVENTS);
        Calender_Activity activity = open();
        menu(activity, R.id.action_calendar);
        GridView grid = grid(activity);

        TextView today = cell(activity, 5);
        // A tap on today greets. A tap on day 7 toasts each of its events as date, tab and title,
        // one per line.
        grid.performItemClick(today, grid.indexOfChild(today), 0);
        assertEquals("Its Today.... Happy day", ShadowToast.getTextOfLatestToast());
        TextView seventh = cell(activity, 7);
        grid.performItemClick(seventh, grid.indexOfChild(seventh), 0);
        assertEquals("2083-8-7\tSeven\n2083-8-7\tSeven too", ShadowToast.getTextOfLatestToast());

        // A marriage day, a plain day and the grid's last cell must show no toast, so the toast
        // count stays unchanged.
        int shown = ShadowToast.shownToastCount();
        for (int day : new int[]{19, 8}) {   // a marriage day, a plain day
            TextView other = cell(activity, day);
            grid.performItemClick(other, grid.indexOfChild(other), 0);
        }
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void nepaliDateIsTheDayOfTheStoredMonthHoldingToday() throws Exception {
        int[] days = {1, 17, 30};
        // Each calendar(day) call stores a calendar with today at that day of month 8, and the
        // three helpers must agree with it.
        for (int day : days) {
            calendar(day);
            assertEquals("2083-8-" + day, GeneralUtils.GetCurrentNpMon_Yr_day(context));
            assertEquals("2083-8", GeneralUtils.GetCurrentNpMon_Yr(context));
            assertEquals(GeneralUtils.npConvert(day + "") + "-मङ्सिर २०८३", GeneralUtils.GetCurrentNpDate(context));
        }
    }

    @Test
    public void digitsConvertToNepaliAndBack() {
        // npConvert swaps each ASCII digit for its Nepali digit and leaves every other character
        // as is. npConvertEn undoes this, so each pair converts both ways.
        String[][] pairs = {{"0123456789", "०१२३४५६७८९"}, {"2083-8-19 मङ्सिर x:", "२०८३-८-१९ मङ्सिर x:"}};
        for (String[] pair : pairs) {
            assertEquals(pair[1], GeneralUtils.npConvert(pair[0]));
            assertEquals(pair[0], GeneralUtils.npConvertEn(pair[1]));
        }
    }

    /**
     * Joins the adapter's cell texts. Every seventh cell ends with / instead of a comma to mark
     * the end of a week, so blank cells show as nothing between separators.
     */
    static String cells(ListAdapter adaptor) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adaptor.getCount(); i++) {
            s.append(((TextView) adaptor.getView(i, null, null)).getText()).append(i % 7 == 6 ? "/" : ",");
        }
        return s.toString();
    }

    @Test
    public void monthGridHasBlankCellsAroundTheDaysOfAMonthStartingMidWeekAndTodayStaysBlueOnASaturday() {
        // 30 days from Wednesday, 31 days from Friday
        assertEquals(",,,१,२,३,४/५,६,७,८,९,१०,११/१२,१३,१४,१५,१६,१७,१८/१९,२०,२१,२२,२३,२४,२५/२६,२७,२८,२९,३०,,/",
                cells(new calendarCustomAdaptor(context, -1, 30 + 3, 3, null)));
        // Both grids are padded to whole weeks: 3 blanks and 30 days give 35 cells, or five weeks,
        // and 5 blanks and 31 days give 42 cells, or six weeks.
        assertEquals(",,,,,१,२/३,४,५,६,७,८,९/१०,११,१२,१३,१४,१५,१६/१७,१८,१९,२०,२१,२२,२३/२४,२५,२६,२७,२८,२९,३०/३१,,,,,,/",
                cells(new calendarCustomAdaptor(context, -1, 31 + 5, 5, null)));
        // With 3 leading blanks, index 6 holds day 4, a Saturday. The today argument 3 lands
        // there, and blue wins over Saturday red, while the next Saturday at index 13 stays red.
        // Index 4 holds day 2, the event day passed in.
        calendarCustomAdaptor todayOnSaturday = new calendarCustomAdaptor(context, 3, 30 + 3, 3, new int[]{2});
        TextView today = (TextView) todayOnSaturday.getView(6, null, null);
        assertEquals(Color.BLUE, today.getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) todayOnSaturday.getView(13, null, null)).getCurrentTextColor());

        // a cell the grid hands back for another day loses today's blue and the event mark
        TextView reused = (TextView) todayOnSaturday.getView(8, today, null);
        // Index 8 is day 6, a weekday, so the recycled cell must go back to black instead of
        // keeping today's blue.
        assertEquals(Color.BLACK, reused.getCurrentTextColor());
        View eventDay = todayOnSaturday.getView(4, null, null);
        assertNotNull(eventDay.getBackground());
        assertNull(todayOnSaturday.getView(8, eventDay, null).getBackground());
    }

    @Test
    public void onANepaliLanguageDeviceTheGridStillStartsOnTheFirstWeekdayAndMarksToday() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // Restored in finally so the changed default locale does not carry into later tests in
            // the same JVM.
            Locale.setDefault(new Locale("ne", "NP"));
            Calender_Activity activity = open();
            menu(activity, R.id.action_calendar);
            assertEquals("१", cell(activity, 1).getText().toString());
            assertEquals(Color.BLUE, cell(activity, 5).getCurrentTextColor());
        } finally {
            Locale.setDefault(locale);
        }
    }

    static EventDataInfo event(String day, String detail) {
        EventDataInfo event = new EventDataInfo();
        event.day = day;
        event.detail = detail;
        return event;
    }

    static String days(ArrayList<EventDataInfo> events) {
        StringBuilder s = new StringBuilder();
        for (EventDataInfo e : events) {
            // Writes each event as its day, then a space and the detail when the detail is not
            // null, ending with ';'. The marriage and bartabanda queries give bare days, such as
            // "2083-8-3;".
            s.append(e.day).append(e.detail == null ? "" : " " + e.detail).append(";");
        }
        return s.toString();
    }

    @Test
    public void eventQueriesSplitMarriageAndBartabandaDaysFromTheEvents() {
        DBManager db = DBManager.getInstance(context);
        ArrayList<EventDataInfo> events = new ArrayList<>();
        // The rows mix marriage and bartabanda days in and out of month 8, a pair on day 7, one
        // event in month 7, and plain events inserted out of date order.
        String[][] rows = {{"2083-8-3", "marriage"}, {"2083-10-3", "marriage"}, {"2083-8-8", "marriage"},
                {"2083-8-4", "bartabanda"}, {"2083-9-4", "bartabanda"}, {"2083-8-9", "A"}, {"2083-8-7", "B"},
                {"2083-7-9", "Past"}, {"2083-8-7", "C"}, {"2083-8-12", "D"}};
        for (String[] row : rows) {
            events.add(event(row[0], row[1]));
        }
        db.InsertEvent(events);

        // Each month query keeps only its own kind of row in that month, in insertion order; month
        // 1 has none.
        assertEquals("2083-8-3;2083-8-8;", days(db.ShowingE_Subha("2083-8")));
        assertEquals("", days(db.ShowingE_Subha("2083-1")));
        assertEquals("2083-8-4;", days(db.ShowingE_Brata("2083-8")));
        // ShowingE_Import keeps plain events from the given day on, in insertion order, so day 9
        // comes before the two day-7 events. For day 10 only day 12 remains, even though "9" sorts
        // after "1" as text, so days are not compared as plain strings.
        assertEquals("2083-8-9 A;2083-8-7 B;2083-8-7 C;2083-8-12 D;", days(db.ShowingE_Import("2083-8-7")));
        assertEquals("2083-8-12 D;", days(db.ShowingE_Import("2083-8-10")));
        // ShowingE_Specific matches the month prefix, dropping the month-7 event and the marriage
        // and bartabanda rows.
        assertEquals("2083-8-9 A;2083-8-7 B;2083-8-7 C;2083-8-12 D;", days(db.ShowingE_Specific("2083-8-")));
        // ShowingE_detail returns only plain events on exactly that day, so a marriage day returns
        // nothing.
        assertEquals("2083-8-7 B;2083-8-7 C;", days(db.ShowingE_detail("2083-8-7")));
        assertEquals("", days(db.ShowingE_detail("2083-8-8")));
    }
}
