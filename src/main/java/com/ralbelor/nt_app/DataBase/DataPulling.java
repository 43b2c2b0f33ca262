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

    private All_DBManager All_DBManager_2;
    private DBManager DBManager_2;

    public DataPulling(Context c1) {
        All_DBManager_2 = All_DBManager.getInstance(c1);
        DBManager_2 = DBManager.getInstance(c1);
    }

    public ArrayList<MainDataInfo> mainGet() {
        return All_DBManager_2.ShowingMain();
    }

    public ArrayList<GsDataInfo> GsGet() {
        return All_DBManager_2.ShowingMainGS();
    }

    public ArrayList<FoDataInfo> FoGet() {
        return All_DBManager_2.ShowingMainFO();
    }

    public ArrayList<HoDataInfo> HoGet() {
        return All_DBManager_2.ShowingHo();
    }

    public ArrayList<LoDataInfo> LoGet() {
        return All_DBManager_2.ShowingLo();
    }

    public ArrayList<HorosDataInfo> HorosGet() {
        return All_DBManager_2.ShowingHoros();
    }

    public ArrayList<OnThisDayDataInfo> OnThisGet() {
        return All_DBManager_2.ShowingOnThisDay();
    }

    public ArrayList<TheatreDataInfo> TheatreGet() {
        return All_DBManager_2.ShowingOnTheatre();
    }

    public ArrayList<TheatreDataInfo> TheatreDetailGet(int id) {
        return All_DBManager_2.ShowingTheatre_detail(id);
    }

    public ArrayList<StockDataInfo> StockGet() {
        return All_DBManager_2.ShowingStock();
    }

    public ArrayList<WeatherDataInfo> WeatherGet() {
        return All_DBManager_2.ShowingWeather();
    }

    public ArrayList<ForcastDataInfo> ForcastGet() {
        return All_DBManager_2.ShowingForcast();
    }

    public ArrayList<FDailyDataInfo> FDailyGet() {
        return All_DBManager_2.ShowingFDaily();
    }

    public ArrayList<NewsDataInfo> NewsGet() {
        return All_DBManager_2.ShowingNews();
    }

    public Boolean CalendarGet() {
        return DBManager_2.ShowingCalendar();
    }

    public String NewsLinkGet(int id) {
        return All_DBManager_2.ShowingNews_link(id);
    }

    public ArrayList<MovieDataInfo> MovieGet() {
        return All_DBManager_2.ShowingMovie();
    }

    public ArrayList<MovieSpotDataInfo> MovieSpotGet(String title) {
        return All_DBManager_2.ShowingMovieSpot(title);
    }
    public ArrayList<MovieSpotDataInfo> MovieSpotGet(int id) {
        return All_DBManager_2.ShowingMovieSpot(id);
    }

    public ArrayList<MovieDataInfo> MovieDetailGet(String title) {
        return All_DBManager_2.ShowingMovie_detail(title);
    }

    public ArrayList<ModuleDataInfo> ModuleGet() {
        return All_DBManager_2.ShowingModule();
    }

    public ArrayList<OtherappDataInfo> AppsGet() {
        return DBManager_2.ShowingApps();
    }

}
