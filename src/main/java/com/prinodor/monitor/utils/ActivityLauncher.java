/*
 * Static helpers that build an explicit Intent for one of the app's screens, put that screen's
 * arguments into extras under string keys, and start it from the given Context. Most launchers
 * that may run outside an Activity add FLAG_ACTIVITY_NEW_TASK first, but the plain screen
 * launchers do not. The login path is chained: ensureLoggedIn asks AccountManager for an active
 * session and, if there is none, goes through redirectToLogin to openLogin. Each extra key here
 * must match the key the target screen reads, so renaming only one side breaks the hand-off.
 */
package com.prinodor.monitor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.net.share.QueryShareInfoResp;
import com.prinodor.monitor.ui.alldevices.AllDevicesActivity;
import com.prinodor.monitor.ui.alldevices.sort.DevicesSortActivity;
import com.prinodor.monitor.ui.login.LoginActivity;
import com.prinodor.monitor.ui.main.MainActivity;
import com.prinodor.monitor.ui.mamager.AddNodeActivity;
import com.prinodor.monitor.ui.mamager.AddUserActivity;
import com.prinodor.monitor.ui.mamager.FixActivity;
import com.prinodor.monitor.ui.mamager.FixNodeActivity;
import com.prinodor.monitor.ui.mamager.FixUserPowerActivity;
import com.prinodor.monitor.ui.mamager.NodeInfoActivity;
import com.prinodor.monitor.ui.mamager.UserInfoActivity;
import com.prinodor.monitor.ui.mamager.UserListActivity;
import com.prinodor.monitor.ui.mamager.addmechine.AddMechineActivity;
import com.prinodor.monitor.ui.mine.about.AboutActivity;
import com.prinodor.monitor.ui.mine.account.AcountActivity;
import com.prinodor.monitor.ui.mine.account.AuthorityActivity;
import com.prinodor.monitor.ui.mine.account.UpdatePassActivity;
import com.prinodor.monitor.ui.mine.company.CompanyAcitity;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.photo.AlbumActivity;
import com.prinodor.monitor.ui.mine.photo.PhotoInfoActivity;
import com.prinodor.monitor.ui.mine.photo.VideoInfoActivity;
import com.prinodor.monitor.ui.mine.set.SetActivity;
import com.prinodor.monitor.ui.mine.share.ShareActivity;
import com.prinodor.monitor.ui.mine.share.des.ShareDesActivity;
import com.prinodor.monitor.ui.mine.share.set.ShareSetActivity;
import com.prinodor.monitor.ui.nextnode.NextNodeActivity;
import com.prinodor.monitor.ui.search.SearchActivity;
import com.prinodor.monitor.ui.search.allresult.AllResultActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;
import com.prinodor.monitor.ui.video.edit.VideoEditActivity;
import com.prinodor.monitor.ui.video.share.ShareShowActivity;
import com.prinodor.monitor.ui.web.WebActivity;

/**
 * 打开Activity辅助方法类
 *
 */

