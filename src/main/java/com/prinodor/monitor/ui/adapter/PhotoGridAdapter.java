/*
 * GridView adapter for a photo picker that shows a four-column grid of photos plus a camera tile.
 * Each tap toggles a photo's chosen flag and adds it to, or prunes, the selectedPhotos list the
 * caller supplies and keeps. maxSelect starts at 0, so every pick is refused until setMaxSelect is
 * called.
 */
package com.prinodor.monitor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.company.photo.PhotoPicker;
import com.prinodor.monitor.utils.ImageLoadUtils;
import com.prinodor.monitor.utils.ScreenUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private List<PhotoInfo> photos;
	private Context context;
	/**
	 * Static, so every GridViewHolder uses the width from the most recent constructor call to make
	 * square cells.
	 */
	private static int itemWidth = 0;

	private List<PhotoInfo> selectedPhotos;
	private int maxSelect;

	public PhotoGridAdapter(Context context, List<PhotoInfo> photos, List<PhotoInfo> selectedPhotos) {
		this.context = context;
		this.photos = photos;

		this.selectedPhotos = selectedPhotos;
		// Four columns after subtracting 6dp. Example: a 1080px screen at density 3 gives (1080 -
		// 18) / 4 = 265px.
		itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 6.0F))/4;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_photo_image_item, null);
			holder = new GridViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		final PhotoInfo photoInfo = photos.get(position);
		// An entry whose path is "changke.camera" is the camera tile and shows a fixed drawable
		// instead of a loaded image.
		if (!photoInfo.getPhotoPath().equals("changke.camera")) {
			ImageLoadUtils.loadImage(context, photoInfo.getPhotoPath(), holder.image, R.drawable.ic_placeholder);
		} else {
			holder.image.setImageResource(R.drawable.ic_take_phone);
		}
		holder.chooseIcon.setVisibility(photoInfo.isChosen() ? View.VISIBLE : View.GONE);
		final GridViewHolder holderRef = holder;

		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoInfo.getPhotoPath().equals("changke.camera")) {
					// The camera tile opens PhotoPicker with its current maximum count and
					// callback.
					PhotoPicker.startCrop(v.getContext(), false, PhotoPicker.getMaxCount(), PhotoPicker.getCallback());
				} else {

						photoInfo.setChosen(!photoInfo.isChosen());
						if(photoInfo.isChosen()){
							// At the limit the flag is flipped back and a toast is shown, so the
							// chosen flag and the list stay in step.
							if (selectedPhotos.size() < maxSelect) {
								selectedPhotos.add(photos.get(position));
							} else {
								photoInfo.setChosen(!photoInfo.isChosen());
								ToastUtils.showToast(v.getContext(), "最多选择" + maxSelect + "张图片!");
							}
						}else{
							// Deselecting removes every entry whose flag is now false, not only
							// this photo. i-- keeps the index on the element that shifts into the
							// freed slot.
							for(int i=0;i<selectedPhotos.size();i++){
								if(!selectedPhotos.get(i).isChosen()){
									selectedPhotos.remove(i);
									i--;
								}
							}
						}
						holderRef.chooseIcon.setVisibility(photoInfo.isChosen() ? View.VISIBLE : View.GONE);
				}
			}
		});
		return convertView;
	}

	public void setMaxSelect(int max) {
		this.maxSelect = max;
	}

	public static class GridViewHolder {

		ImageView image;
		ImageView chooseIcon;

		public GridViewHolder(View view) {
			// Cells are square, itemWidth on each side.
			view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
			image = (ImageView) view.findViewById(R.id.iv_image);
			chooseIcon = (ImageView) view.findViewById(R.id.iv_choose);
		}
	}
}
