/*
 * Defines the SQLite schema of the app's local database and creates or rebuilds it through
 * Android's SQLiteOpenHelper. Table and column names are held as string constants and concatenated
 * into CREATE TABLE IF NOT EXISTS statements, so other code can build queries from the same
 * constants that shaped the tables. The framework calls onCreate when the database file does not
 * yet exist, running every create statement in turn. When the stored version is lower than
 * version, it calls onUpgrade, which drops every table and then calls onCreate, so an upgrade
 * discards all stored rows rather than migrating them.
 */
package com.ralbelor.nt_app.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opening is lazy: constructing the helper only records name and version. The database is created
 * or upgraded on the first getReadableDatabase or getWritableDatabase call, inside a transaction
 * the framework manages.
 */
public class databaseHelper extends  SQLiteOpenHelper {
    /**
     * Raising this number makes the framework run onUpgrade on each device whose stored version is
     * lower, which here wipes and recreates every table; a device at 1 opening with 2 loses all
     * rows. Lowering it instead reaches SQLiteOpenHelper's default onDowngrade, which throws.
     */
    public static final int version = 2;//database version
    /**
     * Used as the database file name in the app's databases directory, so changing it opens a
     * fresh, empty file and nothing in this class removes the old one.
     */
    public static final String DB_name = "Ralbelor"; //* DATA BASE NAME *//
    /**
     * Each table name is repeated as a literal in its drop_ statement further down, so renaming a
     * table here needs the same change there, or onUpgrade will try to drop a table that does not
     * exist.
     */
    public static final String Tbl_name = "main";
    public static final String Tbl_name_ho = "HomeScreen";
    public static final String Tbl_name_gs = "gold_silver";
    public static final String Tbl_name_fo = "Forex";
    public static final String Tbl_name_lo = "Loadshedding";
    public static final String Tbl_name_horos = "Horoscope";
    public static final String Tbl_name_onthis = "OnThisDay";
    public static final String Tbl_name_theatre = "Theatre";
    public static final String Tbl_name_stock = "Stock";
    public static final String Tbl_name_weather = "Weather";
    public static final String Tbl_name_forcast = "Forcast";
    public static final String Tbl_name_forcast_daily = "Forcast_Daily";
    public static final String Tbl_name_news = "News";
    public static final String Tbl_name_calendar = "Calendar";
    public static final String Tbl_name_movie = "Movie";
    public static final String Tbl_name_spot = "Movie_Spot";
    public static final String Tbl_name_event = "Event";
    public static final String Tbl_name_module = "Main_Module";
    public static final String Tbl_name_apps = "Other_apps";

    /**
     * Columns of the main table. Several constants in this class hold the same string, such as
     * Location or _id, which works because each table has its own column namespace; only the
     * prefix says which table a constant belongs to. The name _id matches the row id column that
     * Android's CursorAdapter expects.
     */
    public  static  final  String U_id = "_id";
    public  static  final  String U_Eng_date = "Eng_date";
    public  static  final  String U_Nep_date = "Nep_date";
    public  static  final  String U_sunrise = "Sunrise";
    public  static  final  String U_sunset = "Sunset";
    public  static  final  String U_temp = "Temp";
    public  static  final  String U_time = "Time";
    public  static  final  String U_location = "Location";

    /**
     * The HomeScreen table declares no key, so inserting the same name and location twice keeps
     * two rows.
     */
    public static final  String Ho_name = "Name";
    public static final  String Ho_location= "Location";

    /**
     * The gold_silver price columns are declared integer, giving them SQLite's INTEGER affinity: a
     * value of 52.0 or the text "52" is stored as the integer 52, while 52.5 keeps its fraction as
     * a REAL.
     */
    public static final   String GS_date = "_date";
    public static final   String GS_s_date = "show_date";
    public static final   String GS_h_tola = "Hallmark_tola";
    public static final   String GS_h_gm = "Hallmark_gm";
    public static final   String GS_t_tola = "Tejabi_tola";
    public static final   String GS_t_gm = "Tejabi_gm";
    public static final   String GS_s_tola = "Silver_tola";
    public static final   String GS_s_gm = "Silver_gm";

