/*
 * Keeps app data in SQLite tables and turns rows back into data objects. getInstance builds one
 * shared manager, and its constructor opens a single writable database that every method then
 * uses. Most Insert methods replace a table outright: they delete every row, then write the given
 * list, so the matching Showing method returns only the last list written. InsertHo instead
 * appends one row. Several Insert methods set _id from list position, and ShowingTheatre_detail
 * and ShowingNews_link use that value as a lookup key. The Check and delete methods test for, or
 * remove, rows that match a name exactly in HomeScreen, Movie and Theatre.
 */
package com.ralbelor.nt_app.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbelor.nt_app.DataInfo.FDailyDataInfo;
import com.ralbelor.nt_app.DataInfo.FoDataInfo;
import com.ralbelor.nt_app.DataInfo.ForcastDataInfo;
import com.ralbelor.nt_app.DataInfo.GsDataInfo;
import com.ralbelor.nt_app.DataInfo.HoDataInfo;
import com.ralbelor.nt_app.DataInfo.HorosDataInfo;
import com.ralbelor.nt_app.DataInfo.LoDataInfo;
import com.ralbelor.nt_app.DataInfo.MainDataInfo;
import com.ralbelor.nt_app.DataInfo.ModuleDataInfo;
import com.ralbelor.nt_app.DataInfo.MovieDataInfo;
import com.ralbelor.nt_app.DataInfo.MovieSpotDataInfo;
import com.ralbelor.nt_app.DataInfo.NewsDataInfo;
import com.ralbelor.nt_app.DataInfo.OnThisDayDataInfo;
import com.ralbelor.nt_app.DataInfo.StockDataInfo;
import com.ralbelor.nt_app.DataInfo.TheatreDataInfo;
import com.ralbelor.nt_app.DataInfo.WeatherDataInfo;

import java.util.ArrayList;

/**
 * Table and column names written by the Insert methods must match the names the Showing methods
 * read back, letter for letter. getColumnIndex returns -1 for a name that is not in the result.
 */
public class All_DBManager {
    /**
     * Only the constructor uses the helper, to obtain sqLiteDatabase. No other method touches it.
     */
    databaseHelper databaseHelper;
    /**
     * The shared instance is created lazily and stays null until the first getInstance call.
     */
    static All_DBManager INSTANCE;
    /**
     * Opened once in the constructor and shared by every read and write. Nothing in this class
     * closes it, so it stays open for the life of the instance.
     */
    SQLiteDatabase sqLiteDatabase;

