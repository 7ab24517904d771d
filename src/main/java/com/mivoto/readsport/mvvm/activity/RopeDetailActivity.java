/*
 * Shows the details of one session, passed as JSON in the detailModel intent extra. initData
 * parses it with Gson, binds it to the layout, and fills the title, mode, duration, date, device
 * name, section list and two charts; each optional part is shown only when its data is present.
 * The current user's avatar and nickname come from AppArgs, and a remote avatar is fetched on an
 * IO thread and shown on the main thread. The share icon briefly shows a share-only header and
 * footer, captures the whole scroll view as a bitmap and hands it to FileUtil.
 */
package com.mivoto.readsport.mvvm.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivityRopeDetailBinding;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.SectionListItem;
import com.mivoto.readsport.mvvm.viewmodel.RopeDetailViewModel;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.FileUtil;
import com.mivoto.readsport.utils.ScreenUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

@AndroidEntryPoint
public class RopeDetailActivity extends Hilt_RopeDetailActivity<RopeDetailViewModel,ActivityRopeDetailBinding> {
    /**
     * Cached from getViewDataBinding in initData; the avatar callback and share() use it, so both
     * rely on initData having run.
     */
    ActivityRopeDetailBinding binding;

    public String date;
    /**
     * Result of the last FileUtil.share call, written each time a share capture finishes.
     */
    Uri shareUri;

    /**
     * Largest count among the section list entries and the divisor for every bar width in
     * HistoryAdatper; it is 0 when the list is empty.
     */
    int count;
    DetailRopeModel detailModel;
    /**
     * The remote avatar fetch, disposed in onDestroy so a late bitmap is not delivered after the
     * activity is gone.
     */
    Disposable avatarDisposable;

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格, 则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        return R.layout.activity_rope_detail;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        binding = getViewDataBinding();
        binding.titleBar.setTitleColor(getResources().getColor(R.color.white));

        // JSON of a DetailRopeModel. When it is null or empty, everything after the avatar block
        // is skipped and the screen keeps its layout defaults.
        String model = getIntent().getStringExtra("detailModel");

        binding.titleBar.setOnLeftIconClickEvent(this::onBackIconClick);

        binding.titleBar.setOnRightIconClickEvent(this::onShareIconClick);

        String headImg = AppArgs.getInstance(getContext()).getAvater();
        binding.txtName.setText(AppArgs.getInstance(getContext()).getNickname());

