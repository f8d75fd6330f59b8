/*
 * Runs the manager screens for nodes, users and devices as a user would. ActivityLauncher starts a
 * screen, open builds it from the intent that was started, and tap clicks and idles the main
 * looper. The results are read back from the server's JSON state through fields. fix and pick
 * drive FixActivity and FixNodeActivity by opening the screen the previous tap started, so each
 * must be called right after that tap. AccountManager.putAuthIds seeds the rights a node's screens
 * check, and the scanner tests feed decoded text in through reflection.
 */
package com.prinodor.monitor.ui.mamager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.mamager.addmechine.AddDevActivity;
import com.prinodor.monitor.ui.mamager.addmechine.AddMechineActivity;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.utils.ActivityLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Managing nodes, users and devices, through the screens, against the server stand-in. */
public class ManagerJobsTest extends AppTestBase {
    /**
     * Every right id from 1 to 7, for granting a node all of them.
     */
    private static final List<Integer> ALL = Arrays.asList(1, 2, 3, 4, 5, 6, 7);

    /** The screen the intent (by default the launcher's) names, started as the app starts it. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the started intent names another screen, which would otherwise build the
        // wrong activity from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once this way.
        return open(screen, shadowOf(getApplication()).getNextStartedActivity());
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs the work the click posted to the main looper, so the views and dialogs it
        // changes are ready for the next step.
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** In the FixActivity the screen started: types the text and saves. */
    private static FixActivity fix(Activity from, String text) {
        // FixActivity uses the same edit field whatever value it edits, and its title's right
        // button saves.
        FixActivity fix = open(FixActivity.class, nextStarted(from));
        type(fix, R.id.edt_accont_name, text);
        tap(fix, R.id.tv_title_right);
        return fix;
    }