    /**
     * The constructor is package-private, so code outside this package reaches the manager only
     * through getInstance. The writable handle is opened here once instead of in each method, so
     * all methods share one connection.
     */
    All_DBManager(Context context) {
        databaseHelper = new databaseHelper(context);
        sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Only the first caller's context reaches the helper; the context argument on later calls is
     * ignored.
     */
    public static All_DBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new All_DBManager(context);
        }
        return INSTANCE;
    }

    /**
     * Replaces the whole main table with the given list. Every existing row is deleted first, then
     * one row per element is inserted in list order. An empty list leaves the table empty, and
     * ShowingMain then returns an empty list until the next call.
     */
    public void Insert(ArrayList<MainDataInfo> infos) {

        // A null where clause and null args delete every row. This must run before the loop, or
        // rows from earlier calls would remain next to the new ones.
        sqLiteDatabase.delete("main", null, null);
        for (int i = 0; i < infos.size(); i++) {

            // Each element gets a fresh ContentValues, so no key from the previous row carries
            // into the next insert.
            ContentValues contentValues = new ContentValues();
            MainDataInfo datainfo = infos.get(i);

            contentValues.put("Eng_date", datainfo.eng_date);
            contentValues.put("Nep_date", datainfo.nep_date);
            contentValues.put("Sunrise", datainfo.sunrise);
            contentValues.put("Sunset", datainfo.sunset);
            contentValues.put("Location", datainfo.location);
            contentValues.put("Temp", datainfo.temp);
            contentValues.put("Time", datainfo.time);
            // The null second argument is the nullColumnHack. Each row is written as its own
            // insert statement.
            sqLiteDatabase.insert("main", null, contentValues);
        }
    }

    /**
     * Uses the same replace-all pattern for gold_silver. The element's date goes into _date and
     * its s_date into show_date; ShowingMainGS reads both back into those same fields.
     */
    public void InsertGS(ArrayList<GsDataInfo> infos) {

        sqLiteDatabase.delete("gold_silver", null, null);
        for (int i = 0; i < infos.size(); i++) {

            ContentValues contentValues = new ContentValues();
            GsDataInfo datainfo = infos.get(i);

            contentValues.put("_date", datainfo.date);
            contentValues.put("show_date", datainfo.s_date);
            contentValues.put("Hallmark_tola", datainfo.hallmark_tola);
            contentValues.put("Hallmark_gm", datainfo.hallmark_gm);
            contentValues.put("Tejabi_tola", datainfo.tejabi_tola);
            contentValues.put("Tejabi_gm", datainfo.tejabi_gm);
            contentValues.put("Silver_tola", datainfo.silver_tola);
            contentValues.put("Silver_gm", datainfo.silver_gm);
            sqLiteDatabase.insert("gold_silver", null, contentValues);
        }
    }

    /**
     * Replaces the Forex table. The position-numbered tables set _id from list position; here _id
     * comes from each element's own id field, so the ids are whatever the caller supplies.
     */
    public void InsertFO(ArrayList<FoDataInfo> infos) {

        sqLiteDatabase.delete("Forex", null, null);
        for (int i = 0; i < infos.size(); i++) {

            ContentValues contentValues = new ContentValues();
            FoDataInfo datainfo = infos.get(i);

            contentValues.put("_id", datainfo.id);
            contentValues.put("Date", datainfo.date);
            contentValues.put("show_Date", datainfo.s_date);
            // Currency text that contains a line break is flattened to one line: the part before
            // the first newline, a space, then the next part trimmed. For "USD\n  Dollar" the
            // split gives ["USD", "  Dollar"], so "USD Dollar" is stored. Only the first two parts
            // are kept, so text after a second newline is dropped. The first part is not trimmed.
            if (datainfo.currency.contains("\n")) {
                String cur = datainfo.currency.split("\n")[1].trim();
                String curr = datainfo.currency.split("\n")[0] + " " + cur;
                contentValues.put("Currency", curr);
            } else {
                contentValues.put("Currency", datainfo.currency);
            }
            contentValues.put("Rate", datainfo.rate);
            contentValues.put("Buying", datainfo.buying);
            contentValues.put("Selling", datainfo.selling);

            sqLiteDatabase.insert("Forex", null, contentValues);
        }
    }

    /**
     * Appends one row to HomeScreen without deleting anything first, so repeated calls with the
     * same name create duplicate rows. CheckHomeImage reports whether a name is present, and
     * deleteHo removes every row with that name. Despite its plural name, the parameter is a
     * single object.
     */
    public void InsertHo(HoDataInfo infos) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", infos.name);
        contentValues.put("Location", infos.location);
        sqLiteDatabase.insert("HomeScreen", null, contentValues);
    }
    /**
     * Replace-all for Horoscope. Each element stores only its s_date as Show_Date and its
     * horoscope text as Prediction; ShowingHoros maps them back the same way.
     */
    public void InsertHoros(ArrayList<HorosDataInfo> infos) {

        // Clearing first means that calling this with an empty list simply empties the Horoscope
        // table.
        sqLiteDatabase.delete("Horoscope", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            HorosDataInfo datainfo = infos.get(i);

            contentValues.put("Show_Date", datainfo.s_date);
            contentValues.put("Prediction", datainfo.horoscope);
            sqLiteDatabase.insert("Horoscope", null, contentValues);
        }
    }
    /**
     * Replace-all for Loadshedding, one row per element holding its three shift strings. Rows are
     * inserted in list order.
     */
    public void InsertLo(ArrayList<LoDataInfo> infos) {

        sqLiteDatabase.delete("Loadshedding", null, null);
        for (int i = 0; i < infos.size(); i++) {

            ContentValues contentValues = new ContentValues();
            LoDataInfo datainfo = infos.get(i);

            contentValues.put("Shift1", datainfo.shift1);
            contentValues.put("Shift2", datainfo.shift2);
            contentValues.put("Shift3", datainfo.shift3);
            sqLiteDatabase.insert("Loadshedding", null, contentValues);
        }
    }

    /**
     * Replace-all for OnThisDay, storing the title and detail of each element.
     */
    public void InsertOnThisDay(ArrayList<OnThisDayDataInfo> infos) {

        sqLiteDatabase.delete("OnThisDay", null, null);
        for (int i = 0; i < infos.size(); i++) {

            ContentValues contentValues = new ContentValues();
            OnThisDayDataInfo datainfo = infos.get(i);

            contentValues.put("Title", datainfo.title);
            contentValues.put("Detail", datainfo.detail);
            sqLiteDatabase.insert("OnThisDay", null, contentValues);
        }
    }


    /**
     * Replace-all for Theatre. Each row's _id is its 1-based list position, so the third element
     * gets _id 3. ShowingTheatre_detail(id) looks rows up by this number, so a caller holding a
     * 0-based list index must add 1.
     */
    public void InsertTheatre(ArrayList<TheatreDataInfo> infos) {

        sqLiteDatabase.delete("Theatre", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            TheatreDataInfo datainfo = infos.get(i);
            // The delete above emptied the table, so numbering restarts at 1 on every call and
            // cannot repeat an id left over from an earlier call.
            contentValues.put("_id", i + 1);
            contentValues.put("th_From", datainfo.from);
            contentValues.put("th_To", datainfo.to);
            contentValues.put("Show_title", datainfo.show_title);
            contentValues.put("Category", datainfo.category);
            contentValues.put("Detail", datainfo.detail);
            contentValues.put("Cast", datainfo.castandcrew);
            contentValues.put("Playwright", datainfo.playwright);
            contentValues.put("Time", datainfo.time);
            contentValues.put("Theatre_title", datainfo.th_title);
            contentValues.put("Contact", datainfo.th_contact);
            contentValues.put("Location", datainfo.th_location);
            contentValues.put("Latitude", datainfo.th_lat);
            contentValues.put("Longitude", datainfo.th_lon);
            contentValues.put("Theatre_Detail", datainfo.th_detail);
            contentValues.put("Theatre_Url", datainfo.th_img_url);
            // Url_name is the value that CheckTheatreImage and deleteTheatre match on.
            contentValues.put("Url_name", datainfo.name);

            sqLiteDatabase.insert("Theatre", null, contentValues);
        }
    }

    /**
     * Replace-all for Stock, with _id set to i + 1 as in InsertTheatre. The element's _date goes
     * into the lowercase date column, and ShowingStock reads it back from there.
     */
    public void InsertStock(ArrayList<StockDataInfo> infos) {

        sqLiteDatabase.delete("Stock", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            StockDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("date", datainfo._date);
            contentValues.put("show_date", datainfo.s_date);
            contentValues.put("title", datainfo.title);
            contentValues.put("tran", datainfo.tran);
            contentValues.put("max", datainfo.max);
            contentValues.put("min", datainfo.min);
            contentValues.put("close", datainfo.close);
            contentValues.put("volume", datainfo.volume);
            contentValues.put("amount", datainfo.amount);
            contentValues.put("last_close", datainfo.last_close);
            contentValues.put("net_change", datainfo.net_change);
            contentValues.put("Short_Code", datainfo.shortcode);
            sqLiteDatabase.insert("Stock", null, contentValues);
        }
    }

    /**
     * Replace-all for Weather, with _id set from list position. The column names, including the
     * spelling Visilbility, must stay identical to the strings ShowingWeather reads. Renaming one
     * side alone breaks the round trip.
     */
    public void InsertWeather(ArrayList<WeatherDataInfo> infos) {

        sqLiteDatabase.delete("Weather", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            WeatherDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("Time", datainfo.time);
            contentValues.put("Sunrise", datainfo.sunrise);
            contentValues.put("Sunset", datainfo.sunset);
            contentValues.put("Display_location", datainfo.display_location);
            contentValues.put("Temperature", datainfo.temperature);
            // The field presseure_mb is stored under Pressure, and ShowingWeather reverses this
            // mapping.
            contentValues.put("Pressure", datainfo.presseure_mb);
            contentValues.put("Visilbility", datainfo.visibility_km);
            contentValues.put("Heat_index", datainfo.heat_index_c);
            contentValues.put("Dew_Point", datainfo.dewpoint_c);
            contentValues.put("Humidity", datainfo.relative_humidity);
            contentValues.put("UV", datainfo.UV);
            contentValues.put("Icon", datainfo.icon);
            contentValues.put("Wind_kph", datainfo.wind_kph);
            contentValues.put("Wind_dir", datainfo.wind_dir);
            contentValues.put("Condition", datainfo.condition);
            contentValues.put("Feelslike", datainfo.feelslike);

            sqLiteDatabase.insert("Weather", null, contentValues);
        }
    }

    /**
     * Replace-all for Forcast, with _id set from list position and five values per element.
     */
    public void InsertForcast(ArrayList<ForcastDataInfo> infos) {

        sqLiteDatabase.delete("Forcast", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            ForcastDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("Time", datainfo.time);
            contentValues.put("Temperature", datainfo.temperature);
            contentValues.put("Con_title", datainfo.condition_title);
            contentValues.put("Con_icon", datainfo.condition_icon);
            contentValues.put("Temp_feels", datainfo.temperature_feelslike);
            sqLiteDatabase.insert("Forcast", null, contentValues);
        }
    }

    /**
     * Replace-all for Forcast_Daily, one row per day entry with _id set from list position.
     */
    public void InsertFDaily(ArrayList<FDailyDataInfo> infos) {

        sqLiteDatabase.delete("Forcast_Daily", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            FDailyDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("Day", datainfo.day);
            contentValues.put("High", datainfo.high);
            contentValues.put("Low", datainfo.low);
            contentValues.put("Condition", datainfo.condition);
            contentValues.put("Icon", datainfo.icon);
            sqLiteDatabase.insert("Forcast_Daily", null, contentValues);
        }
    }

    /**
     * Replace-all for News. ShowingNews_link(id) queries by the 1-based _id assigned here, so the
     * link of list element 0 is fetched with id 1.
     */
    public void InsertNews(ArrayList<NewsDataInfo> infos) {

        sqLiteDatabase.delete("News", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            NewsDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("Title", datainfo.title);
            contentValues.put("Descrip", datainfo.desc);
            contentValues.put("Website", datainfo.website);
            contentValues.put("Link", datainfo.link);
            contentValues.put("Date", datainfo.date);
            sqLiteDatabase.insert("News", null, contentValues);
        }
    }

    /**
     * Replace-all for Movie, storing _id from list position plus the title and image name.
     * ShowingMovie_detail later returns this _id, and CheckMovieImage and deleteMovie match on
     * Image_name.
     */
    public void InsertMovie(ArrayList<MovieDataInfo> infos) {

        sqLiteDatabase.delete("Movie", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            MovieDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("Title", datainfo.title);
            contentValues.put("Image_name", datainfo.name);
            sqLiteDatabase.insert("Movie", null, contentValues);
        }
    }

    /**
     * Replace-all for Movie_Spot. _id comes from list position, but Movie_id is copied from each
     * element, so the link between a spot and a movie is whatever the caller stored. Both
     * ShowingMovieSpot overloads filter these rows.
     */
    public void InsertMovieSpot(ArrayList<MovieSpotDataInfo> infos) {

        sqLiteDatabase.delete("Movie_Spot", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            MovieSpotDataInfo datainfo = infos.get(i);
            contentValues.put("_id", i + 1);
            contentValues.put("Name", datainfo.name);
            contentValues.put("Web", datainfo.web);
            contentValues.put("Address", datainfo.address);
            contentValues.put("Email", datainfo.email);
            contentValues.put("Contact", datainfo.contact);
            contentValues.put("Lat", datainfo.lat);
            contentValues.put("Lon", datainfo.lon);
            contentValues.put("Sub_Name", datainfo.sub_name);
            contentValues.put("Show_Time", datainfo.time);
            contentValues.put("Movie_id", datainfo.movie_id);
            sqLiteDatabase.insert("Movie_Spot", null, contentValues);
        }
    }

    /**
     * Replace-all for Main_Module, storing each element's order, display flag and name.
     * ShowingModule later keeps only the rows whose Display is 'on' and sorts them by
     * Module_Order.
     */
    public void InsertModule(ArrayList<ModuleDataInfo> infos) {

        sqLiteDatabase.delete("Main_Module", null, null);
        for (int i = 0; i < infos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            ModuleDataInfo datainfo = infos.get(i);
            contentValues.put("Module_Order", datainfo.order);
            contentValues.put("Display", datainfo.display);
            contentValues.put("Name", datainfo.name);
            sqLiteDatabase.insert("Main_Module", null, contentValues);
        }
    }

    /**
     * Reads every row of main into new objects, selecting only the seven listed columns. There is
     * no ORDER BY, so the query does not fix the row order. An empty table gives an empty list,
     * never null.
     */
    public ArrayList<MainDataInfo> ShowingMain() {
        ArrayList<MainDataInfo> arrayList = new ArrayList<>();
        String[] proj = {"Eng_date", "Nep_date", "Sunrise", "Sunset", "Location", "Temp", "Time"};

        // Null selection, groupBy, having and orderBy return every row; proj limits the result to
        // the listed columns.
        Cursor cursor = sqLiteDatabase.query("main", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MainDataInfo datainfo = new MainDataInfo();
            // Each index is looked up by name. A name missing from proj would give -1, so these
            // strings must match the projection.
            int eng = cursor.getColumnIndex("Eng_date");
            int nep = cursor.getColumnIndex("Nep_date");
            int sunrise = cursor.getColumnIndex("Sunrise");
            int sunset = cursor.getColumnIndex("Sunset");
            int location = cursor.getColumnIndex("Location");
            int temp = cursor.getColumnIndex("Temp");
            int time = cursor.getColumnIndex("Time");

            datainfo.eng_date = cursor.getString(eng);
            datainfo.nep_date = cursor.getString(nep);
            datainfo.sunrise = cursor.getString(sunrise);
            datainfo.sunset = cursor.getString(sunset);
            datainfo.location = cursor.getString(location);
            datainfo.temp = cursor.getString(temp);
            datainfo.time = cursor.getString(time);

            arrayList.add(datainfo);
        }
        // The returned objects hold values already read from the cursor, so they stay valid after
        // it is closed.
        cursor.close();
        return arrayList;
    }

    /**
     * Same read pattern for gold_silver. Each column maps back to the field InsertGS took it from,
     * including show_date back into s_date.
     */
    public ArrayList<GsDataInfo> ShowingMainGS() {
        ArrayList<GsDataInfo> arrayList = new ArrayList<>();
        String[] proj = {"_date", "show_date", "Hallmark_tola", "Hallmark_gm", "Tejabi_tola", "Tejabi_gm", "Silver_tola", "Silver_gm"};

        Cursor cursor = sqLiteDatabase.query("gold_silver", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            GsDataInfo datainfo = new GsDataInfo();
            int date = cursor.getColumnIndex("_date");
            int hmt = cursor.getColumnIndex("Hallmark_tola");
            int hmg = cursor.getColumnIndex("Hallmark_gm");
            int tjt = cursor.getColumnIndex("Tejabi_tola");
            int tjg = cursor.getColumnIndex("Tejabi_gm");
            int slt = cursor.getColumnIndex("Silver_tola");
            int slg = cursor.getColumnIndex("Silver_gm");
            int sdate = cursor.getColumnIndex("show_date");

            datainfo.date = cursor.getString(date);
            datainfo.hallmark_tola = cursor.getString(hmt);
            datainfo.hallmark_gm = cursor.getString(hmg);
            datainfo.tejabi_tola = cursor.getString(tjt);
            datainfo.tejabi_gm = cursor.getString(tjg);
            datainfo.silver_tola = cursor.getString(slt);
            datainfo.silver_gm = cursor.getString(slg);
            datainfo.s_date = cursor.getString(sdate);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Reads Forex rows. _id is read with getString, so an integer id comes back in text form; for
     * example, 5 becomes "5". Currency values are the single-line text that InsertFO wrote.
     */
    public ArrayList<FoDataInfo> ShowingMainFO() {
        ArrayList<FoDataInfo> arrayList = new ArrayList<>();

        String[] proj = {"_id", "Date", "show_Date", "Currency", "Rate", "Buying", "Selling"};

        Cursor cursor = sqLiteDatabase.query("Forex", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            FoDataInfo datainfo = new FoDataInfo();
            int id = cursor.getColumnIndex("_id");
            int date = cursor.getColumnIndex("Date");
            int currency = cursor.getColumnIndex("Currency");
            int rate = cursor.getColumnIndex("Rate");
            int buying = cursor.getColumnIndex("Buying");
            int selling = cursor.getColumnIndex("Selling");
            int sdate = cursor.getColumnIndex("show_Date");

            datainfo.id = cursor.getString(id);
            datainfo.date = cursor.getString(date);
            datainfo.currency = cursor.getString(currency);
            datainfo.rate = cursor.getString(rate);
            datainfo.buying = cursor.getString(buying);
            datainfo.selling = cursor.getString(selling);
            datainfo.s_date = cursor.getString(sdate);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }




    /**
     * Returns every HomeScreen row, duplicates included, because InsertHo appends without checking
     * for an existing name.
     */
    public ArrayList<HoDataInfo> ShowingHo() {
        ArrayList<HoDataInfo> arrayList = new ArrayList<>();

        String[] proj = {"Name", "Location"};

        Cursor cursor = sqLiteDatabase.query("HomeScreen", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            HoDataInfo datainfo = new HoDataInfo();
            int name = cursor.getColumnIndex("Name");
            int location = cursor.getColumnIndex("Location");

            datainfo.name=cursor.getString(name);
            datainfo.location=cursor.getString(location);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Reads the three shift strings of every Loadshedding row into one object per row.
     */
    public ArrayList<LoDataInfo> ShowingLo() {
        ArrayList<LoDataInfo> arrayList = new ArrayList<>();

        String[] proj = {"Shift1", "Shift2", "Shift3"};

        Cursor cursor = sqLiteDatabase.query("Loadshedding", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            LoDataInfo datainfo = new LoDataInfo();
            int s1 = cursor.getColumnIndex("Shift1");
            int s2 = cursor.getColumnIndex("Shift2");
            int s3 = cursor.getColumnIndex("Shift3");

            datainfo.shift1 = cursor.getString(s1);
            datainfo.shift2 = cursor.getString(s2);
            datainfo.shift3 = cursor.getString(s3);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }





    /**
     * Reads Horoscope rows, mapping Prediction back into horoscope and Show_Date into s_date.
     */
    public ArrayList<HorosDataInfo> ShowingHoros() {
        ArrayList<HorosDataInfo> arrayList = new ArrayList<>();

        String[] proj = {"Show_Date", "Prediction"};

        Cursor cursor = sqLiteDatabase.query("Horoscope", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            HorosDataInfo datainfo = new HorosDataInfo();
            int forecast = cursor.getColumnIndex("Prediction");
            int sdate = cursor.getColumnIndex("Show_Date");

            datainfo.horoscope = cursor.getString(forecast);
            datainfo.s_date = cursor.getString(sdate);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }




    /**
     * Reads the title and detail pair of every OnThisDay row.
     */
    public ArrayList<OnThisDayDataInfo> ShowingOnThisDay() {
        ArrayList<OnThisDayDataInfo> arrayList = new ArrayList<>();

        String[] proj = {"Title", "Detail"};

        Cursor cursor = sqLiteDatabase.query("OnThisDay", proj, null, null, null, null, null);
        while (cursor.moveToNext()) {
            OnThisDayDataInfo datainfo = new OnThisDayDataInfo();
            int title = cursor.getColumnIndex("Title");
            int detail = cursor.getColumnIndex("Detail");

            datainfo.title = cursor.getString(title);
            datainfo.detail = cursor.getString(detail);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Uses select * instead of a projection, so every column comes back and each needed one is
     * found by name. _id is in the cursor but is not copied into the objects. Url_name goes back
     * into name.
     */
    public ArrayList<TheatreDataInfo> ShowingOnTheatre() {
        ArrayList<TheatreDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Theatre;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            TheatreDataInfo datainfo = new TheatreDataInfo();

            int th_title = cursor.getColumnIndex("Theatre_title");
            int datainfo_title = cursor.getColumnIndex("Show_title");
            int datainfo_from = cursor.getColumnIndex("th_From");
            int datainfo_to = cursor.getColumnIndex("th_To");
            int datainfo_time = cursor.getColumnIndex("Time");
            int datainfo_location = cursor.getColumnIndex("Location");
            int datainfo_detail = cursor.getColumnIndex("Detail");
            int datainfo_category = cursor.getColumnIndex("Category");
            int datainfo_cast = cursor.getColumnIndex("Cast");
            int datainfo_playwright = cursor.getColumnIndex("Playwright");
            int img_name = cursor.getColumnIndex("Url_name");
            int datainfo_lat = cursor.getColumnIndex("Latitude");
            int datainfo_lon = cursor.getColumnIndex("Longitude");
            int th_contact = cursor.getColumnIndex("Contact");
            int imgurl = cursor.getColumnIndex("Theatre_Url");
            int detail = cursor.getColumnIndex("Theatre_Detail");

            datainfo.th_title = cursor.getString(th_title);
            datainfo.show_title = cursor.getString(datainfo_title);
            datainfo.from = cursor.getString(datainfo_from);
            datainfo.to = cursor.getString(datainfo_to);
            datainfo.time = cursor.getString(datainfo_time);
            datainfo.th_location = cursor.getString(datainfo_location);
            datainfo.detail = cursor.getString(datainfo_detail);
            datainfo.category = cursor.getString(datainfo_category);
            datainfo.castandcrew = cursor.getString(datainfo_cast);
            datainfo.playwright = cursor.getString(datainfo_playwright);
            datainfo.name = cursor.getString(img_name);
            datainfo.th_lat = cursor.getString(datainfo_lat);
            datainfo.th_lon = cursor.getString(datainfo_lon);
            datainfo.th_contact = cursor.getString(th_contact);
            datainfo.th_img_url = cursor.getString(imgurl);
            datainfo.th_detail = cursor.getString(detail);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Fetches the Theatre row whose _id equals id, where ids are the 1-based positions assigned by
     * InsertTheatre. The list is empty when no row has that id, such as id 0 or an id past the
     * last inserted element. The mapping matches ShowingOnTheatre.
     */
    public ArrayList<TheatreDataInfo> ShowingTheatre_detail(int id) {
        ArrayList<TheatreDataInfo> arrayList = new ArrayList<>();

        // Because id is an int, the query text always holds a plain number, for example "select *
        // from Theatre where _id=3;".
        String qu = "select * from Theatre where _id=" + id + ";";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            TheatreDataInfo datainfo = new TheatreDataInfo();

            int th_title = cursor.getColumnIndex("Theatre_title");
            int datainfo_title = cursor.getColumnIndex("Show_title");
            int datainfo_from = cursor.getColumnIndex("th_From");
            int datainfo_to = cursor.getColumnIndex("th_To");
            int datainfo_time = cursor.getColumnIndex("Time");
            int datainfo_location = cursor.getColumnIndex("Location");
            int datainfo_detail = cursor.getColumnIndex("Detail");
            int datainfo_category = cursor.getColumnIndex("Category");
            int datainfo_cast = cursor.getColumnIndex("Cast");
            int datainfo_playwright = cursor.getColumnIndex("Playwright");
            int img_name = cursor.getColumnIndex("Url_name");
            int datainfo_lat = cursor.getColumnIndex("Latitude");
            int datainfo_lon = cursor.getColumnIndex("Longitude");
            int th_contact = cursor.getColumnIndex("Contact");
            int imgurl = cursor.getColumnIndex("Theatre_Url");
            int detail = cursor.getColumnIndex("Theatre_Detail");

            datainfo.th_title = cursor.getString(th_title);
            datainfo.show_title = cursor.getString(datainfo_title);
            datainfo.from = cursor.getString(datainfo_from);
            datainfo.to = cursor.getString(datainfo_to);
            datainfo.time = cursor.getString(datainfo_time);
            datainfo.th_location = cursor.getString(datainfo_location);
            datainfo.detail = cursor.getString(datainfo_detail);
            datainfo.category = cursor.getString(datainfo_category);
            datainfo.castandcrew = cursor.getString(datainfo_cast);
            datainfo.playwright = cursor.getString(datainfo_playwright);
            datainfo.name = cursor.getString(img_name);
            datainfo.th_lat = cursor.getString(datainfo_lat);
            datainfo.th_lon = cursor.getString(datainfo_lon);
            datainfo.th_contact = cursor.getString(th_contact);
            datainfo.th_img_url = cursor.getString(imgurl);
            datainfo.th_detail = cursor.getString(detail);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Reads every Stock row with select *. The lowercase date column maps to _date and show_date
     * maps to s_date; _id is not read.
     */
    public ArrayList<StockDataInfo> ShowingStock() {
        ArrayList<StockDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Stock;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            StockDataInfo datainfo = new StockDataInfo();

            int date = cursor.getColumnIndex("date");
            int title = cursor.getColumnIndex("title");
            int tran = cursor.getColumnIndex("tran");
            int max = cursor.getColumnIndex("max");
            int min = cursor.getColumnIndex("min");
            int close = cursor.getColumnIndex("close");
            int volume = cursor.getColumnIndex("volume");
            int amount = cursor.getColumnIndex("amount");
            int last_close = cursor.getColumnIndex("last_close");
            int net_change = cursor.getColumnIndex("net_change");
            int shortcode = cursor.getColumnIndex("Short_Code");
            int s_date = cursor.getColumnIndex("show_date");

            datainfo._date = cursor.getString(date);
            datainfo.title = cursor.getString(title);
            datainfo.tran = cursor.getString(tran);
            datainfo.max = cursor.getString(max);
            datainfo.min = cursor.getString(min);
            datainfo.close = cursor.getString(close);
            datainfo.volume = cursor.getString(volume);
            datainfo.amount = cursor.getString(amount);
            datainfo.last_close = cursor.getString(last_close);
            datainfo.net_change = cursor.getString(net_change);
            datainfo.shortcode = cursor.getString(shortcode);
            datainfo.s_date = cursor.getString(s_date);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Reads Weather rows. The Visilbility and Pressure columns map back to visibility_km and
     * presseure_mb, the fields InsertWeather took them from.
     */
    public ArrayList<WeatherDataInfo> ShowingWeather() {
        ArrayList<WeatherDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Weather;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            WeatherDataInfo datainfo = new WeatherDataInfo();

            int sunrise = cursor.getColumnIndex("Sunrise");
            int sunset = cursor.getColumnIndex("Sunset");
            int display_location = cursor.getColumnIndex("Display_location");
            int temperature = cursor.getColumnIndex("Temperature");
            int pressure_mb = cursor.getColumnIndex("Pressure");
            int visibility_km = cursor.getColumnIndex("Visilbility");
            int heat_index_c = cursor.getColumnIndex("Heat_index");
            int dewpoint_c = cursor.getColumnIndex("Dew_Point");
            int relative_humidity = cursor.getColumnIndex("Humidity");
            int UV = cursor.getColumnIndex("UV");
            int icon = cursor.getColumnIndex("Icon");
            int wind_kph = cursor.getColumnIndex("Wind_kph");
            int wind_dir = cursor.getColumnIndex("Wind_dir");
            int condition = cursor.getColumnIndex("Condition");
            int feelslike = cursor.getColumnIndex("Feelslike");
            int time = cursor.getColumnIndex("Time");


            datainfo.sunrise = cursor.getString(sunrise);
            datainfo.sunset = cursor.getString(sunset);
            datainfo.display_location = cursor.getString(display_location);
            datainfo.temperature = cursor.getString(temperature);
            datainfo.presseure_mb = cursor.getString(pressure_mb);
            datainfo.visibility_km = cursor.getString(visibility_km);
            datainfo.heat_index_c = cursor.getString(heat_index_c);
            datainfo.dewpoint_c = cursor.getString(dewpoint_c);
            datainfo.relative_humidity = cursor.getString(relative_humidity);
            datainfo.UV = cursor.getString(UV);
            datainfo.icon = cursor.getString(icon);
            datainfo.wind_kph = cursor.getString(wind_kph);
            datainfo.wind_dir = cursor.getString(wind_dir);
            datainfo.condition = cursor.getString(condition);
            datainfo.feelslike = cursor.getString(feelslike);
            datainfo.time = cursor.getString(time);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }



    /**
     * Reads every Forcast row into its time, temperature, condition title, condition icon and
     * feels-like temperature.
     */
    public ArrayList<ForcastDataInfo> ShowingForcast() {
        ArrayList<ForcastDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Forcast;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            ForcastDataInfo datainfo = new ForcastDataInfo();

            int time = cursor.getColumnIndex("Time");
            int temp = cursor.getColumnIndex("Temperature");
            int title = cursor.getColumnIndex("Con_title");
            int icon = cursor.getColumnIndex("Con_icon");
            int feels_like = cursor.getColumnIndex("Temp_feels");


            datainfo.time = cursor.getString(time);
            datainfo.temperature = cursor.getString(temp);
            datainfo.condition_title = cursor.getString(title);
            datainfo.condition_icon = cursor.getString(icon);
            datainfo.temperature_feelslike = cursor.getString(feels_like);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Reads every Forcast_Daily row into its day, high, low, condition and icon.
     */
    public ArrayList<FDailyDataInfo> ShowingFDaily() {
        ArrayList<FDailyDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Forcast_Daily;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            FDailyDataInfo datainfo = new FDailyDataInfo();

            int day = cursor.getColumnIndex("Day");
            int high = cursor.getColumnIndex("High");
            int low = cursor.getColumnIndex("Low");
            int condition = cursor.getColumnIndex("Condition");
            int icon = cursor.getColumnIndex("Icon");

            datainfo.day = cursor.getString(day);
            datainfo.high = cursor.getString(high);
            datainfo.low = cursor.getString(low);
            datainfo.condition = cursor.getString(condition);
            datainfo.icon = cursor.getString(icon);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Reads every News row. _id is not copied, so a caller that needs a link later passes the
     * row's 1-based position to ShowingNews_link.
     */
    public ArrayList<NewsDataInfo> ShowingNews() {
        ArrayList<NewsDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from News;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            NewsDataInfo datainfo = new NewsDataInfo();

            int title = cursor.getColumnIndex("Title");
            int desc = cursor.getColumnIndex("Descrip");
            int website = cursor.getColumnIndex("Website");
            int link = cursor.getColumnIndex("Link");
            int date = cursor.getColumnIndex("Date");

            datainfo.title = cursor.getString(title);
            datainfo.desc = cursor.getString(desc);
            datainfo.website = cursor.getString(website);
            datainfo.link = cursor.getString(link);
            datainfo.date = cursor.getString(date);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Returns the Link of the News row with the given _id, or the empty string when no row
     * matches. If several rows matched, each pass of the loop overwrites detail, so the last row's
     * link would be returned. A null stored link comes back as null.
     */
    public String ShowingNews_link(int id) {
        String detail = "";
        String quer = "select * from News where _id=" + id + ";";
        Cursor cursor1 = sqLiteDatabase.rawQuery(quer, null);
        while (cursor1.moveToNext()) {
            int det = cursor1.getColumnIndex("Link");
            detail = cursor1.getString(det);
        }
        cursor1.close();
        return detail;
    }

    /**
     * Reads the title and image name of every Movie row. Unlike ShowingMovie_detail, it does not
     * copy _id.
     */
    public ArrayList<MovieDataInfo> ShowingMovie() {
        ArrayList<MovieDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Movie;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            MovieDataInfo datainfo = new MovieDataInfo();

            int title = cursor.getColumnIndex("Title");
            int name = cursor.getColumnIndex("Image_name");

            datainfo.title = cursor.getString(title);
            datainfo.name = cursor.getString(name);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns the Movie rows whose Title equals the given title exactly, each with its _id read as
     * an int. An unknown title gives an empty list. A null title throws at the replace call.
     */
    public ArrayList<MovieDataInfo> ShowingMovie_detail(String title) {
        // Single quotes are doubled so the title stays inside the SQL string literal
        String newt = title.replace("'", "''");
        ArrayList<MovieDataInfo> arrayList = new ArrayList<>();

        // With the doubled quotes, a title such as Bob's Film becomes the query text Title='Bob''s
        // Film', which SQLite reads back as the original title.
        String qu = "select * from Movie where Title='" + newt + "';";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            MovieDataInfo datainfo = new MovieDataInfo();

            int title_ = cursor.getColumnIndex("Title");
            int name = cursor.getColumnIndex("Image_name");
            int id_ = cursor.getColumnIndex("_id");

            datainfo.title = cursor.getString(title_);
            datainfo.name = cursor.getString(name);
            // This _id is the 1-based list position that InsertMovie assigned.
            datainfo.id = cursor.getInt(id_);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns the spots whose Movie_id equals id. Movie_id comes from the elements given to
     * InsertMovieSpot, not from Movie._id, so a spot matches a movie only if the caller stored the
     * same number in both places. An id with no spots gives an empty list.
     */
    public ArrayList<MovieSpotDataInfo> ShowingMovieSpot(int id) {
        ArrayList<MovieSpotDataInfo> arrayList = new ArrayList<>();

        // id is an int, so the query always compares against a plain number, for example
        // Movie_id=7.
        String qu = "select * from Movie_Spot where Movie_id=" + id + ";";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            MovieSpotDataInfo datainfo = new MovieSpotDataInfo();

            int name = cursor.getColumnIndex("Name");
            int web = cursor.getColumnIndex("Web");
            int add = cursor.getColumnIndex("Address");
            int email = cursor.getColumnIndex("Email");
            int contact = cursor.getColumnIndex("Contact");
            int lat = cursor.getColumnIndex("Lat");
            int lon = cursor.getColumnIndex("Lon");
            int sub_name = cursor.getColumnIndex("Sub_Name");
            int time = cursor.getColumnIndex("Show_Time");
            int movie_id = cursor.getColumnIndex("Movie_id");


            datainfo.name = cursor.getString(name);
            datainfo.web = cursor.getString(web);
            datainfo.address = cursor.getString(add);
            datainfo.email = cursor.getString(email);
            datainfo.contact = cursor.getString(contact);
            datainfo.lat = cursor.getString(lat);
            datainfo.lon = cursor.getString(lon);
            datainfo.sub_name = cursor.getString(sub_name);
            datainfo.time = cursor.getString(time);
            datainfo.movie_id = cursor.getInt(movie_id);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }




    /**
     * Returns the spots whose Sub_Name equals title; the mapping is the same as in the int
     * overload. String.valueOf turns a null title into the text "null", so a null title matches
     * only rows whose Sub_Name is literally "null" and does not throw.
     */
    public ArrayList<MovieSpotDataInfo> ShowingMovieSpot(String title) {
        ArrayList<MovieSpotDataInfo> arrayList = new ArrayList<>();

        // The ? placeholder is filled from args, so quotes in title need no escaping here, unlike
        // in ShowingMovie_detail.
        String qu = "select * from Movie_Spot where Sub_Name=?;";
        String[] args = {String.valueOf(title)};

        Cursor cursor = sqLiteDatabase.rawQuery(qu, args);
        while (cursor.moveToNext()) {
            MovieSpotDataInfo datainfo = new MovieSpotDataInfo();

            int name = cursor.getColumnIndex("Name");
            int web = cursor.getColumnIndex("Web");
            int add = cursor.getColumnIndex("Address");
            int email = cursor.getColumnIndex("Email");
            int contact = cursor.getColumnIndex("Contact");
            int lat = cursor.getColumnIndex("Lat");
            int lon = cursor.getColumnIndex("Lon");
            int sub_name = cursor.getColumnIndex("Sub_Name");
            int time = cursor.getColumnIndex("Show_Time");
            int movie_id = cursor.getColumnIndex("Movie_id");


            datainfo.name = cursor.getString(name);
            datainfo.web = cursor.getString(web);
            datainfo.address = cursor.getString(add);
            datainfo.email = cursor.getString(email);
            datainfo.contact = cursor.getString(contact);
            datainfo.lat = cursor.getString(lat);
            datainfo.lon = cursor.getString(lon);
            datainfo.sub_name = cursor.getString(sub_name);
            datainfo.time = cursor.getString(time);
            datainfo.movie_id = cursor.getInt(movie_id);

            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns only the names of modules whose Display equals 'on', in ascending Module_Order, with
     * filtering and sorting done by SQLite. Rows with any other Display value are left out. Only
     * name is set from each row; order and display are not read.
     */
    public ArrayList<ModuleDataInfo> ShowingModule() {
        ArrayList<ModuleDataInfo> arrayList = new ArrayList<>();

        String qu = "select * from Main_Module Where Display='on' order by Module_Order ASC;";

        Cursor cursor = sqLiteDatabase.rawQuery(qu, null);
        while (cursor.moveToNext()) {
            ModuleDataInfo datainfo = new ModuleDataInfo();

            int name = cursor.getColumnIndex("Name");
            datainfo.name = cursor.getString(name);
            arrayList.add(datainfo);
        }
        cursor.close();
        return arrayList;
    }




    /**
     * Removes every HomeScreen row whose Name equals home, duplicates included. A name with no
     * matching row deletes nothing.
     */
    public void deleteHo(String home) {
        String[] reqs = {
                home
        };
        // "Name=?" binds home from reqs as the value to match, so the name is never spliced into
        // the SQL text.
        sqLiteDatabase.delete("HomeScreen", "Name" + "=?", reqs);
    }


    /**
     * Removes every Movie row whose Image_name equals the argument. The remaining rows keep their
     * _id values, so ids may no longer match list positions until the next InsertMovie.
     */
    public void deleteMovie(String home) {
        String[] reqs = {
                home
        };
        sqLiteDatabase.delete("Movie", "Image_name" + "=?", reqs);
    }
    /**
     * Removes every Theatre row whose Url_name equals the argument. Afterwards,
     * ShowingTheatre_detail returns an empty list for a removed row's id.
     */
    public void deleteTheatre(String home) {
        String[] reqs = {
                home
        };
        sqLiteDatabase.delete("Theatre", "Url_name" + "=?", reqs);
    }

    /**
     * Reports whether at least one HomeScreen row has a Name equal to id. Only the Name column is
     * selected, because just the number of matching rows matters.
     */
    public Boolean CheckHomeImage(String id) {
        String table = "HomeScreen";
        String columns[] = {"Name"};
        String selection = "Name" + "=?";
        String argws[] = {id};
        Cursor cursor = sqLiteDatabase.query(table, columns, selection, argws, null, null, null);
//        This pice code to add(+) count the rows
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        // Returns false only for zero matches; two duplicate rows give a count of 2 and therefore
        // true.
        if (count == 0) {
            return false;
        } else
            return true;
    }



    /**
     * Same existence test against Movie.Image_name, the key that InsertMovie writes and
     * deleteMovie removes by.
     */
    public Boolean CheckMovieImage(String id) {
        String table = "Movie";
        String columns[] = {"Image_name"};
        String selection = "Image_name" + "=?";
        String argws[] = {id};
        Cursor cursor = sqLiteDatabase.query(table, columns, selection, argws, null, null, null);
//        This pice code to add(+) count the rows
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        // false only when no row matched; any positive count returns true.
        if (count == 0) {
            return false;
        } else
            return true;
    }
    /**
     * Same existence test against Theatre.Url_name, the key that InsertTheatre writes and
     * deleteTheatre removes by.
     */
    public Boolean CheckTheatreImage(String id) {
        String table = "Theatre";
        String columns[] = {"Url_name"};
        String selection = "Url_name" + "=?";
        String argws[] = {id};
        Cursor cursor = sqLiteDatabase.query(table, columns, selection, argws, null, null, null);
//        This pice code to add(+) count the rows
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        // false only when no row matched; any positive count returns true.
        if (count == 0) {
            return false;
        } else
            return true;
    }
}
