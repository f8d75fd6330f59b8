/*
 * Holds the response in module 0x2000 with message code 52, one above UpdateUpperNodeReq's 51,
 * carrying a result and a message. toString quotes the message, so an empty one shows as ''.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 更新用户节点对应的父节点
 */
@TlvMsg(moduleId=0x2000, msgCode=52)
public class UpdateUpperNodeResp extends TlvSignal {

	@TlvSignalField(tag=1)
	private Integer result;
	@TlvSignalField(tag=2)
	private String msg;

	public Integer getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "UpdateUpperNodeResp{" +
				"result=" + result +
				", msg='" + msg + '\'' +
				'}';
	}
}