    /**
     * Rate in Forex is declared int, which SQLite treats like integer, while Buying and Selling
     * are stored as text.
     */
    public static final   String Fo_id = "_id";
    public static final   String Fo_date = "Date";
    public static final   String Fo_s_date = "show_Date";
    public static final   String Fo_currency = "Currency";
    public static final   String Fo_rate = "Rate";
    public static final   String Fo_buying = "Buying";
    public static final   String Fo_selling = "Selling";

    /**
     * The Loadshedding table has only these three text columns and no key, so its rows are told
     * apart only by SQLite's hidden rowid.
     */
    public static final String Lo_s1 = "Shift1";
    public static final String Lo_s2 = "Shift2";
    public static final String Lo_s3 = "Shift3";

    /**
     * The Horoscope table holds text only and has no key.
     */
    public static final String Horos_s_date = "Show_Date";
    public static final String Horos_horoscope = "Prediction";

    /**
     * Onthis_detail and Theatre_detail both hold Detail, so either constant names the right column
     * as long as it is used against its own table.
     */
    public static final String Onthis_title = "Title";
    public static final String Onthis_detail = "Detail";

    /**
     * Latitude and Longitude are declared varchar, so coordinates are stored as text and must be
     * parsed by whoever reads them.
     */
    public static final String Theatre_id = "_id";
    public static final String Theatre_from = "th_From";
    public static final String Theatre_to = "th_To";
    public static final String Theatre_sh_title = "Show_title";
    public static final String Theatre_category = "Category";
    public static final String Theatre_detail = "Detail";
    public static final String Theatre_cast = "Cast";
    public static final String Theatre_playwright = "Playwright";
    public static final String Theatre_time = "Time";
    public static final String Theatre_th_title = "Theatre_title";
    public static final String Theatre_contact = "Contact";
    public static final String Theatre_location = "Location";
    public static final String Theatre_lat = "Latitude";
    public static final String Theatre_lon = "Longitude";
    public static final String Theatre_th_detail = "Theatre_Detail";
    public static final String Theatre_th_url = "Theatre_Url";
    public static final String Theatre_sh_url_name = "Url_name";

    /**
     * Of the Stock value columns, amount alone is varchar and keeps whatever text it is given;
     * tran, max, min, close, volume, last_close and net_change convert numeric-looking text to
     * numbers.
     */
    public static final String Stock_id =  "_id";
    public static final String Stock_date = "date";
    public static final String Stock_s_date =  "show_date";
    public static final String Stock_title =  "title";
    public static final String Stock_tran = "tran";
    public static final String Stock_max =  "max";
    public static final String Stock_min =  "min";
    public static final String Stock_close =  "close";
    public static final String Stock_volume = "volume";
    public static final String Stock_amount = "amount";
    public static final String Stock_last_close =  "last_close";
    public static final String Stock_net_change =  "net_change";
    public static final String Stock_shortcode =  "Short_Code";

    /**
     * The visibility column is stored under the name Visilbility, so queries should go through
     * Weather_visibility rather than retyping the name.
     */
    public static final String Weather_id = "_id";
    public static final String Weather_time = "Time";
    public static final String Weather_sunrise = "Sunrise";
    public static final String Weather_sunset = "Sunset";
    public static final String Weather_display_lo = "Display_location";
    public static final String Weather_temperature = "Temperature";
    public static final String Weather_pressure = "Pressure";
    public static final String Weather_visibility = "Visilbility";
    public static final String Weather_heat = "Heat_index";
    public static final String Weather_dew_point = "Dew_Point";
    public static final String Weather_humidity = "Humidity";
    public static final String Weather_uv = "UV";
    public static final String Weather_icon = "Icon";
    public static final String Weather_wind_kph = "Wind_kph";
    public static final String Weather_wind_dir = "Wind_dir";
    public static final String Weather_condition = "Condition";
    public static final String Weather_feelsLike = "Feelslike";

    /**
     * Every Forcast column apart from the integer key is text.
     */
    public static final String Forcast_id = "_id";
    public static final String Forcast_time = "Time";
    public static final String Forcast_temp = "Temperature";
    public static final String Forcast_con_title = "Con_title";
    public static final String Forcast_con_icon = "Con_icon";
    public static final String Forcast_feels = "Temp_feels";

