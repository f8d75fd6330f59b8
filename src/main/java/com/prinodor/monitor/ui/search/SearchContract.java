/*
 * Pairs the search results view with its presenter: the presenter runs a keyword search under a
 * parent node and company and reports results, errors and progress state back to the view. Its
 * start and stop come through Releasable.
 */
package com.prinodor.monitor.ui.search;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.search.SearchResp;

public interface SearchContract {
    interface SearchResultView {

        void showSearchResult(SearchResp event);

        /**
         * 显示提示
         */
        void showError(String message);

        /**
         * 显示进度框
         */
        void showProgress(String message);

        /**
         * 隐藏进度框
         */
        void hideProgress();

     }

    interface Presenter extends Releasable {
        /**
         *
         * @param keyword 关键词
         * @param nodeId 查询的父节点的ID
         * @param companyId 公司ID
         */
        void startSearch(String keyword,Long nodeId,Long companyId);


     }




}
