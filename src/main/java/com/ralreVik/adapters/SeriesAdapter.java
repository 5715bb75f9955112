/*
 * Shows each AllSeriesModel of dataSeries as a platform simple_list_item_1 row holding its series
 * name; the list is kept by reference, so callers change it and then notify the adapter.
 */
package com.ralreVik.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralreVik.model.newclasss.AllSeriesModel;

import java.util.ArrayList;

/** A row a series, showing its name. */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesHolder> {
    private Activity activity;
    private ArrayList<AllSeriesModel> dataSeries;

    public SeriesAdapter(Activity activity, ArrayList<AllSeriesModel> dataSeries) {
        this.activity = activity;
        this.dataSeries = dataSeries;
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because simple_list_item_1 is a lone TextView, which SeriesHolder keeps
        // as name.
        return new SeriesHolder((TextView) LayoutInflater.from(activity)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, int position) {
        holder.name.setText(dataSeries.get(position).getSeriesname());
    }

    @Override
    public int getItemCount() {
        // The count tracks the list's current size, so dataSeries must not be null.
        return dataSeries.size();
    }

    static class SeriesHolder extends RecyclerView.ViewHolder {
        TextView name;

        SeriesHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
