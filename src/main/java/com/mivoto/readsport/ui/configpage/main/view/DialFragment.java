/*
 * Shows watch faces grouped into titled sections, each section previewing up to three faces in a
 * grid and linking to its full list. onCreateView binds the views, registers the SDK callback,
 * builds the section adapter and shows a progress dialog. When the SDK reports packet type 207,
 * the callback either fetches the list from the server through DataRepo (when no store list is
 * held yet) or regroups the cached list. groupWatches rebuilds itemList and _childMap, which the
 * nested adapter reads on every bind, then publishes the lists to WatchCenterUtil and posts a
 * WatchStatusInchange event. onDestroyView disposes the request, unbinds the views and removes the
 * callback.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.SyncUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.eventbus.WatchStatusInchange;
import com.mivoto.readsport.ui.configpage.WatchDetailActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WatchCenterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class DialFragment extends BaseFragment {

    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    String tag = DialFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.xxListView)
    RecyclerView expandableListView;
    /**
     * Store faces from the last grouping. Set empty in onCreateView, so the first packet 207
     * triggers a server fetch.
     */
    List<WatchResponse> watchStoreList;
    MyExtendableListViewAdapter myExtendableListViewAdapter;
    AppArgs appArgs;
    /**
     * Section titles keyed by sort value 0 to 8, in insertion order. A face whose sort is 0 or has
     * no key here falls into the key 0 section.
     */
    Map<Integer, String> _titleMap;
    /**
     * Section headers in display order. groupWatches replaces this list rather than changing it
     * and hands the new one to the adapter with setNewData.
     */
    List<ParentItem> itemList = new ArrayList<>();
    /**
     * Faces per section keyed by sort. The adapter looks up each header's sort here, so every
     * ParentItem in itemList needs an entry.
     */
    Map<Integer, List<WatchResponse>> _childMap = new HashMap<>();
    Disposable watchListDisposable;
    /**
     * Registered in onCreateView and removed in onDestroyView.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {


        @Override
        public void onCallbackResult(int packetType, boolean success, Object result) {
            // Packet type 19 runs the hook and then finishes the host activity.
            if (packetType == 19) {
                onSdkEvent();
                getActivity().finish();
            } else if (packetType == 207) {
                // The result is cast to a list of WatchResponse without a check, so any other
                // payload type throws ClassCastException here.
                WatchCenterUtil.setInternalWatchList((List<WatchResponse>) result);
                System.out.println(watchStoreList.size());
                // An empty store list means nothing is grouped yet, so the list is fetched.
                // Otherwise the cached full list is regrouped without re-sorting by create time.
                if (watchStoreList == null || watchStoreList.size() == 0) {
                    refreshServerData();
                } else {
                    groupWatches(WatchCenterUtil.getInstance(getContext()).getAllWatchList(), false);
                }
            }

            "-1".equals(WatchCenterUtil.transterM5WatchId);
        }
    };

    /**
     * Must run before groupWatches, which reads titles from this map.
     */
    private void initTitleList() {
        _titleMap = new LinkedHashMap<>();
        _titleMap.put(0, getString(R.string.other));
        _titleMap.put(1, getString(R.string.dial_newest));
        _titleMap.put(2, getString(R.string.dial_dynamic));
        _titleMap.put(3, getString(R.string.dial_fashion));
        _titleMap.put(4, getString(R.string.dial_cartoon));
        _titleMap.put(5, getString(R.string.dial_mesh));
        _titleMap.put(6, getString(R.string.dial_simple));
        _titleMap.put(7, getString(R.string.dial_number));
        _titleMap.put(8, getString(R.string.dial_multi));
    }


    private void refreshServerData() {
        LogUtil.log(tag, " loadServerData...");
        CustomProgressDialog.show(getActivity(), true);
        // Results go to onWatchesLoaded and errors to onLoadError.
        watchListDisposable = DataRepo.getInstance(getContext())
                .getWatchList(appArgs.getRealDeviceType(), appArgs.getOdmBraceletVersion(), null)
                .subscribe(this::onWatchesLoaded, e -> onLoadError(e));

        // Checked right after subscribing, so the error view shows at once when offline, whatever
        // the request later does.
        if (!NetUtils.isConnected(getContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadErrorView.setVisibility(View.GONE);
        }
    }

    private void onWatchesLoaded(List<WatchResponse> watchResponses) throws Exception {

        // Dismisses the dialog, then groups with the newest-first sort applied.
        CustomProgressDialog.dissmiss();
        //分组
        groupWatches(watchResponses, true);

    }

    /**
     * 分组
     */
    private void groupWatches(List<WatchResponse> watchResponses, boolean resetCreateTime) {

        // Builds the newest section from store faces, then one section per known sort value, then
        // the other section.
        List<WatchResponse> storeWatches = new ArrayList<>();   //应用商店中表盘
        List<WatchResponse> baseInternalList = new ArrayList<>();   //代表基础表盘
        // Sorts the caller's list in place, newest create time first. The same list is later saved
        // as the full watch list.
        if (resetCreateTime) {
            Collections.sort(watchResponses, (o1, o2) -> o2.getCreatetime().compareTo(o1.getCreatetime()));
        }
        List<WatchResponse> sortedByDownload = new ArrayList<>();   //对表盘进行排序，热门为先（通过下载量判断)
        sortedByDownload.addAll(watchResponses);
        // Sorts a copy by download count, highest first, e.g. 50 before 12.
        Collections.sort(sortedByDownload, (o1, o2) -> o2.getDownloadNum() - o1.getDownloadNum());
        List<WatchResponse> internalWatch = new ArrayList<>();
        for (WatchResponse watchResponse : sortedByDownload) {
            // Keeps only faces whose converted id string starts with "0". The loop below uses the
            // same test to build the store list.
            String id = DigitalTrans.convertNumberString(watchResponse.getWatchId() + "");
            if (id.startsWith("0")) {
                internalWatch.add(watchResponse);
            }
        }

        // Walks the input order, which is newest first when resetCreateTime was set.
        for (WatchResponse watchResponse : watchResponses) {
            // Faces for which watchHaveFace is true are saved as the user's own watch list.
            if (WatchCenterUtil.watchHaveFace(watchResponse.getWatchId())) {
                baseInternalList.add(watchResponse);
            }
            String id = DigitalTrans.convertNumberString(watchResponse.getWatchId() + "");
            if (id.startsWith("0")) {
                storeWatches.add(watchResponse);
            }

        }
        //组装最新的数据
        itemList = new ArrayList<>();
        _childMap = new HashMap<>();
        // Newest section takes the first store faces up to 18. For example, 25 faces give 18, 7
        // give 7, and 0 give no section.
        int num = 18;
        if (storeWatches.size() < 18) {
            num = storeWatches.size();
        }
        if (num > 0) {
            List<WatchResponse> childWatch = new ArrayList<>();
            childWatch.addAll(storeWatches.subList(0, num));
            itemList.add(new ParentItem(1, _titleMap.get(1)));
            _childMap.put(1, childWatch);
        }

        //排序
        List<WatchResponse> alterWatchList = new ArrayList<>();
        alterWatchList.addAll(internalWatch);
        // Sort 0 goes last, because Boolean.compare orders false before true. Other values go in
        // ascending order, so sorts 3, 0, 1 become 1, 3, 0.
        Collections.sort(alterWatchList, (o1, o2) -> {
            if (o1.getSort() == 0 || o2.getSort() == 0) {
                return Boolean.compare(o1.getSort() == 0, o2.getSort() == 0);
            }
            return o1.getSort() - o2.getSort();
        });
        ParentItem item;
        List<WatchResponse> responses = new ArrayList<>();
        List<WatchResponse> others = new ArrayList<>();
        for (WatchResponse response : alterWatchList) {
            if (response.getSort() == 0 || !_titleMap.containsKey(response.getSort())) {
                others.add(response);
            } else {
                // A new list starts only when a sort value first appears; later watches join the
                // list already mapped to their sort, including the newest section for sort 1.
                if (!_childMap.containsKey(response.getSort())) {
                    responses = new ArrayList<>();
                    _childMap.put(response.getSort(), responses);
                    item = new ParentItem(response.getSort(), _titleMap.get(response.getSort()));
                    itemList.add(item);
                } else {
                    responses = _childMap.get(response.getSort());
                }
                // Stops a face that is already in the newest list from being added to it a second
                // time.
                if (!responses.contains(response)) {
                    responses.add(response);
                }
            }
        }
        // The other section is appended last, so it always appears at the bottom.
        if (others.size() > 0) {
            _childMap.put(0, others);
            item = new ParentItem(0, _titleMap.get(0));
            itemList.add(item);
        }
        LogUtil.log(tag, "分组后：" + new Gson().toJson(_childMap));
        LogUtil.log(tag, "父 分组后：" + new Gson().toJson(itemList));
        this.watchStoreList = storeWatches;
        WatchCenterUtil.getInstance(getContext()).setAllWatchList(watchResponses);
        WatchCenterUtil.getInstance(getContext()).setWatchStoreList(this.watchStoreList);
        WatchCenterUtil.getInstance(getContext()).setMyWatchList(baseInternalList);
        // Posted only after the lists are set, so subscribers read the updated lists.
        EventBus.getDefault().post(new WatchStatusInchange());
        myExtendableListViewAdapter.setNewData(itemList);
    }

    /**
     * Hides the dialog and shows the error view. Its reload button leads to onReloadClick.
     */
    private void onLoadError(Throwable e) throws Exception {
        loadErrorView.setVisibility(View.VISIBLE);
        CustomProgressDialog.dissmiss();
    }

    /**
     * A tap while offline does nothing, and the error view stays visible.
     */
    private void onReloadClick(View view) {
        LogUtil.log(tag, " 网络：" + NetUtils.isConnected(getContext()));
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        loadErrorView.setVisibility(View.GONE);
        refreshServerData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dial, container, false);
        unbinder = ButterKnife.bind(this, view);
        Utils.getCurrentLanguage(getContext());
        appArgs = AppArgs.getInstance(getContext());
        watchStoreList = new ArrayList<>();

        // The callback is registered before the command is sent, so its response reaches the
        // callback.
        HardSdk.getInstance().addCallback(hardSdkCallback);
        if (Utils.isSYdFactory(getContext())) {
            HardSdk.getInstance().sendCommand(DigitalTrans.buildCommand("67", "0000000000000000000000000000"));
        }
        // Titles must exist before any grouping can run.
        initTitleList();


        expandableListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the empty itemList. groupWatches later supplies the real data.
        myExtendableListViewAdapter = new MyExtendableListViewAdapter(itemList);
        expandableListView.setAdapter(myExtendableListViewAdapter);


        loadErrorView.setOnReLoadView(this::onReloadClick);
        // Stays visible until the load finishes or fails, or the view is destroyed.
        CustomProgressDialog.show(getActivity(), true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a late result from touching views after they are unbound.
        if (watchListDisposable != null) {
            watchListDisposable.dispose();
        }
        unbinder.unbind();
        CustomProgressDialog.dissmiss();
        SyncUtil.getInstance(getContext()).stop();
        HardSdk.getInstance().removeCallback(hardSdkCallback);
        // Resets the shared id to "-1" on leaving.
        WatchCenterUtil.transterM5WatchId = "-1";
    }

    /**
     * 父类集合
     */
    private class ParentItem {
        /**
         * Key into both _childMap and _titleMap.
         */
        public int sort;
        public String title;

        public ParentItem(int sort, String title) {
            this.sort = sort;
            this.title = title;
        }

    }

    /**
     * One row per section: a title, a grid of up to three faces and a more link.
     */
    class MyExtendableListViewAdapter extends BaseQuickAdapter<ParentItem, BaseViewHolder> {

        public MyExtendableListViewAdapter(@Nullable List<ParentItem> data) {
            super(R.layout.item_parent_watch, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ParentItem item) {
            helper.setText(R.id.txtTitle, item.title);
            List<WatchResponse> dataList = _childMap.get(item.sort);
            // Shows only the first three faces, e.g. 10 faces become 3. The full list is still
            // passed to the more link.
            if (dataList.size() > 3) {
                dataList = dataList.subList(0, 3);
            }
            // A new child adapter and grid layout manager are created on every bind.
            ChailAdapter adapter = new ChailAdapter(dataList);
            RecyclerView recyclerView = helper.getView(R.id.chailRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(DialFragment.this.getContext(), 3));
            recyclerView.setAdapter(adapter);
            helper.setOnClickListener(R.id.txtMore, (view) -> {
                Intent intent = new Intent(DialFragment.this.getContext(), DialMoreActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because groupWatches stores only ArrayList values in _childMap.
                bundle.putParcelableArrayList("dialList", (ArrayList<? extends Parcelable>) _childMap.get(item.sort));
                bundle.putString("title", item.title);
                intent.putExtras(bundle);
                DialFragment.this.startActivity(intent);
            });

        }


    }

    /**
     * One grid cell per face. A tap opens the detail screen for that face.
     */
    class ChailAdapter extends BaseQuickAdapter<WatchResponse, BaseViewHolder> {

        public ChailAdapter(@Nullable List<WatchResponse> data) {
            super(R.layout.item_wathc_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WatchResponse item) {
            // Uses the same default image as placeholder and as error image.
            BitmapUtil.loadBitmap(DialFragment.this.getContext(), item.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch,
                    helper.getView(R.id.ivBiaoPan));
            helper.setOnClickListener(R.id.ivBiaoPan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DialFragment.this.getContext(), WatchDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("watch", item);
                    intent.putExtra("page", 2);
                    intent.putExtras(bundle);
                    DialFragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Empty hook, called before the activity finishes on packet type 19.
     */
    void onSdkEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
