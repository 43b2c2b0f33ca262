/*
 * Keeps the id of the month on screen and swaps in a new child fragment_main, given that id as an
 * argument, for each move. The static current field lets the static Nxt and Pre reach the instance
 * that last created its view.
 */
package com.ralbelor.nt_app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbelor.nt_app.DataBase.DBManager;
import com.ralbelor.nt_app.R;

/**
 * Shows one month of the Calendar table at a time (fragment_main), starting on the month that
 * holds today; Nxt() and Pre() move to the next and previous month while one is stored.
 */
public class fragment_calendar extends Fragment {

    /**
     * Set in onCreateView, so a view must have been created before Nxt or Pre is called.
     */
    static fragment_calendar current;
    int id;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        current = this;
        // Uses the first row ShowingCalendar returns for today's date. An empty result makes
        // get(0) throw.
        id = DBManager.getInstance(getActivity()).ShowingCalendar(fragment_main.CurrentDate()).get(0).id;
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMonth(id);
    }

    private void showMonth(int id) {
        this.id = id;
        Fragment month = new fragment_main();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        month.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.calendar_month, month).commit();
    }

    private static void move(int step) {
        // Moves only when ShowingNpCalendar returns rows for the target id. For example, at id 12,
        // Nxt asks for 13 and stays on 12 when nothing comes back.
        if (DBManager.getInstance(current.getActivity()).ShowingNpCalendar(current.id + step).size() != 0) {
            current.showMonth(current.id + step);
        }
    }

    public static void Nxt() {
        move(1);
    }

    public static void Pre() {
        move(-1);
    }
}
