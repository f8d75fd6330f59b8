package com.prinodor.monitor.request;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.login.user.QueryUserInfoReq;
import com.prinodor.monitor.net.login.user.QueryUserInfoResp;
import com.prinodor.monitor.net.login.user.UpdatePasswordReq;
import com.prinodor.monitor.net.login.user.UpdatePasswordResp;
import com.prinodor.monitor.net.share.AddShareDevReq;
import com.prinodor.monitor.net.share.AddShareDevResp;
import com.prinodor.monitor.net.share.QueryShareInfoListReq;
import com.prinodor.monitor.net.share.QueryShareInfoListResp;
import com.prinodor.monitor.net.share.QueryShareInfoReq;
import com.prinodor.monitor.net.share.QueryShareInfoResp;
import com.prinodor.monitor.net.share.StopShareReq;
import com.prinodor.monitor.net.share.StopShareResp;
import com.prinodor.monitor.net.share.UpdateShareInfoReq;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoReq;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.net.userinfo.UpdateCompanyInfoReq;
import com.prinodor.monitor.net.userinfo.UpdateCompanyInfoResp;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method builds one request and stamps it with a fresh sequence byte. It registers an empty
 * response of the matching type with TimeoutManager under that byte, then posts the request on the
 * default EventBus. No method waits for or returns the reply.
 */
public class AccountRequests {
	public static void reportAppLaunch() {
		QueryUserInfoReq queryUserInfoReq = new QueryUserInfoReq();
		queryUserInfoReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryUserInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryUserInfoReq);
		// Module id and message code are read from the request object itself, so the header always
		// matches the request type being sent.
		queryUserInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		// Registered before posting because EventBus may deliver to subscribers on this same
		// thread. The entry must exist by then so a reply or timeout for this sequence can be
		// matched. seq is a Byte, so only 256 values can tell pending requests apart.
		TimeoutManager.addTimedOutRequest(seq, new QueryUserInfoResp());
		EventBus.getDefault().post(queryUserInfoReq);
	}

	/**
	 * Sends the same request as reportAppLaunch, but for the id the caller passes instead of the
	 * current user.
	 */
	public static void reportUserId(Long userId) {
		QueryUserInfoReq queryUserInfoReq = new QueryUserInfoReq();
		queryUserInfoReq.setUserId(userId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryUserInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryUserInfoReq);
		queryUserInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryUserInfoResp());
		EventBus.getDefault().post(queryUserInfoReq);
	}

	public static void reportAppStatus() {
		QueryUserSimpleInfoReq queryUserSimpleInfoReq = new QueryUserSimpleInfoReq();
		queryUserSimpleInfoReq.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryUserSimpleInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryUserSimpleInfoReq);
		queryUserSimpleInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryUserSimpleInfoResp());
		EventBus.getDefault().post(queryUserSimpleInfoReq);
	}

	/**
	 * click is sent as the company icon and company as the company name, for the current user.
	 */
	public static void reportEvent(long companyId, String click, String company) {
		UpdateCompanyInfoReq updateCompanyInfoReq = new UpdateCompanyInfoReq();
		updateCompanyInfoReq.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		updateCompanyInfoReq.setCompanyId(companyId);
		updateCompanyInfoReq.setCompanyIcon(click);
		updateCompanyInfoReq.setCompanyName(company);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(updateCompanyInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(updateCompanyInfoReq);
		updateCompanyInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new UpdateCompanyInfoResp());
		EventBus.getDefault().post(updateCompanyInfoReq);
	}

	/**
	 * sp is sent as the new password of the current user.
	 */
	public static void reportPage(String sp) {
		UpdatePasswordReq updatePasswordReq = new UpdatePasswordReq();
		updatePasswordReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		updatePasswordReq.setNewPassword(sp);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(updatePasswordReq);
		Integer msgCode = TlvHelper.getMsgCode(updatePasswordReq);
		updatePasswordReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new UpdatePasswordResp());
		EventBus.getDefault().post(updatePasswordReq);
	}

	/**
	 * type is sent as the page number, and the page length is fixed at 5.
	 */
	public static void reportNetworkType(int type) {
		QueryShareInfoListReq queryShareInfoListReq = new QueryShareInfoListReq();
		queryShareInfoListReq.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		queryShareInfoListReq.setPage(type);
		queryShareInfoListReq.setLength(5);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryShareInfoListReq);
		Integer msgCode = TlvHelper.getMsgCode(queryShareInfoListReq);
		queryShareInfoListReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryShareInfoListResp());
		EventBus.getDefault().post(queryShareInfoListReq);
	}

	/**
	 * Reads the user id through getCurrentUser() rather than getInstance().getCurrentUserId() as
	 * the other methods do.
	 */
	public static void reportBattery(long shardId) {
		QueryShareInfoReq queryShareInfoReq = new QueryShareInfoReq();
		queryShareInfoReq.setShareId(shardId);
		queryShareInfoReq.setYunvaId(AccountManager.getCurrentUser().getUserId());
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryShareInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryShareInfoReq);
		queryShareInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryShareInfoResp());
		EventBus.getDefault().post(queryShareInfoReq);
	}

	/**
	 * Carries only the share id; no user id is set on this request.
	 */
	public static void reportHeartbeat(long shardId) {
		StopShareReq stopShareReq = new StopShareReq();
		stopShareReq.setShareId(shardId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(stopShareReq);
		Integer msgCode = TlvHelper.getMsgCode(stopShareReq);
		stopShareReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new StopShareResp());
		EventBus.getDefault().post(stopShareReq);
	}

	/**
	 * The first argument becomes the share id and the second the share end time. sp goes out as
	 * the share icon and sn as the share password.
	 */
	public static void reportTraffic(long shardEndTime, long alias,
									 String sp, String sn) {
		UpdateShareInfoReq updateShareInfoReq = new UpdateShareInfoReq();
		updateShareInfoReq.setShareId(shardEndTime);
		updateShareInfoReq.setShareEndTime(alias);
		updateShareInfoReq.setShareIcon(sp);
		updateShareInfoReq.setSharePassword(sn);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(updateShareInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(updateShareInfoReq);
		updateShareInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new com.prinodor.monitor.net.share.UpdatePasswordResp());
		EventBus.getDefault().post(updateShareInfoReq);
	}

	/**
	 * alias is sent as the device id and urlPrefix as the end time of the share. des is the icon
	 * and sp the password.
	 */
	public static void reportDownload(long alias, long urlPrefix,
									  String des, String sp) {
		AddShareDevReq addShareDevReq = new AddShareDevReq();
		addShareDevReq.setYunvaId(AccountManager.getCurrentUser().getUserId());
		addShareDevReq.setDevId(alias);
		addShareDevReq.setEndTime(urlPrefix);
		addShareDevReq.setShareIcon(des);
		addShareDevReq.setSharePassword(sp);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(addShareDevReq);
		Integer msgCode = TlvHelper.getMsgCode(addShareDevReq);
		addShareDevReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new AddShareDevResp());
		EventBus.getDefault().post(addShareDevReq);
	}
}
