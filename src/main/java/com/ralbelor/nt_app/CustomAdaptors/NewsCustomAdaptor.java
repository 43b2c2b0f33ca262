/*
 * Holds news rows of title, description, website and date copied from NewsDataInfo records, and
 * binds them to recycled row views. notify(ArrayList) clears and refills the same list that the
 * constructor filled. The list field is public, so other code can read or change rows directly,
 * and getCount and getView always read its current contents.
 */
package com.ralbelor.nt_app.CustomAdaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbelor.nt_app.DataInfo.NewsDataInfo;
import com.ralbelor.nt_app.R;

import java.util.ArrayList;

public class NewsCustomAdaptor extends BaseAdapter {

    Context context;
    /**
     * getCount and getView read this list live. Changes made through it reach the screen only
     * after the adapter's observers are notified.
     */
    public ArrayList<SingleRow.Single_news> list;

    /**
     * This is an overload chosen by its parameter and is separate from Object.notify(), which
     * takes no arguments. It refills the list in place but does not call notifyDataSetChanged, so
     * the caller must.
     */
    public void notify(ArrayList<NewsDataInfo> news) {
        list.clear();
        for (int i = 0; i < news.size(); i++) {
            list.add(new SingleRow.Single_news(
                    news.get(i).title,
                    news.get(i).desc,
                    news.get(i).website,
                    news.get(i).date
            ));
        }
    }

    public NewsCustomAdaptor(Context context, ArrayList<NewsDataInfo> news) {
        this.context = context;
        this.list = new ArrayList<>();

        for (int i = 0; i < news.size(); i++) {
            this.list.add(new SingleRow.Single_news(
                    news.get(i).title,
                    news.get(i).desc,
                    news.get(i).website,
                    news.get(i).date
            ));
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable across a notify rebuild.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row = view;
        ViewHolder.NewsView holder = null;

        // A null row means nothing to recycle: inflate a new row and keep its holder in the tag.
        // Otherwise reuse the holder from the recycled row's tag.
        if (row==null)
        {
            LayoutInflater inflater= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.news_adaptor_layout, viewGroup, false);
            holder = new ViewHolder.NewsView(row);
            row.setTag(holder);
        }else {
            holder = (ViewHolder.NewsView) row.getTag();
        }

        SingleRow.Single_news temp= list.get(position);
        holder.title.setText(temp.s_title);
        holder.desc.setText(temp.s_desc);

        holder.website.setText(temp.s_website);
        holder.date.setText(temp.s_date);

        return row;
    }
}
