package com.mivoto.readsport.mvvm.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.ProductNeed.manager.RopeItemConfigManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivityRopeItemBinding;
import com.mivoto.readsport.entity.rope.PageItemConfig;
import com.mivoto.readsport.mvvm.viewmodel.RopeSelectItemModel;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.StatusBarUtil;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@AndroidEntryPoint
public class RopeSportItemSelectActivity extends Hilt_RopeSportItemSelectActivity<RopeSelectItemModel, ActivityRopeItemBinding>  {
    ActivityRopeItemBinding binding;
    PageItemConfig pageItemConfig;
    String[] itemTitles;
    private boolean selectionLocked = false;

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        return R.layout.activity_rope_item;
    }

    private List<IconItems> buildIconItems() {
        List<IconItems> list = new ArrayList<>();
        list.add(new IconItems(0, R.mipmap.rope_item_number_tselect, R.mipmap.rope_item_number_notselect, false, getString(R.string.geNum)));
        list.add(new IconItems(1, R.mipmap.rope_item_time_tselect, R.mipmap.rope_item_time_notselect, false, getString(R.string.duration)));
        list.add(new IconItems(2, R.mipmap.rope_item_trip_rope_tselect, R.mipmap.rope_item_trip_rope_notselect, false, getString(R.string.bansheng)));
        list.add(new IconItems(3, R.mipmap.rope_item_calorie_tselect, R.mipmap.rope_item_calorie_notselect, false, getString(R.string.caloies_kcal)));
        list.add(new IconItems(4, R.mipmap.rope_item_heart_tselect, R.mipmap.rope_item_heart_notselect, false, getString(R.string.heart)));
        list.add(new IconItems(5, R.mipmap.rope_item_continuity_number_tselect, R.mipmap.rope_item_continuity_number_notselect, false, getString(R.string.rope_consecutiveNumber)));
        return list;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void saveConfigAndExit(Long tick) throws Exception {
        RopeItemConfigManage.getInstance().savePageItemConfig(getContext(), pageItemConfig);
        onBackPressed();
    }


    private class IconItems {
        public boolean selected;
        public String titles;
        public int position;
        public int selectImgRes;
        public int unselectImgRes;

        public IconItems(int position, int selectImgRes, int unselectImgRes, boolean selected, String titles) {
            this.selected = selected;
            this.titles = titles;
            this.position = position;
            this.selectImgRes = selectImgRes;
            this.unselectImgRes = unselectImgRes;
        }
    }

    private void onItemSelected(List list, int index, int numId, ItemSelectAdapter adapter,
            BaseQuickAdapter bA, View view1, int po) {
        if (selectionLocked) return;

        ((RopeSportItemSelectActivity.IconItems) list.get(index)).selected = false;
        ((RopeSportItemSelectActivity.IconItems) list.get(po)).selected = true;
        switch (numId) {
            case 0:
                pageItemConfig.setMainItemId(((RopeSportItemSelectActivity.IconItems) list.get(po)).position);
                break;
            case 1:
                pageItemConfig.setOneItemId(((RopeSportItemSelectActivity.IconItems) list.get(po)).position);
                break;
            case 2:
                pageItemConfig.setSecondItemId(((RopeSportItemSelectActivity.IconItems) list.get(po)).position);
                break;
            case 3:
                pageItemConfig.setThrItemId(((RopeSportItemSelectActivity.IconItems) list.get(po)).position);
                break;
            case 4:
                pageItemConfig.setFourItemId(((RopeSportItemSelectActivity.IconItems) list.get(po)).position);
                break;
        }
        selectionLocked = true;
        binding.itemMainView.setValue("--");
        binding.itemMainView.setTextLabel(itemTitles[po]);
        adapter.notifyDataSetChanged();

        //短暂延时后保存配置并返回
        Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> saveConfigAndExit(t));
    }

    public class ItemSelectAdapter extends BaseQuickAdapter<RopeSportItemSelectActivity.IconItems, BaseViewHolder> {
        public ItemSelectAdapter(@Nullable List<IconItems> data) {
            super(R.layout.rope_itemicon_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RopeSportItemSelectActivity.IconItems item) {
            helper.setText(R.id.tv, item.titles);
            helper.setImageResource(R.id.ivType,(item.selected ? item.selectImgRes : item.unselectImgRes));
            if (item.selected) {
                helper.setTextColor(R.id.tv,getResources().getColor(R.color.white));
            }else {
                helper.setTextColor(R.id.tv,getResources().getColor(R.color.text_color));
            }
        }
    }

    private void init() {
        binding.itemMainView.getTxtValue().setTextColor(getResources().getColor(R.color.white));
        binding.itemMainView.getTxtLabel().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = getViewDataBinding();
        binding.toolbar.setTitleColor(getResources().getColor(R.color.white));
        binding.toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));
        int index = getIntent().getIntExtra("index", 0);
        int numId = getIntent().getIntExtra("numId", 0);
        String value = getIntent().getStringExtra("value");
        binding.itemMainView.setValue(value);
        binding.itemMainView.setTextLabel(getResources().getStringArray(R.array.ropeshowItems)[index]);

        pageItemConfig = RopeItemConfigManage.getInstance().getPageItemConfig();
        itemTitles = getResources().getStringArray(R.array.ropeshowItems);
        init();
        List<RopeSportItemSelectActivity.IconItems> list = buildIconItems();
        list.get(index).selected = true;
        ItemSelectAdapter adapter = new ItemSelectAdapter(list);
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((bA, view, po) -> onItemSelected(list, index, numId, adapter, bA, view, po));
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(this, true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }
}
