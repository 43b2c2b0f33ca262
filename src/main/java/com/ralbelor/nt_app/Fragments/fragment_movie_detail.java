/*
 * Shows one movie's details from the local database: it looks the movie up by the "title"
 * argument, shows its title and stored poster, and lists the cinema halls showing it in an
 * expandable list. onCreateView loads the matching movie rows, then MovieTop fills the header and
 * hands the spot rows to addingListview. Posters are read from the mv_ files written by the movie
 * list fragment, with a scaled placeholder when the file is missing or unreadable.
 */
package com.ralbelor.nt_app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelor.nt_app.About_Activity;
import com.ralbelor.nt_app.CustomAdaptors.MovieSpotCustomAdaptor;
import com.ralbelor.nt_app.DataBase.DataPulling;
import com.ralbelor.nt_app.DataInfo.MovieDataInfo;
import com.ralbelor.nt_app.DataInfo.MovieSpotDataInfo;
import com.ralbelor.nt_app.R;
import com.wongel.expandableListView.ExpandableLayoutListView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class fragment_movie_detail extends Fragment {

    ArrayList<MovieDataInfo> list;
    ArrayList<MovieSpotDataInfo> Spotlist;
    DataPulling pulling;
    Button map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_detail, container, false);
        // The fragment must be created with an arguments bundle that holds the "title" key.
        Bundle args = this.getArguments();
        String title = args.getString("title");
        pulling = new DataPulling(getActivity());
        list = pulling.MovieDetailGet(title);
        map= (Button) view.findViewById(R.id.Mdetail_map);
        MovieTop(view);
        return view;
    }

    public void MovieTop(View view) {
        TextView title = (TextView) view.findViewById(R.id.movie_detail_title);
        ImageView img = (ImageView) view.findViewById(R.id.movie_detail_img);
        TextView number = (TextView) view.findViewById(R.id.movie_detail_no);
        if (list != null) {
            // Every pass reads element 0, so the header always shows the first matching movie,
            // whatever the list size.
            for (int i = 0; i < list.size(); i++) {
                title.setText(list.get(0).title);
                                    String im_n = list.get(0).name;
                    Bitmap bm;
                    // The text "null" is the stored marker for a movie without a poster file.
                    if (!im_n.equals("null")) {
                        File f = new File(getActivity().getFilesDir().getAbsolutePath() + "/mv_" + im_n);
                        try {
                            FileInputStream stream = new FileInputStream(f);
                            bm = BitmapFactory.decodeStream(stream);
                            stream.close();
                        } catch (Exception e) {
                            bm = getNoImage();
                        }

                    } else {
                        bm = getNoImage();
                    }

                    img.setImageBitmap(bm);

            }
            // Spots are fetched by the first movie's id; the count is the number of spot rows, and
            // the list fragment stores one row per screen, so a hall with two screens counts
            // twice.
            Spotlist = pulling.MovieSpotGet(list.get(0).id);
            number.setText("Movies showing in " + Spotlist.size() + " Cinema Halls");
            addingListview(view);
        }
    }

    /**
     * Decodes the placeholder drawable and scales it the same way cached posters are scaled: width
     * is a third of the screen plus 70 and the height keeps the ratio, so a 1080 px screen and a
     * square image give 430x430.
     */
    private Bitmap getNoImage() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        float ori_w = bm.getWidth();
        float ori_h = bm.getHeight();
        float ratio = ori_w / ori_h;
        int img_w = (width / 3);
        img_w = img_w + 70;
        int img_h = (int) (img_w / ratio);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, img_w, img_h, false);
        return resizedBitmap;
    }

    public void addingListview(View view) {
        MovieSpotCustomAdaptor arrayAdapter = new MovieSpotCustomAdaptor(getActivity(), Spotlist);
        ExpandableLayoutListView expandableLayoutListView = (ExpandableLayoutListView) view
                .findViewById(R.id.MD_exanpableListView);
        expandableLayoutListView.setAdapter(arrayAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_movie_, menu);
        // Refresh is hidden because this fragment only reads the database and never fetches.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flage = true;
        switch (item.getItemId()) {

            case R.id.action_about: {
                Intent in = new Intent(getActivity(), About_Activity.class);
                startActivity(in);
                break;
            }

            case android.R.id.home: {
                NavUtils.navigateUpFromSameTask(getActivity());
                break;
            }
            default:
                flage = super.onOptionsItemSelected(item);
        }

        return flage;
    }
}
