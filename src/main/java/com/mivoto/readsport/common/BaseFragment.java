package com.mivoto.readsport.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mivoto.readsport.app.MyApplication;

public class BaseFragment extends Fragment {

    private Activity hostActivity;

    @Override
    public Context getContext() {
        // Until onAttach has run, this falls back to the application context instead of returning
        // null as the base Fragment would, and again after onDetach.
        return hostActivity == null ? MyApplication.getAppContext() : hostActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read after super.onAttach so getActivity already returns the host.
        hostActivity = this.getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }
}