public class ActivityLauncher {
    /**
     * 添加Fragment
     */
    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int id) {
        // Both arguments are checked for null before the transaction starts.
        com.google.common.base.Preconditions.checkNotNull(fragmentManager);
        com.google.common.base.Preconditions.checkNotNull(fragment);

        // commit() schedules the transaction instead of running it at once, so the fragment is not
        // attached yet when this method returns. commit() also throws IllegalStateException if the
        // manager's state has already been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // id is the container view id. The fragment is added next to any fragments already in that
        // container and does not replace them.
        transaction.add(id, fragment);
        transaction.commit();
    }

    /**
     * 验证用户是否已经登录有可用的会话。
     *
     * @param context 任意context对象.
     * @return 如果有活动状态会话则返回true否则返回false
     */
    public static boolean ensureLoggedIn(Context context) {
        // Returns false only after the login screen has been started, so a caller should end its
        // own flow on false rather than carry on.
        if (!AccountManager.getInstance().isSessionActive()) {
            redirectToLogin(context);
            return false;
        }
        return true;
    }

    /**
     * 打开URL到内置的WebActivity的便捷方法。
     *
     * @param context Context.
     * @param url     要展示的url.
     */
    public static void openUrl(Context context, String url) {
        // Passes a null title, so the extra_title extra is present but null.
        openWebPage(context, url, null);
    }

    /**
     * 打开内置的WebActivity.
     *
     * @param context Context.
     * @param url     要展示的url.
     * @param title   标题
     */
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts the screen in its own task
        // instead.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates straight to openLogin, so both names open the same login screen with the same flag
     * handling.
     */
    public static void redirectToLogin(Context context) {
        openLogin(context);
    }

    /**
     * The photo and video screens both receive their PhotoInfo under SHARE_INFO. openShareSettings
     * uses the same key for a QueryShareInfoResp, so each target must read that key as its own
     * type.
     */
    public static void openPhotoInfo(Context context, PhotoInfo photoInfo ) {
        Intent intent = new Intent(context, PhotoInfoActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("SHARE_INFO", photoInfo);
        context.startActivity(intent);
    }

    public static void openVideoInfo(Context context,PhotoInfo videoInfo ) {
        Intent intent = new Intent(context, VideoInfoActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("SHARE_INFO", videoInfo);
        context.startActivity(intent);
    }

    /**
     * Four launchers open FixNodeActivity and differ only in extras. NODE_FIX_TYPE is 1 here, 2 in
     * openFixNodeWithYunva, 0 in openFixNodeForType and chosen by the caller in openFixNodeFull.
     * This variant always sends MONITOR_NODE_TYPE false and no QUILITY_TYPE.
     */
    public static void openFixNode(Context context, Long nodeId, String nodeName,boolean isShared) {
        Intent intent = new Intent(context, FixNodeActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("MONITOR_NODE_TYPE", false);
        // A boxed Long argument resolves to the Serializable overload of putExtra, not the long
        // one. A null nodeId is therefore stored as a null extra instead of throwing on unboxing.
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("SHARED_ID", isShared);
        intent.putExtra("NODE_FIX_TYPE", 1);
        context.startActivity(intent);
    }
    public static void openFixNodeWithYunva(Context context, Long nodeId, String nodeName,boolean isShared,Long yunvaId) {
        Intent intent = new Intent(context, FixNodeActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("MONITOR_NODE_TYPE", false);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("SHARED_ID", isShared);
        // Only this variant and openFixNodeFull send YUNVA_ID; the other two FixNode launchers
        // leave it out.
        intent.putExtra("YUNVA_ID", yunvaId);
        intent.putExtra("NODE_FIX_TYPE", 2);
        context.startActivity(intent);
    }

    public static void openFixNodeForType(Context context, Long nodeId, String nodeName,boolean isShared,boolean monitorNodeType) {
        Intent intent = new Intent(context, FixNodeActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("MONITOR_NODE_TYPE", monitorNodeType);
        // Here NODE_FIX_TYPE is 0 and QUILITY_TYPE is 0, while openFixNodeFull sends QUILITY_TYPE
        // 1. openFixNode and openFixNodeWithYunva send no QUILITY_TYPE at all.
        intent.putExtra("NODE_FIX_TYPE", 0);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("SHARED_ID", isShared);
        intent.putExtra("QUILITY_TYPE", 0);
        context.startActivity(intent);
    }




    /**
     * Sets every FixNodeActivity extra, including NODE_ID_FIX, which no other FixNode launcher
     * sends. The caller chooses NODE_FIX_TYPE through type.
     */
    public static void openFixNodeFull(Context context, Long nodeId, Long yunvaId,Long nodeIdFix, String nodeName,boolean isShared, boolean monitorNodeType, int type) {
        Intent intent = new Intent(context, FixNodeActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("YUNVA_ID", yunvaId);
        intent.putExtra("NODE_ID_FIX", nodeIdFix);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("SHARED_ID", isShared);
        intent.putExtra("MONITOR_NODE_TYPE", monitorNodeType);
        intent.putExtra("NODE_FIX_TYPE", type);
        intent.putExtra("QUILITY_TYPE", 1);
        context.startActivity(intent);
    }

    /**
     * quilityType goes through unchanged as QUILITY_TYPE, and this launcher does not limit its
     * range.
     */
    public static void openNodeInfo(Context context, Long nodeId, String nodeName,int quilityType ) {
        Intent intent = new Intent(context, NodeInfoActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("QUILITY_TYPE", quilityType);
        context.startActivity(intent);
    }

    /**
     * Sends the same three extras as openNodeInfo, only to the user list screen.
     */
    public static void openUserList(Context context, Long nodeId, String nodeName,int quilityType ) {
        Intent intent = new Intent(context, UserListActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("QUILITY_TYPE", quilityType);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        context.startActivity(intent);
    }





    /**
     * Sends only NODE_ID and NODE_NAME. Unlike the user screens, the add-machine and add-node
     * screens receive no QUILITY_TYPE.
     */
    public static void openAddMachine(Context context, Long nodeId, String nodeName ) {
        Intent intent = new Intent(context, AddMechineActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        context.startActivity(intent);
    }

    public static void openAddNode(Context context, Long nodeId, String nodeName ) {
        Intent intent = new Intent(context, AddNodeActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        context.startActivity(intent);
    }
    public static void openAddUser(Context context, Long nodeId, String nodeName,int quilityType ) {
        Intent intent = new Intent(context, AddUserActivity.class);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("QUILITY_TYPE", quilityType);
        context.startActivity(intent);
    }

    /**
     * sp goes under monitor_sp as a String here, while openFixUserPower puts a UserInfo under the
     * same key. Each target therefore reads monitor_sp as its own type.
     */
    public static void openUserInfo(Context context,  Long nodeId, String nodeName,Long yunvaId, String sp,int quilityType ) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("YUNVA_ID", yunvaId);
        intent.putExtra("monitor_sp", sp);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("QUILITY_TYPE", quilityType);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends the whole UserInfo plus QUILITY_TYPE and no node ids.
     */
    public static void openFixUserPower(Context context,  UserInfo userInfo,int quilityType ) {
        Intent intent = new Intent(context, FixUserPowerActivity.class);
        intent.putExtra("monitor_sp", userInfo);
        intent.putExtra("QUILITY_TYPE", quilityType);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }



    /**
     * Three launchers open FixActivity and are told apart by QUILITY_TYPE. It is 2 here, the only
     * one that also sends NODE_ID_FIX; 0 in openFix; and 1 in openFixByYunva, which sends only
     * YUNVA_ID.
     */
    public static void openFixWithSpecialType(Context context, Long yunvaId, String sp,Long nodeId,Long nodeIdFix ) {
        Intent intent = new Intent(context, FixActivity.class);
        intent.putExtra("QUILITY_TYPE", 2);
        intent.putExtra("YUNVA_ID", yunvaId);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("monitor_sp", sp);
        intent.putExtra("NODE_ID_FIX", nodeIdFix);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends QUILITY_TYPE 0 with YUNVA_ID, NODE_ID and monitor_sp, but no NODE_ID_FIX.
     */
    public static void openFix(Context context, Long yunvaId, String sp,Long nodeId ) {
        Intent intent = new Intent(context, FixActivity.class);
        intent.putExtra("QUILITY_TYPE", 0);
        intent.putExtra("YUNVA_ID", yunvaId);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("monitor_sp", sp);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void openFixByYunva(Context context, Long yunvaId ) {
        Intent intent = new Intent(context, FixActivity.class);
        intent.putExtra("QUILITY_TYPE", 1);
        intent.putExtra("YUNVA_ID", yunvaId);
        if (!(context instanceof Activity)) {
            // must use new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Open main screen.
     *
     * @param context Context.
     */
    public static void openMain(Context context) {
        // This launcher and the other plain screen launchers down to openAlbum add no NEW_TASK
        // flag, so they rely on being given an Activity context.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    public static void openAccount(Context context) {
        Intent intent = new Intent(context, AcountActivity.class);
        context.startActivity(intent);
    }
    public static void openCompany(Context context) {
        Intent intent = new Intent(context, CompanyAcitity.class);
        context.startActivity(intent);
    }


    public static void openUpdatePassword(Context context) {
        Intent intent = new Intent(context, UpdatePassActivity.class);
        context.startActivity(intent);
    }

    public static void openAuthority(Context context) {
        Intent intent = new Intent(context, AuthorityActivity.class);
        context.startActivity(intent);
    }

    public static void openShare(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }
    public static void openAlbum(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        // ensureLoggedIn accepts any Context and reaches this method through redirectToLogin,
        // which is why the NEW_TASK check is kept here.
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openShareDescription(Context context, Long shareId) {
        Intent intent = new Intent(context, ShareDesActivity.class);
        // shareId goes under SHARED_ID, the key the FixNode launchers use for a boolean, so the
        // type stored under this key depends on the caller.
        intent.putExtra("SHARED_ID", shareId);
        context.startActivity(intent);
    }

    public static void openShareSettings(Context context, QueryShareInfoResp shareInfoResp) {
        Intent intent = new Intent(context, ShareSetActivity.class);
        // ShareSetActivity is opened in two ways: with a whole QueryShareInfoResp under
        // SHARE_INFO, or, in openShareSettingsForMonitor, with the monitor id, share type and
        // names as separate extras. Each call sends only one of these sets.
        intent.putExtra("SHARE_INFO", shareInfoResp);
        context.startActivity(intent);
    }
    /**
     * @param monitorName 所属设备的主设备名称
     * @param nodeName    所属设备的子设备节点名称
     */
    public static void openShareSettingsForMonitor(Context context, long monitorId, int shareType, String monitorName, String nodeName) {
        Intent intent = new Intent(context, ShareSetActivity.class);
        // monitorId is a primitive long, so it uses the long overload of putExtra and can never be
        // null.
        intent.putExtra("MONITOR_ID", monitorId);
        intent.putExtra("SHARE_TYPE", shareType);
        intent.putExtra("MONITOR_NAME", monitorName);
        intent.putExtra("MONITOR_NODE_NAME", nodeName);
        context.startActivity(intent);
    }

    public static void openShareShow(Context context, long monitorId, String monitorName,String nodeName) {
        // Uses the same MONITOR_ID, MONITOR_NAME and MONITOR_NODE_NAME keys as
        // openShareSettingsForMonitor, without a share type.
        Intent intent = new Intent(context, ShareShowActivity.class);
        intent.putExtra("MONITOR_ID", monitorId);
        intent.putExtra("MONITOR_NAME", monitorName);
        intent.putExtra("MONITOR_NODE_NAME", nodeName);
        context.startActivity(intent);
    }

    /**
     * ************************** 搜索 *******************************************
     */

    public static void openSearch(Context context, String keyword, Long nodeId, Long companyId) {
        // No argument is checked, so null values are stored as null extras.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_keyword", keyword);
        intent.putExtra("extra_nodeid", nodeId);
        intent.putExtra("extra_companyid", companyId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAllResults(Context context, int dataType, String keyword, Long nodeId, Long companyId, int count) {
        Intent intent = new Intent(context, AllResultActivity.class);
        // Adds dataType and count to the same three search extras that openSearch sends, under the
        // same extra_ key names.
        intent.putExtra("extra_type", dataType);
        intent.putExtra("extra_keyword", keyword);
        intent.putExtra("extra_nodeid", nodeId);
        intent.putExtra("extra_companyid", companyId);
        intent.putExtra("extra_count", count);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openVideoPlay(Context context, DevInfoVo devInfoVo) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // devInfoVo must not be null, because its getters are called directly. Long.valueOf turns
        // the node id into a Long before it is stored under MONITOR_NODE_ID.
        intent.putExtra("MONITOR_ID", devInfoVo.getDevId());
        intent.putExtra("MONITOR_NAME", devInfoVo.getDevName());
        intent.putExtra("MONITOR_NODE_ID", Long.valueOf(devInfoVo.getNodeId()));
        context.startActivity(intent);
    }


    /**
     * Sends the same extras as openVideoPlay, taken from raw values for callers without a
     * DevInfoVo.
     */
    public static void openVideoPlayById(Context context, long monitorId, String monitorName, long monitorNodeId) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("MONITOR_ID", monitorId);
        intent.putExtra("MONITOR_NAME", monitorName);
        intent.putExtra("MONITOR_NODE_ID", monitorNodeId);
        context.startActivity(intent);
    }

    public static void openVideoEdit(Context context, long monitorId, long monitorNodeId) {
        // Sends only the two ids; the edit screen gets no monitor name.
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("MONITOR_ID", monitorId);
        intent.putExtra("MONITOR_NODE_ID", monitorNodeId);
        context.startActivity(intent);
    }

    public static void openNextNode(Context context, String nodeName, Long nodeId, Long companyId, Long preNodeId) {
        Intent intent = new Intent(context, NextNodeActivity.class);
        intent.putExtra("extra_node_name", nodeName);
        intent.putExtra("extra_nodeid", nodeId);
        intent.putExtra("extra_companyid", companyId);
        // Besides the node's own name, id and company id, preNodeId is forwarded as
        // extra_pre_nodeid.
        intent.putExtra("extra_pre_nodeid", preNodeId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAllDevices(Context context, Long nodeId, Long companyId,String nodename) {
        // Shares the extra_nodeid and extra_companyid keys with the search and next-node
        // launchers.
        Intent intent = new Intent(context, AllDevicesActivity.class);
        intent.putExtra("extra_nodeid", nodeId);
        intent.putExtra("extra_companyid", companyId);
        intent.putExtra("extra_node_name", nodename);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openDevicesSort(Context context, Long nodeId, Long companyId) {
        // The sort screen gets the same id pair as openAllDevices, without the node name.
        Intent intent = new Intent(context, DevicesSortActivity.class);
        intent.putExtra("extra_nodeid", nodeId);
        intent.putExtra("extra_companyid", companyId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
