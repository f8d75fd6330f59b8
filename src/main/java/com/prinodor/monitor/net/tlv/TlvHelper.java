package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.message.common.EmptyCommand;
import com.prinodor.monitor.net.message.common.Heartbeat;
import com.prinodor.monitor.net.message.management.AddNodeUserToGroupReq;
import com.prinodor.monitor.net.message.management.AddNodeUserToGroupResp;
import com.prinodor.monitor.net.message.management.AddUserToGroupReq;
import com.prinodor.monitor.net.message.management.AddUserToGroupResp;
import com.prinodor.monitor.net.message.management.BatchAddGroupUserReq;
import com.prinodor.monitor.net.message.management.BatchAddGroupUserResp;
import com.prinodor.monitor.net.message.management.BatchDeleteGroupUserReq;
import com.prinodor.monitor.net.message.management.BatchDeleteGroupUserResp;
import com.prinodor.monitor.net.message.management.BatchDeleteUserGroupReq;
import com.prinodor.monitor.net.message.management.BatchDeleteUserGroupResp;
import com.prinodor.monitor.net.message.management.CloudConfigReq;
import com.prinodor.monitor.net.message.management.CloudConfigResp;
import com.prinodor.monitor.net.message.management.CreateUserGroupReq;
import com.prinodor.monitor.net.message.management.CreateUserGroupResp;
import com.prinodor.monitor.net.message.management.DeleteNodeUserReq;
import com.prinodor.monitor.net.message.management.DeleteNodeUserResp;
import com.prinodor.monitor.net.message.management.DeleteUserGroupReq;
import com.prinodor.monitor.net.message.management.DeleteUserGroupResp;
import com.prinodor.monitor.net.message.management.MoveNodeUserReq;
import com.prinodor.monitor.net.message.management.MoveNodeUserResp;
import com.prinodor.monitor.net.message.management.NodeQueryReq;
import com.prinodor.monitor.net.message.management.NodeQueryResp;
import com.prinodor.monitor.net.message.management.UpdateTargetUserPasswordReq;
import com.prinodor.monitor.net.message.management.UpdateTargetUserPasswordResp;
import com.prinodor.monitor.net.message.management.UpdateUserGroupReq;
import com.prinodor.monitor.net.message.management.UpdateUserGroupResp;
import com.prinodor.monitor.net.message.management.UserGroupSyncReq;
import com.prinodor.monitor.net.message.management.UserGroupSyncResp;
import com.prinodor.monitor.net.message.management.UserPreferenceReq;
import com.prinodor.monitor.net.message.management.UserPreferenceResp;
import com.prinodor.monitor.net.screen.GetScreenReq;
import com.prinodor.monitor.net.screen.GetScreenResp;

/**
 * Registers every message class the client sends or receives, and reads the TlvMsg annotation from
 * a message's class.
 */
public class TlvHelper {
    private static final String TAG = TlvHelper.class.getSimpleName();