        if (!TextUtils.isEmpty(headImg)) {
            // Values starting with http are loaded twice: BitmapUtil loads them with a placeholder
            // at once, and a separate download on the IO scheduler sets the bitmap when it
            // arrives. Other values go to BitmapUtil when isNewTakePhoto is true and are otherwise
            // decoded by Conversion; a null decode leaves the view unchanged.
            if (headImg.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), headImg, R.mipmap.head_male, R.mipmap.head_male, binding.ivHead);
                RopeDetailActivity activity = RopeDetailActivity.this;
                avatarDisposable = Observable.just(headImg).subscribeOn(Schedulers.io()).map(
                        source -> Conversion.returnBitMap(headImg)
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(activity::showAvatarBitmap, RopeDetailActivity::onAvatarLoadError);
            } else {
                if (AppArgs.getInstance(getContext()).isNewTakePhoto()) {
                    BitmapUtil.loadBitmap(getContext(), headImg, binding.ivHead);
                } else {
                    Bitmap bitmap = Conversion.convertStringToBitmap(headImg);
                    if (bitmap != null)
                        binding.ivHead.setImageBitmap(bitmap);
                }

            }
        }


        if (!TextUtils.isEmpty(model)) {
            detailModel = new Gson().fromJson(model, DetailRopeModel.class);
            binding.setDetailModel(detailModel);

            // getMode indexes the ropeMode string array directly, so it must lie within that
            // array's bounds.
            binding.titleBar.setTitle(getResources().getStringArray(R.array.ropeMode)[detailModel.getMode()]
            );
            binding.txtMode.setText(getResources().getStringArray(R.array.ropeMode)[detailModel.getMode()]
            );


            // Active time is shown by default; mode 2 replaces it with the duration value.
            binding.durationView.setValue(TimeUtil.formatMiss(detailModel.getActiveMs()));

            if (detailModel.getMode() == 2) {
                binding.durationView.setValue(TimeUtil.formatMiss(detailModel.getDuraMs()));
            }

            // The timestamp is in seconds and is scaled to milliseconds before formatting, e.g. 90
            // becomes 90000, with the month name abbreviated.
            String dateTime = DateUtils.formatDateTime(getContext(),
                    detailModel.getTimestamp() * 1000L,
                    DateUtils.FORMAT_SHOW_TIME |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_ABBREV_MONTH);

            binding.txtDate.setText(dateTime);
            binding.txtDeviceName.setText(detailModel.getDeviceName()
            );

            if (detailModel.getSectionList() != null) {
                binding.llSection.setVisibility(View.VISIBLE);

                // Example: counts 30, 60 and 45 give 60; an empty list gives 0 through orElse.
                count = detailModel.getSectionList().stream().max(Comparator.comparingInt(SectionListItem::getCount)).map(SectionListItem::getCount).orElse(0);


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                HistoryAdatper adatper = new HistoryAdatper(detailModel.getSectionList());
                binding.recyclerView.setAdapter(adatper);
            }

            if (detailModel.getHeartRateList() != null) {
                // If the samples sum to 0, for example all zeros, the heart-rate section stays
                // hidden. x holds the sample indexes 0 to n-1 and y holds the value at each index.
                int total = IntStream.of(detailModel.getHeartRateList().getData()).sum();
                LogUtil.log(" total: " + total + "  data: " + detailModel.getHeartRateList().getData().length);
                if (total != 0) {
                    List<Integer> x = new ArrayList<>();
                    List<Integer> y = new ArrayList<>();
                    for (int i = 0; i < detailModel.getHeartRateList().getData().length; i++) {
                        x.add(i);
                        y.add(detailModel.getHeartRateList().getData()[i]);
                    }

                    binding.llHeartRate.setVisibility(View.VISIBLE);
                    binding.heartRateChart.setBottomText(detailModel.getActiveMs());
                    binding.heartRateChart.setDailyList(y, x);
                }
            }

            // This chart has no zero check: any non-null list shows it.
            if (detailModel.getLiveBpmInfoList() != null) {
                binding.llBpm.setVisibility(View.VISIBLE);
                List<Integer> x = new ArrayList<>();
                List<Integer> y = new ArrayList<>();
                for (int i = 0; i < detailModel.getLiveBpmInfoList().getData().length; i++) {
                    x.add(i);
                    y.add(detailModel.getLiveBpmInfoList().getData()[i]);
                }
                binding.bpmChart.setStrokeColor(0xfffd6216);
                binding.bpmChart.setRopeMode(false);
                binding.bpmChart.setBottomText(detailModel.getActiveMs());
                binding.bpmChart.setDailyList(y, x);
            }

        }


    }

    @Override
    protected void onDestroy() {
        if (avatarDisposable != null) {
            avatarDisposable.dispose();
        }
        super.onDestroy();
    }

    private static void onAvatarLoadError(Throwable throwable) throws Exception {

    }

    private void showAvatarBitmap(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            binding.ivHead.setImageBitmap(bitmap);
        }
    }

    private  void onBackIconClick(View v) {
        finish();
    }

    private void onShareIconClick(View v)  {
        share();
    }



    class HistoryAdatper extends BaseQuickAdapter<SectionListItem, BaseViewHolder> {

        public HistoryAdatper(@Nullable List<SectionListItem> data) {
            super(R.layout.item_bansheng, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionListItem item) {


            float value = item.getCount();
            View rlBgValue = helper.getView(R.id.rlBgValue);

            RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) rlBgValue.getLayoutParams());

            LinearLayout.LayoutParams parentLayout = (LinearLayout.LayoutParams) helper.getView(R.id.rlParent).getLayoutParams();


            // bar width is proportional to this section's count relative to the largest section
            float totalWidth = value * (parentLayout.width - DensityUtils.dip2px(getContext(), 50));

            // Example: with a parent width of 1000 px, 50 dp equal to 150 px and count 60, a
            // section of 30 gets 30 * 850 / 60 = 425 px. parentLayout.width must be a fixed pixel
            // size; MATCH_PARENT or WRAP_CONTENT is negative, which pushes the result down to the
            // minimum below.
            lp.width = (int) (totalWidth / count);

            // Bars are kept at least 40 dp wide whatever their share of the largest count.
            if (lp.width < DensityUtils.dip2px(getContext(), 40)) {
                lp.width = DensityUtils.dip2px(getContext(), 40);
            }

            helper.getView(R.id.rlBgValue).setLayoutParams(lp);
            // getAdapterPosition is zero-based, so the first row is labelled 0.
            helper.setText(R.id.txtSerial, "" + (helper.getAdapterPosition()));
            helper.setText(R.id.txtDuration, item.getDuration() + getString(R.string.second));

            helper.setText(R.id.txtValue, item.getCount() + " " + getString(R.string.ge));

            helper.getView(R.id.rlBgValue).setBackgroundResource(R.drawable.rope_bansheng_section);
        }
    }

    /**
     * Shows the share header and footer and hides the title bar, then waits for the next layout
     * pass so the capture includes those changes. The listener captures the full scroll view,
     * restores the normal views and removes itself, so it runs once per call. FileUtil.share
     * receives the bitmap with the current time in milliseconds as its name, and the returned Uri
     * is kept in shareUri.
     */
    public void share(){
        binding.shareTopLayout.setVisibility(View.VISIBLE);
        binding.titleBar.setVisibility(View.GONE);
        binding.shareBottomLayout.setVisibility(View.VISIBLE);
        ViewTreeObserver vto2 = binding.scrollView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bitmap bmp = ScreenUtils.getScrollViewBitmap(binding.scrollView);
                binding.shareBottomLayout.setVisibility(View.GONE);
                binding.titleBar.setVisibility(View.VISIBLE);
                binding.shareTopLayout.setVisibility(View.GONE);
                binding.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                shareUri = FileUtil.share(RopeDetailActivity.this, bmp, System.currentTimeMillis() + "");

            }
        });
    }

}
