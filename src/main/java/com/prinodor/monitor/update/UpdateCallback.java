package com.prinodor.monitor.update;

/**
 * Implemented by UpdateManager. onFinished(true) closes every activity.
 */
public interface UpdateCallback {
    void onStartUpdate(UpdateInfo info);

    /**
     * 更新完成回调
     *
     * @param isExit 是否退出
     */
    void onFinished(boolean isExit);
}
