/*
 * Provides the shared base for the app's fragments. onCreate keeps the host activity as context
 * and creates a progress dialog, and onCreateView inflates getLayoutId once, binds ButterKnife
 * views and wires the optional title bar, network-error panel and empty-data panel. The buttons on
 * those panels forward to the overridable hooks onReloadClick, onAddDevicesClick and
 * onAddUserClick. onDestroy releases the ButterKnife binding and onDetach dismisses and drops the
 * dialog. The soft keyboard is hidden in onStart and onPause, and the home menu item or the title
 * back image leave through the host activity.
 */
package com.prinodor.monitor.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinodor.monitor.R;
import com.prinodor.monitor.utils.KeyboardUtils;
import com.prinodor.monitor.utils.NetworkUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	protected View rootView = null;
	protected ImageView titleBackImage;
	protected RelativeLayout emptyLayout;
	protected TextView rightTitleText;


	protected ProgressDialog progressDialog;
	private TextView titleText;
	protected Unbinder unbinder = null;
	protected Context context = null;
	private RelativeLayout networkErrorLayout;
	private Button reloadButton;

	private ImageView addImage, sortImage;

	private void initNetworkErrorView(View parentView) {
		// The panel is optional; when the layout has it, the empty_reload_btn inside it is
		// expected too, and its clicks call onReloadClick.
		networkErrorLayout = (RelativeLayout) parentView.findViewById(R.id.network_error_layout);
		if (networkErrorLayout != null) {
			reloadButton = (Button) networkErrorLayout.findViewById(R.id.empty_reload_btn);
			reloadButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onReloadClick();
				}
			});
		}
	}
	private void initEmptyView(View parentView) {
		// Either add button may be missing; each one present forwards its click to the matching
		// hook.
		emptyLayout = (RelativeLayout) parentView.findViewById(R.id.node_data_empty_layout);
		if(emptyLayout != null){
			View addDevicesBtn = emptyLayout.findViewById(R.id.node_empty_add_devices_btn);
			if(addDevicesBtn != null){
				addDevicesBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onAddDevicesClick();
					}
				});
			}

			View addUserBtn = emptyLayout.findViewById(R.id.node_empty_add_user_btn);
			if(addUserBtn!=null){
				addUserBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onAddUserClick();
					}
				});
			}
		}
	}

	/**
	 * Empty hooks; subclasses override the ones whose buttons their layout contains.
	 */
	protected void onAddDevicesClick() {

	}

	protected void onAddUserClick() {

	}

	protected void onReloadClick() {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
	
	}

	
	protected void showNetworkError() {

		if (networkErrorLayout != null) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void hideNetworkError() {
		if (networkErrorLayout != null) {
			networkErrorLayout.setVisibility(View.GONE);
		}
	}


	protected boolean updateNetworkState() {
		boolean isNetworkConnected = false;
		
		// Unlike showNetworkError and hideNetworkError this uses networkErrorLayout without a null
		// check, so it is meant for layouts that contain network_error_layout; it returns whether
		// a connection exists and shows or hides the panel to match.
		if (NetworkUtils.isNetworkConnected(getContext())) {
			networkErrorLayout.setVisibility(View.GONE);
			isNetworkConnected = true;
		} else {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}

		return isNetworkConnected;
	}

	/**
	 * 初始化标题布局
	 */
	protected void initTitleBar(View parent) {
		View titleBarView = parent.findViewById(R.id.root_view_ll);
		if (titleBarView != null) {
			titleText = (TextView) parent.findViewById(R.id.title_tv);
			// A null getTitle hides the bar, yet the add and sort images below are still looked
			// up.
			if(getTitle()==null){
				titleBarView.setVisibility(View.GONE);
			}else {
				titleText.setText(getTitle());
				titleBackImage = (ImageView) parent
						.findViewById(R.id.title_back_iv);
				rightTitleText = (TextView) parent.findViewById((R.id.tv_title_right));

				// With no back image the method returns here, so addImage and sortImage stay null
				// and the add and sort helpers do nothing.
				if(titleBackImage == null)
					return;
				titleBackImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finishes the host activity, not only this fragment.
						getActivity().finish();
					}
				});
			}
			addImage = (ImageView) titleBarView.findViewById(R.id.title_add_iv);
			sortImage = (ImageView) titleBarView.findViewById(R.id.title_sort_iv);
		}
	}
	protected void showAddButton() {
		if (addImage != null)
			addImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null when the title bar or back image was absent; see initTitleBar.
	 */
	protected ImageView getAddButton() {
		if (addImage != null)
			return addImage;

		return null;

	}

	protected void showSortButton() {
		if (sortImage != null)
			sortImage.setVisibility(View.VISIBLE);
	}

	protected ImageView getSortButton() {
		if (sortImage != null) {
			return sortImage;
		}
		return null;
	}

	/**
	 * 隐藏返回按钮
	 */
	protected  void hideBackButton(){
		// Only the image's own visibility is checked, so this works before the view is attached to a
		// window; an image already hidden is left untouched.
		if(titleBackImage!=null && titleBackImage.getVisibility()==View.VISIBLE){
			titleBackImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧按钮
	 */
	protected void setRightButton(String rightStr, View.OnClickListener listener){
		// rightTitleText is set only when initTitleBar found a bar with a non-null title.
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText(rightStr);
		rightTitleText.setOnClickListener(listener);

	}

	protected abstract int getLayoutId();
	protected abstract String getTitle();

	@Override
	public void onClick(View v) {

	}

	protected void setTitleText(String titleStr) {
		// Needs the title bar: titleText is null when the layout has no root_view_ll.
		titleText.setText(titleStr);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected void showDefaultProgress() {
		showProgress(R.string.progress_tip_default);
	}


	protected void showProgressMessage(String progressMsgStr) {
		// isAdded keeps a dialog from being shown for a fragment not attached to an activity;
		// after onDetach the dialog is null, so nothing is shown until onCreate creates a new one.
		if(isAdded()){
			if (TextUtils.isEmpty(progressMsgStr)) {
				showDefaultProgress();
			} else {
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.setMessage(progressMsgStr);
					progressDialog.show();
				}
			}
		}
	
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	public void showProgress(@StringRes int resId) {
		// Resolves the text through the context saved in onCreate, so it must not be called before
		// onCreate.
		showProgressMessage(context.getString(resId));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		dismissProgress();
		// Dropping the reference after dismissal keeps the detached fragment from holding the
		// activity's dialog.
		progressDialog = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				goBack();
				break;
			default:
				retval = super.onOptionsItemSelected(item);
		}

		return retval;
	}

	@Override
	public void onStart() {
		
		super.onStart();
		// Hides the keyboard for whatever view in the host activity holds focus, here on start and
		// again in onPause.
		KeyboardUtils.hideSoftInput(getActivity().getCurrentFocus());
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtils.hideSoftInput(getActivity().getCurrentFocus());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check lets onDestroy run when no view was ever created.
		if(unbinder!=null){
			unbinder.unbind();
			unbinder = null;
		}
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}



	protected void goBack() {
		getActivity().onBackPressed();
	}



	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView is cached on the instance. When the view is recreated, the same view is
		// returned and init is not repeated; it is bound again only if onDestroy unbound it.
		if (rootView == null) {
			int resId = getLayoutId();
			rootView = inflater.inflate(resId, container, false);
			unbinder = ButterKnife.bind(this,rootView);
			initTitleBar(rootView);
			initNetworkErrorView(rootView);
			initEmptyView(rootView);
		} else if (unbinder == null) {
			unbinder = ButterKnife.bind(this,rootView);
		}
		return rootView;
	}
}
