/*
 * Exercises the local database through the app's own classes, with no server or service running.
 * The background writes are awaited by polling. The first test checks that saved logins come back
 * newest first, and that a repeat login of the same user updates its row. The second checks that a
 * device order saved for a node is applied by AllDevicesAdapter and replaced by a later save.
 */
package com.prinodor.monitor.dao;

import android.app.Activity;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.ui.alldevices.adapter.AllDevicesAdapter;
import com.prinodor.monitor.ui.alldevices.sort.DevicesSortContract;
import com.prinodor.monitor.ui.alldevices.sort.DevicesSortPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local database as App.onCreate opens it, used through the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void savedLoginsComeBackNewestFirst() throws Exception {
        AccountManager accounts = AccountManager.getInstance();
        // No saved user id, so the newest login is the last user.
        accounts.logout();
        // The DAO is used only to count rows; all writes go through AccountManager.
        SimpleUserInfoDao dao = DaoManager.getInstance().getDaoSession().getSimpleUserInfoDao();

        accounts.saveUserInfoAsync(login(11L, 100L, "alice", "a1"));
        awaitUsers(dao, 1);
        // The 5 ms sleeps keep successive saves in different milliseconds, so their ordering
        // cannot tie on a clock value.
        Thread.sleep(5);
        accounts.saveUserInfoAsync(login(12L, 100L, "bob", "b1"));
        awaitUsers(dao, 2);

        // Bob was saved after alice, so he is the newest.
        SimpleUserInfo last = accounts.getLastUserInfo();
        assertEquals("bob", last.getUserName());
        assertEquals(Long.valueOf(100L), last.getCompanyId());

        // A second login of the same user updates its row and makes it the newest.
        Thread.sleep(5);
        accounts.saveUserInfoAsync(login(11L, 100L, "alice", "a2"));
        // Polling on the name is needed because the row count stays at 2 here, so awaitUsers
        // cannot tell when the update has landed.
        long deadline = System.currentTimeMillis() + 5000;
        while (!"alice".equals(accounts.getLastUserInfo().getUserName()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        last = accounts.getLastUserInfo();
        assertEquals("alice", last.getUserName());
        assertEquals("a2", last.getPwd());
        // The platform id is the userId given to login(), 11 here, so the updated row is still
        // alice's.
        assertEquals(Long.valueOf(11L), last.getPlatformId());
        // Still two rows: the repeat login updated its row rather than adding one.
        assertEquals(2, dao.count());
    }

    @Test
    public void savedDeviceOrderIsReadBackAndUpdated() throws Exception {
        // A plain Activity, built and resumed, is what the presenter is given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SortView view = new SortView();
        DevicesSortPresenterImpl presenter = new DevicesSortPresenterImpl(view, activity);
        // saveOrder takes no node, so the orders saved below are stored under node 7, the one
        // given here.
        presenter.loadDevices(7L, (byte) 3);

        presenter.saveOrder(Arrays.asList(3L, 1L));
        awaitSaved(view, 1);
        // Ids not in the saved order come first, in their given order, and the saved ids follow in
        // saved order. Devices 1, 2, 3 with saved [3, 1] give [2, 3, 1].
        assertEquals(Arrays.asList(2L, 3L, 1L), adapterOrder(7L, 1L, 2L, 3L));
        // Another node has no saved order.
        assertEquals(Arrays.asList(1L, 2L, 3L), adapterOrder(8L, 1L, 2L, 3L));

        // The new order [2, 1] replaces [3, 1], so device 3 now counts as unsaved and leads: [3,
        // 2, 1].
        presenter.saveOrder(Arrays.asList(2L, 1L));
        awaitSaved(view, 2);
        assertEquals(Arrays.asList(3L, 2L, 1L), adapterOrder(7L, 1L, 2L, 3L));
        // One row for node 7: the second save replaced the first.
        assertEquals(1, DaoManager.getInstance().getDaoSession().getDevicesIdOrderDao().count());
    }

    private static LoginResp login(long userId, long companyId, String userName, String pwd) throws Exception {
        LoginResp resp = new LoginResp();
        // The user id arrives only from the wire.
        Field field = LoginResp.class.getDeclaredField("userId");
        field.setAccessible(true);
        field.set(resp, userId);
        resp.setCompanyId(companyId);
        resp.setUserName(userName);
        resp.setPwd(pwd);
        return resp;
    }

    /**
     * saveUserInfoAsync writes on App's background executor.
     */
    private static void awaitUsers(SimpleUserInfoDao dao, long count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 10 ms for up to 5 s, then asserts the exact count, so both a timeout and an
        // extra row fail.
        while (dao.count() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(count, dao.count());
    }

    /**
     * saveOrder writes in the background and reports on the main thread.
     */
    private static void awaitSaved(SortView view, int saves) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (view.saves < saves && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // Idling the main looper on each pass is what delivers onSaveSuccess; without it saves
            // would never rise.
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(saves, view.saves);
    }

    private static List<Long> adapterOrder(long nodeId, Long... devIds) {
        // A fresh adapter for each call, so nothing from an earlier call carries over.
        AllDevicesAdapter adapter = new AllDevicesAdapter(null);
        adapter.setNodeId(nodeId);
        List<DevInfoVo> devices = new ArrayList<>();
        for (Long devId : devIds) {
            DevInfoVo device = new DevInfoVo();
            device.setDevId(devId);
            devices.add(device);
        }
        adapter.setItems(devices);
        List<Long> order = new ArrayList<>();
        // Reads the devices back in the order the adapter presents them.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            order.add(((DevInfoVo) adapter.getItem(i)).getDevId());
        }
        return order;
    }

    /**
     * Counts only successful saves, which awaitSaved waits on; the other callbacks do nothing.
     */
    private static class SortView implements DevicesSortContract.DevicesSortView {
        int saves;

        @Override
        public void hideLoading() {
        }

        @Override
        public void showDevicesList(DevListResp resp) {
        }

        @Override
        public void onSaveSuccess() {
            saves++;
        }

        @Override
        public void showMessage(String msg) {
        }

        @Override
        public void onLoadFailed(String message) {
        }
    }
}
