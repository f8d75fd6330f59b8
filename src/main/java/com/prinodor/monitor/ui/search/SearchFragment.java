/*
 * Shows search results in a two-column grid and opens other screens on clicks. Arguments from
 * newInstance are read in onCreate, where a SearchPresenter is created and registered, and the
 * first onViewCreated sets up the list and starts a search. The presenter answers through
 * showProgress, showSearchResult, showError and hideProgress, and the adapter's section callbacks
 * route clicks to ActivityLauncher with the stored keyword, node and company IDs.
 */
package com.prinodor.monitor.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.net.search.SearchResp;
import com.prinodor.monitor.ui.search.adapter.SectionedResultAdapter;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

public class SearchFragment extends BaseFragment implements View.OnClickListener
        ,XRecyclerView.LoadingListener,SearchContract.SearchResultView,SectionedResultAdapter.OnSectionClickListener {


    @BindView(R.id.search_recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.searh_empty_layout)
    RelativeLayout mSearhEmptyLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected String getTitle() {
        // The title starts with a count of 0 until showSearchResult sets the real total.
        return getResources().getString(R.string.search_result_title,0);
    }



    private String keyword;//搜索关键词
    private long nodeId;//父节点ID
    private long companyId;//公司ID


    private SearchContract.Presenter presenter;
    /**
     * Set on the first onViewCreated so a later call on the same fragment instance neither sets up
     * the list nor searches again.
     */
    private boolean loaded;
    private GridLayoutManager layoutManager;
    private SectionedResultAdapter adapter;

    /**
     * The bundle keys match those onCreate reads, where -1 for either ID counts as missing.
     */
    public static SearchFragment newInstance(String keyword,long nodeId ,long companyId) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_keyword",keyword);
        bundle.putLong("extra_nodeid",nodeId);
        bundle.putLong("extra_companyid",companyId);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("extra_keyword", null);
            nodeId = bundle.getLong("extra_nodeid", -1L);
            companyId = bundle.getLong("extra_companyid", -1L);
        }

        // Missing arguments show an error toast and finish the host activity.
        if (keyword == null || nodeId ==-1L || companyId==-1L){
            ToastUtils.showToast(getContext(),"\u53c2\u6570\u9519\u8bef.");
            getActivity().finish();
        }

        // The null check keeps one presenter per fragment instance; start registers it on the
        // event bus so it receives search responses.
        if (presenter == null) {
            presenter = new SearchPresenter(this, getActivity());
            presenter.start();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!loaded) {
            loaded = true;
            initViews();
            loadData();

        }
    }

    @Override
    protected void onReloadClick() {
        // Repeats the search with the arguments stored in onCreate.
        loadData();
    }

    private void loadData() {
        // The search runs only when updateNetworkState returns true and the presenter exists.
        if (updateNetworkState()) {

            if (presenter != null)
                presenter.startSearch(keyword, nodeId, companyId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // start only registers when not already registered, so repeating it after onCreate has
        // no further effect.
        if (presenter != null)
            presenter.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop unregisters the presenter, so it no longer receives responses once the fragment is
        // destroyed.
        if (presenter != null)
            presenter.stop();
    }

    public void initViews() {

        // Pull refresh and load more are switched off; onRefresh and onLoadMore below do nothing.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            // The adapter is made once, given the presenter, and kept for later calls.
            adapter = new SectionedResultAdapter(getContext(),presenter);

        }
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRecyclerView.refreshComplete();
        // Starts from an empty list and routes section clicks to onNodeClick, onDeviceClick and
        // onTypeClick here.
        adapter.clear();
        adapter.setOnItemClickListener(this);



    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showError(String error) {
        // A null or empty message shows no toast, but the network error state is still shown.
        if (error != null && error.length() > 0) {
            ToastUtils.showToast(getActivity(),error);
        }
        showNetworkError();

    }

    @Override
    public void showProgress(String message) {
        showProgressMessage(message);
    }

    /**
     * 隐藏进度框
     */
    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showSearchResult(SearchResp response) {
        // A count is added to the total only when its list is non-empty. The adapter is cleared
        // first, so a list that came back empty leaves no old rows. If both lists are empty, the
        // empty layout is shown.
        if (response != null) {
            adapter.clear();
            int total = 0;
            if (CollectionUtils.isNotEmpty(response.getSearchNodeInfo())) {
                // Totals come from the counts in the response, not the list sizes. Example: 3
                // listed nodes with a node count of 12 and no devices give a total of 12 in the
                // title.
                total = total + response.getNodeNum();
                adapter.setNodes(response.getSearchNodeInfo(),response.getNodeNum());
            }
            if (CollectionUtils.isNotEmpty(response.getSearchDevInfo())) {
                total = total + response.getDevNum();
                adapter.setDevices(response.getSearchDevInfo(),response.getDevNum());
            }


            if(total!=0){
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearhEmptyLayout.setVisibility(View.GONE);
            }else {
                adapter.clear();
                mRecyclerView.setVisibility(View.GONE);
                mSearhEmptyLayout.setVisibility(View.VISIBLE);
            }
            setTitleText(getResources().getString(R.string.search_result_title,total));
            hideNetworkError();
        }
    }

    @Override
    public void onNodeClick(View view, ShareRef node) {
        if (node != null) {
            // Opens the child node screen with the result's title and share ID plus this search's
            // company and node IDs.
            ActivityLauncher.openNextNode(getContext(), node.getTitle(), node.getShareId(),companyId,nodeId);
        }
    }

    @Override
    public void onDeviceClick(View view, DevInfoVo deviceInfo) {
        if (deviceInfo != null) {
            ActivityLauncher.openVideoPlay(context, deviceInfo);
        }
    }

    @Override
    public void onTypeClick(View view, String type,int total) {
        // "type_node" maps to 0 and any other type string to 1; the keyword, IDs and the section
        // total go to the all-results screen.
        ActivityLauncher.openAllResults(getActivity(),("type_node".equals(type) ? 0 : 1),keyword,nodeId,companyId,total);
    }
}
