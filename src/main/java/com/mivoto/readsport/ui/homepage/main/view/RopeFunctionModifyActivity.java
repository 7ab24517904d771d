/*
 * Edits which rope home cards are shown and in what order. The shown keys saved in AppArgs become
 * FunctionItems in the top grid. Keys of getAllRopePage that are not already shown go to the
 * bottom grid, and keys that are not rope cards are dropped. Tapping a card's icon moves it
 * between the two lists through move, and dragging in the top grid reorders the shown cards.
 * onPause writes the types of the top list back as the saved shown order.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.FunctionItem;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * Card editing of the rope home (HomeRopeFragment): the top grid holds the shown cards in order
 * and can be dragged, the bottom grid the hidden ones of getAllRopePage. The shown order is saved
 * as dash-joined keys (12 rank, 10 period, 11 weight) whenever the screen pauses.
 */
public class RopeFunctionModifyActivity extends BaseActivity {
    /**
     * move() changes these lists and then notifies the adapters built on them, so the lists and
     * grids stay in step.
     */
    List<FunctionItem> selectedItems = new ArrayList<>();
    List<FunctionItem> unselectedItems = new ArrayList<>();
    CardAdapter selectedAdapter;
    CardAdapter unselectedAdapter;
    View viewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fun_modify);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.editCard));
        viewLine = findViewById(R.id.viewLine);
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        // The kept keys are used to exclude shown cards from the hidden grid.
        List<String> selected = new ArrayList<>();
        // With a saved "11-12" and all keys "12-10-11", the top grid shows Weight then Rank, and
        // the bottom grid shows the 10 card.
        for (String key : appArgs.getRopeSelectedPage().split("-")) {
            FunctionItem item = toItem(key);
            if (item != null) {
                selectedItems.add(item);
                selected.add(key);
            }
        }
        for (String key : appArgs.getAllRopePage().split("-")) {
            // Keys already shown, and keys that are not rope cards, give null and are skipped.
            FunctionItem item = selected.contains(key) ? null : toItem(key);
            if (item != null) unselectedItems.add(item);
        }
        RecyclerView rcySelected = findViewById(R.id.recycler_view);
        RecyclerView rcyNotSelected = findViewById(R.id.rcyNotSelected);
        rcySelected.setLayoutManager(new GridLayoutManager(this, 2));
        rcyNotSelected.setLayoutManager(new GridLayoutManager(this, 2));
        selectedAdapter = new CardAdapter(selectedItems, true);
        unselectedAdapter = new CardAdapter(unselectedItems, false);
        rcySelected.setAdapter(selectedAdapter);
        rcyNotSelected.setAdapter(unselectedAdapter);
        // Only the top grid gets the touch helper, so hidden cards cannot be reordered.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(selectedAdapter));
        itemTouchHelper.attachToRecyclerView(rcySelected);
        // The last argument starts a drag on a long press of the item_layout view.
        selectedAdapter.enableDragItem(itemTouchHelper, R.id.item_layout, true);
        updateLine();
    }

    /** Null for a key that is not a rope card. */
    private FunctionItem toItem(String key) {
        switch (key) {
            case "12":
                return new FunctionItem(12, R.mipmap.rope_rank_icon, getString(R.string.rank));
            case "10":
                return new FunctionItem(10, R.mipmap.shenglizhouqi_icon, getString(R.string.shengliZhouqi));
            case "11":
                return new FunctionItem(11, R.mipmap.item_weight, getString(R.string.weight));
            default:
                return null;
        }
    }

    /**
     * A removed card goes to the front of the hidden list, and an added card goes to the end of
     * the shown list.
     */
    private void move(FunctionItem item, boolean fromSelected) {
        if (fromSelected) {
            selectedItems.remove(item);
            unselectedItems.add(0, item);
        } else {
            unselectedItems.remove(item);
            selectedItems.add(item);
        }
        // Both grids are refreshed because every move changes both lists.
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.notifyDataSetChanged();
        updateLine();
    }

    private void updateLine() {
        // The divider is shown only while both grids have cards.
        viewLine.setVisibility(selectedItems.isEmpty() || unselectedItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the order is kept even when the screen is left without a save
        // action; top cards Rank and Weight give "12-11", and no cards give "".
        StringBuilder keys = new StringBuilder();
        for (FunctionItem item : selectedItems) {
            if (keys.length() > 0) keys.append('-');
            keys.append(item.getType());
        }
        AppArgs.getInstance(getApplicationContext()).setRopeSelectedPage(keys.toString());
    }

    class CardAdapter extends BaseItemDraggableAdapter<FunctionItem, BaseViewHolder> {
        /**
         * Chooses both the icon and the direction of move for every card in this grid.
         */
        final boolean selected;

        CardAdapter(List<FunctionItem> data, boolean selected) {
            super(R.layout.item_unselectfunction, data);
            this.selected = selected;
        }

        @Override
        protected void convert(BaseViewHolder helper, FunctionItem item) {
            helper.setImageResource(R.id.ivIcon, item.getPreview());
            helper.setImageResource(R.id.ivFunction, selected ? R.mipmap.home_circle_del : R.mipmap.home_cicle_add);
            helper.setText(R.id.tv_name, item.getTitle());
            // Captures the item rather than its position, so the move still targets the right card
            // after a drag.
            helper.setOnClickListener(R.id.ivAddItem, view -> move(item, selected));
        }
    }
}