    /**
     * High and Low are varchar, so comparing them in SQL compares text, where "9" sorts after
     * "10".
     */
    public static final String FDaily_id = "_id";
    public static final String FDaily_day = "Day";
    public static final String FDaily_high = "High";
    public static final String FDaily_low = "Low";
    public static final String FDaily_condition = "Condition";
    public static final String FDaily_icon = "Icon";

    /**
     * Every News column apart from the integer key is text.
     */
    public static final String News_id = "_id";
    public static final String News_date = "Date";
    public static final String News_title = "Title";
    public static final String News_desc = "Descrip";
    public static final String News_website = "Website";
    public static final String News_link = "Link";

    /**
     * S_date and E_date are declared date, a type name SQLite maps to NUMERIC affinity:
     * numeric-looking values are stored as numbers, and any other text is kept as text.
     */
    public static final String Calendar_id = "_id";
    public static final String Calendar_np_yr = "Year";
    public static final String Calendar_np_mon = "Month";
    public static final String Calendar_eng_Start = "S_date";
    public static final String Calendar_eng_end = "E_date";
    public static final String Calendar_no_Day = "No_days";

    /**
     * The value in Movie_id is what Movie_Spot rows carry in their own Movie_id column.
     */
    public static final String Movie_id = "_id";
    public static final String Movie_title = "Title";
    public static final String Movie_image_name = "Image_name";

    /**
     * Spot_movie_id links a row to a Movie row by value only. The table declares no foreign key,
     * so SQLite does not check that the movie exists and does not remove spots when a movie row is
     * deleted.
     */
    public static final String Spot_id = "_id";
    public static final String Spot_name = "Name";
    public static final String Spot_sub_name = "Sub_Name";
    public static final String Spot_web = "Web";
    public static final String Spot_address = "Address";
    public static final String Spot_email = "Email";
    public static final String Spot_contact = "Contact";
    public static final String Spot_lat = "Lat";
    public static final String Spot_lon = "Lon";
    public static final String Spot_time = "Show_Time";
    public static final String Spot_movie_id = "Movie_id";

    /**
     * Unlike the other _id keys, this one is declared autoincrement in create_event.
     */
    public static final String event_id = "_id";
    public static final String event_date = "Date";
    public static final String event_detail = "Detail";

    /**
     * Module_Order is this table's primary key, so each order value can appear only once.
     */
    public static final String Module_name= "Name";
    public static final String Module_display = "Display";
    public static final String Module_order = "Module_Order";

    /**
     * Title is the Other_apps primary key, so each title must be unique.
     */
    public static final String app_title = "Title";
    public static final String app_desc = "Desc";
    public static final String app_Url = "url";
    public static final String app_Image = "Image";

    // the names DBManager reads these tables and columns under
    public static final String TABLE_CALENDAR = Tbl_name_calendar;
    /**
     * Each alias is a compile-time copy of the constant it names, so both always spell the same
     * table or column, and a rename above carries through to these names.
     */
    public static final String ROW_CALENDAR_ID = Calendar_id;
    public static final String ROW_CALENDAR_NPYEAR = Calendar_np_yr;
    public static final String ROW_CALENDAR_NPMON = Calendar_np_mon;
    public static final String ROW_CALENDAR_ENGST = Calendar_eng_Start;
    public static final String ROW_CALENDAR_ENGEN = Calendar_eng_end;
    public static final String ROW_CALENDAR_DAYS = Calendar_no_Day;
    public static final String TABLE_EVENT = Tbl_name_event;
    public static final String ROW_EVENT_ID = event_id;
    public static final String ROW_EVENT_DAY = event_date;
    public static final String ROW_EVENT_DETAIL = event_detail;
    public static final String TABLE_APPS = Tbl_name_apps;
    public static final String ROW_APPS_TITLE = app_title;
    public static final String ROW_APPS_DESC = app_desc;
    public static final String ROW_APPS_URL = app_Url;
    public static final String ROW_APPS_IMAGE = app_Image;


    /***************  DATA BASE CREATEION COMMAND****************/
    public static final String create_main =
            "Create table if not exists "+ Tbl_name+"("
                    +U_id+ " integer Primary key,"
                    +U_Eng_date+" varchar,"
                    +U_Nep_date+" varchar,"
                    +U_sunrise+" varchar,"
                    +U_sunset+" varchar,"
                    +U_location+" varchar,"
                    +U_temp+" varchar,"
                    +U_time+" varchar);";

