/*
 * Guide page whose onCreateView builds a fresh inflater from the fragment's own context, inflates
 * fragment_guidethree without a parent and returns it. It keeps no state and handles no input.
 */
package com.mivoto.readsport.ui.guide.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivoto.readsport.R;

public class PageThreeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater lf = LayoutInflater.from(getContext());
        View view = lf.inflate(R.layout.fragment_guidethree,null);
        return view;
    }

}
