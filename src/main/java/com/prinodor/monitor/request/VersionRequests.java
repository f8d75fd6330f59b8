/*
 * Sends a version query carrying a fixed OS type and the installed app's version code, read from
 * the application context at call time. It uses the same sequence, header, timeout and EventBus
 * steps as the other request helpers.
 */
package com.prinodor.monitor.request;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.net.management.GetVersionReq;
import com.prinodor.monitor.net.management.GetVersionResp;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;
import com.prinodor.monitor.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public class VersionRequests {
	public static void getVersion() {
		GetVersionReq getVersionReq = new GetVersionReq();
		// The OS type is the constant 1 on every call; nothing about the running device is
		// consulted for it.
		getVersionReq.setOsType(1);
		getVersionReq.setVersionNo(DeviceUtils.getVersionCode(App.getAppContext()));
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(getVersionReq);
		Integer msgCode = TlvHelper.getMsgCode(getVersionReq);
		getVersionReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new GetVersionResp());
		// Logging happens after the header and timeout entry are set, so the logged object already
		// carries its header.
		LogUtils.d(getVersionReq);
		EventBus.getDefault().post(getVersionReq);
	}
}
