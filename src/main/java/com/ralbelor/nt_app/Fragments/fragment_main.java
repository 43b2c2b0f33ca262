/*
 * Shows one month of a calendar in a grid. onCreateView reads the "id" argument and setCalendar
 * loads that month from DBManager, works out how many blank cells precede the first day, how many
 * days separate that first day from today, and which days carry events, then hands these to
 * calendarCustomAdaptor. Tapping a cell rebuilds a year-month-day key from the texts on screen and
 * toasts that day's events. The arrow images pass clicks to fragment_calendar's static Nxt and Pre
 * and are tinted while pressed. findNpMonth and getNpMonth convert between month numbers and month
 * names in both directions.
 */
package com.ralbelor.nt_app.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbelor.nt_app.CustomAdaptors.calendarCustomAdaptor;
import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataInfo.CalendarDataInfo;
import com.ralbelor.nt_app.DataInfo.EventDataInfo;
import com.ralbelor.nt_app.R;
import com.ralbelor.nt_app.Utils.GeneralUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class fragment_main extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener {

    /**
     * Set in onCreateView; onItemClick later reads the month and np_year texts back, so those
     * labels act as the fragment's state for the shown month.
     */
    GridView gridView;
    TextView month, np_year;
    ImageView pre, nxt;


    public fragment_main() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        month = (TextView) view.findViewById(R.id.c_mon);
        np_year = (TextView) view.findViewById(R.id.c_yr);
        pre = (ImageView) view.findViewById(R.id.pre);
        nxt = (ImageView) view.findViewById(R.id.nxt);
        // The fragment must be created with an arguments Bundle holding "id"; getArguments()
        // returns null when none was set.
        int id = getArguments().getInt("id");
        setCalendar(id);
        pre.setOnClickListener(this);
        nxt.setOnClickListener(this);

        // onTouch returns false, so these touch listeners only tint the arrows and the click
        // listeners above still receive the click.
        pre.setOnTouchListener(this);
        nxt.setOnTouchListener(this);

        return view;
    }

    /**
     * Does nothing when the query returns no row, leaving the grid without an adapter; otherwise
     * only the first row is used.
     */
    private void setCalendar(int id) {
        ArrayList<CalendarDataInfo> data = DBManager.getInstance(getActivity()).ShowingNpCalendar(id);
        if (data.size() != 0) {
            String yr = data.get(0).eng_St;
            // eng_St must be yyyy-MM-dd with numeric parts; Calendar months are zero-based, so a
            // month part of 04 is stored as 3.
            String[] y = yr.split("-");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, Integer.parseInt(y[0]));
            c.set(Calendar.MONTH, Integer.parseInt(y[1]) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(y[2]));
            int condt = data.get(0).no_days;           //get maximum number of days of the specifit month
            Date date = c.getTime();                    //get Time
            // Locale.ENGLISH keeps the "EEE" output as Sun, Mon and so on whatever the device
            // language, so it matches the literals compared below.
            SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.ENGLISH);           // create new format
            String day = format.format(date);                               //get Day of the first date
            // Number of empty leading cells in a Sunday-first week; a month starting on Wednesday
            // gives 3, and with 30 days the adaptor is told 30 + 3 = 33 cells. Any text not
            // matched falls through to 6.
            int gap =
            //find the day By Name
                    day.equals("Sun") ? 0
                            : day.equals("Mon") ? 1
                              : day.equals("Tue") ? 2
                                : day.equals("Wed") ? 3
                                  : day.equals("Thu") ? 4
                                    : day.equals("Fri") ? 5
                                      : 6;

            // Whole days from the month's first day to today: 0 when today is the first day,
            // negative when the month lies ahead, and at least the month's length when it has
            // passed.
            int current = DateDifference(data.get(0).eng_St, CurrentDate());     //get the difference in days between the month's first date and today

            // String.valueOf of the int np_mon gives "1" to "12" without a leading zero, so
            // findNpMonth resolves 1 to 9 through its if chain and 10 to 12 through its ternary
            // chain.
            month.setText(findNpMonth(String.valueOf(data.get(0).np_mon)));   //set month name on screen
            np_year.setText(GeneralUtils.npConvert(String.valueOf(data.get(0).np_yr)));    //set the year


            // The lookup key is year, dash, month, dash with no zero padding, built from the same
            // row.
            ArrayList<EventDataInfo> dates = DBManager.getInstance(getActivity()).ShowingE_Specific(data.get(0).np_yr + "-" + data.get(0).np_mon + "-");

            // Stays null when the month has no events, and the adaptor then receives null rather
            // than an empty array.
            int[] event = null;
            if (dates.size() > 0) {
                event = new int[dates.size()];
                for (int i = 0; i < dates.size(); i++) {
                    String[] s_date = dates.get(i).day.split("-");
                    // Takes the text after the last dash of day as the day number; a non-numeric
                    // tail makes parseInt throw NumberFormatException.
                    event[i] = Integer.parseInt(s_date[s_date.length - 1]);
                }
            }

            //setCustomAdaptor
            calendarCustomAdaptor adaptor = new calendarCustomAdaptor(getActivity(), current, condt + gap, gap, event);
            // The adaptor receives today's offset, the total cell count condt + gap, the blank
            // count gap and the event days; the click listener is attached to the same grid.
            gridView.setOnItemClickListener(this);
            gridView.setAdapter(adaptor);
        }
    }

    /**
     * Today's date in the device's default time zone, formatted as yyyy-MM-dd with English digits,
     * the same pattern DateDifference parses.
     */
    public static String CurrentDate() {
        Calendar c = Calendar.getInstance();                                        //get Calendar
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);                 //create new date formate
        String formattedDate = df.format(c.getTime());                             //get current date
        return formattedDate;
    }

    /**
     * Parses both yyyy-MM-dd strings and returns end minus start in whole days, negative when end
     * comes first.
     */
    public static int DateDifference(String start, String end) {
        Date st = null, en = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            st = df.parse(start);
            en = df.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = en.getTime() - st.getTime();
        // Long division by 86,400,000 ms drops partial days toward zero; 259,200,000 ms gives 3,
        // and a span a little under three days gives 2.
        difference = difference / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(difference));
    }

    /**
     * Maps a month number string to its name: the ternary chain matches "01" to "12" with any
     * other text falling to the twelfth name, and the if chain then overrides single-digit "1" to
     * "9"; for example "4" first gets the twelfth name and is then reset to the fourth.
     */
    public static String findNpMonth(String mon) {
        String month;
        month = mon.equals("01") ? "बैशाख" :
                mon.equals("02") ? "जेष्ठ" :
                  mon.equals("03") ? "असार" :
                    mon.equals("04") ? "साउन" :
                      mon.equals("05") ? "भदौ" :
                        mon.equals("06") ? "अशोज" :
                          mon.equals("07") ? "कार्तिक" :
                            mon.equals("08") ? "मङ्सिर" :
                              mon.equals("09") ? "पौष" :
                                mon.equals("10") ? "माघ" :
                                  mon.equals("11") ? "फाल्गुन" :
                                    "चैत";

        if (mon.equals("1")) {
            month = "बैशाख";
        } else if (mon.equals("2")) {
            month = "जेष्ठ";
        } else if (mon.equals("3")) {
            month = "असार";

        } else if (mon.equals("4")) {
            month = "साउन";

        } else if (mon.equals("5")) {
            month = "भदौ";

        } else if (mon.equals("6")) {
            month = "अशोज";

        } else if (mon.equals("7")) {
            month = "कार्तिक";

        } else if (mon.equals("8")) {
            month = "मङ्सिर";

        } else if (mon.equals("9")) {
            month = "पौष";
        }
        return month;
    }


    /**
     * Inverse of findNpMonth: returns the month's position as text after GeneralUtils.npConvert,
     * and any unmatched name yields 12.
     */
    public static String getNpMonth(String mon) {
        int month;
        month = mon.equals("बैशाख") ? 1 :
                mon.equals("जेष्ठ") ? 2 :
                  mon.equals("असार") ? 3:
                    mon.equals("साउन") ? 4:
                      mon.equals("भदौ") ? 5:
                        mon.equals("अशोज") ? 6:
                          mon.equals("कार्तिक") ? 7:
                            mon.equals("मङ्सिर") ? 8:
                              mon.equals("पौष") ? 9:
                                mon.equals("माघ") ? 10:
                                  mon.equals("फाल्गुन") ? 11: 12;
        return GeneralUtils.npConvert(String.valueOf(month));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A cell whose date text is Color.BLUE is treated as today and only gets a greeting, with
        // no event lookup.
        TextView view1 = (TextView) view.findViewById(R.id.np_date);
        if (view1.getCurrentTextColor() == Color.BLUE) {
            Toast.makeText(getActivity(), "Its Today.... Happy day", Toast.LENGTH_SHORT).show();
        } else {
            // The key is rebuilt from the tapped cell, the year label and the month label, each
            // passed through npConvertEn, so it depends on the texts setCalendar put on screen.
            String date = GeneralUtils.npConvertEn((String) view1.getText());
            String yr = GeneralUtils.npConvertEn((String) np_year.getText());
            String mon = GeneralUtils.npConvertEn(getNpMonth((String)month.getText()));
            ArrayList<EventDataInfo> data =  DBManager.getInstance(getActivity()).ShowingE_detail(yr+"-"+mon+"-"+date);
            String detail = "";
            // Events are joined one per line as day, tab, detail; when the query returns null or
            // nothing, no toast appears.
            if(data !=null && data.size()>0) {
                for (int j = 0; j < data.size(); j++) {
                    if(j==0) {
                        detail = detail + data.get(j).day + "\t" + data.get(j).detail ;
                    }else {
                        detail = detail + "\n"+ data.get(j).day + "\t" + data.get(j).detail ;
                    }
                }
                Toast.makeText(getActivity(), detail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only pre and nxt are given this listener, so img is set on every call that reaches it.
        ImageView img = null;
        if (view.getId() == pre.getId()) {
            img = pre;
        } else if (view.getId() == nxt.getId()) {
            img = nxt;
        }

        // Light grey while pressed, white again on release or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                img.setBackgroundColor(Color.parseColor("#EEEEEE"));
                break;

            case MotionEvent.ACTION_UP:
                img.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case MotionEvent.ACTION_CANCEL:
                img.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Any view other than nxt counts as the previous arrow, since only the two arrows register
        // this listener.
        if (view.getId() == nxt.getId()) {
            fragment_calendar.Nxt();
        } else {
            fragment_calendar.Pre();
        }
    }
}
