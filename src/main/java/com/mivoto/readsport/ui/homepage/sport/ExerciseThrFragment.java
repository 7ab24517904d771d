/*
 * Shows the SingleCircleData rows stored for one exercise session in a list through
 * CircleStaticAdapter, with a no-data panel when the query returns nothing. Loading follows the
 * same visibility pattern as ExerciseSecFragment: it runs only when the view exists and the page
 * is visible, and at most once per created view.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.SingleCircleData;
import com.mivoto.readsport.ui.adapter.CircleStaticAdapter;

import java.util.List;

public class ExerciseThrFragment extends BaseFragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    Unbinder unbinder;
    boolean viewCreated;
    /**
     * Stops repeat loads for the same view and is reset in onDestroyView.
     */
    private boolean dataShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_thr, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read before the visibility check below, because loadCircleAdapter needs the session's
        // date and type.
        exerciseData = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        viewCreated = true;
        if (getUserVisibleHint()) {
            loadCircleAdapter();
        }
        return view;
    }

    ExerciseData exerciseData;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
        dataShown = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadCircleAdapter();
        }
    }

    void loadCircleAdapter() {
        if (!viewCreated || dataShown) {
            return;
        }
        // Rows are looked up by the current account and the session's full date string.
        List<SingleCircleData> singleCircleDataList = SqlHelper.getInstance().getSingleCircleDataList(MyApplication.account, exerciseData.getDate());
        CircleStaticAdapter circleStaticAdapter = new CircleStaticAdapter(getContext(),
                singleCircleDataList, exerciseData.type, exerciseData);
        listView.setAdapter(circleStaticAdapter);
        dataShown = true;
        // An empty list still gets an adapter, and the no-data panel is then made visible.
        if (singleCircleDataList.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
        }
    }
}
