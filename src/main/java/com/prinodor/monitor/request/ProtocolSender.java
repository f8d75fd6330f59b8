/*
 * Sends management requests through static methods that keep no fields. Each method fills a
 * request with the current user id from AccountManager plus its arguments. It builds the header
 * with TlvHelper from the request's module id, message code and a sequence byte. It passes that
 * byte and a fresh response object to TimeoutManager, then posts the request on the default
 * EventBus. Thirteen methods draw the byte from ByteSequence.next(); six take it from the caller.
 * Every method keeps the order header, then timeout registration, then post.
 */
package com.prinodor.monitor.request;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.management.AddNodeReq;
import com.prinodor.monitor.net.management.AddUserReq;
import com.prinodor.monitor.net.management.AddUserResp;
import com.prinodor.monitor.net.management.AddUserResult;
import com.prinodor.monitor.net.management.DeleteNodeReq;
import com.prinodor.monitor.net.management.DeleteNodeResp;
import com.prinodor.monitor.net.management.DeleteTargetUserReq;
import com.prinodor.monitor.net.management.DevAddReq;
import com.prinodor.monitor.net.management.DevAddResp;
import com.prinodor.monitor.net.management.DevExistReq;
import com.prinodor.monitor.net.management.DevExistResp;
import com.prinodor.monitor.net.management.DevListReq;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeListForChangeReq;
import com.prinodor.monitor.net.management.QueryNodeListForChangeResp;
import com.prinodor.monitor.net.management.QueryNodeListReq;
import com.prinodor.monitor.net.management.QueryNodeListResp;
import com.prinodor.monitor.net.management.QueryNodeReq;
import com.prinodor.monitor.net.management.QueryNodeResp;
import com.prinodor.monitor.net.management.QuerySimpleNodeReq;
import com.prinodor.monitor.net.management.QuerySimpleNodeResp;
import com.prinodor.monitor.net.management.QueryUserManagersReq;
import com.prinodor.monitor.net.management.QueryUserManagersResp;
import com.prinodor.monitor.net.management.UpdateNodeReq;
import com.prinodor.monitor.net.management.UpdateNodeResp;
import com.prinodor.monitor.net.management.UpdatePasswordResp;
import com.prinodor.monitor.net.management.UpdatePasswordResp2;
import com.prinodor.monitor.net.management.UpdatePasswordResult;
import com.prinodor.monitor.net.management.UpdateTargetAccountReq;
import com.prinodor.monitor.net.management.UpdateTargetAccountResp;
import com.prinodor.monitor.net.management.UpdateTargetAuthReq;
import com.prinodor.monitor.net.management.UpdateTargetNodeReq;
import com.prinodor.monitor.net.management.UpdateTargetNodeResp;
import com.prinodor.monitor.net.management.UpdateTargetPasswordReq;
import com.prinodor.monitor.net.management.UpdateTargetPasswordResp;
import com.prinodor.monitor.net.management.UpdateTargetUserStatusReq;
import com.prinodor.monitor.net.management.UpdateUpperNodeReq;
import com.prinodor.monitor.net.management.UpdateUpperNodeResp;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;
import com.prinodor.monitor.net.tlv.TlvHelper;

import org.greenrobot.eventbus.EventBus;

public class ProtocolSender {

