/*
 * Keeps the logged-in user in memory and the last login on disk. saveUserInfo sets the static
 * currentUser, marks the session active, files the user's permission IDs under the login's node ID
 * and writes the user ID to the "monitor_account" preferences. saveUserInfoAsync inserts or
 * updates a SimpleUserInfo row keyed by platform ID on a background thread. getLastUserInfo reads
 * the stored ID back to pick that row, falling back to the newest login time. logout clears the
 * in-memory user, ends the session and writes 0 as the stored ID, which isLoggedIn reads as no
 * cached user; lock guards only the two save paths.
 */
package com.prinodor.monitor.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.dao.DaoManager;
import com.prinodor.monitor.dao.SimpleUserInfo;
import com.prinodor.monitor.dao.SimpleUserInfoDao;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于管理用户的账号信息的类
 */
public class AccountManager {

    private static final String logTag = AccountManager.class.getSimpleName();
    /**
     * Starts as an empty LoginResp rather than null, so getCurrentUser returns an object before
     * any login; it only becomes null after logout.
     */
    private static LoginResp currentUser = new LoginResp(); // 当前用户信息
    private static AccountManager instance = null;          // 账号管理单例对象
    /**
     * Created lazily by initPrefs, so every method that reads or writes it calls initPrefs first.
     */
    private SharedPreferences prefs;                        // 本地持久化缓存对象
    private final Object lock = new Object();               // 线程锁
    /**
     * In-memory only and false at each process start, unlike the stored user ID that isLoggedIn
     * reads, so the two can disagree after a restart.
     */
    private boolean loggedIn;                               // 是否还在登录状态
    /**
     * Static plain HashMap shared by the whole process and keyed by whatever Long callers pass;
     * saveUserInfo keys it by the login's node ID.
     */
    private static Map<Long, List<Integer>> authIdsByUser = new HashMap<>();  //用户对应的权限

