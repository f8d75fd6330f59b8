/*
 * Builds account, company and sharing requests and posts each one on the default EventBus. Every
 * method runs the same steps. It fills a new request, draws a byte sequence from ByteSequence, and
 * asks TlvHelper for the module id and message code of that request type. It then sets a header
 * built from those three values, registers an empty response object under the same sequence with
 * TimeoutManager, and posts the request last. The class holds no state of its own; any user id is
 * read from AccountManager at the moment of the call.
 */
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
 * All members are static and return nothing. Each call sends one request and returns without
 * waiting for a reply.
 */
public class AccountRequests {
	/**
	 * The id is read from AccountManager on every call, so it is whichever user is current when
	 * the call is made.
	 */
	public static void queryUserInfo() {
		QueryUserInfoReq queryUserInfoReq = new QueryUserInfoReq();
		queryUserInfoReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		// One sequence is drawn per call. The same byte goes into the header and becomes the
		// TimeoutManager key, so the header and the timeout entry agree only because both use this
		// single value.
		Byte seq = ByteSequence.next();
		// The module id and message code come from the request object itself, so they follow its
		// type rather than any value set here.
		Integer moduleId = TlvHelper.getModuleId(queryUserInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryUserInfoReq);
		queryUserInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		// Registration comes before the post, so the pending entry already exists when any
		// subscriber handles the request.
		TimeoutManager.addTimedOutRequest(seq, new QueryUserInfoResp());
		EventBus.getDefault().post(queryUserInfoReq);
	}

	/**
	 * Sends the same request as queryUserInfo(), but for the id the caller passes instead of the
	 * current user.
	 */
	public static void queryUserInfo(Long userId) {
		QueryUserInfoReq queryUserInfoReq = new QueryUserInfoReq();
		queryUserInfoReq.setUserId(userId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryUserInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryUserInfoReq);
		queryUserInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryUserInfoResp());
		EventBus.getDefault().post(queryUserInfoReq);
	}

	/**
	 * The current user id goes in through setYunvaId. The request type is QueryUserSimpleInfoReq,
	 * and QueryUserSimpleInfoResp is the response registered for it.
	 */
	public static void queryUserSimpleInfo() {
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
	 * Sends the company id, icon and name exactly as given, together with the current user id.
	 * There is no check here for null or empty strings.
	 */
	public static void updateCompanyInfo(long companyId, String companyIcon, String companyName) {
		UpdateCompanyInfoReq updateCompanyInfoReq = new UpdateCompanyInfoReq();
		updateCompanyInfoReq.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		updateCompanyInfoReq.setCompanyId(companyId);
		updateCompanyInfoReq.setCompanyIcon(companyIcon);
		updateCompanyInfoReq.setCompanyName(companyName);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(updateCompanyInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(updateCompanyInfoReq);
		updateCompanyInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new UpdateCompanyInfoResp());
		EventBus.getDefault().post(updateCompanyInfoReq);
	}

	/**
	 * The new password is set as the plain string passed in; this method neither checks nor
	 * transforms it.
	 */
	public static void updatePassword(String newPassword) {
		UpdatePasswordReq updatePasswordReq = new UpdatePasswordReq();
		updatePasswordReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		updatePasswordReq.setNewPassword(newPassword);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(updatePasswordReq);
		Integer msgCode = TlvHelper.getMsgCode(updatePasswordReq);
		updatePasswordReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new UpdatePasswordResp());
		EventBus.getDefault().post(updatePasswordReq);
	}

	/**
	 * The page length is fixed at 5.
	 */
	public static void queryShareInfoList(int page) {
		QueryShareInfoListReq queryShareInfoListReq = new QueryShareInfoListReq();
		queryShareInfoListReq.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		// The page value is copied unchanged. Because the length is fixed, each page value asks
		// for a window of 5 entries.
		queryShareInfoListReq.setPage(page);
		queryShareInfoListReq.setLength(5);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryShareInfoListReq);
		Integer msgCode = TlvHelper.getMsgCode(queryShareInfoListReq);
		queryShareInfoListReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryShareInfoListResp());
		EventBus.getDefault().post(queryShareInfoListReq);
	}

	public static void queryShareInfo(long shareId) {
		QueryShareInfoReq queryShareInfoReq = new QueryShareInfoReq();
		queryShareInfoReq.setShareId(shareId);
		// Reads the user through AccountManager.getCurrentUser() rather than
		// getInstance().getCurrentUserId(). If getCurrentUser() returns null, this throws
		// NullPointerException before any sequence is drawn or anything is registered.
		queryShareInfoReq.setYunvaId(AccountManager.getCurrentUser().getUserId());
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryShareInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(queryShareInfoReq);
		queryShareInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryShareInfoResp());
		EventBus.getDefault().post(queryShareInfoReq);
	}

	public static void stopShare(long shareId) {
		StopShareReq stopShareReq = new StopShareReq();
		// Only the share id is set; no user id goes on this request.
		stopShareReq.setShareId(shareId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(stopShareReq);
		Integer msgCode = TlvHelper.getMsgCode(stopShareReq);
		stopShareReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new StopShareResp());
		EventBus.getDefault().post(stopShareReq);
	}

	public static void updateShareInfo(long shareId, long shareEndTime,
									 String shareIcon, String sharePassword) {
		UpdateShareInfoReq updateShareInfoReq = new UpdateShareInfoReq();
		// Carries the share id, end time, icon and password, with no user id.
		updateShareInfoReq.setShareId(shareId);
		updateShareInfoReq.setShareEndTime(shareEndTime);
		updateShareInfoReq.setShareIcon(shareIcon);
		updateShareInfoReq.setSharePassword(sharePassword);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(updateShareInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(updateShareInfoReq);
		updateShareInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		// The timeout entry uses the UpdatePasswordResp from the share package. It is written
		// fully qualified because the login package's UpdatePasswordResp is imported under the
		// same simple name.
		TimeoutManager.addTimedOutRequest(seq, new com.prinodor.monitor.net.share.UpdatePasswordResp());
		EventBus.getDefault().post(updateShareInfoReq);
	}

	public static void addShareDev(long devId, long endTime,
									  String shareIcon, String sharePassword) {
		AddShareDevReq addShareDevReq = new AddShareDevReq();
		// Uses getCurrentUser() as queryShareInfo does, so a null current user fails here with
		// NullPointerException, before anything is sent or registered.
		addShareDevReq.setYunvaId(AccountManager.getCurrentUser().getUserId());
		addShareDevReq.setDevId(devId);
		addShareDevReq.setEndTime(endTime);
		addShareDevReq.setShareIcon(shareIcon);
		addShareDevReq.setSharePassword(sharePassword);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(addShareDevReq);
		Integer msgCode = TlvHelper.getMsgCode(addShareDevReq);
		addShareDevReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new AddShareDevResp());
		EventBus.getDefault().post(addShareDevReq);
	}
}
