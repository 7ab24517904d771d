/*
 * Lets the user choose which function cards appear, and reorder the chosen ones, using two grids:
 * selected items, which can be dragged, and unselected items. setupLists reads the selected and
 * full type strings from AppArgs. It derives the unselected set as the full list minus the
 * selected one, and parseFunctions turns each into a FunctionItem list. Tapping a card's button
 * moves the item between selectedItems and unselectedItems. onPause writes both lists back to
 * AppArgs as dash-joined type strings via joinTypes. Views must be bound before setupLists runs,
 * since it configures them.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.FunctionItem;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionModifyActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.rcyNotSelected)
    RecyclerView rcyNotSelected;
    @BindView(R.id.viewLine)
    View viewLine;
    /**
     * Backing lists for the two grids; the adapters' click handlers move FunctionItem objects
     * between them, and onPause serializes them in their current order.
     */
    List<FunctionItem> selectedItems;
    List<FunctionItem> unselectedItems;
    UnSelectFunctionAdapter unselectedAdapter;
    EditFunctionAdpater selectedAdapter;
    boolean modified;
    AppArgs appArgs;
    /**
     * Number of types in the full page string, set in setupLists and compared with list sizes to
     * decide when the divider view is hidden.
     */
    int totalCount = 5;

    /**
     * Builds both lists and wires their adapters. Example: selected "5-2" and all "5-2-3-6" give
     * unselected "3-6" and totalCount 4. Matching compares the raw split strings, not parsed
     * numbers.
     */
    private void setupLists() {
        selectedItems = parseFunctions(AppArgs.getInstance( getApplicationContext()).getSelectedPage());
        String selectPageStr = AppArgs.getInstance( getApplicationContext()).getSelectedPage();
        String allPageStr = AppArgs.getInstance(getApplicationContext()).getAllPage();
        String[] selectArray = selectPageStr.split("-");
        String[] allArray = allPageStr.split("-");
        totalCount = allArray.length;
        List<String> selectList = Arrays.asList(selectArray);

        String unSelectPageStr = "";
        // Unselected types keep the order of the full list; each type absent from the selected
        // split is appended with a trailing dash.
        for (String allType : allArray){
            if (!selectList.contains(allType)){
                unSelectPageStr += allType + "-";
            }
        }

        // Drops the dash left after the last appended type; when every type is selected the string
        // stays empty and parseFunctions returns an empty list.
        if (unSelectPageStr.endsWith("-")){
            unSelectPageStr = unSelectPageStr.substring(0, unSelectPageStr.length() - 1);
        }
        unselectedItems = parseFunctions(unSelectPageStr);
        mRecyclerView.setLayoutManager(new GridLayoutManager( getApplicationContext(), 2));
        rcyNotSelected.setLayoutManager(new GridLayoutManager( getApplicationContext(), 2));
        // Divider starts hidden when nothing remains to add; the adapters toggle it again after
        // each move.
        if (selectedItems.size() == allArray.length){
            viewLine.setVisibility(View.GONE);
        }
        unselectedAdapter = new UnSelectFunctionAdapter(unselectedItems);
        rcyNotSelected.setAdapter(unselectedAdapter);
        selectedAdapter = new EditFunctionAdpater(selectedItems);
        mRecyclerView.setAdapter(selectedAdapter);
        // The drag callback is built on selectedAdapter only, so just the selected grid can be
        // reordered, with drags started from the item_layout view of each row.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(selectedAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        selectedAdapter.enableDragItem(itemTouchHelper, R.id.item_layout, true);
        selectedAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * Inverse of parseFunctions: types joined by dashes in list order, so types 5, 3, 11 give
     * "5-3-11". A null or empty list yields the empty string.
     */
    private String joinTypes(List<FunctionItem> selectedItems){
        String result = "";
        if (selectedItems != null){
            for (FunctionItem item : selectedItems){
                result += item.getType() + "-";
            }
            if (result.endsWith("-")){
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    /**
     * Turns a dash-separated type string into FunctionItems in the same order, giving each handled
     * type code its icon and title. Tokens that are not integers are skipped by the catch, and
     * integers outside the handled codes are dropped, so "5-x-3-9" yields items for 5 and 3 only.
     * Null or empty input returns an empty list.
     */
    private List parseFunctions(String functions) {
        List<FunctionItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(functions)) return result;
        String[] typeArray = functions.split("-");
        for (String itemStr : typeArray) {

            int type = -1;
            try {
                type = Integer.valueOf(itemStr);
            } catch (NumberFormatException exception) {
                continue;
            }
            if (type == 5) {
                result.add(new FunctionItem(5, R.mipmap.item_step, getString(R.string.excise)));
            } else if (type == 2) {
                result.add(new FunctionItem(2, R.mipmap.item_sleep, getString(R.string.sleep)));
            } else if (type == 3) {
                result.add(new FunctionItem(3, R.mipmap.item_heart, getString(R.string.heart)));
            } else if (type == 6) {
                result.add(new FunctionItem(6, R.mipmap.item_bloodpressure, getString(R.string.bloodPressure)));
            } else if (type == 7) {
                result.add(new FunctionItem(7, R.mipmap.item_oxygen, getString(R.string.oxygen)));
            } else if (type == 8) {
                result.add(new FunctionItem(8, R.mipmap.tiwen_autoicon, getString(R.string.tiwen)));
            } else if (type == 10) {
                result.add(new FunctionItem(10, R.mipmap.shenglizhouqi_icon, getString(R.string.shengliZhouqi)));
            } else if (type == 11) {
                result.add(new FunctionItem(11, R.mipmap.item_weight, getString(R.string.weight)));
            }
        }
        return result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色状态栏风格时, 改为设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        // Layout and ButterKnife binding must come before setupLists, which uses the bound
        // RecyclerViews and viewLine.
        setContentView(R.layout.activity_home_fun_modify);
        ButterKnife.bind(this);
        // Kept for onPause, which writes the lists back through it.
        appArgs = AppArgs.getInstance( getApplicationContext());
        toolbar.setOnLeftIconClickEvent(this::closeActivity);
        setupLists();
    }

    /**
     * Saves both lists on every pause, whether or not anything moved, so the stored strings follow
     * the current contents and order of selectedItems and unselectedItems.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("First ", " onPause...");

        String selectedTypes = joinTypes(selectedItems);
        String unselectTypes = joinTypes(unselectedItems);
        appArgs.setSelectedPage(selectedTypes);
        appArgs.setUnSelectedPage(unselectTypes);
        LogUtil.log("First ", " ondestry...");
    }

    /**
     * Grid of types not yet shown; each row shows an add badge, and tapping ivAddItem moves its
     * item to the selected list.
     */
    public class UnSelectFunctionAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {
        public UnSelectFunctionAdapter(@Nullable List<FunctionItem> data) {
            super(R.layout.item_unselectfunction, data);
        }

        /**
         * Appends the item to the end of selectedItems, refreshes both grids, then hides the
         * divider only when all totalCount types are selected.
         */
        private void selectItem(FunctionItem item, View view) {
            modified = true;
            selectedItems.add(item);
            selectedAdapter.setNewData(selectedItems);
            unselectedItems.remove(item);
            notifyDataSetChanged();
            if (selectedItems.size() == totalCount){
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Icon is chosen by type with the same codes as parseFunctions; a type outside them leaves
         * ivIcon unchanged.
         */
        @Override
        protected void convert(BaseViewHolder helper, FunctionItem item) {
            if (item.getType() == 5) {
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_step);
            } else if (item.getType() == 2){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_sleep);
            } else if (item.getType() == 3){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_heart);
            } else if (item.getType() == 6){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_bloodpressure);
            } else if (item.getType() == 7){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_oxygen);
            } else if (item.getType() == 8){
                helper.setImageResource(R.id.ivIcon, R.mipmap.tiwen_autoicon);
            } else if (item.getType() == 10){
                helper.setImageResource(R.id.ivIcon, R.mipmap.shenglizhouqi_icon);
            } else if (item.getType() == 11){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_weight);
            }
            helper.setImageResource(R.id.ivFunction, R.mipmap.home_cicle_add);
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setOnClickListener(R.id.ivAddItem, (view) -> selectItem(item, view));
        }
    }

    /**
     * Draggable grid of selected types, using the same row layout as the unselected grid but with
     * a delete badge; a tap on ivAddItem moves the item back.
     */
    public class EditFunctionAdpater extends BaseItemDraggableAdapter<FunctionItem, BaseViewHolder> {

        public EditFunctionAdpater(List<FunctionItem> data) {
            super(R.layout.item_unselectfunction, data);
        }

        /**
         * Removes the item from selectedItems and puts it at the front of unselectedItems, so the
         * most recently removed type is listed first; the divider hides when every type is
         * unselected.
         */
        private void unselectItem(FunctionItem item, View view) {
            modified = true;
            selectedItems.remove(item);
            unselectedItems.add(0, item);
            unselectedAdapter.setNewData(unselectedItems);
            notifyDataSetChanged();
            if (unselectedItems.size() == totalCount){
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same type-to-icon mapping as the unselected adapter; only the ivFunction badge and the
         * click action differ.
         */
        @Override
        protected void convert(BaseViewHolder helper, FunctionItem item) {
            if (item.getType() == 5) {
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_step);
            } else if (item.getType() == 2){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_sleep);
            } else if (item.getType() == 3){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_heart);
            } else if (item.getType() == 6){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_bloodpressure);
            } else if (item.getType() == 7){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_oxygen);
            } else if (item.getType() == 8){
                helper.setImageResource(R.id.ivIcon, R.mipmap.tiwen_autoicon);
            } else if (item.getType() == 10){
                helper.setImageResource(R.id.ivIcon, R.mipmap.shenglizhouqi_icon);
            } else if (item.getType() == 11){
                helper.setImageResource(R.id.ivIcon, R.mipmap.item_weight);
            }
            helper.setImageResource(R.id.ivFunction, R.mipmap.home_circle_del);
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setOnClickListener(R.id.ivAddItem, (view) -> unselectItem(item, view));
        }
    }
}
