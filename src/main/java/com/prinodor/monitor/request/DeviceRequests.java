/*
 * Builds device, favorite and on/off control requests and posts each one on the default EventBus.
 * Each method fills a new request, draws a byte sequence, and takes the module id and message code
 * for the request's type from TlvHelper. It sets the header from these values, registers an empty
 * response of the matching type with TimeoutManager under that sequence, and then posts. Only the
 * second queryFavorite overload skips ByteSequence and takes its sequence from the caller. Nothing
 * is stored here; user ids are read from AccountManager as each request is built.
 */
package com.prinodor.monitor.request;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.ctrl.DevAddFavoriteReq;
import com.prinodor.monitor.net.ctrl.DevAddFavoriteResp;
import com.prinodor.monitor.net.ctrl.DevDelReq;
import com.prinodor.monitor.net.ctrl.DevDelResp;
import com.prinodor.monitor.net.ctrl.DevFileReq;
import com.prinodor.monitor.net.ctrl.DevFileResp;
import com.prinodor.monitor.net.ctrl.DevModifyReq;
import com.prinodor.monitor.net.ctrl.DevModifyResp;
import com.prinodor.monitor.net.ctrl.FavoriteDelReq;
import com.prinodor.monitor.net.ctrl.FavoriteDelResp;
import com.prinodor.monitor.net.ctrl.FavoriteReq;
import com.prinodor.monitor.net.ctrl.FavoriteResp;
import com.prinodor.monitor.net.ctrl.GetDevInfoReq;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.net.ctrl.OnoffCtrlNotify;
import com.prinodor.monitor.net.ctrl.OnoffCtrlNotifyResp;
import com.prinodor.monitor.net.ctrl.QueryShareForDevIdReq;
import com.prinodor.monitor.net.ctrl.QueryShareForDevIdResp;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;

import org.greenrobot.eventbus.EventBus;

public class DeviceRequests {
	/**
	 * devId is an int here while nodeId is a long. Both are copied as given, together with the
	 * current user id.
	 */
	public static void addFavorite(int devId, long nodeId) {
		DevAddFavoriteReq devAddFavoriteReq = new DevAddFavoriteReq();
		devAddFavoriteReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		devAddFavoriteReq.setDevId(devId);
		devAddFavoriteReq.setNodeId(nodeId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(devAddFavoriteReq);
		Integer msgCode = TlvHelper.getMsgCode(devAddFavoriteReq);
		devAddFavoriteReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new DevAddFavoriteResp());
		EventBus.getDefault().post(devAddFavoriteReq);
	}

	/**
	 * Removes a favorite by device and user alone; unlike addFavorite, no node id is sent.
	 */
	public static void deleteFavorite(int devId) {
		FavoriteDelReq favoriteDelReq = new FavoriteDelReq();
		favoriteDelReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		favoriteDelReq.setDevId(devId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(favoriteDelReq);
		Integer msgCode = TlvHelper.getMsgCode(favoriteDelReq);
		favoriteDelReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new FavoriteDelResp());
		EventBus.getDefault().post(favoriteDelReq);
	}

	/**
	 * queryFavorite(devId, seq) sends the same request with a sequence chosen by the caller.
	 */
	public static void queryFavorite(int devId) {
		FavoriteReq favoriteReq = new FavoriteReq();
		favoriteReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		favoriteReq.setDevId(devId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(favoriteReq);
		Integer msgCode = TlvHelper.getMsgCode(favoriteReq);
		favoriteReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new FavoriteResp());
		EventBus.getDefault().post(favoriteReq);
	}