    /** In the FixNodeActivity the screen started: taps the row of this node once the list has come. */
    private static FixNodeActivity pick(Activity from, String name) throws Exception {
        FixNodeActivity fix = open(FixNodeActivity.class, nextStarted(from));
        ArrayList<View> found = new ArrayList<View>();
        // Polls until a view under ll_root shows the node name. found is not cleared between
        // polls, so matches may accumulate, and only the first is used.
        waitUntil(name, () -> {
            fix.findViewById(R.id.ll_root).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The tap goes to the matched text's parent, which is the row.
        tap((View) found.get(0).getParent());
        return fix;
    }

    /** The fields of the server's record in list whose key has this value, joined by spaces; null if none. */
    private String fields(String list, String key, Object value, String... fields) {
        // The server's state is parsed again on every call, so the result reflects the latest
        // change.
        for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            // Values are compared as strings, so the number 13 matches a stored id of 13 or "13".
            // A record lacking the key makes get return null, and getAsString then throws a
            // NullPointerException.
            if (String.valueOf(value).equals(o.get(key).getAsString())) {
                // Each field is printed as JSON text with its quotes removed: a string stays bare,
                // an array reads like [2,3,4,7] and a missing field becomes "null". For example,
                // the clerk's password, nodeId and auth give "clerk123 2 [2,3,4,7]".
                return Arrays.stream(fields).map(f -> String.valueOf(o.get(f)).replace("\"", "")).collect(Collectors.joining(" "));
            }
        }
        return null;
    }

    @Test
    public void addsASubNodeUnderTheParentPicked() throws Exception {
        login("admin", "admin123");
        ActivityLauncher.openAddNode(getApplication(), 1L, "Head office");
        AddNodeActivity add = open(AddNodeActivity.class);
        // This row opens FixNodeActivity, where "Shop" is picked as the new node's parent.
        tap(add, R.id.ll_add_node_accont);
        pick(add, "Shop");
        type(add, R.id.edt_accont_name, "Back room");
        tap(add, R.id.but_add_node);
        waitUntil("added", add::isFinishing);
        // Shop's id is 3, so the new node's upperNodeId reads "3".
        assertEquals("3", fields("nodes", "name", "Back room", "upperNodeId"));
    }

    @Test
    public void addsAUserWithPasswordNodeAndLinkedRights() throws Exception {
        login("admin", "admin123");
        ActivityLauncher.openAddUser(getApplication(), 1L, "Head office", 1);
        AddUserActivity add = open(AddUserActivity.class);
        tap(add, R.id.ll_fix_node);
        pick(add, "Warehouse");
        type(add, R.id.edt_accont_name, "clerk");
        type(add, R.id.edt_accont_pswd, "clerk123");
        tap(add, R.id.cb_2); // sharing devices brings seeing them
        tap(add, R.id.cb_6); // managing nodes brings seeing them
        tap(add, R.id.but_add_user);
        waitUntil("added", add::isFinishing);
        // The password, node 2 (Warehouse) and the rights the two ticks brought are stored
        // together on the new record.
        assertEquals("clerk123 2 [2,3,4,7]", fields("users", "account", "clerk", "password", "nodeId", "auth"));
    }

    @Test
    public void listsTheUsersOfANodeAPageAtATime() throws Exception {
        login("admin", "admin123");
        for (int i = 0; i < 12; i++) { // one at a time, as the requests go out on parallel threads
            final String guard = "guard" + i;
            ProtocolSender.addUser(2L, guard, "guard123", 1, 0, 0, 0, 0, 0, 0);
            // Each add is confirmed on the server before the next is sent.
            waitUntil(guard + " in Warehouse", () -> fields("users", "account", guard) != null);
        }
        ActivityLauncher.openUserList(getApplication(), 2L, "Warehouse", 1);
        UserListActivity list = open(UserListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.xrc_user_list);
        // guard10 on the first page, with guard11 not yet there, marks the end of that page.
        waitUntil("page 1", () -> rowTexts(rows).contains("guard10"));
        assertEquals(false, rowTexts(rows).contains("guard11"));
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // came to rest at the end
        waitUntil("page 2", () -> rowTexts(rows).contains("guard11"));
        // "former" is an existing Warehouse user; its row opens UserInfoActivity with id 13 in the
        // YUNVA_ID extra.
        row(rows, "former").performClick();
        assertEquals(13L, open(UserInfoActivity.class, nextStarted(list)).getIntent().getLongExtra("YUNVA_ID", 0));
    }

    @Test
    public void showsAUserAndChangesNamePasswordStatusRightsNodeThenDeletesThem() throws Exception {
        login("admin", "admin123");
        AccountManager.putAuthIds(2L, ALL); // as NextNodeFragment derives them on entering Warehouse, then Shop
        AccountManager.putAuthIds(3L, ALL);
        ActivityLauncher.openUserInfo(getApplication(), 2L, "Warehouse", 13L, "former", 1);
        UserInfoActivity info = open(UserInfoActivity.class);
        // The status text appearing shows that the user's info has loaded; a later test shows the
        // rows do nothing before that.
        waitForText(info, R.id.tv_user_statut, "禁用");
        tap(info, R.id.rl_mine_acount);
        fix(info, "keeper");
        waitForText(info, R.id.tv_mine_acount_name, "keeper");
        tap(info, R.id.rl_mine_acount_pswd);
        // The second FixActivity edits the password, and its finishing shows the save came back.
        waitUntil("password set", fix(info, "keeper456")::isFinishing);
        assertNotLogged("keeper456");
        tap(info, R.id.rl_user_stutas);
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(0)); // 正常, on top
        waitForText(info, R.id.tv_user_statut, "正常");
        tap(info, R.id.rl_user_power);
        FixUserPowerActivity power = open(FixUserPowerActivity.class, nextStarted(info));
        tap(power, R.id.cb_4); // managing users
        tap(power, R.id.tv_title_right);
        waitUntil("rights saved", power::isFinishing);
        tap(info, R.id.rl_node_acount);
        // pick returns the FixNodeActivity, whose title button saves the chosen node.
        tap(pick(info, "Shop"), R.id.tv_title_right);
        waitForText(info, R.id.tv_mine_node, "Shop");
        // After all the edits, record 13 holds the new account and password, status 1, rights
        // [1,3,4] and node 3 (Shop).
        assertEquals("keeper keeper456 1 [1,3,4] 3", fields("users", "id", 13, "account", "password", "status", "auth", "nodeId"));
        tap(info, R.id.title_add_iv);
        // The delete confirmation is the latest dialog, which the title icon showed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        waitUntil("deleted", info::isFinishing);
        // The record is gone, so fields finds no match and returns null.
        assertNull(fields("users", "id", 13));
    }

