/*
 * Connects message classes to the TLV layer. registerAll hands each request and response class to
 * a TlvStore. getModuleId and getMsgCode read the @TlvMsg annotation from a signal's runtime
 * class, and newMessage builds a request TlvAccessHeader from a module id, a message code and a
 * message id. For a given signal, the two annotation readers can supply the first two arguments of
 * newMessage. The class keeps no state besides a constant tag, and its static methods share
 * nothing with each other.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.management.QueryNodeReq;
import com.prinodor.monitor.net.management.QueryNodeResp;
import com.prinodor.monitor.net.management.UpdateTargetNodeReq;
import com.prinodor.monitor.net.management.UpdateTargetNodeResp;
import com.prinodor.monitor.net.management.UpdateTargetPasswordReq;
import com.prinodor.monitor.net.management.UpdateTargetPasswordResp;
import com.prinodor.monitor.net.value.ValueReq;
import com.prinodor.monitor.net.value.ValueResp;
import com.prinodor.monitor.net.screen.GetScreenReq;
import com.prinodor.monitor.net.screen.GetScreenResp;

public class TlvHelper {
    /**
     * Holds the simple class name, "TlvHelper".
     */
    private static final String TAG = TlvHelper.class.getSimpleName();

    /**
     * Registers classes one call at a time, in source order. Each operation is a request class
     * followed by its response class. Any exception from register propagates at once, so every
     * class after the failing one stays unregistered; a caller that catches the exception must
     * treat the store as only partly filled. Nothing else in this class finds message classes on
     * its own, so a new message type needs its request and response classes added here.
     */
    public static void registerAll(TlvStore tlvRegistry) throws Exception {

        //--------------------------------
        // 公共模块
        //--------------------------------
        // 心跳
        tlvRegistry.register(ValueReq.class);
        tlvRegistry.register(ValueResp.class);

        //--------------------------------
        // 登录
        //--------------------------------
        // 验证用户文本
        tlvRegistry.register(com.prinodor.monitor.net.login.user.QueryUserInfoReq.class);                   // req
        tlvRegistry.register(com.prinodor.monitor.net.login.user.QueryUserInfoResp.class);                  // resp

        // 登录消息
        tlvRegistry.register(com.prinodor.monitor.net.login.LoginReq.class);                                // req
        tlvRegistry.register(com.prinodor.monitor.net.login.LoginResp.class);                               // resp

        // 获取用户收藏的节点列表
        tlvRegistry.register(com.prinodor.monitor.net.favorite.GetFavoriteListReq.class);                   // req
        tlvRegistry.register(com.prinodor.monitor.net.favorite.GetFavoriteListResp.class);                  // resp

        // 获取用户个人信息
        tlvRegistry.register(com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoReq.class);         // req
        tlvRegistry.register(com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp.class);        // resp

        // 更新用户信息
        tlvRegistry.register(com.prinodor.monitor.net.userinfo.UpdateCompanyInfoReq.class);           // req
        tlvRegistry.register(com.prinodor.monitor.net.userinfo.UpdateCompanyInfoResp.class);          // resp

        // 修改用户密码
        tlvRegistry.register(com.prinodor.monitor.net.login.user.UpdatePasswordReq.class);                  // req
        tlvRegistry.register(com.prinodor.monitor.net.login.user.UpdatePasswordResp.class);                 // resp

        // 获取用户的分享
        tlvRegistry.register(com.prinodor.monitor.net.share.QueryShareInfoListReq.class);             // req
        tlvRegistry.register(com.prinodor.monitor.net.share.QueryShareInfoListResp.class);            // resp

        // 获取用户分享具体信息
        tlvRegistry.register(com.prinodor.monitor.net.share.QueryShareInfoReq.class);                 // req
        tlvRegistry.register(com.prinodor.monitor.net.share.QueryShareInfoResp.class);                // resp

        // 停止用户分享
        tlvRegistry.register(com.prinodor.monitor.net.share.StopShareReq.class);                      // req
        tlvRegistry.register(com.prinodor.monitor.net.share.StopShareResp.class);                     // resp

        // 更新用户分享
        tlvRegistry.register(com.prinodor.monitor.net.share.UpdateShareInfoReq.class);                // req
        // This response slot takes the share package's UpdatePasswordResp, not the login.user
        // class registered a few lines earlier.
        tlvRegistry.register(com.prinodor.monitor.net.share.UpdatePasswordResp.class);               // resp

        //--------------------------------
        // 搜索
        //--------------------------------
        // 节点搜索相关
        tlvRegistry.register(com.prinodor.monitor.net.search.NodeSearchReq.class);                          // req
        tlvRegistry.register(com.prinodor.monitor.net.search.NodeSearchResp.class);                         // resp

        // 设备搜索相关
        tlvRegistry.register(com.prinodor.monitor.net.search.DevSearchReq.class);                           // req
        tlvRegistry.register(com.prinodor.monitor.net.search.DevSearchResp.class);                          // resp

        // 通用搜索相关
        tlvRegistry.register(com.prinodor.monitor.net.search.SearchReq.class);                           // req
        tlvRegistry.register(com.prinodor.monitor.net.search.SearchResp.class);                          // resp

        //--------------------------------
        // 节点管理
        //--------------------------------
        // 节点搜索相关
        tlvRegistry.register(QueryNodeReq.class);                                                               // req
        tlvRegistry.register(QueryNodeResp.class);                                                              // resp

        // 添加节点
        tlvRegistry.register(com.prinodor.monitor.net.management.AddNodeReq.class);                         // req
        tlvRegistry.register(com.prinodor.monitor.net.management.AddUserResp.class);                        // resp

        // 移动节点用户
        tlvRegistry.register(UpdateTargetNodeReq.class);                                                        // req
        tlvRegistry.register(UpdateTargetNodeResp.class);                                                       // resp

        // 设备添加
        tlvRegistry.register(com.prinodor.monitor.net.management.DevAddReq.class);                          // req
        tlvRegistry.register(com.prinodor.monitor.net.management.DevAddResp.class);                         // resp

        // 新增节点用户
        tlvRegistry.register(com.prinodor.monitor.net.management.AddUserReq.class);                         // req
        tlvRegistry.register(com.prinodor.monitor.net.management.AddUserResult.class);                      // resp

        // 修改目标用户密码
        tlvRegistry.register(UpdateTargetPasswordReq.class);
        tlvRegistry.register(UpdateTargetPasswordResp.class);

        // 删除目标用户
        tlvRegistry.register(com.prinodor.monitor.net.management.DeleteTargetUserReq.class);                // req
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdatePasswordResult.class);               // resp

        // 删除节点
        tlvRegistry.register(com.prinodor.monitor.net.management.DeleteNodeReq.class);                      // req
        tlvRegistry.register(com.prinodor.monitor.net.management.DeleteNodeResp.class);                     // resp

        // 确定用户列表
        tlvRegistry.register(com.prinodor.monitor.net.management.QueryUserManagersReq.class);                   // req
        tlvRegistry.register(com.prinodor.monitor.net.management.QueryUserManagersResp.class);                  // resp

        // 更新用户权限
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateTargetAuthReq.class);                    // req
        // The management package supplies UpdatePasswordResp here, UpdatePasswordResp2 in the next
        // pair and UpdatePasswordResult above. They are three separate classes, so changing one
        // registration does not affect the others.
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdatePasswordResp.class);                     // resp

        // 修改目标用户的属性
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateTargetUserStatusReq.class);              // req
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdatePasswordResp2.class);                    // resp

        // 修改目标用户的账号
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateTargetAccountReq.class);                 // req
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateTargetAccountResp.class);                // resp

        // 获取设备列表
        tlvRegistry.register(com.prinodor.monitor.net.management.DevListReq.class);                             // req
        tlvRegistry.register(com.prinodor.monitor.net.management.DevListResp.class);                            // resp

        // 查询节点列表
        tlvRegistry.register(com.prinodor.monitor.net.management.QueryNodeListReq.class);                       // req
        tlvRegistry.register(com.prinodor.monitor.net.management.QueryNodeListResp.class);                      // resp

        // 查询不是子节点的节点列表
        tlvRegistry.register(com.prinodor.monitor.net.management.QueryNodeListForChangeReq.class);              // req
        tlvRegistry.register(com.prinodor.monitor.net.management.QueryNodeListForChangeResp.class);             // resp

        // 修改节点信息
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateNodeReq.class);                          // req
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateNodeResp.class);                         // resp

        // 修改父节点
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateUpperNodeReq.class);                     // req
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdateUpperNodeResp.class);                    // resp

        // 查询单个节点的简单信息
        tlvRegistry.register(com.prinodor.monitor.net.management.QuerySimpleNodeReq.class);                     // req
        tlvRegistry.register(com.prinodor.monitor.net.management.QuerySimpleNodeResp.class);                    // resp

        // 设置设备存在
        tlvRegistry.register(com.prinodor.monitor.net.management.DevExistReq.class);                            // req
        tlvRegistry.register(com.prinodor.monitor.net.management.DevExistResp.class);                           // resp

        // 获取版本信息
        tlvRegistry.register(com.prinodor.monitor.net.management.GetVersionReq.class);                          // req
        tlvRegistry.register(com.prinodor.monitor.net.management.GetVersionResp.class);                         // resp

        //--------------------------------
        // 用户对设备的控制相关
        //--------------------------------

        // 添加收藏
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevAddFavoriteReq.class);                        // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevAddFavoriteResp.class);                       // resp

        // 删除收藏
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.FavoriteDelReq.class);                           // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.FavoriteDelResp.class);                          // resp

        // 获取收藏列表
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.FavoriteReq.class);                              // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.FavoriteResp.class);                             // resp

        // 监控画面切换清晰度
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.SwitchClarityNotify.class);                      // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.SwitchClarityNotifyResp.class);                  // resp

        // 设备文件操作
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevFileReq.class);                               // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevFileResp.class);                              // resp

        // 设备信息修改
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevModifyReq.class);                             // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevModifyResp.class);                            // resp

        // 开关类型控制
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.OnoffCtrlNotify.class);                          // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.OnoffCtrlNotifyResp.class);                      // resp

        // 设备删除
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevDelReq.class);                                // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.DevDelResp.class);                               // resp

        // 设备信息获取
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.GetDevInfoReq.class);                            // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.GetDevInfoResp.class);                           // resp

        // 添加设备至收藏并生成分享url
        tlvRegistry.register(com.prinodor.monitor.net.share.AddShareDevReq.class);                    // req
        tlvRegistry.register(com.prinodor.monitor.net.share.AddShareDevResp.class);                   // resp

        // 根据设备id获取分享链接
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.QueryShareForDevIdReq.class);                   // req
        tlvRegistry.register(com.prinodor.monitor.net.ctrl.QueryShareForDevIdResp.class);                  // resp

        //--------------------------------
        // 分屏设置
        //--------------------------------
        tlvRegistry.register(GetScreenReq.class);                   // req
        tlvRegistry.register(GetScreenResp.class);                  // resp
    }

    public static Integer getModuleId(TlvSignal tlvSignal) {
        TlvMsg tlvMsg = tlvSignal.getClass().getAnnotation(TlvMsg.class);
        return tlvMsg.moduleId();
    }

    /**
     * Same lookup and same preconditions as getModuleId, but returns the annotation's msgCode
     * element instead of moduleId.
     */
    public static Integer getMsgCode(TlvSignal tlvSignal) {
        TlvMsg tlvMsg = tlvSignal.getClass().getAnnotation(TlvMsg.class);
        return tlvMsg.msgCode();
    }

    /**
     * Returns a new header on every call, so a caller can change its fields without affecting
     * other messages. The version, encrypted and compressed fields are filled from TlvAccessHeader
     * constants, while the three arguments are stored unchanged.
     */
    public static TlvAccessHeader newMessage(Integer moduleId, Integer msgCode, Byte msgId) {
        TlvAccessHeader header = new TlvAccessHeader();
        header.setVersion(TlvAccessHeader.ENCRYPTED_YES);
        header.setEncrypted(TlvAccessHeader.ENCRYPTED_NO);
        header.setCompressed(TlvAccessHeader.COMPRESSED_NO);
        header.setMsgCode(msgCode);
        header.setModuleId(moduleId);
        // request
        header.setType((byte) 1);
        // The message id is a Byte supplied by the caller and stored as given; this class neither
        // generates nor checks it, so any numbering is left to the caller.
        header.setMsgId(msgId);
        return header;
    }
}
