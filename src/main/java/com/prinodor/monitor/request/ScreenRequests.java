/*
 * Sends a screen request that carries no fields beyond its header and no user id. It follows the
 * same sequence, TlvHelper header, TimeoutManager registration and EventBus post steps as the
 * other request helpers.
 */
package com.prinodor.monitor.request;

import com.prinodor.monitor.net.screen.GetScreenReq;
import com.prinodor.monitor.net.screen.GetScreenResp;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.net.timeout.TimeoutManager;

import org.greenrobot.eventbus.EventBus;

public class ScreenRequests {
	public static void getScreen() {
		GetScreenReq getScreenReq = new GetScreenReq();
		Byte seq = ByteSequence.next();
		Integer moduleId = TlvHelper.getModuleId(getScreenReq);
		Integer msgCode = TlvHelper.getMsgCode(getScreenReq);
		getScreenReq.setHeader(TlvHelper.newMessage(moduleId, msgCode, seq));
		TimeoutManager.addTimedOutRequest(seq, new GetScreenResp());
		EventBus.getDefault().post(getScreenReq);
	}
}