    /**
     * 单例模式，获取实例对象
     *
     * @return AccountManager
     */
    public static AccountManager getInstance() {
        // The second null check inside the class lock stops two threads that both passed the first
        // check from each creating an instance.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取持久化缓存对象
     */
    private void initPrefs() {
        // Opens the private "monitor_account" file once and reuses it on later calls.
        if (null == prefs) {
            prefs = App.getAppContext().getSharedPreferences(
                    "monitor_account", Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存登录用户信息<br>
     * <p/>
     *
     * @param userInfo 用户信息
     */
    public void saveUserInfo(LoginResp userInfo) {
        synchronized (lock) {
            // A null userInfo leaves the session flag, current user, map and preferences
            // unchanged.
            if (null != userInfo) {
                loggedIn = true;
                // 初始化当前登录用户信息
                currentUser = userInfo;
                //初始化用户权限
                if (CollectionUtils.isNotEmpty(userInfo.getAuthIdList())) {
                    authIdsByUser.put(userInfo.getNodeId(), userInfo.getAuthIdList());
                } else {
                    authIdsByUser.put(userInfo.getNodeId(), new ArrayList<Integer>(4));
                }
                // 记录上一个登录用户的信息
                initPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("key_user_id", userInfo.getUserId());
                // apply updates the in-memory preference value at once and writes to disk later,
                // so isLoggedIn sees the new ID immediately.
                editor.apply();
            }
        }
    }

    /**
     * 异步保存登录用户信息<br>
     * <p/>
     *
     * @param userInfo 用户信息
     */
    public void saveUserInfoAsync(final LoginResp userInfo) {
        // runInBackground skips the task when the executor does not exist yet, which is the case
        // before App.onCreate has run.
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                // 缓存用户信息到数据库
                SimpleUserInfo simpleUserInfo = new SimpleUserInfo();
                simpleUserInfo.setPlatformId(userInfo.getUserId());
                simpleUserInfo.setCompanyId(userInfo.getCompanyId());
                simpleUserInfo.setUserName(userInfo.getUserName());
                simpleUserInfo.setPwd(userInfo.getPwd());
                // Holding the lock across query and write keeps two saves through this class from
                // both finding no row and both inserting one.
                synchronized (lock) {
                    if (null != simpleUserInfo) {
                        SimpleUserInfoDao simpleUserInfoDao = DaoManager
                                .getInstance().getDaoSession().getSimpleUserInfoDao();
                        // unique returns null when no row has this platform ID, which selects the
                        // insert branch below.
                        SimpleUserInfo oldSimpleUserInfo = simpleUserInfoDao
                                .queryBuilder()
                                .where(SimpleUserInfoDao.Properties.PlatformId
                                        .eq(simpleUserInfo.getPlatformId()))
                                .build().unique();
                        simpleUserInfo.setLastLoginTime(System
                                .currentTimeMillis());
                        // An existing row is updated in place, keeping its key, with the new name,
                        // company, password and login time.
                        if (null != oldSimpleUserInfo) {
                            oldSimpleUserInfo.setPlatformId(simpleUserInfo
                                    .getPlatformId());
                            oldSimpleUserInfo.setCompanyId(simpleUserInfo
                                    .getCompanyId());
                            oldSimpleUserInfo.setUserName(simpleUserInfo
                                    .getUserName());
                            oldSimpleUserInfo.setPwd(simpleUserInfo.getPwd());
                            oldSimpleUserInfo.setLastLoginTime(System
                                    .currentTimeMillis());
                            simpleUserInfoDao.update(oldSimpleUserInfo);
                        } else {
                            simpleUserInfoDao.save(simpleUserInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取当前用户信息的静态方法
     */
    public static LoginResp getCurrentUser() {
        return currentUser;
    }

    /**
     * 获取当前用户权限的方法
     *
     * @return 当前用户的权限列表
     */
    public static List<Integer> getCurrentAuthIds() {
        // currentUser is null only after logout, when a new empty list is returned; unlike
        // getAuthIds this reads the user object, not authIdsByUser.
        return null == currentUser ? new ArrayList<Integer>() : currentUser.getAuthIdList();
    }

    /**
     * 获取上一次登录的用户的缓存的账号信息
     *
     * @return SimpleUserInfo 获取上一次登录的用户的缓存的账号信息
     */
    public SimpleUserInfo getLastUserInfo() {
        initPrefs();
        // 0 is both the default and the value logout writes, so each means no remembered user.
        Long uid = prefs.getLong("key_user_id", 0);
        SimpleUserInfoDao simpleUserInfoDao = DaoManager.getInstance().getDaoSession().getSimpleUserInfoDao();
        SimpleUserInfo simpleUserInfo = null;
        // The stored ID is used for a lookup only when it is positive.
        if (null != uid && uid > 0) {
            simpleUserInfo = simpleUserInfoDao.queryBuilder()
                    .where(SimpleUserInfoDao.Properties.PlatformId.eq(uid))
                    .build().unique();
        }
        // Fallback when no ID is stored or its row is gone: take the row with the greatest
        // LastLoginTime, e.g. rows at 100 and 200 give the one at 200; an empty table gives null.
        if (null == simpleUserInfo) {
            List<SimpleUserInfo> list = simpleUserInfoDao.queryBuilder()
                    .orderDesc(SimpleUserInfoDao.Properties.LastLoginTime)
                    .build().list();
            if (CollectionUtils.isNotEmpty(list)) {
                simpleUserInfo = list.get(0);
            }
            LogUtils.d(logTag + " getLastUserInfo() called with: SimpleUserInfo = [" + list + "]");
        }
        LogUtils.d(logTag + " getLastUserInfo() called with: SimpleUserInfo = [" + simpleUserInfo + "]");
        return simpleUserInfo;
    }

    /**
     * 获取已经登录用户的信息
     *
     * @return 已经登录用户的信息
     */
    public LoginResp getLoggedInUser() {
        // Returns null whenever the session is inactive, even if currentUser still holds data.
        return loggedIn ? currentUser : null;
    }

    /**
     * 获取Id
     *
     * @return Id
     */
    public Long getCurrentUserId() {
        // Needs both a user object and an active session; otherwise null.
        if (null != currentUser && loggedIn) {
            return currentUser.getUserId();
        }
        return null;
    }

    /**
     * 获取当前用户的节点Id
     *
     * @return 节点Id
     */
    public Long getCurrentNodeId() {
        // Copying the static field into a local makes the null check and the getNodeId call use
        // the same reference even if logout clears the field in between.
        LoginResp loginRespVo = currentUser;
        if (null != loginRespVo && loggedIn) {
            return loginRespVo.getNodeId();
        }
        return null;
    }

    /**
     * 账号退出操作<br>
     * <p/>
     */
    public void logout() {
        // Resetting the stored ID makes isLoggedIn false and sends getLastUserInfo to its
        // newest-login fallback.
        currentUser = null;
        setSessionActive(false);
        // 清空上一个登录用户的信息
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("key_user_id", 0);
        editor.apply();
    }

    //是否有缓存的登录用户
    public boolean isLoggedIn() {
        initPrefs();
        Long userId = prefs.getLong("key_user_id", 0);
        // Reflects the persisted ID, so it stays true across restarts until logout, unlike
        // isSessionActive.
        return userId != null && userId > 0;
    }

    /**
     * 用户的连接是否还存在<br>
     * <p/>
     */
    public boolean isSessionActive() {
        return loggedIn;
    }

    /**
     * 设置用户的连接是否还存在<br>
     * <p/>
     */
    public void setSessionActive(boolean loggedIn) {
        // Changes only the flag; currentUser and the stored ID are left as they are.
        this.loggedIn = loggedIn;
    }

    /**
     * 根据用户id获取权限
     *
     * @param userId 用户id
     * @return 权限列表
     */
    public static List<Integer> getAuthIds(Long userId) {
        // An unknown ID or a null value yields a new empty list on each call, which is not stored
        // in the map.
        return null == authIdsByUser.get(userId) ? new ArrayList<Integer>() : authIdsByUser.get(userId);
    }

    /**
     * 设置用户id对应的权限
     *
     * @param userId  用户id
     * @param authIds 权限列表
     */
    public static void putAuthIds(Long userId, List<Integer> authIds) {
        // Replaces any earlier list for this ID; a null list is stored as is and getAuthIds turns
        // it into an empty list.
        authIdsByUser.put(userId, authIds);
    }
}
