/*
 * Defines the favorites screen's two sides: a presenter that the view asks to load, page, delete
 * and check favorites, and a view that the presenter calls back with results or errors. First
 * load, pull-to-refresh and load-more each have their own success and error callbacks, so each
 * outcome updates the list in its own way.
 */
package com.prinodor.monitor.ui.like;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.model.FavoritesInfo;

import java.util.List;

public interface LikeContract {
    /**
     * In LikePresenterImpl, start() registers with EventBus and stop() unregisters.
     */
    interface LikePresenter extends Releasable {

        public void reloadFavorites();

        void refreshFavorites();

        void loadMoreFavorites();

        void deleteFavorite(int id);


        /**
         * Asks the server for a device's current status before its detail screen opens.
         */
        void queryDeviceStatus(int id);


    }

    interface LikeView {
        void showLoadError(String message);

        void showProgressTip(String tip);

        void hideProgress();

        void showFavorites(List<FavoritesInfo> favorites);

        void showRefreshedFavorites(List<FavoritesInfo> favorites);

        void onRefreshError(String mesage);

        void appendFavorites(List<FavoritesInfo> favorites);

        void onLoadMoreError(String message);

        void onItemRemoved(int id);

        void showError(String message);

        void openDeviceDetail(Long id);

        void showDeviceStatusError(String message, int deviceId);

    }
}
