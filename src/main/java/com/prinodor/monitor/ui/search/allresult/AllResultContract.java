/*
 * Defines the two sides of the search-results screen: a presenter that starts a node or device
 * search from the first page or fetches the next one, and a view that replaces or appends results,
 * shows progress, and reports a failed full search apart from a failed next page.
 */
package com.prinodor.monitor.ui.search.allresult;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.ShareRef;

import java.util.List;

public interface AllResultContract {

  interface Presenter extends Releasable {
    void searchNodes(String keyword, Long nodeId, Long companyId);

    void loadMoreNodes(String keyword, Long nodeId, Long companyId);

    void searchDevices(String keyword, Long nodeId, Long companyId);

    void loadMoreDevices(String keyword, Long nodeId, Long companyId);
  }

  interface AllResultView {

    void showLoading(String message);

    void hideLoading();

    void showNodes(List<ShareRef> list);

    void appendNodes(List<ShareRef> list);

    void showDevices(List<DevInfoVo> list);

    void appendDevices(List<DevInfoVo> list);

    void showError(String msg);

    void showNodeLoadMoreError(String msg);

    void showDeviceLoadMoreError(String msg);
  }
}
