/*
 * Runs searches for the results view and delivers their answers through EventBus. startSearch
 * stores the keyword and IDs and fires the request, and the SearchResp comes back to
 * onSearchAllResp on the main thread, which passes it to the view. Reset, device change, ID and
 * cache clear events rerun the search with whatever values startSearch stored last. Responses and
 * events arrive only between start and stop.
 */
package com.prinodor.monitor.ui.search;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ClearCacheEvent;
import com.prinodor.monitor.model.IdWrapper;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.search.SearchResp;
import com.prinodor.monitor.request.SearchRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPresenter implements SearchContract.Presenter {

    private String keyword;
    private Long nodeId;
    private Long companyId;

    private SearchContract.SearchResultView view;
    private Activity  activity;

    public SearchPresenter(SearchContract.SearchResultView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
        // The isRegistered check lets start run more than once, as SearchFragment does in onCreate
        // and onStart, without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void startSearch(String keyword, Long nodeId, Long companyId) {

        view.showProgress(activity.getString(R.string.progress_tip_default));
        this.keyword=keyword;
        this.nodeId=nodeId;
        this.companyId=companyId;
        search();
    }

    /**
     * Shows no progress itself, so event-triggered reruns fetch without a dialog, though the
     * response handler still hides progress.
     */
    private void search() {
        SearchRequests.search(keyword,nodeId,companyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchAllResp(SearchResp resp) {
        LogUtils.d("SearchPresenter onSearchAllResp() called with: resp = [" + resp + "]");

        // -1 hides progress before showing the error; 0 shows the results; any other code shows
        // the response message as an error. Progress is hidden on every path.
        if(resp.getResult()==-1){
            view.hideProgress();
            view.showError(resp.getMsg());
        }else {
            if(resp.getResult()==0){
                view.showSearchResult(resp);
            }else {
                view.showError(resp.getMsg());
            }
            view.hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ResetEvent event) {
        LogUtils.d("SearchPresenter updateDevicesList() called with: event = [" + event + "]");
        // The event only selects this handler; its content is read just for logging.
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ModifyDevEvent event) {
        LogUtils.d("SearchPresenter updateDevicesList() called with: event = [" + event + "]");
        search();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeList(IdWrapper event) {
        LogUtils.d("SearchPresenter", " updateNodeList= [" + event + "]");
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeList(ClearCacheEvent event) {
        LogUtils.d("SearchPresenter", " updateNodeList= [" + event + "]");
        search();

    }


}
