/*
 * RecyclerView adapter for a two-column album list mixing TitleInfo section headers and PhotoInfo
 * thumbnails. getItemViewType maps each item's class to type 100 or 101. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder casts the item to the same class. isFullSpan
 * lets headers fill a whole row. setItems replaces the content. removePhoto deletes one photo by
 * name and, if its folder on disk is now empty, calls removeFolder to drop the matching header.
 */
package com.prinodor.monitor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.FullSpanAdapter;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.TitleInfo;
import com.prinodor.monitor.ui.holder.AlbumViewHolder;
import com.prinodor.monitor.ui.holder.TitleViewHolder;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FullSpanAdapter {

    /**
     * Untyped list holding both TitleInfo and PhotoInfo objects in display order. It is created in
     * the constructor and only cleared and refilled afterwards.
     */
    private List items;
    private Context context;
    private View.OnClickListener itemClickListener;
    private View currentView;

    public MixedAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // These type codes must match the ones returned by getItemViewType.
        switch (viewType) {
            case 100:
                currentView = inflater.inflate(R.layout.item_title, parent, false);
                holder = new TitleViewHolder(currentView);
                break;
            case 101:
                currentView = inflater.inflate(R.layout.item_album, parent, false);
                holder = new AlbumViewHolder(currentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's class must agree with the holder type chosen by getItemViewType, or the casts
        // below fail.
        Object item = items.get(position);
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            TitleInfo title = (TitleInfo) item;
            titleHolder.titleView.setText(title.getTitle());
        } else if (holder instanceof AlbumViewHolder) {
            PhotoInfo album = (PhotoInfo) item;
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            ViewGroup.LayoutParams params = albumViewHolder.cover.getLayoutParams();
            // Two columns share the screen width minus three 10dp gaps: left, middle and right.
            // Example: a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px wide and 495 * 9
            // / 16 = 278px high.
            params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 10.0F) * 3) / 2;
            params.height = params.width * 9 / 16;
            // Even PhotoInfo positions get 10dp outside and 5dp inside, odd ones the mirror image.
            // The two 5dp inner margins form the 10dp middle gap. The side comes from the photo's
            // own position, not the adapter position.
            if (album.getPosition() % 2 == 0) {
                albumViewHolder.setLeftMargin(ScreenUtils.dp2px(context, 10.0F));
                albumViewHolder.setRightMargin(ScreenUtils.dp2px(context, 5.0F));
            } else {
                albumViewHolder.setLeftMargin(ScreenUtils.dp2px(context, 5.0F));
                albumViewHolder.setRightMargin(ScreenUtils.dp2px(context, 10.0F));
            }
            albumViewHolder.cover.setLayoutParams(params);
            IconCacheUtils.loadIcon(context, album.getPhotoPath(), albumViewHolder.cover, R.drawable.ic_placeholder_item);
            albumViewHolder.icon.setVisibility(album.isVideo() ? View.VISIBLE : View.GONE);
            // The tag carries the PhotoInfo so the one shared click listener can read which item
            // was tapped.
            albumViewHolder.container.setTag(album);
            albumViewHolder.container.setOnClickListener(itemClickListener);
        }
    }

    public Object getItemAt(int position) {
        // An index at or past the end gives null instead of throwing. Negative indexes are not
        // checked.
        if (position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither class fall back to the base adapter's type.
        return getItemAt(position) instanceof TitleInfo ? 100 :
                getItemAt(position) instanceof PhotoInfo ? 101 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public boolean isFullSpan(int position) {
        // Only title rows span the full width.
        return getItemViewType(position) == 100;
    }

    public boolean removePhoto(PhotoInfo info) {
        boolean isEmpty = false;
        LogUtils.d("delete1");
        // Removes only the first photo with a matching name, then stops.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PhotoInfo) {
                if (((PhotoInfo) items.get(i)).getName().equals(info.getName())) {
                    items.remove(i);
                    LogUtils.d("delete2=" + items.size());
                    break;
                }
            }
        }
        // The folder check reads the file system. The photo file must already be deleted before
        // this call, or the header is never dropped.
        File photoFolder = new File(info.getPhotoPath()).getParentFile();
        if (photoFolder.listFiles().length == 0) {
            removeFolder(photoFolder.getName());
        }

        notifyDataSetChanged();
        // True tells the caller nothing is left to show, for example after the last photo and its
        // header are removed.
        if (items.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    public void removeFolder(String folderName) {
        LogUtils.d("delete3");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TitleInfo) {
                // A header matches when its title is contained in the folder name, not only when
                // they are equal. Only the first match is removed.
                if (folderName.contains(((TitleInfo) items.get(i)).getTitle())) {
                    items.remove(i);
                    LogUtils.d("delete4=" + items.size());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
