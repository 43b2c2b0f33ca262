/*
 * Static helpers shared by the screens: network and location checks, toasts, formatted time and
 * dates, ASCII and Devanagari digit conversion, weather glyphs and a round colour bitmap. The
 * Nepali date helpers chain on one lookup. GetCurrentNpMon_Yr_day finds today's month row in the
 * Calendar table and counts the day, and the others trim or reformat its "Y-M-D" result. Each of
 * them returns an empty string when no month row is found.
 */
package com.ralbelor.nt_app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.DataInfo.CalendarDataInfo;
import com.ralbelor.nt_app.Fragments.fragment_main;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GeneralUtils {

    // Kathmandu, used while no location is known
    private static final String default_latlon = "27.7172-85.3240";

    public static boolean NetCheck(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and the result is false; a
        // network that is present but not connected also gives false.
        return info != null && info.isConnected();
    }

    public static void CustomToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // "lat-lon" of the last known location
    public static String findLatLog(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order getProviders returns them, and the first
        // non-null cached fix wins. No new fix is requested, and getLastKnownLocation needs
        // location permission.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                // The two values are joined by "-", so a negative latitude adds a leading dash,
                // e.g. -33.8 and 151.2 give "-33.8-151.2".
                return location.getLatitude() + "-" + location.getLongitude();
            }
        }
        return default_latlon;
    }

    public static String CurrentTime() {
        return new SimpleDateFormat("hh:mm: a", Locale.ENGLISH).format(new Date());
    }

    public static String CurrentDay() {
        // Full English weekday name, such as "Monday", whatever the device locale.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    // ASCII digits to Devanagari digits
    public static String npConvert(String s) {
        StringBuilder builder = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Moves each ASCII digit by its offset from '0' onto the Devanagari digit run starting
            // at '०'; '7' becomes the digit seven places after '०'. Other characters, such as '-',
            // pass through unchanged.
            builder.append(c >= '0' && c <= '9' ? (char) (c - '0' + '०') : c);
        }
        return builder.toString();
    }

    // Devanagari digits to ASCII digits
    public static String npConvertEn(String s) {
        StringBuilder builder = new StringBuilder();
        for (char c : s.toCharArray()) {
            // The reverse shift: the ten Devanagari digits are contiguous from '०' to '९', so the
            // same offset maps each back to '0' to '9'.
            builder.append(c >= '०' && c <= '९' ? (char) (c - '०' + '0') : c);
        }
        return builder.toString();
    }

    // today's Nepali date "Y-M-D" from the Calendar table, "" when no month holds today
    public static String GetCurrentNpMon_Yr_day(Context context) {
        String today = fragment_main.CurrentDate();
        ArrayList<CalendarDataInfo> data = DBManager.getInstance(context).ShowingCalendar(today);
        if (data.size() == 0) {
            return "";
        }
        CalendarDataInfo month = data.get(0);
        // Adds 1 to the day count from the month's first English date eng_St to today, so a count
        // of 0 gives day 1 and a count of 4 gives day 5.
        int day = fragment_main.DateDifference(month.eng_St, today) + 1;
        return month.np_yr + "-" + month.np_mon + "-" + day;
    }

    public static String GetCurrentNpMon_Yr(Context context) {
        String date = GetCurrentNpMon_Yr_day(context);
        // Cuts at the last dash, dropping the day, so "Y-M-D" becomes "Y-M".
        return date.isEmpty() ? "" : date.substring(0, date.lastIndexOf("-"));
    }

    // "<day>-<month name> <year>" in Nepali digits
    public static String GetCurrentNpDate(Context context) {
        String date = GetCurrentNpMon_Yr_day(context);
        if (date.isEmpty()) {
            return "";
        }
        // d[0] is the year, d[1] the month number and d[2] the day. For example, day 3 of month 5
        // becomes the Devanagari 3, a dash, the name findNpMonth gives for "5", a space, then the
        // year in Devanagari digits.
        String[] d = date.split("-");
        return npConvert(d[2]) + "-" + fragment_main.findNpMonth(d[1]) + " " + npConvert(d[0]);
    }

    public static void updating(TextView text, Context context) {
        // Replaces every dash with a space, including the one between day and month name.
        text.setText(GetCurrentNpDate(context).replace("-", " "));
    }

    public static void updatingEng(TextView text, Context context) {
        // Weekday, full month name, unpadded day and four-digit year, from the device clock in
        // English.
        text.setText(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH).format(new Date()));
    }

    // weather icon name (Weather Underground's, nt_ for night) to its glyph in fonts/artill_clean_icons.otf
    public static String getIcon(String icon) {
        // Night names carry an "nt_" prefix that is stripped before matching. Only the clear/sunny
        // and partly/mostly groups have separate night glyphs; every other case gives the same
        // glyph by day or night.
        boolean night = icon.startsWith("nt_");
        String name = night ? icon.substring(3) : icon;
        switch (name) {
            case "clear":
            case "sunny":
                return night ? "C" : "B";
            case "mostlysunny":
            case "partlysunny":
            case "partlycloudy":
            case "mostlycloudy":
                return night ? "I" : "H";
            case "cloudy":
                return "N";
            case "fog":
            case "hazy":
                return "M";
            case "rain":
            case "chancerain":
                return "R";
            case "sleet":
            case "chancesleet":
                return "X";
            case "snow":
            case "chancesnow":
            case "flurries":
            case "chanceflurries":
                return "W";
            case "tstorms":
            case "chancetstorms":
                return "0";
            // Any name not listed, day or night, gets this glyph.
            default:
                return ")";
        }
    }

    // a filled circle of the colour "#RRGGBB"
    public static Bitmap CircularBg(String color) {
        // A fixed 100x100 bitmap whose circle, centred at (50,50) with radius 50, touches each
        // edge. The corners stay transparent because a new ARGB_8888 bitmap starts with all pixels
        // cleared.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // parseColor throws IllegalArgumentException for a colour string it cannot parse.
        paint.setColor(Color.parseColor(color));
        new Canvas(bitmap).drawCircle(50, 50, 50, paint);
        return bitmap;
    }
}