    @Test
    public void rightsClearedAfterTickingTheirSubRightsStayClearedOnReopening() throws Exception {
        login("admin", "admin123");
        AccountManager.putAuthIds(2L, ALL);
        ActivityLauncher.openUserInfo(getApplication(), 2L, "Warehouse", 13L, "former", 1);
        UserInfoActivity info = open(UserInfoActivity.class);
        waitForText(info, R.id.tv_user_statut, "禁用"); // the info has come: rights 3 (cb5) and 4 (cb0)
        tap(info, R.id.rl_user_power);
        FixUserPowerActivity power = open(FixUserPowerActivity.class, nextStarted(info));
        for (int box : new int[] {R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_6, R.id.cb_0, R.id.cb_5}) {
            tap(power, box); // the sub-rights on under their ticked parents, then both parents off
        }
        tap(power, R.id.tv_title_right);
        waitUntil("rights saved", power::isFinishing);
        tap(info, R.id.rl_user_power);
        // A second FixUserPowerActivity reads the saved rights, so the two cleared parents must
        // come back unticked.
        FixUserPowerActivity again = open(FixUserPowerActivity.class, nextStarted(info));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_0)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_5)).isChecked());
    }

    @Test
    public void userRowsDoNothingUntilTheUsersInfoHasCome() throws Exception {
        login("admin", "admin123");
        AccountManager.putAuthIds(2L, ALL);
        ActivityLauncher.openUserInfo(getApplication(), 2L, "Warehouse", 99L, "gone", 1); // no such user: the query fails
        UserInfoActivity info = open(UserInfoActivity.class);
        // The failed query shows the server's message as a toast.
        waitUntil("query failed", () -> "no such user".equals(ShadowToast.getTextOfLatestToast()));
        for (int row : new int[] {R.id.rl_mine_acount, R.id.rl_user_stutas, R.id.rl_user_power, R.id.rl_delete_user, R.id.title_add_iv}) {
            tap(info, row);
        }
        // No screen was started and no dialog was shown, so none of the five rows acted.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void renamesMovesAndDeletesANode() throws Exception {
        login("admin", "admin123");
        ProtocolSender.addNode(3L, "Store room"); // an empty node under Shop
        waitUntil("node added", () -> fields("nodes", "name", "Store room") != null);
        // The new node's id is read back from the server, which assigns it.
        long id = Long.parseLong(fields("nodes", "name", "Store room", "id"));
        // Grants the new node every right so that its info screen allows renaming, moving and
        // deleting.
        AccountManager.putAuthIds(id, ALL);
        ActivityLauncher.openNodeInfo(getApplication(), id, "Store room", 1);
        NodeInfoActivity info = open(NodeInfoActivity.class);
        // Shop appearing as the parent name shows that the node's info has loaded.
        waitForText(info, R.id.tv_point_up_name, "Shop");
        tap(info, R.id.ll_node_name);
        fix(info, "Cold room");
        waitForText(info, R.id.tv_point_name, "Cold room");
        tap(info, R.id.ll_fix_node);
        tap(pick(info, "Warehouse"), R.id.tv_title_right);
        waitForText(info, R.id.tv_point_up_name, "Warehouse");
        // Both the rename and the move to Warehouse (id 2) reached the server.
        assertEquals("Cold room 2", fields("nodes", "id", id, "name", "upperNodeId"));
        tap(info, R.id.title_add_iv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        waitUntil("deleted", info::isFinishing);
        assertNull(fields("nodes", "id", id));
    }

    /** Hands the scanner's decoded QR text on as its callback does after the beep, which can't play here. */
    private static void scan(AddMechineActivity scanner, String serial) {
        // The QR text is JSON holding the serial, model and type; the model and type reappear in
        // the saved device.
        String text = "{\"devNumber\":\"" + serial + "\",\"devModel\":\"C3\",\"devType\":\"dome\"}";
        // Reads the scanner's captureManager field and calls its returnResult with a QR result
        // built from that text; the idle after it runs the work the callback posts.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(scanner, "captureManager"), "returnResult", ReflectionHelpers.ClassParameter
                .from(BarcodeResult.class, new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addsAScannedDeviceWithNameCoverAndNode() throws Exception {
        login("admin", "admin123");
        ActivityLauncher.openAddMachine(getApplication(), 1L, "Head office");
        final AddMechineActivity scan = open(AddMechineActivity.class);
        scan(scan, "CAM-0001"); // in use
        // The serial already in use is refused with this toast.
        waitUntil("in use", () -> "device number already in use".equals(ShadowToast.getTextOfLatestToast()));
        scan(scan, "CAM-0100");
        // The scanner's camera permission request is already among the started intents, so this
        // waits for the latest to name a screen.
        waitUntil("exists check", () -> shadowOf(scan).peekNextStartedActivity().getComponent() != null);
        // The add screen is built from the intent the scanner started.
        final AddDevActivity add = open(AddDevActivity.class, nextStarted(scan));
        type(add, R.id.edt_dev_name, "Back door");
        tap(add, R.id.ll_node);
        pick(add, "Warehouse");
        PhotoInfo cover = new PhotoInfo();
        // A two-byte temporary file provides the cover image path.
        cover.setPhotoPath(Files.write(File.createTempFile("cover", ".jpg").toPath(), new byte[] {1, 2}).toString());
        add.onPhotosChosen(1001, Collections.singletonList(cover)); // as the cropper hands the photo back
        // The add frame becoming invisible marks that the cover upload finished.
        waitUntil("cover uploaded", () -> add.findViewById(R.id.fl_add_dev).getVisibility() == View.INVISIBLE);
        tap(add, R.id.but_add_dev_next);
        // The scanner, not the add screen, finishes once the device is saved.
        waitUntil("added", scan::isFinishing);
        String dev = fields("devices", "uuid", "CAM-0100", "name", "nodeId", "model", "type", "icon");
        // Expects the name, node 2, the model and type from the QR text, then the uploaded icon's
        // URL; only its prefix is checked.
        assertTrue(dev, dev.startsWith("Back door 2 C3 dome http://127.0.0.1:8081/small/file/"));
    }

    @Test
    public void leavingTheScannerDropsItsQueuedRestart() throws Exception {
        login("admin", "admin123");
        ActivityLauncher.openAddMachine(getApplication(), 1L, "Head office");
        ActivityController<AddMechineActivity> scanner = Robolectric.buildActivity(AddMechineActivity.class,
                shadowOf(getApplication()).getNextStartedActivity()).setup();
        scan(scanner.get(), "CAM-0100"); // queues the scanner's restart in 5 s
        // The scanner goes through pause, stop and destroy before its queued restart is due.
        scanner.pause().stop().destroy();
        // Advancing the looper by 5 seconds runs anything posted with that delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A restart would resume the destroyed scanner, whose inactivity timer registers again.
        assertFalse(shadowOf(getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void viewerMayNotAddADevice() throws Exception {
        login("viewer", "viewer123"); // rights 3, 4, 6: the server refuses though the empty state's "add device" opens the scanner
        ActivityLauncher.openAddMachine(getApplication(), 3L, "Shop");
        AddMechineActivity scan = open(AddMechineActivity.class);
        tap(scan, R.id.add_node_sd);
        type(scan, R.id.edt_mechine_numb, "CAM-0200");
        // The serial typed by hand is sent to the server, which refuses this user with "no right".
        tap(scan, R.id.but_add_node_next);
        waitUntil("refused", () -> "no right".equals(ShadowToast.getTextOfLatestToast()));
    }
}