    public static final String create_ho =
            "Create table if not exists "+ Tbl_name_ho+"("
                    +Ho_name+" varchar,"
                    +Ho_location+" varchar)";


    /**
     * Every create statement uses IF NOT EXISTS, so running onCreate against a database that
     * already holds a table leaves that table and its rows untouched instead of failing.
     */
    public static final String create_gs =
            "Create table if not exists "+ Tbl_name_gs+"("
                    +GS_date+ " varchar,"
                    +GS_s_date+" varchar,"
                    +GS_h_tola+" integer ,"
                    +GS_h_gm+" integer,"
                    +GS_t_tola+" integer ,"
                    +GS_t_gm+" integer,"
                    +GS_s_tola+" integer ,"
                    +GS_s_gm+" integer );";

    /**
     * A column declared integer primary key becomes an alias of SQLite's rowid. An insert without
     * _id gets the largest existing id plus one: with ids 1 to 4 stored, the next row gets 5, even
     * if 5 was used before and deleted.
     */
    public static final String create_fo =
            "Create table if not exists "+ Tbl_name_fo+"("
                    +Fo_id+" integer primary key,"
                    +Fo_date+" varchar,"
                    +Fo_s_date+" varchar,"
                    +Fo_currency+" varchar,"
                    +Fo_rate+" int,"
                    +Fo_buying+" varchar,"
                    +Fo_selling+" varchar);";

    public static final String create_horos =
            "Create table if not exists "+ Tbl_name_horos+"("
                    +Horos_s_date+" varchar,"
                    +Horos_horoscope+" varchar);";


    public static final String create_onthis =
            "Create table if not exists "+ Tbl_name_onthis+"("
                    +Onthis_title+" varchar,"
                    +Onthis_detail+" varchar);";


    public static final String create_lo =
            "Create table if not exists "+ Tbl_name_lo+"("
                    +Lo_s1+" varchar,"
                    +Lo_s2+" varchar,"
                    +Lo_s3+" varchar );";

    /**
     * One table holds both the show fields and the theatre fields, so a theatre's title, contact
     * and location are stored again on each row rather than referenced.
     */
    public static final String create_theatre =
            "Create table if not exists "+ Tbl_name_theatre+"("
                    +Theatre_id+ " integer primary key,"
                    +Theatre_from+" varchar,"
                    +Theatre_to+" varchar,"
                    +Theatre_sh_title+" varchar,"
                    +Theatre_category+" varchar,"
                    +Theatre_detail+" varchar,"
                    +Theatre_cast+" varchar,"
                    +Theatre_playwright+" varchar,"
                    +Theatre_time+" varchar,"
                    +Theatre_th_title+" varchar,"
                    +Theatre_contact+" varchar,"
                    +Theatre_location+" varchar,"
                    +Theatre_lat+" varchar,"
                    +Theatre_lon+" varchar,"
                    +Theatre_th_detail+" varchar,"
                    +Theatre_th_url+" varchar,"
                    +Theatre_sh_url_name+" varchar );";


    /**
     * Stock rows are keyed by _id only, so nothing stops two rows with the same title and date.
     */
    public static final String create_stock =
            "create table if not exists "+Tbl_name_stock+"("
                    +Stock_id+ " integer primary key,"
                    +Stock_date+" varchar,"
                    +Stock_s_date+" varchar,"
                    +Stock_title+" varchar,"
                    +Stock_tran+" integer,"
                    +Stock_max+" integer,"
                    +Stock_min+" integer,"
                    +Stock_close+" integer,"
                    +Stock_volume+" integer,"
                    +Stock_amount+" varchar,"
                    +Stock_last_close+" integer,"
                    +Stock_net_change+" integer,"
                    +Stock_shortcode+" varchar);";

    /**
     * UV is the only integer column besides the key; the other weather readings are stored as
     * text.
     */
    public static final String create_weather =
            "create table if not exists "+Tbl_name_weather
                    +"("+Weather_id+" integer primary key,"
                    +Weather_time+" varchar,"
                    +Weather_sunrise+" varchar,"
                    +Weather_sunset+" varchar,"
                    +Weather_display_lo+" varchar,"
                    +Weather_temperature+" varchar,"
                    +Weather_pressure+" varchar,"
                    +Weather_visibility+" varchar,"
                    +Weather_heat+" varchar,"
                    +Weather_dew_point+" varchar,"
                    +Weather_humidity+" varchar,"
                    +Weather_uv+" integer, "
                    +Weather_icon+" varchar,"
                    +Weather_wind_kph+" varchar,"
                    +Weather_wind_dir+" varchar,"
                    +Weather_condition+" varchar,"
                    +Weather_feelsLike+" varchar);";

