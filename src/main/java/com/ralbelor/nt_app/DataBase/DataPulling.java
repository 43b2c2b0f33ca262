/*
 * Read-only front for the app's stored data. Each method forwards to one query on All_DBManager or
 * DBManager and returns that result unchanged, with no caching or writes. Both managers are
 * fetched through getInstance when the object is built, so every DataPulling uses DBManager's
 * shared instance. Only CalendarGet and AppsGet go to DBManager; all other methods query
 * All_DBManager.
 */
package com.ralbelor.nt_app.DataBase;

import android.content.Context;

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
import com.ralbelor.nt_app.DataInfo.OtherappDataInfo;
import com.ralbelor.nt_app.DataInfo.StockDataInfo;
import com.ralbelor.nt_app.DataInfo.TheatreDataInfo;
import com.ralbelor.nt_app.DataInfo.WeatherDataInfo;

import java.util.ArrayList;

public class DataPulling {

    private All_DBManager all_dbManager;
    private DBManager dbManager;

    public DataPulling(Context context) {
        // Both managers are resolved once here. The methods below never fetch them again.
        all_dbManager = All_DBManager.getInstance(context);
        dbManager = DBManager.getInstance(context);
    }

    public ArrayList<MainDataInfo> mainGet() {
        return all_dbManager.ShowingMain();
    }

    public ArrayList<GsDataInfo> GsGet() {
        return all_dbManager.ShowingMainGS();
    }

    public ArrayList<FoDataInfo> FoGet() {
        return all_dbManager.ShowingMainFO();
    }

    public ArrayList<HoDataInfo> HoGet() {
        return all_dbManager.ShowingHo();
    }

    public ArrayList<LoDataInfo> LoGet() {
        return all_dbManager.ShowingLo();
    }

    public ArrayList<HorosDataInfo> HorosGet() {
        return all_dbManager.ShowingHoros();
    }

    public ArrayList<OnThisDayDataInfo> OnThisGet() {
        return all_dbManager.ShowingOnThisDay();
    }

    public ArrayList<TheatreDataInfo> TheatreGet() {
        return all_dbManager.ShowingOnTheatre();
    }

    public ArrayList<TheatreDataInfo> TheatreDetailGet(int id) {
        return all_dbManager.ShowingTheatre_detail(id);
    }

    public ArrayList<StockDataInfo> StockGet() {
        return all_dbManager.ShowingStock();
    }

    public ArrayList<WeatherDataInfo> WeatherGet() {
        return all_dbManager.ShowingWeather();
    }

    public ArrayList<ForcastDataInfo> ForcastGet() {
        return all_dbManager.ShowingForcast();
    }

    public ArrayList<FDailyDataInfo> FDailyGet() {
        return all_dbManager.ShowingFDaily();
    }

    public ArrayList<NewsDataInfo> NewsGet() {
        return all_dbManager.ShowingNews();
    }

    /**
     * Returns a flag, not calendar rows: true when the calendar table is empty, from
     * DBManager.ShowingCalendar().
     */
    public Boolean CalendarGet() {
        return dbManager.ShowingCalendar();
    }

    public String NewsLinkGet(int id) {
        return all_dbManager.ShowingNews_link(id);
    }

    public ArrayList<MovieDataInfo> MovieGet() {
        return all_dbManager.ShowingMovie();
    }

    /**
     * The two MovieSpotGet overloads differ only by argument type. Each forwards to the matching
     * ShowingMovieSpot overload, by title or by id.
     */
    public ArrayList<MovieSpotDataInfo> MovieSpotGet(String title) {
        return all_dbManager.ShowingMovieSpot(title);
    }
    public ArrayList<MovieSpotDataInfo> MovieSpotGet(int id) {
        return all_dbManager.ShowingMovieSpot(id);
    }

    public ArrayList<MovieDataInfo> MovieDetailGet(String title) {
        return all_dbManager.ShowingMovie_detail(title);
    }

    public ArrayList<ModuleDataInfo> ModuleGet() {
        return all_dbManager.ShowingModule();
    }

    /**
     * Reads the apps list from DBManager, the table that DBManager.InsertApps fills and CheckApps
     * checks.
     */
    public ArrayList<OtherappDataInfo> AppsGet() {
        return dbManager.ShowingApps();
    }

}
