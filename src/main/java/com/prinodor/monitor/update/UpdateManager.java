/*
 * Runs the in-app update flow as a process-wide singleton that is both the presenter's view and
 * the downloader's listener. start creates the UpdatePresenter, which binds itself back here, then
 * stores the context and installs a SystemDownloader. checkVersion asks the presenter for version
 * info, and showUpdate opens an UpdateDialog when an update applies. onStartUpdate hands the info
 * to the downloader, whose callbacks arrive in onStart, onProgress, onFinish and onDownloadFailed,
 * and onFinish checks the APK's signature before installing or deleting it. Because context,
 * updateInfo, dialog and presenter are shared state, start must precede checkVersion and
 * showUpdate must precede onFinish.
 */
package com.prinodor.monitor.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.ui.dialog.UpdateDialog;
import com.prinodor.monitor.utils.ApkInstaller;
import com.prinodor.monitor.utils.DeviceUtils;
import com.prinodor.monitor.utils.NetworkUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UpdateManager implements UpdateCallback, DownloadListener, UpdateContract.UpdateView {
    /**
     * Set by SystemDownloader.download to the APK's public Downloads path; it is package-private
     * so that class can write it.
     */
    static String downloadPath;
    private Context context;
    private UpdateInfo updateInfo;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Downloader downloader;
    private ProgressListener progressListener;

    private UpdateDialog dialog;
    private Executor executor = Executors.newCachedThreadPool();

    private UpdateManager() {

    }

    private static UpdateManager instance = null;

    /**
     * Double-checked lazy creation: the locked second check keeps two threads that both saw null
     * from each building an instance.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this for chaining. start calls it with a null ProgressListener, so calling it again
     * after start is the only way to have progress forwarded to a listener.
     */
    public UpdateManager configure(Downloader downloader, ProgressListener progressListener) {
        this.downloader = downloader;
        this.progressListener = progressListener;
        return this;
    }

    public UpdateManager start(Context context) {
        // The presenter's constructor calls bindPresenter, which stores it in the presenter field,
        // so no other reference is needed.
        new UpdatePresenter(this);
        this.context = context;
        // Every start replaces the downloader with a new SystemDownloader and clears
        // progressListener.
        return configure(new SystemDownloader(), null);
    }

    public void checkVersion() {
        // Does nothing until start has bound a presenter.
        if(presenter!=null) {
            presenter.initialize();
        }
    }

    @Override
    public void onStartUpdate(UpdateInfo info) {
        com.apkfuns.logutils.LogUtils.d("Updater onStartUpdate() called with: info = [" + info + "]");
        if (info != null) {
            // Uses the current activity context rather than the stored one and passes this object
            // as the DownloadListener; downloader must already be set by start or configure.
            downloader.download(App.getCurrentContext(),info, this);
        }
    }

    @Override
    public void onFinished(boolean isExit) {
        // Tears down in order: the listener is reset, the download is cancelled (which also ends
        // SystemDownloader's polling), the dialog is closed, and activities are finished only when
        // isExit is true.
        if (progressListener != null) {
            progressListener.onStart();
        }
        if (downloader != null) {
            downloader.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if(isExit) {
            App.finishAllActivities();
        }
    }

    @Override
    public void onStart() {
        if (progressListener != null) {
            // Runs only with a ProgressListener configured; online it lets that listener begin,
            // offline it only shows the network-error toast.
            if(NetworkUtils.isNetworkAvailable(context)) {
                progressListener.startDownload(App.getCurrentContext());
            }else {
                ToastUtils.showToast(context.getString(R.string.net_error),context);
            }
        }
    }

    @Override
    public void onProgress(long total, long downloaded) {
        if (progressListener != null) {
            progressListener.onProgress(total, downloaded);
        }
        // Progress goes to both the listener and the open dialog, and either may be absent.
        if (dialog != null) {
            dialog.updateProgress(total, downloaded);
        }
    }

    @Override
    public void onFinish(String path, int status) {
        // SystemDownloader's statuses are -1 for a failed task, 0 for an APK already on disk, and
        // otherwise the byte total; only -1 skips the signature check.
        if(status == -1){
            ToastUtils.showToast(context.getString(R.string.net_error),context);
            deleteFile(path);
        }else if (hasMatchingSignature(path)) {
            ApkInstaller.install(context,path);
        }else {
            ToastUtils.showToast(context.getString(R.string.updata_error),context);
            deleteFile(path);
        }
        if (progressListener != null) {
            progressListener.onStart();
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        // A forced update closes every activity after any outcome, including a failed download.
        if (updateInfo.isForce()) {
            App.finishAllActivities();
        }

    }

    @Override
    public void onDownloadFailed(String path) {
        // Online, this returns without cleanup and the next poll comes a second later; offline, it
        // deletes the partial file and cancels, which also ends polling.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.updata_error),context);
            deleteFile(path);
            if (progressListener != null) {
                progressListener.onStart();
            }

            if (downloader != null) {
                downloader.cancel();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private boolean hasMatchingSignature(String path) {
        if (path == null || context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the signatures stored in the APK file and those of the installed app under
            // this package name.
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // True only when the archive has at least one signature, declares this app's package
            // name, and its signature array equals the installed one element by element in order;
            // e.g. an APK signed with another key fails and is deleted by onFinish.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that counts as a mismatch.
            return false;
        }
    }

    private void deleteFile(String path){
        if(path!=null){
            File file = new File(path);
            // Null-safe; the result of delete is ignored.
            if(file.exists()){
                file.delete();
            }
        }
    }
    private UpdatePresenter presenter;


    @Override
    public void bindPresenter(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUpdate(UpdateInfo info) {
        Log.d("dd", "showVersion-0-");
        // Stored for onFinish, which reads isForce from it.
        updateInfo = info;
        if (updateInfo.isNewVersion()) {
            int currVersion = DeviceUtils.getVersionCode(App.getAppContext());
            // Integer.parseInt throws NumberFormatException for a non-numeric version, while the
            // default "0" yields 0. E.g. with current 41, server 42 shows the dialog, and server
            // 41 shows it only when forced.
            int serVersion = Integer.parseInt(updateInfo.getNewVersion());
            Log.d("dd", "showVersion-1-" + currVersion+"-"+serVersion);
            if (updateInfo.isForce() || serVersion >  currVersion) { //如果是强更 才去更新 或者服务器版本号 大于 当前版本号
                // The dialog receives this object and is kept so that progress, finish and failure
                // can update or dismiss it.
                dialog = new UpdateDialog(context, info, this);
                dialog.show();
            }
        }
    }

    /**
     * Errors reported by the presenter are dropped, and nothing is shown.
     */
    @Override
    public void showError(String string) {

    }
}
