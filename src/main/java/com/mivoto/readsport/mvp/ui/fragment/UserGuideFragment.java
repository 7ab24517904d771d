/*
 * Shows one page of a user guide: a title, a description, a background picture and, on the last
 * page of each set, a finish button that closes the host activity. newInstance stores a guide type
 * and a page index in the arguments. onCreateView reads them back to choose the texts and picture.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.R;

public class UserGuideFragment extends Fragment {
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtDesp)
    TextView txtDesp;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.txtFinish)
    TextView txtFinish;
    Unbinder unbinder;

    private int page;
    public int type;

    /**
     * The values go into the arguments bundle so they survive the system recreating the fragment;
     * onCreateView reads them under the same keys.
     */
    public static UserGuideFragment newInstance(int type, int page) {
        UserGuideFragment f = new UserGuideFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("page",page);
        f.setArguments(b);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userguide, null);
        unbinder = ButterKnife.bind(this, view);
        // The ints stored by putInt come back boxed from getSerializable and are unboxed by the
        // cast; without arguments this line fails.
        type = (int)getArguments().getSerializable("type");
        page =(int) getArguments().getSerializable("page");
        txtFinish.setOnClickListener((v)->onFinishClick(v));
        // Type 1 has pages 0 to 2 and type 2 has pages 0 to 1, and only the last page of each (2
        // and 1) shows the finish button. Any other type or page keeps the layout's default texts,
        // picture and button visibility.
        switch (type){
            case 1:
                if(page==0){
                    txtTitle.setText(getString(R.string.qiehuanShouping));
                    txtDesp.setText(getString(R.string.rtkQiehuan));
                    ivBg.setBackgroundResource(R.mipmap.shoubiaotishitu);
                    txtFinish.setVisibility(View.GONE);
                }
                else if(page==1){
                    txtFinish.setVisibility(View.GONE);
                    txtTitle.setText(getString(R.string.duoyundongModeTip));
                    txtDesp.setText(getString(R.string.rtkGnQiehuan));
                    ivBg.setBackgroundResource(R.mipmap.shoubiaozhishitu1);
                }
                else if(page==2){
                    txtFinish.setVisibility(View.VISIBLE);
                    txtTitle.setText(getString(R.string.linkGps));
                    txtDesp.setText(getString(R.string.gpsJlTip));
                    ivBg.setBackgroundResource(R.mipmap.shoubiaozhishitu2);
                }
                break;
            case 2:

                if(page==0){
                    txtTitle.setText(getString(R.string.biopanqiehuanTip));
                    txtDesp.setText(getString(R.string.biopanyeTip));
                    ivBg.setBackgroundResource(R.mipmap.shouye_icon);
                    txtFinish.setVisibility(View.GONE);
                }
                else if(page==1){
                    txtFinish.setVisibility(View.VISIBLE);
                    txtTitle.setText(getString(R.string.duoyundongModeTip));
                    txtDesp.setText(getString(R.string.duogongnengTip));
                    ivBg.setBackgroundResource(R.mipmap.yundongmoshi_icon);
                }
                break;
        }

        return view;
    }

    /**
     * Finishing the host activity ends the whole guide, not just this page.
     */
    private void onFinishClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
