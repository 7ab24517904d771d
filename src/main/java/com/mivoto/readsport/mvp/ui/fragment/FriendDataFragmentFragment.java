/*
 * Shows one friend's latest activity figures in a grid, or a no-permission or no-data panel in
 * their place. initData starts loadFriendData, which asks the repository for the friend whose id
 * the host activity's intent carries under "userId". The result comes back on the main thread to
 * bindFriendData, and a failure goes to onLoadError. bindFriendData turns each non-empty string
 * field into an entry in sportDataList, and the inner DataAdapter reads that shared list directly
 * to draw one cell per entry. onDestroyView cancels the pending request before unbinding the
 * views.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerFriendDataFragmentComponent;
import com.mivoto.readsport.di.module.FriendDataFragmentModule;
import com.mivoto.readsport.entity.FriendData;
import com.mivoto.readsport.entity.FriendSportData;
import com.mivoto.readsport.mvp.contract.FriendDataFragmentContract;
import com.mivoto.readsport.mvp.presenter.FriendDataFragmentPresenter;
import com.mivoto.readsport.ui.widget.view.MyGridView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FriendDataFragmentFragment extends BaseFragment<FriendDataFragmentPresenter> implements FriendDataFragmentContract.View {

    /**
     * One-decimal pattern used only for mileage; for example, 3.46 shows as "3.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    Unbinder binding;
    /**
     * Rebuilt by each bind that has permission. DataAdapter reads it through the outer instance,
     * so it must be assigned before an adapter is set.
     */
    List<FriendSportData> sportDataList;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.txtUpdateTime)
    TextView txtUpdateTime;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.rlNoAuthor)
    RelativeLayout rlNoAuthor;
    @BindView(R.id.labelLatestTime)
    TextView labelLatestTime;

    /**
     * Holds the friend-data request so onDestroyView can cancel it; each load makes a new
     * container.
     */
    private CompositeDisposable disposables;

    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_data, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadFriendData();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFriendDataFragmentComponent
                .builder()
                .appComponent(appComponent)
                .friendDataFragmentModule(new FriendDataFragmentModule(this))
                .build()
                .inject(this);
    }

    /**
     * Runs on the main thread with the repository result. noPermission overrides everything else:
     * the data fields are ignored and no adapter is set, so the grid keeps whatever it already
     * showed.
     */
    private void bindFriendData(FriendData friendData) throws Exception {
        if (friendData.noPermission) {
            rlNoAuthor.setVisibility(View.VISIBLE);
            labelLatestTime.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
            return;
        }
        sportDataList = new ArrayList<>();
        // Appends ":00" as a seconds part before converting, then cuts the formatted text at its
        // last colon, so text ending "12:30:00" is shown ending "12:30".
        String datafull = TimeUtil.timeStamp2FullDate(TimeUtil.dateToGMTStamp(friendData.lastTime + ":00"));
        int i = datafull.lastIndexOf(":");
        txtUpdateTime.setText(datafull.substring(0, i));
        // Each metric is added only when its string is non-empty. The second constructor argument
        // is the type code that getView switches on, from 1 for steps to 5 for calories. A
        // non-numeric string makes valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(friendData.stepData)) {
            sportDataList.add(new FriendSportData(0, 1, Integer.valueOf(friendData.stepData)));
        }
        if (!TextUtils.isEmpty(friendData.sleepData)) {
            sportDataList.add(new FriendSportData(1, 2, Integer.valueOf(friendData.sleepData)));
        }
        if (!TextUtils.isEmpty(friendData.heartRate)) {
            sportDataList.add(new FriendSportData(2, 3, Integer.valueOf(friendData.heartRate)));
        }
        if (!TextUtils.isEmpty(friendData.mileageData)) {
            // Parsed as a float, so the fraction survives for the one-decimal display.
            sportDataList.add(new FriendSportData(3, 4, Float.valueOf(friendData.mileageData)));
        }
        if (!TextUtils.isEmpty(friendData.caloriesData)) {
            sportDataList.add(new FriendSportData(4, 5, Integer.valueOf(friendData.caloriesData)));
        }
        // When every field is empty, the no-data panel replaces the time label, but an empty
        // adapter is still set below.
        if (sportDataList.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            labelLatestTime.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            labelLatestTime.setVisibility(View.VISIBLE);
        }
        DataAdapter dataAdapter = new DataAdapter(getContext());
        gridView.setAdapter(dataAdapter);
    }

    private void loadFriendData() {
        // The friend id comes from the host activity's intent, not from fragment arguments; a
        // missing extra passes null to the repository.
        String friendUserId = getActivity().getIntent().getStringExtra("userId");
        disposables = new CompositeDisposable();
        disposables.add(DataRepo.getInstance(getContext())
                .getFriendData(MyApplication.account, friendUserId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    onSubscribe(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friendData -> bindFriendData(friendData), throwable -> onLoadError(throwable)));
    }

    private static void onSubscribe(Disposable disposable) throws Exception {
    }

    /**
     * Only an error whose message is exactly "10026" switches to the no-data panel; any other
     * failure leaves the views as they were.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        if ("10026".equals(throwable.getMessage())) {
            rlNoData.setVisibility(View.VISIBLE);
            labelLatestTime.setVisibility(View.GONE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the view; binding it here fills the @BindView fields that the load
        // callbacks use.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so a late result cannot reach bindFriendData after unbind has
        // nulled its views.
        if (disposables != null) {
            disposables.clear();
        }
        binding.unbind();
    }

    /**
     * Inner class so it can read the outer sportDataList, decimalFormat and getString.
     */
    public class DataAdapter extends BaseAdapter {

        Context context;

        public DataAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return sportDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return sportDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since entries carry no stable key.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FriendSportData friendSportData = sportDataList.get(i);
            ViewHolder holder = null;
            // Reuses convertView: the holder is stored as the view's tag on first inflate and read
            // back when the view is recycled.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_friendsportdata, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Reset first because only sleep cells use the second value; otherwise a recycled
            // sleep cell would keep showing its minutes in, say, a steps cell.
            holder.txtLabel2.setVisibility(View.GONE);
            holder.value2.setVisibility(View.GONE);
            switch (friendSportData.type) {
                case 1: // steps
                    holder.value1.setText("" + friendSportData.value.intValue());
                    holder.txtLabel1.setText(getString(R.string.step));
                    holder.labelTitle.setText(getString(R.string.stepnum));
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_step);
                    break;
                case 2: // sleep, value in minutes
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_sleep);
                    holder.labelTitle.setText(getString(R.string.sleep));
                    // Splits minutes into hours and a remainder; for example, 135 gives 2 and 15.
                    holder.value1.setText("" + friendSportData.value.intValue() / 60);
                    holder.value2.setText("" + friendSportData.value.intValue() % 60);
                    holder.txtLabel1.setText(getString(R.string.hour));
                    holder.txtLabel2.setText(getString(R.string.min));
                    holder.txtLabel2.setVisibility(View.VISIBLE);
                    holder.value2.setVisibility(View.VISIBLE);
                    break;
                case 3: // heart rate
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_xinlv);
                    holder.labelTitle.setText(getString(R.string.heart));
                    holder.value1.setText("" + friendSportData.value.intValue());
                    holder.txtLabel1.setText("bpm");
                    break;
                case 4: // mileage, value in kilometers
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_licheng);
                    holder.labelTitle.setText(getString(R.string.licheng));
                    // When the inch setting is on, the unit label changes and kilometres are
                    // converted with Utils.km2yl before formatting; otherwise the stored value is
                    // shown as is.
                    if (!AppArgs.getInstance(getContext()).getIsInch()) {
                        holder.txtLabel1.setText(getString(R.string.kilometer));
                        holder.value1.setText(decimalFormat.format(friendSportData.value.floatValue()) + "");
                    } else {
                        holder.txtLabel1.setText(getString(R.string.Mi));
                        holder.value1.setText(decimalFormat.format(Utils.km2yl(friendSportData.value.floatValue())) + "");
                    }
                    break;
                case 5: // calories
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_kcal);
                    holder.labelTitle.setText(getString(R.string.caloies));
                    holder.value1.setText("" + friendSportData.value.intValue());
                    holder.txtLabel1.setText(getString(R.string.calo));
                    break;
            }
            return view;
        }

        class ViewHolder {
            @BindView(R.id.value1)
            TextView value1;
            @BindView(R.id.txtLabel1)
            TextView txtLabel1;
            @BindView(R.id.value2)
            TextView value2;
            @BindView(R.id.txtLabel2)
            TextView txtLabel2;
            @BindView(R.id.labelTitle)
            TextView labelTitle;
            @BindView(R.id.ivIcon)
            ImageView ivIcon;

            ViewHolder(View view) {
                // Fills the six view fields through the ViewHolder binding class.
                ButterKnife.bind(this, view);
            }
        }

    }

}
