/*
 * Stores and reads calendar month rows, dated events and an apps list in one SQLite database that
 * databaseHelper opens for writing. Callers usually go through getInstance, which builds one
 * shared instance on first use and returns it after that. InsertCalendar and InsertEvent clear
 * their table before writing, so each call replaces the table's contents. InsertApps only adds
 * rows. Each query method copies every cursor row into a new data object, using column indexes
 * looked up by name. It closes the cursor and returns a list, which is empty when nothing matches.
 * Event days are "Y-M-D" strings, filtered either by a LIKE prefix or by comparing them as
 * numbers.
 */
package com.ralbelor.nt_app.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralbelor.nt_app.DataInfo.CalendarDataInfo;
import com.ralbelor.nt_app.DataInfo.EventDataInfo;
import com.ralbelor.nt_app.DataInfo.OtherappDataInfo;

import java.util.ArrayList;

public class DBManager {
    databaseHelper databaseHelper;
    /**
     * Writable handle opened once in the constructor. Every insert and query below uses it.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Shared instance returned by getInstance. It stays null until the first call.
     */
    static DBManager INSTANCE = null;

    public DBManager(Context context) {
        databaseHelper = new databaseHelper(context);
        // getWritableDatabase lets the helper create or upgrade the schema if needed. The handle
        // then stays open for the life of this object.
        sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    /**
     * Only the first call's context is used to build the manager. Later calls return that same
     * object and ignore their argument.
     */
    public static DBManager getInstance(Context context) {
        if (INSTANCE == null)
        {INSTANCE = new DBManager(context);}
        return INSTANCE;
    }


    //----------------------------------------------------

    public void InsertCalendar(ArrayList<CalendarDataInfo> mArrayList) {
        // Deleting all rows first makes the list the whole new table. An empty list leaves the
        // table empty.
        sqLiteDatabase.delete(databaseHelper.TABLE_CALENDAR, null, null);
        for (int i = 0; i < mArrayList.size(); i++) {
            ContentValues cv = new ContentValues();
            CalendarDataInfo mDataInfo = mArrayList.get(i);
            // Ids are 1-based list positions, so the third element gets id 3.
            // ShowingNpCalendar(id) finds rows by this value.
            cv.put(databaseHelper.ROW_CALENDAR_ID, i+1);
            cv.put(databaseHelper.ROW_CALENDAR_NPYEAR, mDataInfo.np_yr);
            cv.put(databaseHelper.ROW_CALENDAR_NPMON, mDataInfo.np_mon);
            cv.put(databaseHelper.ROW_CALENDAR_ENGST, mDataInfo.eng_St);
            cv.put(databaseHelper.ROW_CALENDAR_ENGEN, mDataInfo.eng_En);
            cv.put(databaseHelper.ROW_CALENDAR_DAYS, mDataInfo.no_days);
            // insert reports failure by returning -1. That value is not read, so the loop goes on
            // with the next element.
            sqLiteDatabase.insert(databaseHelper.TABLE_CALENDAR, null, cv);
        }

    }

    public void InsertEvent(ArrayList<EventDataInfo> mArrayList) {
        // Same replace-all rule as InsertCalendar. Only day and detail are written, so any id
        // column gets whatever value the table definition supplies.
        sqLiteDatabase.delete(databaseHelper.TABLE_EVENT, null, null);
        for (int i = 0; i < mArrayList.size(); i++) {
            ContentValues cv = new ContentValues();
            EventDataInfo mDataInfo = mArrayList.get(i);
            cv.put(databaseHelper.ROW_EVENT_DAY, mDataInfo.day);
            cv.put(databaseHelper.ROW_EVENT_DETAIL, mDataInfo.detail);
            sqLiteDatabase.insert(databaseHelper.TABLE_EVENT, null, cv);
        }
    }

    /**
     * Returns the calendar rows whose ENGST..ENGEN range contains st, inclusive at both ends. st
     * is bound twice, once for each placeholder.
     */
    public ArrayList<CalendarDataInfo> ShowingCalendar(String st) {

        ArrayList<CalendarDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_CALENDAR + " where "+ databaseHelper.ROW_CALENDAR_ENGST+
                "<=? and "+ databaseHelper.ROW_CALENDAR_ENGEN +">=?;";
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, new String[]{st, st});
        while (mCursor.moveToNext()) {
            CalendarDataInfo mDataInfo = new CalendarDataInfo();
            int NpYearColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_NPYEAR);
            int NpMonColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_NPMON);
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_ENGST);
            int EngEnColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_ENGEN);
            int NoOfDaysColumIndex=mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_DAYS);
            int IdcolumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_ID);

            mDataInfo.np_yr = mCursor.getInt(NpYearColumnIndex);
            mDataInfo.np_mon = mCursor.getInt(NpMonColumnIndex);
            mDataInfo.eng_St = mCursor.getString(EngStColumnIndex);
            mDataInfo.eng_En = mCursor.getString(EngEnColumnIndex);
            mDataInfo.no_days = mCursor.getInt(NoOfDaysColumIndex);
            // The id is read only here. Rows from ShowingNpCalendar keep the id field's default
            // value.
            mDataInfo.id = mCursor.getInt(IdcolumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    // Returns true when the calendar table is empty
    public Boolean ShowingCalendar() {
        int k = 0;
        String mQuery = "select * from " + databaseHelper.TABLE_CALENDAR + ";";

        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, null);
        // Only the first row is checked, so k ends as 0 or 1.
        if (mCursor.moveToNext()) {
         k++;
        }
        mCursor.close();

        // The answer is inverted: true means the table has no rows. DataPulling.CalendarGet passes
        // this through unchanged.
        if(k>0)
            return false;
        else
            return true;
    }

    public ArrayList<CalendarDataInfo> ShowingNpCalendar(int id) {

        ArrayList<CalendarDataInfo> mArrayList = new ArrayList<>();
        // The int id is concatenated into the SQL text. Ids from InsertCalendar are distinct, so a
        // match gives at most one row.
        String mQuery = "select * from "+ databaseHelper.TABLE_CALENDAR +" where "+ databaseHelper.ROW_CALENDAR_ID +"="+id+";";
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, null);
        while (mCursor.moveToNext()) {
            CalendarDataInfo mDataInfo = new CalendarDataInfo();
            int YearColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_NPYEAR);
            int MonColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_NPMON);
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_ENGST);
            int EngEnColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_ENGEN);
            int NoOfDaysColumIndex = mCursor.getColumnIndex(databaseHelper.ROW_CALENDAR_DAYS);

            mDataInfo.np_yr = mCursor.getInt(YearColumnIndex);
            mDataInfo.np_mon = mCursor.getInt(MonColumnIndex);
            mDataInfo.eng_St = mCursor.getString(EngStColumnIndex);
            mDataInfo.eng_En = mCursor.getString(EngEnColumnIndex);
            mDataInfo.no_days = mCursor.getInt(NoOfDaysColumIndex);
            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    /**
     * Returns every event with day and detail, in the order the cursor yields them.
     */
    public ArrayList<EventDataInfo> ShowingEvent() {

        ArrayList<EventDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_EVENT + ";";
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, null);
        while (mCursor.moveToNext()) {
            EventDataInfo mDataInfo = new EventDataInfo();
            int DayColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DAY);
            int DetailColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DETAIL);

            mDataInfo.day = mCursor.getString(DayColumnIndex);
            mDataInfo.detail = mCursor.getString(DetailColumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    public ArrayList<EventDataInfo> ShowingE_Brata(String s) {

        ArrayList<EventDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_EVENT + " where "+databaseHelper.ROW_EVENT_DETAIL+
                "='bartabanda' and "+databaseHelper.ROW_EVENT_DAY+" like ?;";
        // The trailing "-" keeps the prefix at part boundaries. With s = "2080-5", "2080-5-12"
        // matches but "2080-51-1" does not. Only the day field is filled; detail stays at its
        // default.
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, new String[]{s + "-%"});
        while (mCursor.moveToNext()) {
            EventDataInfo mDataInfo = new EventDataInfo();
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DAY);

            mDataInfo.day = mCursor.getString(EngStColumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }
    public ArrayList<EventDataInfo> ShowingE_Subha(String s) {

        ArrayList<EventDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_EVENT + " where "+databaseHelper.ROW_EVENT_DETAIL+
                "='marriage' and "+databaseHelper.ROW_EVENT_DAY +" like ?;";
        // Same pattern as ShowingE_Brata, but for rows whose detail is 'marriage'.
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, new String[]{s + "-%"});
        while (mCursor.moveToNext()) {
            EventDataInfo mDataInfo = new EventDataInfo();
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DAY);

            mDataInfo.day = mCursor.getString(EngStColumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    public ArrayList<EventDataInfo> ShowingE_Import(String s) {

        ArrayList<EventDataInfo> mArrayList = new ArrayList<>();
        Log.d("ar date", s);
        // The date filter runs in Java, not SQL. The SQL only excludes the two special details and
        // orders rows by ROW_EVENT_ID. The result keeps that id order, not date order.
        String mQuery = "select * from " + databaseHelper.TABLE_EVENT + " where " + databaseHelper.ROW_EVENT_DETAIL +
                "!='marriage' and " + databaseHelper.ROW_EVENT_DETAIL + "!='bartabanda' order by "+ databaseHelper.ROW_EVENT_ID+" ASC;";
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, null);
        while (mCursor.moveToNext()) {

            EventDataInfo mDataInfo = new EventDataInfo();
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DAY);
            int EngEnColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DETAIL);

            mDataInfo.day = mCursor.getString(EngStColumnIndex);

            mDataInfo.detail= mCursor.getString(EngEnColumnIndex);
            Log.d("ar", mDataInfo.day);

            // A row is kept when its day is on or after s. Example: s = "2080-5-3" gives 20800503,
            // and "2080-10-1" gives 20801001, so that row is kept. As text, "2080-10-1" would sort
            // before "2080-5-3". A day not made of three dash-separated integers makes DayNumber
            // throw, which ends the call.
            if (DayNumber(mDataInfo.day) >= DayNumber(s)) {
                mArrayList.add(mDataInfo);
            }
        }
        mCursor.close();
        return mArrayList;
    }

    // "Y-M-D" days have no zero padding, so they are compared as numbers, not as text
    private static int DayNumber(String day) {
        String[] d = day.split("-");
        // Example: "2080-5-3" gives 2080*10000 + 5*100 + 3 = 20800503. The order holds while month
        // and day each stay below 100.
        return Integer.parseInt(d[0]) * 10000 + Integer.parseInt(d[1]) * 100 + Integer.parseInt(d[2]);
    }
    public ArrayList<EventDataInfo> ShowingE_Specific(String s) {

        ArrayList<EventDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_EVENT + " where " + databaseHelper.ROW_EVENT_DETAIL +
                "!='marriage' and " + databaseHelper.ROW_EVENT_DETAIL + "!='bartabanda' and "+
                databaseHelper.ROW_EVENT_DAY+ " like ? ;";
        // No "-" is added after s, so s = "2080-5" matches both "2080-5-1" and "2080-51-1". s =
        // "2080-5-1" also matches "2080-5-12".
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, new String[]{s + "%"});
        while (mCursor.moveToNext()) {

            EventDataInfo mDataInfo = new EventDataInfo();
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DAY);
            int EngEnColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DETAIL);

            mDataInfo.day = mCursor.getString(EngStColumnIndex);

            mDataInfo.detail= mCursor.getString(EngEnColumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    public ArrayList<EventDataInfo> ShowingE_detail(String ed) {
        ArrayList<EventDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_EVENT + " where " + databaseHelper.ROW_EVENT_DETAIL +
                "!='marriage' and " + databaseHelper.ROW_EVENT_DETAIL + "!='bartabanda' and "+
                databaseHelper.ROW_EVENT_DAY+ " = ? ;";
        // Exact match on the whole day string, excluding marriage and bartabanda rows.
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, new String[]{ed});
        while (mCursor.moveToNext()) {

            EventDataInfo mDataInfo = new EventDataInfo();
            int EngStColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DAY);
            int EngEnColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_EVENT_DETAIL);

            mDataInfo.day = mCursor.getString(EngStColumnIndex);

            mDataInfo.detail= mCursor.getString(EngEnColumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    public void InsertApps(ArrayList<OtherappDataInfo> mArrayList) {
        // The table is not cleared first. Calling this twice with the same list adds the same rows
        // again, unless the table definition rejects them. CheckApps can test a title beforehand.
        for (int i = 0; i < mArrayList.size(); i++) {
            ContentValues cv = new ContentValues();
            OtherappDataInfo mDataInfo = mArrayList.get(i);
            cv.put(databaseHelper.ROW_APPS_TITLE, mDataInfo.title);
            cv.put(databaseHelper.ROW_APPS_DESC, mDataInfo.desc);
            cv.put(databaseHelper.ROW_APPS_URL, mDataInfo.url);
            cv.put(databaseHelper.ROW_APPS_IMAGE, mDataInfo.image);
            sqLiteDatabase.insert(databaseHelper.TABLE_APPS, null, cv);
        }
    }

    public ArrayList<OtherappDataInfo> ShowingApps() {

        ArrayList<OtherappDataInfo> mArrayList = new ArrayList<>();
        String mQuery = "select * from " + databaseHelper.TABLE_APPS + ";";
        Cursor mCursor = sqLiteDatabase.rawQuery(mQuery, null);
        while (mCursor.moveToNext()) {
            OtherappDataInfo mDataInfo = new OtherappDataInfo();
            int TitleColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_APPS_TITLE);
            int DescColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_APPS_DESC);
            int URLColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_APPS_URL);
            int ImageColumnIndex = mCursor.getColumnIndex(databaseHelper.ROW_APPS_IMAGE);

            mDataInfo.title= mCursor.getString(TitleColumnIndex);
            mDataInfo.desc= mCursor.getString(DescColumnIndex);
            mDataInfo.url= mCursor.getString(URLColumnIndex);
            mDataInfo.image= mCursor.getString(ImageColumnIndex);

            mArrayList.add(mDataInfo);
        }
        mCursor.close();
        return mArrayList;
    }

    public Boolean CheckApps(String title) {
        int k = 0;
        String[] columns ={databaseHelper.ROW_APPS_TITLE};
        String selection = databaseHelper.ROW_APPS_TITLE+"=?";
        String[] selectionArgs={title};
        // Fetches only the title column, with an exact bound match on title.
        Cursor mCursor = sqLiteDatabase.query(databaseHelper.TABLE_APPS, columns,selection,selectionArgs,null,null,null);
        if (mCursor.moveToNext()) {
            k++;
        }
        mCursor.close();

        // Returns true when at least one row has this title. Note the sense is the opposite of
        // ShowingCalendar(), which returns true when its table is empty.
        if(k==0)
            return false;
        else
            return true;
    }

}
