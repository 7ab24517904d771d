package com.mivoto.readsport.ui.homepage.sport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivoto.readsport.entity.ExerciseData;

/**
 * The sport-guide tab: totals and history of the guided workouts (ExerciseData types of 50 and
 * up, the history's "sport guide" entry). It starts no GPS sport, so GO is hidden.
 */
public class SportGuideFragment extends RunningFragment {

    public static SportGuideFragment newInstance(int index) {
        return withIndex(new SportGuideFragment(), index);
    }

    @Override
    int sportCode() {
        return 50;
    }

    @Override
    boolean matches(ExerciseData data) {
        return data.getType() >= 50;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(com.mivoto.readsport.R.id.btnGo).setVisibility(View.GONE);
        return view;
    }
}
