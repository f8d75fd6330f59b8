/*
 * Holds a response in module 0x3000 with message code 4, carrying a result, a message and a device
 * id under tags 1 to 3.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 0x3000, msgCode = 4)
public class DevAddResp extends TlvSignal {

	@TlvSignalField(tag = 1)
	private Integer result;
	@TlvSignalField(tag = 2)
	private String msg;
	/**
	 * A primitive int, so it reads 0 rather than null when no value is set. Within this class it
	 * is shown only by toString.
	 */
	@TlvSignalField(tag = 3)
	private int devId;

	public DevAddResp() {
	}

	/**
	 * @return the result
	 */
	public Integer getResult() {
		return result;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "DevAddResq [result=" + result + ", msg=" + msg + ", devId="
				+ devId + "]";
	}

}
