/*
 * Defines the contract between the playback screen and its presenter: the callbacks a view
 * receives for device info, likes, sharing, capture, errors and history results, and a presenter
 * type that adds nothing to Releasable.
 */
package com.prinodor.monitor.ui.video;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.ctrl.DevFileResp;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;

public interface VideoPlayContract {
	
	interface VideoPlayView {

		void setPresenter(VideoPresenter presenter);

		void onDeviceInfoLoaded(GetDevInfoResp info);

		void onPlayRefresh();
		
		void onLikeSuccess(String message);
		
		void onLikeFailed(String message);
		
		void onUnlikeSuccess(String message);
		
		void onUnlikeFailed(String message);
		
		void setLikedState(boolean isLiked);
		
		void onShareError(String message);
		
		void onSilentError(String message);
		
		void onCaptureError(String message);

        void onDeviceError(String message);

        void onNoVideoAtTime(String message);

        void onHistoryReady(DevFileResp resp);
	}

	/**
	 * Declares no methods beyond those of Releasable.
	 */
	interface VideoPlayPresenter extends Releasable {

	}
	
}
