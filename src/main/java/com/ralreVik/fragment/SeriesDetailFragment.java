package com.ralreVik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The series detail screen: shows the "SeriesTitle" and "SeriesId" that it is given. */
public class SeriesDetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setText(getArguments().getString("SeriesTitle") + "\nSeries " + getArguments().getString("SeriesId"));
        return title;
    }
}