    public static final String create_forcast =
            "create table if not exists "+Tbl_name_forcast
                    +"("+Forcast_id+" integer primary key,"
                    +Forcast_time+" varchar,"
                    +Forcast_temp+" varchar,"
                    +Forcast_con_title+" varchar,"
                    +Forcast_con_icon+" varchar,"
                    +Forcast_feels+" varchar);";

    public static final String create_FDaily =
            "create table if not exists "+Tbl_name_forcast_daily
                    +"("+FDaily_id+" integer primary key,"
                    +FDaily_day+" varchar,"
                    +FDaily_high+" varchar,"
                    +FDaily_low+" varchar,"
                    +FDaily_condition+" varchar,"
                    +FDaily_icon+" varchar);";


    public static final String create_News =
            "create table if not exists "+Tbl_name_news+
                    "("+News_id+" integer primary key,"
                    +News_date+" varchar,"
                    +News_title+" varchar,"
                    +News_desc+" varchar,"
                    +News_website+" varchar,"
                    +News_link+" varchar )";


    /**
     * Year, Month and No_days are integers, so a condition such as Month between 3 and 5 compares
     * numerically.
     */
    public static final String create_calendar =
            "create table if not exists "+ Tbl_name_calendar +
                    "("+Calendar_id+" integer primary key,"
                    +Calendar_np_yr+" integer,"
                    +Calendar_np_mon+" integer,"
                    +Calendar_eng_Start+" date,"
                    +Calendar_eng_end+" date,"
                    +Calendar_no_Day+" integer);";

    public static final String create_movie =
            "create table if not exists "+Tbl_name_movie+"("
                    +Movie_id+" integer primary key,"
                    +Movie_title+" varchar,"
                    +Movie_image_name+" varchar);";

    /**
     * Column order here differs from the constant declarations, with Sub_Name after Lon, which
     * matters only to code that reads cursor columns by position rather than by name.
     */
    public static final String create_spot =
            "create table if not exists "+Tbl_name_spot+"("
                    +Spot_id+" integer primary key,"
                    +Spot_name+" varchar,"
                    +Spot_web+" varchar,"
                    +Spot_address+" varchar,"
                    +Spot_email+" varchar,"
                    +Spot_contact+" varchar,"
                    +Spot_lat+" varchar,"
                    +Spot_lon+" varchar,"
                    +Spot_sub_name+" varchar,"
                    +Spot_time+" varchar,"
                    +Spot_movie_id+" integer);";

    /**
     * AUTOINCREMENT makes SQLite never reuse an id. After rows 1 to 5 exist and 5 is deleted, the
     * next Event gets 6, where a plain integer primary key would hand out 5 again. SQLite tracks
     * the highest id in its sqlite_sequence table.
     */
    public static final String create_event =
            "create table if not exists "+Tbl_name_event+" ("
                    +event_id+" integer primary key autoincrement,"
                    +event_date+" varchar,"
                    +event_detail+" varchar);";

    /**
     * Module_Order is an integer primary key and therefore the rowid itself. Inserting a second
     * module with an order already in use raises a constraint error unless the insert uses a
     * conflict strategy such as replace.
     */
    public static final String create_module =
            "create table if not exists "+Tbl_name_module+"("
                    +Module_order+" integer primary key,"
                    +Module_name+" varchar,"
                    +Module_display+" varchar);";


    /**
     * A varchar primary key is an ordinary unique index rather than a rowid alias, so inserting a
     * duplicate Title fails with a constraint error.
     */
    public static final String create_apps =
            "create table if not exists "+Tbl_name_apps+"("
                    +app_title+" varchar primary key,"
                    +app_desc+" varchar,"
                    +app_Url+" varchar,"
                    +app_Image+" varchar);";