	/**
	 * This uses the caller's seq as the sequence byte for both the header and the timeout entry.
	 * The caller must keep it distinct from every other pending sequence, including those handed
	 * out by ByteSequence.
	 */
	public static void queryFavorite(int devId, byte seq) {
		FavoriteReq favoriteReq = new FavoriteReq();
		favoriteReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		favoriteReq.setDevId(devId);
		// The header is built inline from the caller's seq instead of a value from
		// ByteSequence.next().
		favoriteReq.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(favoriteReq), TlvHelper.getMsgCode(favoriteReq), seq));
		// Registration uses the same caller-supplied byte as the header, which keeps the two in
		// step the way the other methods do.
		TimeoutManager.addTimedOutRequest(seq, new FavoriteResp());
		EventBus.getDefault().post(favoriteReq);
	}

	/**
	 * No user id is set.
	 */
	public static void queryDevFile(String devUuid, String startTime) {
		DevFileReq devFileReq = new DevFileReq();
		devFileReq.setDevUuid(devUuid);
		// startTime is sent as a string in whatever format the caller supplies; it is not parsed
		// or checked here.
		devFileReq.setStartTime(startTime);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(devFileReq);
		Integer msgCode = TlvHelper.getMsgCode(devFileReq);
		devFileReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new DevFileResp());
		EventBus.getDefault().post(devFileReq);
	}

	public static void modifyDev(String devName, String devIcon, long devId, long nodeId, long upNode) {
		DevModifyReq devModifyReq = new DevModifyReq();
		devModifyReq.setDevName(devName);
		devModifyReq.setDevIcon(devIcon);
		// The long devId is cast to int, keeping only its low 32 bits. For example, 4294967297
		// (2^32 + 1) goes out as 1, and 2147483648 goes out as -2147483648.
		devModifyReq.setDevId((int) devId);
		devModifyReq.setNodeId(nodeId);
		// The upNode argument is passed to setUpNodeId.
		devModifyReq.setUpNodeId(upNode);
		devModifyReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(devModifyReq);
		Integer msgCode = TlvHelper.getMsgCode(devModifyReq);
		devModifyReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new DevModifyResp());
		EventBus.getDefault().post(devModifyReq);
	}

	public static void notifyOnoffCtrl(byte ctrlType, String devUuid, long nodeId) {
		OnoffCtrlNotify onoffCtrlNotify = new OnoffCtrlNotify();
		// This request addresses the device by the devUuid string through setDeviceId, not by a
		// numeric id.
		onoffCtrlNotify.setDeviceId(devUuid);
		onoffCtrlNotify.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		// ctrlType is forwarded as the raw byte given, with no range check here.
		onoffCtrlNotify.setCtrlType(ctrlType);
		onoffCtrlNotify.setNodeId(nodeId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(onoffCtrlNotify);
		Integer msgCode = TlvHelper.getMsgCode(onoffCtrlNotify);
		onoffCtrlNotify.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		// Although the request is a notify type, it still registers an OnoffCtrlNotifyResp under
		// its sequence, like the other requests.
		TimeoutManager.addTimedOutRequest(seq, new OnoffCtrlNotifyResp());
		EventBus.getDefault().post(onoffCtrlNotify);
	}

	/**
	 * The user on the request comes from AccountManager.
	 */
	public static void deleteDev(int devId, long nodeId) {
		DevDelReq devDelReq = new DevDelReq();
		devDelReq.setDevId(devId);
		devDelReq.setNodeId(nodeId);
		devDelReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(devDelReq);
		Integer msgCode = TlvHelper.getMsgCode(devDelReq);
		devDelReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new DevDelResp());
		EventBus.getDefault().post(devDelReq);
	}

	public static void queryShareForDevId(long devId) {
		QueryShareForDevIdReq queryShareForDevIdReq = new QueryShareForDevIdReq();
		queryShareForDevIdReq.setYunvaId(AccountManager.getInstance().getCurrentUserId());
		// devId stays a long and is passed without a cast. By contrast, addFavorite,
		// deleteFavorite, queryFavorite and deleteDev take an int, and modifyDev and getDevInfo
		// narrow to one.
		queryShareForDevIdReq.setDevId(devId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(queryShareForDevIdReq);
		Integer msgCode = TlvHelper.getMsgCode(queryShareForDevIdReq);
		queryShareForDevIdReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new QueryShareForDevIdResp());
		EventBus.getDefault().post(queryShareForDevIdReq);
	}

	public static void getDevInfo(long devId, long nodeId) {
		GetDevInfoReq getDevInfoReq = new GetDevInfoReq();
		getDevInfoReq.setUserId(AccountManager.getInstance().getCurrentUserId());
		// Narrows the same way as modifyDev: a device id outside int range arrives with only
		// its low 32 bits.
		getDevInfoReq.setDevId((int) devId);
		getDevInfoReq.setNodeId(nodeId);
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(getDevInfoReq);
		Integer msgCode = TlvHelper.getMsgCode(getDevInfoReq);
		getDevInfoReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new GetDevInfoResp());
		EventBus.getDefault().post(getDevInfoReq);
	}
}
