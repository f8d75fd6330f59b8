package com.prinodor.monitor.server;

import com.google.gson.Gson;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.FavoritesInfo;
import com.prinodor.monitor.model.ShareInfo;
import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.model.SimpleUserInfoVo;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.model.VersionInfoVo;
import com.prinodor.monitor.net.ctrl.*;
import com.prinodor.monitor.net.favorite.GetFavoriteListReq;
import com.prinodor.monitor.net.login.LoginReq;
import com.prinodor.monitor.net.login.user.QueryUserInfoReq;
import com.prinodor.monitor.net.login.user.UpdatePasswordReq;
import com.prinodor.monitor.net.management.*;
import com.prinodor.monitor.net.screen.GetScreenReq;
import com.prinodor.monitor.net.search.DevSearchReq;
import com.prinodor.monitor.net.search.NodeSearchReq;
import com.prinodor.monitor.net.search.SearchReq;
import com.prinodor.monitor.net.share.AddShareDevReq;
import com.prinodor.monitor.net.share.QueryShareInfoListReq;
import com.prinodor.monitor.net.share.QueryShareInfoReq;
import com.prinodor.monitor.net.share.StopShareReq;
import com.prinodor.monitor.net.share.UpdateShareInfoReq;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoReq;
import com.prinodor.monitor.net.userinfo.UpdateCompanyInfoReq;
import com.prinodor.monitor.net.value.ValueReq;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the monitoring server, which can't be had: the company, users, node tree, devices,
 * favourites, shares, latest version and splash ad, held in memory and seeded from seed.json, and
 * the reply to each request the app sends, computed from the request and that state. Request and
 * reply fields are read and set by their names in the app's own message classes.
 */
public class ServerState {
    static class Company { long id; String name, icon; }
    static class Fav { long devId, nodeId; }
    static class User { long id, companyId, nodeId; String account, password; int status = 1, isAdmin;
        List<Integer> auth = new ArrayList<Integer>(); List<Fav> favorites = new ArrayList<Fav>(); }
    static class Node { long id, companyId, upperNodeId; String name; }
    static class Device { long id, nodeId; String uuid, name, model, type, icon, definition, createTime;
        int openStatus, onlineStatus; }
    static class Share { long id, userId, devId, start, end; String icon, password; int playAmount, status = 1; }

    /** The seed file's shape, and the live state. */
    static class Seed { List<Company> companies; List<User> users; List<Node> nodes; List<Device> devices;
        List<Share> shares; Map<String, String> streams; String shareUrl; Map<String, Object> version;
        Map<String, Object> splash; }

    /** The connection's logged-in user. */
    public static class Conn { User user; }

    /** A request that can't be met: the reply carries code as result and the message. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object[] on(Conn c, TlvSignal r); }

    /** Auth ids 1..7, in the order of the flag fields that grant them. */
    static final String[] FLAGS = {"userManager", "nodeManager", "nodeShow", "devShow", "devManager", "devOpen", "devShare"};

    private final Map<Class<?>, Handler> table = new HashMap<Class<?>, Handler>();
    private final Seed seed;
    private long nextId;