    /**
     * None of these drop statements uses IF EXISTS, so each table must exist when onUpgrade runs.
     * Otherwise execSQL throws, the upgrade transaction rolls back, and the stored version stays
     * unchanged.
     */
    public static final String drop_main = "Drop table main;";
    public static final String drop_movie = "Drop table Movie;";
    public static final String drop_spot = "Drop table Movie_Spot;";
    public static final String drop_gs = "Drop table gold_silver;";
    public static final String drop_fo = "Drop table Forex;";
    public static final String drop_ho = "Drop table HomeScreen;";
    public static final String drop_lo = "Drop table Loadshedding;";
    public static final String drop_horos = "Drop table Horoscope;";
    public static final String drop_onthis = "Drop table OnThisDay;";
    public static final String drop_theatre = "Drop table Theatre;";
    public static final String drop_stock = "Drop table Stock;";
    public static final String drop_weather = "Drop table Weather;";
    public static final String drop_forcast = "Drop table Forcast;";
    public static final String drop_FDaily = "Drop table Forcast_Daily;";
    public static final String drop_News = "Drop table News;";
    public static final String drop_calendar = "Drop table Calendar;";
    public static final String drop_event = "Drop table Event;";
    public static final String drop_module = "Drop table Main_Module;";
    public static final String drop_apps = "Drop table Other_apps;";


    Context context;
    /**
     * The null cursor factory makes queries return the default SQLiteCursor.
     */
    public databaseHelper(Context context) {
        super(context, DB_name, null, version);
        this.context = context;
    }

    /**
     * Runs when the database file is first created and again from onUpgrade, inside the
     * framework's transaction. If any statement throws, no table is kept and the version stays
     * unset, so the next open tries again. No table references another through a constraint, so
     * the order of creation does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Each execSQL call runs a single statement, hence one call per table. A table added to
        // the schema needs its line here and a matching drop line in onUpgrade.
        sqLiteDatabase.execSQL(create_main);
        sqLiteDatabase.execSQL(create_gs);
        sqLiteDatabase.execSQL(create_fo);
        sqLiteDatabase.execSQL(create_ho);
        sqLiteDatabase.execSQL(create_lo);
        sqLiteDatabase.execSQL(create_horos);
        sqLiteDatabase.execSQL(create_onthis);
        sqLiteDatabase.execSQL(create_theatre);
        sqLiteDatabase.execSQL(create_stock);
        sqLiteDatabase.execSQL(create_weather);
        sqLiteDatabase.execSQL(create_forcast);
        sqLiteDatabase.execSQL(create_FDaily);
        sqLiteDatabase.execSQL(create_News);
        sqLiteDatabase.execSQL(create_calendar);
        sqLiteDatabase.execSQL(create_movie);
        sqLiteDatabase.execSQL(create_spot);
        sqLiteDatabase.execSQL(create_event);
        sqLiteDatabase.execSQL(create_module);
        sqLiteDatabase.execSQL(create_apps);

    }

    /**
     * Called for any increase in version, ignoring both numbers. Every table is dropped and
     * recreated, so all rows are lost, including Event and Main_Module rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
       // The drops run in the same order as the creates; since no foreign keys are declared, any
       // order works.
       sqLiteDatabase.execSQL(drop_main);
        sqLiteDatabase.execSQL(drop_gs);
        sqLiteDatabase.execSQL(drop_fo);
        sqLiteDatabase.execSQL(drop_ho);
        sqLiteDatabase.execSQL(drop_lo);
        sqLiteDatabase.execSQL(drop_horos);
        sqLiteDatabase.execSQL(drop_onthis);
        sqLiteDatabase.execSQL(drop_theatre);
        sqLiteDatabase.execSQL(drop_stock);
        sqLiteDatabase.execSQL(drop_weather);
        sqLiteDatabase.execSQL(drop_forcast);
        sqLiteDatabase.execSQL(drop_FDaily);
        sqLiteDatabase.execSQL(drop_News);
        sqLiteDatabase.execSQL(drop_calendar);
        sqLiteDatabase.execSQL(drop_movie);
        sqLiteDatabase.execSQL(drop_spot);
        sqLiteDatabase.execSQL(drop_event);
        sqLiteDatabase.execSQL(drop_module);
        sqLiteDatabase.execSQL(drop_apps);

        // Recreates the dropped tables with the current definitions. The IF NOT EXISTS clauses
        // have no effect here because every table was just dropped.
        onCreate(sqLiteDatabase);
    }
}