    /**
     * Called once with the registry before any message is coded. Each request class is registered
     * right next to its response class.
     */
    public static void registerAll(TlvRegistry tlvRegistry) throws Exception {

        //--------------------------------
        // 公共模块
        //--------------------------------
        // 空指令
        tlvRegistry.register(EmptyCommand.class);

        // 心跳
        tlvRegistry.register(Heartbeat.class);

        //--------------------------------
        // 登录
        //--------------------------------
        // 验证用户文本
        tlvRegistry.register(com.prinodor.monitor.net.login.user.QueryUserInfoReq.class);                   // req
        // Classes that share a simple name with another registered class are written fully
        // qualified, so it is clear which one is meant.
        tlvRegistry.register(com.prinodor.monitor.net.login.user.QueryUserInfoResp.class);                  // resp

        // 登录消息
        tlvRegistry.register(com.prinodor.monitor.net.login.LoginReq.class);                                // req
        tlvRegistry.register(com.prinodor.monitor.net.login.LoginResp.class);                               // resp

        // 获取和保存云端配置
        tlvRegistry.register(CloudConfigReq.class);                                                             // req
        tlvRegistry.register(CloudConfigResp.class);                                                            // resp

        // 保存/获取用户偏好设置
        tlvRegistry.register(UserPreferenceReq.class);                                                          // req
        tlvRegistry.register(UserPreferenceResp.class);                                                         // resp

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
        // The response class sits under net.message.login.user, but its request sits under
        // net.login.user. The two package paths are kept as they are.
        tlvRegistry.register(com.prinodor.monitor.net.message.login.user.UpdatePasswordResp.class);                 // resp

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
        // Same split as above: the request is under net.share and the response is under
        // net.message.login.share.
        tlvRegistry.register(com.prinodor.monitor.net.message.login.share.UpdateShareInfoResp.class);               // resp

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
        tlvRegistry.register(NodeQueryReq.class);                                                               // req
        tlvRegistry.register(NodeQueryResp.class);                                                              // resp

        // 添加节点
        tlvRegistry.register(com.prinodor.monitor.net.management.AddNodeReq.class);                         // req
        tlvRegistry.register(com.prinodor.monitor.net.management.AddUserResp.class);                        // resp

        // 新增节点用户到用户组
        tlvRegistry.register(AddNodeUserToGroupReq.class);                                                      // req
        tlvRegistry.register(AddNodeUserToGroupResp.class);                                                     // resp

        // 删除节点用户
        tlvRegistry.register(DeleteNodeUserReq.class);                                                          // req
        tlvRegistry.register(DeleteNodeUserResp.class);                                                         // resp

        // 移动节点用户
        tlvRegistry.register(MoveNodeUserReq.class);                                                            // req
        tlvRegistry.register(MoveNodeUserResp.class);                                                           // resp

        // 设备添加
        tlvRegistry.register(com.prinodor.monitor.net.management.DevAddReq.class);                          // req
        tlvRegistry.register(com.prinodor.monitor.net.management.DevAddResp.class);                         // resp

        // 新增节点用户
        tlvRegistry.register(com.prinodor.monitor.net.management.AddUserReq.class);                         // req
        // The response class here is AddUserResult, not an AddUserResp-style name, so search by
        // class rather than by naming pattern.
        tlvRegistry.register(com.prinodor.monitor.net.management.AddUserResult.class);                      // resp

        // 修改目标用户密码
        tlvRegistry.register(UpdateTargetUserPasswordReq.class);
        tlvRegistry.register(UpdateTargetUserPasswordResp.class);

        // 删除目标用户
        tlvRegistry.register(com.prinodor.monitor.net.management.DeleteTargetUserReq.class);                // req
        tlvRegistry.register(com.prinodor.monitor.net.management.UpdatePasswordResult.class);               // resp

        // 创建用户组
        tlvRegistry.register(CreateUserGroupReq.class);                                                         // req
        tlvRegistry.register(CreateUserGroupResp.class);                                                        // resp

        // 删除节点
        tlvRegistry.register(com.prinodor.monitor.net.management.DeleteNodeReq.class);                      // req
        tlvRegistry.register(com.prinodor.monitor.net.management.DeleteNodeResp.class);                     // resp

        // 用户组数据同步增量
        tlvRegistry.register(UserGroupSyncReq.class);
        tlvRegistry.register(UserGroupSyncResp.class);

        // 用户组信息更新
        tlvRegistry.register(UpdateUserGroupReq.class);
        tlvRegistry.register(UpdateUserGroupResp.class);

        // 删除批量用户组
        tlvRegistry.register(BatchDeleteUserGroupReq.class);
        tlvRegistry.register(BatchDeleteUserGroupResp.class);

        // 删除用户组
        tlvRegistry.register(DeleteUserGroupReq.class);
        tlvRegistry.register(DeleteUserGroupResp.class);

        // 用户组中新增用户
        tlvRegistry.register(AddUserToGroupReq.class);
        tlvRegistry.register(AddUserToGroupResp.class);

        // 新增多个用户到用户组
        tlvRegistry.register(BatchAddGroupUserReq.class);
        tlvRegistry.register(BatchAddGroupUserResp.class);

        // 删除多个用户到用户组
        tlvRegistry.register(BatchDeleteGroupUserReq.class);
        tlvRegistry.register(BatchDeleteGroupUserResp.class);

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

    public static Integer getMsgCode(TlvSignal tlvSignal) {
        TlvMsg tlvMsg = tlvSignal.getClass().getAnnotation(TlvMsg.class);
        return tlvMsg.msgCode();
    }

    /**
     * Builds a header with encryption and compression both off. Module id, message code and msgId
     * are copied in unchanged.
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
        header.setMsgId(msgId);
        return header;
    }
}
