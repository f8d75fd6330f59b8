/*
 * Shows the local album as a two-column grid of date headers and their files. loadData scans the
 * "album" folder under the configured storage dir on a background thread and fills the shared
 * items list. It then sends a message to a main-looper handler, which hands the list to the
 * MixedAdapter or shows the empty view. Tapping an item opens the photo or video detail screen for
 * the PhotoInfo in the view's tag. A PhotoWrapper event on EventBus, posted when a detail screen
 * deletes its file, removes that item from the adapter.
 */
package com.prinodor.monitor.ui.mine.photo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.model.PhotoWrapper;
import com.prinodor.monitor.model.TitleInfo;
import com.prinodor.monitor.ui.adapter.MixedAdapter;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.DateUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = AlbumActivity.class.getSimpleName();

    private XRecyclerView recyclerView;
    private Context context;
    private View emptyView;
    private MixedAdapter adapter;
    /**
     * Written by scanFiles on a background thread and read by the handler on the main thread only
     * after the scan's message arrives. Holds TitleInfo headers, each followed by the PhotoInfo
     * entries of its folder, in display order.
     */
    private List items = new ArrayList();
    private PhotoInfo photo;
    private TitleInfo folder;
    /**
     * Bound to the main looper so view changes run on the UI thread. The message's content is
     * ignored: any message refreshes the list or the empty view from items.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty items list, as after a missing album folder, switches to the empty view and
            // does not pass the list to the adapter.
            if (adapter != null) {
                if (CollectionUtils.isNotEmpty(items)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setItems(items);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registration lets onPhotoDeleted receive events. The check avoids registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        loadData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycl_album);
        emptyView = findViewById(R.id.layout_empty);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        if (adapter == null) {
            adapter = new MixedAdapter(context, this);
            recyclerView.setAdapter(adapter);
        }
        // Pull-to-refresh and load-more are both off, so the list is filled once per activity
        // creation by loadData.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshing(false);
        recyclerView.refreshComplete();
    }

    private void loadData() {
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The scan and the handler message run in order on the same background task, so
                // the handler sees the finished list.
                scanFiles(new File(ConfigManager.getInstance().getStorageDir() + "/album/"));
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 扫描本地相册目录，按日期目录倒序整理出标题和图片/视频列表
     *
     * @param file 相册根目录
     */
    private void scanFiles(File file) {
        // Cleared first so a second scan does not append duplicates.
        items.clear();
        File[] sortFiles = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read. items then
        // stays empty and the handler shows the empty view.
        if (sortFiles == null) {
            return;
        }
        // Sorts the folders newest first by the date in their names. Dots are turned into dashes,
        // so a name of the form yyyy.MM.dd parses as yyyy-MM-dd. For each i, any later entry with
        // a later date is swapped into position i. A pair where either name fails to parse is
        // logged and left in place.
        for (int i = 0; i < sortFiles.length; i++) {
            for (int j = i + 1; j < sortFiles.length; j++) {
                try {
                    long date1 = DateUtil.parseToMillis(sortFiles[i].getName().replace(".", "-"), "yyyy-MM-dd");
                    long date2 = DateUtil.parseToMillis(sortFiles[j].getName().replace(".", "-"), "yyyy-MM-dd");
                    if (date1 < date2) {
                        File temp = sortFiles[i];
                        sortFiles[i] = sortFiles[j];
                        sortFiles[j] = temp;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < sortFiles.length; i++) {
            File dir = sortFiles[i];
            // Plain files at the top level are skipped. A folder whose listing returns null gets
            // no header at all.
            if (dir.isDirectory()) {
                File[] filterfiles = sortFiles[i].listFiles();
                if (filterfiles != null) {
                    // folder and photo are fields that are reassigned on every pass, so each list
                    // entry is a new object.
                    folder = new TitleInfo();
                    folder.setTitle(sortFiles[i].getName());
                    items.add(folder);
                    for (int j = 0; j < filterfiles.length; j++) {
                        photo = new PhotoInfo();
                        String path = filterfiles[j].getAbsolutePath();
                        photo.setPhotoPath(path);
                        photo.setName(filterfiles[j].getName());
                        // Any name not ending in the case-sensitive ".jpg" is treated as a video,
                        // so ".png" or ".JPG" files open the video screen.
                        photo.setVideo(!filterfiles[j].getName().endsWith(".jpg"));
                        // The position is the index within the file's own folder and restarts at 0
                        // for each folder.
                        photo.setPosition(j);
                        items.add(photo);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_item_album:
                // The cast expects the clicked item view to carry its PhotoInfo as the tag.
                PhotoInfo tag = (PhotoInfo) v.getTag();
                if (tag.isVideo()) {
                    ActivityLauncher.openVideoInfo(context, tag);
                } else {
                    ActivityLauncher.openPhotoInfo(context, tag);
                }
                break;
        }
    }

    /**
     * MAIN delivery runs this on the UI thread, where the adapter and views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDeleted(PhotoWrapper wrapper) {
        // A true result from removePhoto switches to the empty view. On false the grid stays as it
        // is.
        boolean result = adapter.removePhoto(wrapper.getPhoto());
        if (result){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