    // 确定用户列表
    public static void queryUserManagers(Long nodeId, int page, int pageSize) {
        QueryUserManagersReq userManagersReq = new QueryUserManagersReq();

        userManagersReq.setUserId(AccountManager.getInstance().getCurrentUserId());
        userManagersReq.setNodeId(nodeId);
        userManagersReq.setPage(page);
        // The pageSize argument travels in the request's length field. page is passed unchanged,
        // with no offset computed here.
        userManagersReq.setLength(pageSize);

        // One seq is drawn and used twice, in the header and in the TimeoutManager entry. Calling
        // ByteSequence.next() separately for each would give them different values.
        byte seq = ByteSequence.next();
        userManagersReq.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(userManagersReq), TlvHelper.getMsgCode(userManagersReq), seq));

        TimeoutManager.addTimedOutRequest(seq, new QueryUserManagersResp());
        // Registration comes before post because the default EventBus delivers to POSTING-mode
        // subscribers inside post(). The seq is therefore already recorded when such a subscriber
        // handles the request.
        EventBus.getDefault().post(userManagersReq);
    }

    // 添加用户
    public static void addUser(Long nodeId, String account, String password, int devShow, int devOpen, int devShare, int devMng, int userMng, int nodeShow, int nodeMng) {
        // AddUserReq
        AddUserReq req = new AddUserReq();
        // The acting account is the current user. The account and password arguments describe the
        // user being added and go into the target fields.
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        req.setNodeId(nodeId);
        // Each permission int is cast to byte, keeping only its low 8 bits: 1 stays 1, 255 becomes
        // -1 and 256 becomes 0. Values outside -128..127 therefore do not arrive as passed.
        req.setDevShow((byte) devShow);
        req.setDevOpen((byte) devOpen);
        req.setDevShare((byte) devShare);
        req.setDevManager((byte) devMng);
        req.setUserManager((byte) userMng);
        req.setNodeShow((byte) nodeShow);
        req.setNodeManager((byte) nodeMng);
        req.setTargetAccount(account);
        req.setTargetPassword(password);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));

        TimeoutManager.addTimedOutRequest(seq, new AddUserResult());
        EventBus.getDefault().post(req);
    }

    // 更新用户权限
    public static void updateTargetAuth(Long targetUserId, int devShow, int devOpen, int devShare, int devManager, int userManager, int nodeShow, int nodeManager, Long targetNodeId) {
        UpdateTargetAuthReq req = new UpdateTargetAuthReq();
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());
        // setYunvaId carries the current user making the change, and targetUserId names the user
        // whose flags are set.
        req.setTargetYunvaId(targetUserId);
        // Same narrowing as in addUser: only the low 8 bits of each flag are sent.
        req.setDevShow((byte) devShow);
        req.setDevOpen((byte) devOpen);
        req.setDevShare((byte) devShare);
        req.setDevManager((byte) devManager);
        req.setUserManager((byte) userManager);
        req.setNodeShow((byte) nodeShow);
        req.setNodeManager((byte) nodeManager);
        req.setTargetNodeId(targetNodeId);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));

        TimeoutManager.addTimedOutRequest(seq, new UpdatePasswordResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 删除节点
    public static void deleteNode(Long nodeId) {
        DeleteNodeReq req = new DeleteNodeReq();
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        // The company id comes from getLoggedInUser() at call time. That call must return a user
        // object, since getCompanyId is invoked on it directly.
        req.setCompanyId(AccountManager.getInstance().getLoggedInUser().getCompanyId());
        req.setNodeId(nodeId);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new DeleteNodeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 删除用户权限
    public static void deleteTargetUser(Long targetUserId, Long targetNodeId) {
        DeleteTargetUserReq req = new DeleteTargetUserReq();
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        req.setTargetNodeId(targetNodeId);
        req.setTargetAccountId(targetUserId);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdatePasswordResult());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 修改目标用户的属性
    public static void updateTargetUserStatus(Long targetUserId, int status, Long targetNodeId) {
        UpdateTargetUserStatusReq req = new UpdateTargetUserStatusReq();
        req.setTargetYunvaId(targetUserId);
        // status is sent as a full int, unlike the permission flags of addUser and
        // updateTargetAuth, which are narrowed to bytes.
        req.setStatus(status);
        req.setTargetNodeId(targetNodeId);
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdatePasswordResp2());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 修改目标用户的账号
    public static void updateTargetAccount(Long targetUserId, String account, Long targetNodeId) {
        // UpdateTargetAccountReq
        UpdateTargetAccountReq req = new UpdateTargetAccountReq();
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());
        req.setTargetYunvaId(targetUserId);
        req.setTargetNodeId(targetNodeId);
        // The new account string is set exactly as given; nothing here trims or checks it before
        // sending.
        req.setTargetAccount(account);


        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdateTargetAccountResp());
        // LogUtils.d receives the whole request object, so whatever its toString shows goes to the
        // debug log.
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 设置目标用户的密码
    public static void updateTargetPassword(Long targetUserId, String password, Long targetNodeId) {
        UpdateTargetPasswordReq req = new UpdateTargetPasswordReq();
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());
        req.setTargetYunvaId(targetUserId);
        req.setTargetNodeId(targetNodeId);
        // The password is set as given, and this method does not pass the request to LogUtils,
        // unlike most senders here.
        req.setNewPassword(password);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdateTargetPasswordResp());
        EventBus.getDefault().post(req);
    }

    // 添加设备的详细信息
    public static void addDev(Long nodeId, String devId, String devName, String devModel, String devType, String devIcon) {
        DevAddReq req = new DevAddReq();
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        // As in deleteNode, the company id is read from the logged-in user at call time.
        req.setCompanyId(AccountManager.getInstance().getLoggedInUser().getCompanyId());
        req.setNodeId(nodeId);
        // devId is stored as the request's device number. The setters run in a different order
        // from the parameters, which has no effect because each value goes to its own field.
        req.setDevNumber(devId);
        req.setDevName(devName);
        req.setDevIcon(devIcon);
        req.setDevModel(devModel);
        req.setDevType(devType);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new DevAddResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 获取设备列表
    public static void getDevList(int nodeId, int page, int pageSize, byte seq) {
        DevListReq req = new DevListReq();
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        req.setNodeId(nodeId);
        req.setPage(page);
        req.setPageSize(pageSize);

        // No sequence is drawn here. The caller's seq goes into both the header and the
        // TimeoutManager entry, so the caller already holds the value that tags this request.
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new DevListResp());
        EventBus.getDefault().post(req);
    }

    // 查询节点信息
    public static void queryNode(long nodeId, byte seq) {
        // As in getDevList, seq comes from the caller and keys both the header and the
        // timeout.
        QueryNodeReq req = new QueryNodeReq();
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        req.setNodeId(nodeId);

        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new QueryNodeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 查询节点列表
    public static void queryNodeList(Long inNodeId, Long nodeId, byte seq) {
        QueryNodeListReq req = new QueryNodeListReq();
        // inNodeId and nodeId go into separate fields, and neither is checked for null before
        // sending.
        req.setInNodeId(inNodeId);
        req.setNodeId(nodeId);
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());

        // The caller-supplied seq tags both the header and the TimeoutManager entry.
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new QueryNodeListResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 查询不是子节点的节点列表
    public static void queryNodeListForChange(Long nodeId, byte seq) {
        QueryNodeListForChangeReq req = new QueryNodeListForChangeReq();
        req.setNodeId(nodeId);
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        // Of the caller-seq methods, only this one also reads the company id from the logged-in
        // user.
        req.setCompanyId(AccountManager.getInstance().getLoggedInUser().getCompanyId());

        // The caller's seq is used as is, so two calls given the same byte produce headers with
        // the same sequence.
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new QueryNodeListForChangeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 修改节点信息
    public static void updateNode(Long nodeId, Long upperNodeId, String nodeName) {
        UpdateNodeReq req = new UpdateNodeReq();
        req.setNodeId(nodeId);
        req.setUpperNodeId(0l);
        req.setNodeName(nodeName);
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());

        // This sender draws its own seq, unlike updateUpperNode below, which takes one from the
        // caller.
        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdateNodeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }


    // 修改父节点
    public static void updateUpperNode(Long nodeId, Long upperNodeId, byte seq) {
        UpdateUpperNodeReq req = new UpdateUpperNodeReq();
        req.setNodeId(nodeId);
        req.setUpperNodeId(upperNodeId);
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());

        // The header and timeout entry share the caller's seq; no ByteSequence call is made.
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdateUpperNodeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 目标用户移动到指定节点
    public static void updateTargetNode(Long targetUserId, Long targetNodeId, byte seq) {
        UpdateTargetNodeReq req = new UpdateTargetNodeReq();
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());
        req.setTargetYunvaId(targetUserId);
        req.setTargetNodeId(targetNodeId);

        // The caller's seq is reused for both the header and the TimeoutManager registration.
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new UpdateTargetNodeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 查询单个节点的简单信息
    public static void querySimpleNode(Long nodeId) {
        QuerySimpleNodeReq req = new QuerySimpleNodeReq();
        req.setNodeId(nodeId);
        // This request carries the current user through setUserId, where most senders here use
        // setAccountId or setYunvaId.
        req.setUserId(AccountManager.getInstance().getCurrentUserId());

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new QuerySimpleNodeResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 添加节点
    public static void addNode(Long upperNodeId, String nodeName) {
        AddNodeReq req = new AddNodeReq();
        req.setNodeName(nodeName);
        req.setUpperNodeId(upperNodeId);
        req.setYunvaId(AccountManager.getInstance().getCurrentUserId());

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new AddUserResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }

    // 设置设备存在
    public static void checkDevExist(Long nodeId, String devNumber) {
        DevExistReq req = new DevExistReq();
        req.setNodeId(nodeId);
        req.setAccountId(AccountManager.getInstance().getCurrentUserId());
        // The method returns nothing; any answer to the existence check has to arrive outside this
        // call, since it only posts the request.
        req.setDevNumber(devNumber);

        byte seq = ByteSequence.next();
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), seq));
        TimeoutManager.addTimedOutRequest(seq, new DevExistResp());
        LogUtils.d(req);
        EventBus.getDefault().post(req);
    }
}