    public ServerState() {
        seed = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("seed.json")), Seed.class);
        for (User u : seed.users) nextId = Math.max(nextId, u.id);
        for (Node n : seed.nodes) nextId = Math.max(nextId, n.id);
        for (Device d : seed.devices) nextId = Math.max(nextId, d.id);
        for (Share x : seed.shares) nextId = Math.max(nextId, x.id);
        fillTable();
    }

    /** Computes the reply: an instance of respClass with result, msg and the handler's fields. */
    public synchronized TlvSignal handle(Conn c, TlvSignal req, Class<?> respClass) {
        Object[] kv = {};
        int result = 0;
        String msg = "ok";
        try {
            Handler h = table.get(req.getClass());
            if (h == null) throw new Fail(99, "unsupported request");
            kv = h.on(c, req);
        } catch (Fail f) {
            result = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = 500;
            msg = String.valueOf(e);
        }
        return (TlvSignal) vo(respClass, plus(kv, "result", result, "msg", msg));
    }

    synchronized String toJson() {
        return new Gson().toJson(seed);
    }

    private void fillTable() {
        table.put(ValueReq.class, (c, r) -> new Object[] {"value", get(r, "value")});
        table.put(LoginReq.class, (c, r) -> {
            User u = null;
            for (User x : seed.users) if (x.companyId == n(r, "companyId") && x.account.equals(get(r, "account"))) u = x;
            if (u == null || !u.password.equals(get(r, "password"))) throw new Fail(1, "wrong company, account or password");
            if (u.status != 1) throw new Fail(3, "account disabled");
            c.user = u;
            Node home = node(u.nodeId);
            return new Object[] {"authIdList", new ArrayList<Integer>(u.auth), "userId", u.id, "nodeId", u.nodeId,
                    "nodeName", home.name, "upperNodeId", home.upperNodeId, "isAdmin", u.isAdmin};
        });
        table.put(QueryUserInfoReq.class, (c, r) -> {
            User me = me(c), t = n(r, "userId") == 0 || n(r, "userId") == me.id ? me : target(me, n(r, "userId"));
            return new Object[] {"userInfo", vo(UserInfo.class, "platformId", t.id, "account", t.account, "nodeId", t.nodeId,
                    "nodeName", node(t.nodeId).name, "authIdList", new ArrayList<Integer>(t.auth), "status", t.status)};
        });
        table.put(QueryUserSimpleInfoReq.class, (c, r) -> {
            User me = me(c);
            Company co = company(me);
            return new Object[] {"yunvaId", me.id, "companyId", co.id, "companyName", co.name, "companyIcon", co.icon};
        });
        table.put(UpdateCompanyInfoReq.class, (c, r) -> {
            Company co = company(me(c));
            if (me(c).isAdmin != 1 || n(r, "companyId") != 0 && n(r, "companyId") != co.id) throw new Fail(10, "no right");
            fill(co, "name", get(r, "companyName"), "icon", get(r, "companyIcon"));
            return new Object[0];
        });
        table.put(UpdatePasswordReq.class, (c, r) -> {
            me(c).password = text(r, "newPassword");
            return new Object[0];
        });
        // Shares
        table.put(QueryShareInfoListReq.class, (c, r) -> {
            List<Object> list = new ArrayList<Object>();
            for (Share x : seed.shares) if (x.userId == me(c).id && x.status == 1) list.add(vo(ShareInfo.class, shareFields(x)));
            long size = n(r, "length") > 0 ? n(r, "length") : 5;
            return new Object[] {"pageCount", (list.size() + size - 1) / size, "shareList", page(list, n(r, "page"), size)};
        });
        table.put(QueryShareInfoReq.class, (c, r) -> shareFields(share(me(c), n(r, "shareId"))));
        table.put(StopShareReq.class, (c, r) -> {
            share(me(c), n(r, "shareId")).status = 0;
            return new Object[0];
        });
        table.put(UpdateShareInfoReq.class, (c, r) -> {
            Share x = share(me(c), n(r, "shareId"));
            fill(x, "icon", get(r, "shareIcon"), "password", get(r, "sharePassword"));
            x.end = n(r, "shareEndTime") > 0 ? n(r, "shareEndTime") : x.end;
            return new Object[0];
        });
        table.put(AddShareDevReq.class, (c, r) -> {
            User me = need(me(c), 7);
            Device d = dev(me, n(r, "devId"));
            if (n(r, "endTime") <= System.currentTimeMillis() / 1000) throw new Fail(13, "the end time has passed");
            for (Share x : seed.shares) if (x.devId == d.id) x.status = 0;
            Share x = new Share();
            x.id = ++nextId;
            x.userId = me.id;
            x.devId = d.id;
            x.icon = (String) get(r, "shareIcon");
            x.password = (String) get(r, "sharePassword");
            x.start = System.currentTimeMillis() / 1000;
            x.end = n(r, "endTime");
            seed.shares.add(x);
            return new Object[] {"shareUrl", String.format(seed.shareUrl, x.id)};
        });
        table.put(QueryShareForDevIdReq.class, (c, r) -> {
            Device d = dev(me(c), n(r, "devId"));
            for (Share x : seed.shares) if (x.devId == d.id && x.status == 1) return plus(shareFields(x), "status", 1);
            return new Object[] {"status", 0};
        });
        // Favourites
        table.put(GetFavoriteListReq.class, (c, r) -> {
            User me = me(c);
            List<Object> list = new ArrayList<Object>();
            for (Fav f : me.favorites) {
                Device d = findDevice(f.devId);
                list.add(vo(FavoritesInfo.class, plus(d == null ? new Object[] {"devId", f.devId} : devFields(d), "devStatus", favStatus(me, f))));
            }
            return new Object[] {"favoritesList", page(list, n(r, "page"), n(r, "pageSize"))};
        });
        table.put(DevAddFavoriteReq.class, (c, r) -> {
            Device d = dev(me(c), n(r, "devId"));
            me(c).favorites.remove(fav(me(c), d.id));
            Fav f = new Fav();
            f.devId = d.id;
            f.nodeId = d.nodeId;
            me(c).favorites.add(f);
            return new Object[] {"devId", d.id};
        });
        table.put(FavoriteDelReq.class, (c, r) -> {
            if (!me(c).favorites.remove(fav(me(c), n(r, "devId")))) throw new Fail(15, "not a favourite");
            return new Object[] {"devId", n(r, "devId")};
        });
        table.put(FavoriteReq.class, (c, r) -> {
            Fav f = fav(me(c), n(r, "devId"));
            if (f == null) throw new Fail(15, "not a favourite");
            return new Object[] {"devId", f.devId, "status", favStatus(me(c), f)};
        });
        // Devices
        table.put(DevListReq.class, (c, r) -> {
            Node x = visible(me(c), n(r, "nodeId"));
            List<Object> list = new ArrayList<Object>();
            for (Device d : seed.devices) if (d.nodeId == x.id) list.add(vo(DevInfoVo.class, devFields(d)));
            return new Object[] {"devInfoList", page(list, n(r, "page"), n(r, "pageSize"))};
        });
        table.put(GetDevInfoReq.class, (c, r) -> devFields(dev(me(c), n(r, "devId"))));
        table.put(DevFileReq.class, (c, r) -> {
            Device d = dev(me(c), (String) get(r, "devUuid"));
            if (Long.parseLong(text(r, "startTime")) > System.currentTimeMillis() / 1000) throw new Fail(16, "no recording at that time");
            return new Object[] {"vodUrl", stream("playback", d) + "?start=" + get(r, "startTime"), "vodStartDatetime", get(r, "startTime")};
        });
        table.put(DevModifyReq.class, (c, r) -> {
            Device d = dev(need(me(c), 5), n(r, "devId"));
            d.nodeId = n(r, "upNodeId") != 0 ? visible(me(c), n(r, "upNodeId")).id : d.nodeId;
            fill(d, "name", get(r, "devName"), "icon", get(r, "devIcon"));
            return new Object[] {"devId", d.id};
        });
        table.put(OnoffCtrlNotify.class, (c, r) -> {
            Device d = dev(need(me(c), 6), (String) get(r, "deviceId"));
            d.openStatus = n(r, "ctrlType") == 1 ? 1 : 0;
            return new Object[] {"deviceId", d.uuid, "yunvaId", me(c).id, "status", d.openStatus};
        });
        table.put(DevDelReq.class, (c, r) -> {
            Device d = dev(need(me(c), 5), n(r, "devId"));
            seed.devices.remove(d);
            for (Share x : seed.shares) if (x.devId == d.id) x.status = 0;
            return new Object[] {"devId", d.id};
        });
        table.put(DevExistReq.class, (c, r) -> {
            need(me(c), 5);
            if (findDevice(text(r, "devNumber")) != null) throw new Fail(8, "device number already in use");
            return new Object[] {"devNumber", get(r, "devNumber")};
        });
        table.put(DevAddReq.class, (c, r) -> {
            Node at = visible(need(me(c), 5), n(r, "nodeId"));
            if (findDevice(text(r, "devNumber")) != null) throw new Fail(8, "device number already in use");
            Device d = new Device();
            d.id = ++nextId;
            d.nodeId = at.id;
            d.uuid = (String) get(r, "devNumber");
            d.name = text(r, "devName");
            d.icon = (String) get(r, "devIcon");
            d.model = (String) get(r, "devModel");
            d.type = (String) get(r, "devType");
            d.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            d.openStatus = 1;
            seed.devices.add(d);
            return new Object[] {"devId", d.id};
        });
        // Nodes
        table.put(QueryNodeReq.class, (c, r) -> {
            Node x = scope(c, r);
            return new Object[] {"nodeName", x.name, "simpleNodeInfoList", nodeInfos(children(x.id))};
        });
        table.put(QuerySimpleNodeReq.class, (c, r) -> {
            Node x = visible(me(c), n(r, "nodeId")), up = findNode(x.upperNodeId);
            return new Object[] {"nodeId", x.id, "nodeName", x.name, "upperNodeId", x.upperNodeId, "upperNodeName", up == null ? "" : up.name};
        });
        table.put(QueryNodeListReq.class, (c, r) -> {
            List<Node> list = new ArrayList<Node>(Arrays.asList(visible(me(c), n(r, "nodeId"))));
            list.addAll(children(list.get(0).id));
            return new Object[] {"nodes", nodeInfos(list)};
        });
        table.put(QueryNodeListForChangeReq.class, (c, r) -> {
            Node moved = visible(me(c), n(r, "nodeId"));
            List<Node> list = new ArrayList<Node>();
            for (Node x : seed.nodes) if (under(x.id, me(c).nodeId) && !under(x.id, moved.id)) list.add(x);
            return new Object[] {"nodes", nodeInfos(list)};
        });
        table.put(UpdateNodeReq.class, (c, r) -> {
            visible(need(me(c), 2), n(r, "nodeId")).name = text(r, "nodeName");
            return new Object[0];
        });
        table.put(UpdateUpperNodeReq.class, (c, r) -> {
            Node x = visible(need(me(c), 2), n(r, "nodeId")), up = visible(me(c), n(r, "upperNodeId"));
            if (x.id == me(c).nodeId) throw new Fail(16, "your own top node can't be changed");
            if (under(up.id, x.id)) throw new Fail(17, "a node can't move under itself");
            x.upperNodeId = up.id;
            return new Object[0];
        });
        table.put(AddNodeReq.class, (c, r) -> {
            Node x = new Node();
            x.upperNodeId = visible(need(me(c), 2), n(r, "upperNodeId")).id;
            x.name = text(r, "nodeName");
            x.id = ++nextId;
            x.companyId = me(c).companyId;
            seed.nodes.add(x);
            return new Object[0];
        });
        table.put(DeleteNodeReq.class, (c, r) -> {
            Node x = visible(need(me(c), 2), n(r, "nodeId"));
            if (x.id == me(c).nodeId) throw new Fail(16, "your own top node can't be changed");
            boolean used = !children(x.id).isEmpty();
            for (Device d : seed.devices) used |= d.nodeId == x.id;
            for (User u : seed.users) used |= u.nodeId == x.id;
            if (used) throw new Fail(18, "the node still holds nodes, devices or users");
            seed.nodes.remove(x);
            return new Object[0];
        });
        // Users
        table.put(QueryUserManagersReq.class, (c, r) -> {
            Node x = visible(need(me(c), 1), n(r, "nodeId"));
            List<Object> list = new ArrayList<Object>();
            for (User u : seed.users) if (u.nodeId == x.id) list.add(vo(SimpleUserInfoVo.class, "platformId", u.id, "account", u.account, "status", u.status));
            long size = n(r, "length") > 0 ? n(r, "length") : 12;
            return new Object[] {"simpleUserInfoList", page(list, n(r, "page"), size), "pageCount", (list.size() + size - 1) / size};
        });
        table.put(AddUserReq.class, (c, r) -> {
            User u = new User();
            u.nodeId = visible(need(me(c), 1), n(r, "nodeId")).id;
            u.account = freeAccount(me(c), text(r, "targetAccount"));
            u.password = text(r, "targetPassword");
            u.id = ++nextId;
            u.companyId = me(c).companyId;
            grant(r, u);
            seed.users.add(u);
            return new Object[0];
        });
        table.put(UpdateTargetAuthReq.class, (c, r) -> {
            grant(r, target(me(c), n(r, "targetYunvaId")));
            return new Object[0];
        });
        table.put(DeleteTargetUserReq.class, (c, r) -> {
            User t = target(me(c), n(r, "targetAccountId"));
            if (t == me(c)) throw new Fail(20, "you can't delete yourself");
            seed.users.remove(t);
            return new Object[0];
        });
        table.put(UpdateTargetUserStatusReq.class, (c, r) -> {
            User t = target(me(c), n(r, "targetYunvaId"));
            if (n(r, "status") != 1 && n(r, "status") != 2) throw new Fail(21, "status must be 1 or 2");
            t.status = (int) n(r, "status");
            return new Object[0];
        });
        table.put(UpdateTargetAccountReq.class, (c, r) -> {
            User t = target(me(c), n(r, "targetYunvaId"));
            t.account = freeAccount(me(c), text(r, "targetAccount"));
            return new Object[0];
        });
        table.put(UpdateTargetPasswordReq.class, (c, r) -> {
            target(me(c), n(r, "targetYunvaId")).password = text(r, "newPassword");
            return new Object[0];
        });
        table.put(UpdateTargetNodeReq.class, (c, r) -> {
            target(me(c), n(r, "targetYunvaId")).nodeId = visible(me(c), n(r, "targetNodeId")).id;
            return new Object[0];
        });
        // Search
        table.put(NodeSearchReq.class, (c, r) -> new Object[] {"searchNodeInfo",
                page(nodeRefs(c, r, "nodeName"), n(r, "page"), n(r, "pageSize"))});
        table.put(DevSearchReq.class, (c, r) -> new Object[] {"searchDevInfo",
                page(devInfos(c, r, "devName"), n(r, "page"), n(r, "pageSize"))});
        table.put(SearchReq.class, (c, r) -> {
            List<Object> nodes = nodeRefs(c, r, "searchName"), devs = devInfos(c, r, "searchName");
            return new Object[] {"searchNodeInfo", nodes, "searchDevInfo", devs, "nodeNum", nodes.size(), "devNum", devs.size()};
        });
        // Splash ad and version, which need no login
        table.put(GetScreenReq.class, (c, r) -> {
            if (seed.splash == null) throw new Fail(22, "no splash ad");
            return kv(seed.splash);
        });
        table.put(GetVersionReq.class, (c, r) -> {
            if (seed.version == null || ((Number) seed.version.get("versionNo")).longValue() <= n(r, "versionNo")) {
                throw new Fail(6, "already the latest version");
            }
            return new Object[] {"isUse", seed.version.get("isUse"), "versionInfo", vo(VersionInfoVo.class, kv(seed.version))};
        });
    }

    // ---- for tests

    /** The device with this id as its info reply gives it, or null when there is none. */
    public synchronized GetDevInfoResp device(long id) {
        Device d = findDevice(id);
        return d == null ? null : vo(GetDevInfoResp.class, devFields(d));
    }

    /** The ids of the devices the user keeps as favourites. */
    public synchronized List<Long> favoriteIds(long userId) {
        List<Long> ids = new ArrayList<Long>();
        for (User u : seed.users) if (u.id == userId) for (Fav f : u.favorites) ids.add(f.devId);
        return ids;
    }

    // ---- state look-ups; each throws a Fail where the request can't be met

    User me(Conn c) {
        if (c.user == null || !seed.users.contains(c.user)) throw new Fail(2, "not logged in");
        return c.user;
    }

    static User need(User me, int right) {
        if (!me.auth.contains(right)) throw new Fail(10, "no right");
        return me;
    }

    Company company(User me) {
        for (Company co : seed.companies) if (co.id == me.companyId) return co;
        throw new Fail(4, "no such company");
    }

    Node findNode(long id) {
        for (Node x : seed.nodes) if (x.id == id) return x;
        return null;
    }

    Node node(long id) {
        Node x = findNode(id);
        if (x == null) throw new Fail(4, "no such node");
        return x;
    }

    /** True when node id lies in the subtree of root. */
    boolean under(long id, long root) {
        for (Node x = findNode(id); x != null; x = findNode(x.upperNodeId)) if (x.id == root) return true;
        return false;
    }

    Node visible(User me, long id) {
        Node x = node(id);
        if (!under(id, me.nodeId)) throw new Fail(9, "the node is outside yours");
        return x;
    }

    List<Node> children(long id) {
        List<Node> list = new ArrayList<Node>();
        for (Node x : seed.nodes) if (x.upperNodeId == id) list.add(x);
        return list;
    }

    Device findDevice(Object idOrUuid) {
        for (Device d : seed.devices) if (idOrUuid.equals(d.id) || idOrUuid.equals(d.uuid)) return d;
        return null;
    }

    Device dev(User me, Object idOrUuid) {
        Device d = idOrUuid == null ? null : findDevice(idOrUuid);
        if (d == null) throw new Fail(5, "no such device");
        visible(me, d.nodeId);
        return d;
    }

    User target(User me, long id) {
        need(me, 1);
        for (User u : seed.users) if (u.id == id) { visible(me, u.nodeId); return u; }
        throw new Fail(6, "no such user");
    }

    String freeAccount(User me, String account) {
        for (User u : seed.users) if (u.companyId == me.companyId && u.account.equals(account)) throw new Fail(19, "account already exists");
        return account;
    }

    /** Flag 1 grants the right, 0 takes it away, anything else (-1, absent) keeps it. */
    static void grant(TlvSignal r, User u) {
        for (int i = 0; i < FLAGS.length; i++) {
            Integer right = i + 1;
            boolean had = u.auth.remove(right);
            if (n(r, FLAGS[i]) == 1 || n(r, FLAGS[i]) != 0 && had) u.auth.add(right);
        }
    }

    Share share(User me, long id) {
        for (Share x : seed.shares) if (x.id == id && x.userId == me.id) return x;
        throw new Fail(12, "no such share");
    }

    Fav fav(User me, long devId) {
        for (Fav f : me.favorites) if (f.devId == devId) return f;
        return null;
    }

    /** 1 fine, 0 device deleted, 2 device moved to another node, 3 device no longer under the user's node. */
    int favStatus(User me, Fav f) {
        Device d = findDevice(f.devId);
        return d == null ? 0 : d.nodeId != f.nodeId ? 2 : under(d.nodeId, me.nodeId) ? 1 : 3;
    }

    // ---- reply fields

    String stream(String kind, Device d) {
        return String.format(seed.streams.get(kind), d.uuid);
    }

    /** Fields of DevInfoVo, FavoritesInfo and GetDevInfoResp, each taking the names it has. */
    Object[] devFields(Device d) {
        String rtmp = stream("rtmp", d);
        return new Object[] {"devId", d.id, "devUuid", d.uuid, "openStatus", d.openStatus, "cdnRtmpLurl", rtmp,
                "cdnHlsLurl", stream("hls", d), "cdnHdlLurl", stream("hdl", d), "playback", stream("playback", d),
                "createTime", d.createTime, "devName", d.name, "devModel", d.model, "devType", d.type, "devIcon", d.icon,
                "devDefinition", d.definition, "nodeName", node(d.nodeId).name, "onlineStatus", d.onlineStatus,
                "nodeId", d.nodeId, "cdnRtmpLurl360", rtmp + "_360", "cdnRtmpLurl720", rtmp + "_720", "cdnRtmpLurl1080", rtmp + "_1080"};
    }

    /** Fields of ShareInfo, QueryShareInfoResp and QueryShareForDevIdResp. */
    Object[] shareFields(Share x) {
        Device d = findDevice(x.devId);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return new Object[] {"shareId", x.id, "devId", x.devId, "devName", d == null ? null : d.name,
                "nodeId", d == null ? null : d.nodeId, "shareIcon", x.icon, "shareUrl", String.format(seed.shareUrl, x.id),
                "shareStartTime", f.format(new Date(x.start * 1000)), "shareEndTime", f.format(new Date(x.end * 1000)),
                "shareStartTimeSecond", x.start, "playAmount", x.playAmount, "sharePassword", x.password};
    }

    List<Object> nodeInfos(List<Node> nodes) {
        List<Object> list = new ArrayList<Object>();
        for (Node x : nodes) list.add(vo(SimpleNodeInfo.class, "nodeId", x.id, "nodeName", x.name,
                "upperNodeId", x.upperNodeId, "open", children(x.id).isEmpty() ? 0 : 1));
        return list;
    }

    /** The request's node, or the user's own where it names none. */
    Node scope(Conn c, TlvSignal r) {
        return visible(me(c), n(r, "nodeId") != 0 ? n(r, "nodeId") : me(c).nodeId);
    }

    /** Nodes under the request's node (or the user's) whose name holds the request's text, as ShareRef. */
    List<Object> nodeRefs(Conn c, TlvSignal r, String textField) {
        long root = scope(c, r).id;
        List<Object> list = new ArrayList<Object>();
        for (Node x : seed.nodes) if (under(x.id, root) && matches(x.name, r, textField)) list.add(vo(ShareRef.class, "shareId", x.id, "title", x.name));
        return list;
    }

    List<Object> devInfos(Conn c, TlvSignal r, String textField) {
        long root = scope(c, r).id;
        List<Object> list = new ArrayList<Object>();
        for (Device d : seed.devices) if (under(d.nodeId, root) && matches(d.name, r, textField)) list.add(vo(DevInfoVo.class, devFields(d)));
        return list;
    }

    static boolean matches(String name, TlvSignal r, String textField) {
        Object text = get(r, textField);
        return name.toLowerCase().contains(text == null ? "" : text.toString().toLowerCase());
    }

    static List<Object> page(List<Object> all, long page, long size) {
        long from = Math.min(all.size(), Math.max(0, page) * Math.max(0, size));
        return new ArrayList<Object>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // ---- reflection on the app's message classes

    static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    static long n(TlvSignal r, String name) {
        Object v = get(r, name);
        return v == null ? 0 : ((Number) v).longValue();
    }

    /** A text field that must not be empty. */
    static String text(TlvSignal r, String name) {
        Object v = get(r, name);
        if (v == null || v.toString().trim().isEmpty()) throw new Fail(11, name + " is empty");
        return v.toString();
    }

    /** Sets each named field the class declares, converting numbers and strings to its type; null values and unknown names are skipped. */
    static <T> T fill(T o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            try {
                Field f = o.getClass().getDeclaredField((String) kv[i]);
                Class<?> t = f.getType();
                if (v instanceof Number && (t == Long.class || t == long.class)) v = ((Number) v).longValue();
                if (v instanceof Number && (t == Integer.class || t == int.class)) v = ((Number) v).intValue();
                if (v instanceof Number && (t == Byte.class || t == byte.class)) v = ((Number) v).byteValue();
                if (v != null && t == String.class) v = v.toString();
                f.setAccessible(true);
                if (v != null) f.set(o, v);
            } catch (NoSuchFieldException e) {
                // a name the class doesn't have, e.g. playback on FavoritesInfo
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return o;
    }

    static <T> T vo(Class<T> c, Object... kv) {
        try {
            return fill(c.newInstance(), kv);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object[] kv(Map<String, Object> map) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : map.entrySet()) list.addAll(Arrays.asList(e.getKey(), e.getValue()));
        return list.toArray();
    }

    static Object[] plus(Object[] a, Object... b) {
        Object[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
