/*
 * Runs the node and device searches for the results screen and turns their replies into view
 * calls. A search method stores the keyword and ids, resets its page index and size, shows
 * progress and sends a request through SearchRequests. The reply arrives later as an EventBus
 * event on the main thread, so start() must have registered the presenter first. Node and device
 * searches keep separate page counters but share one flag that tells a first page from a next
 * page. Reset, device-change, id and cache events repeat the first-page request for whichever list
 * was searched.
 */
package com.prinodor.monitor.ui.search.allresult;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ClearCacheEvent;
import com.prinodor.monitor.model.IdWrapper;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.search.DevSearchResp;
import com.prinodor.monitor.net.search.NodeSearchResp;
import com.prinodor.monitor.request.SearchRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllResultPresenter implements AllResultContract.Presenter {

  private AllResultContract.AllResultView mView;
  private Activity mActivity;
  private String mKeyword;
  private Long mNodeId;
  /**
   * Index of the next node page to request; it grows only after a successful reply.
   */
  private int mPageIndex;
  /**
   * Set by the loadMore methods and cleared by a fresh search or reload; it decides whether a
   * successful reply appends or replaces, and whether a failure is a next-page error.
   */
  private boolean mIsLoadingMore;
  private int mPageSize;
  private Long mCompanyId;
  private int mDevicePageIndex;
  private int mDevicePageSize;

  public AllResultPresenter(AllResultContract.AllResultView view, Activity activity) {
    this.mView = view;
    this.mActivity = activity;
  }

  @Override public void start() {
    // Checking first lets start() run on every onStart without EventBus rejecting a second
    // registration of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void stop() {
    EventBus.getDefault().unregister(this);
  }

  @Override public void searchNodes(String keyword, Long nodeId, Long companyId) {
    this.mKeyword = keyword;
    this.mNodeId = nodeId;
    this.mCompanyId = companyId;
    mPageIndex = 0;
    mPageSize = 20;
    mIsLoadingMore = false;
    mView.showLoading(mActivity.getString(R.string.progress_tip_default));
    requestNodes();
  }

  /**
   * The arguments are not read; the next page uses the values stored by searchNodes.
   */
  @Override public void loadMoreNodes(String keyword, Long nodeId, Long companyId) {
    mIsLoadingMore = true;
    requestNodes();
  }

  private void requestNodes() {
    SearchRequests.searchNode(mKeyword, mNodeId, mCompanyId, mPageIndex, mPageSize);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSearchNodeResp(NodeSearchResp resp) {
    LogUtils.d(
        "AllResultPresenter onSearchNodeResp() called with: resp = [" + resp + "]");
    // -1 hides progress and shows the error; 0 delivers the page and advances the index; any other
    // result reports a next-page error or a full error depending on mIsLoadingMore. For example,
    // after searchNodes a reply of 0 shows page 0 and sets the index to 1, so loadMoreNodes then
    // asks for page 1.
    if (resp.getResult() == -1) {
      mView.hideLoading();
      mView.showError(resp.getMsg());
    } else {
      if (resp.getResult() == 0) {
        if (mIsLoadingMore) {
          mView.appendNodes(resp.getSearchNodeInfo());
        } else {
          mView.showNodes(resp.getSearchNodeInfo());
        }
        mPageIndex++;
      } else {
        if (mIsLoadingMore) {
          mView.showNodeLoadMoreError(resp.getMsg());
        } else {
          mView.showError(resp.getMsg());
        }
      }
      mView.hideLoading();
    }
  }

  @Override public void searchDevices(String keyword, Long nodeId, Long companyId) {
    this.mKeyword = keyword;
    this.mNodeId = nodeId;
    this.mCompanyId = companyId;
    mDevicePageIndex = 0;
    mDevicePageSize = 20;
    mIsLoadingMore = false;
    mView.showLoading(mActivity.getString(R.string.progress_tip_default));
    requestDevices();
  }

  @Override public void loadMoreDevices(String keyword, Long nodeId, Long companyId) {
    mIsLoadingMore = true;
    requestDevices();
  }

  private void requestDevices() {
    SearchRequests.searchDev(mKeyword, mNodeId, mCompanyId, mDevicePageIndex, mDevicePageSize);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSearchDevicesResp(DevSearchResp resp) {
    LogUtils.d(
        "AllResultPresenter onSearchDevicesResp() called with: resp = [" + resp + "]");
    // Same handling as the node reply, advancing the device page index instead.
    if (resp.getResult() == -1) {
      mView.hideLoading();
      mView.showError(resp.getMsg());
    } else {
      if (resp.getResult() == 0) {
        if (mIsLoadingMore) {
          mView.appendDevices(resp.getSearchDevInfo());
        } else {
          mView.showDevices(resp.getSearchDevInfo());
        }
        mDevicePageIndex++;
      } else {
        if (mIsLoadingMore) {
          mView.showDeviceLoadMoreError(resp.getMsg());
        } else {
          mView.showError(resp.getMsg());
        }
      }
      mView.hideLoading();
    }
  }

  /**
   * ResetEvent and ModifyDevEvent repeat the device request from page 0, so the reply replaces the
   * list with the first page. A screen that searched no devices (its page size is still 0) asks
   * for none, so its node list is not replaced.
   */
  private void reloadDevices() {
    if (mDevicePageSize == 0) {
      return;
    }
    mDevicePageIndex = 0;
    mIsLoadingMore = false;
    requestDevices();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateDevicesList(ResetEvent event) {
    LogUtils.d(
        "AllResultPresenter updateDevicesList() called with: event = [" + event + "]");
    reloadDevices();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateDevicesList(ModifyDevEvent event) {
    LogUtils.d(
        "AllResultPresenter updateDevicesList() called with: event = [" + event + "]");
    reloadDevices();
  }

  /**
   * IdWrapper and ClearCacheEvent repeat the node request in the same way, from page 0, and only
   * on a screen that searched nodes.
   */
  private void reloadNodes() {
    if (mPageSize == 0) {
      return;
    }
    mPageIndex = 0;
    mIsLoadingMore = false;
    requestNodes();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void updateNodeList(IdWrapper event){
    LogUtils.d("AllResultPresenter"," updateNodeList= ["+event+"]");
    reloadNodes();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void updateNodeList(ClearCacheEvent event){
    LogUtils.d("AllResultPresenter"," updateNodeList= ["+event+"]");
    reloadNodes();
  }
}
