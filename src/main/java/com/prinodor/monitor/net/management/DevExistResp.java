/*
 * Holds the response in module 0x3000 with message code 30, one above DevExistReq's 29. It carries
 * a result, a message and a device number under tags 1 to 3, each read through a getter and null
 * until populated.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 0x3000, msgCode = 30)
public class DevExistResp extends TlvSignal {

	@TlvSignalField(tag = 1)
	private Integer result;
	@TlvSignalField(tag = 2)
	private String msg;
	@TlvSignalField(tag = 3)
	private String devNumber;
	
	public DevExistResp() {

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

	public String getDevNumber() {
		return devNumber;
	}

	@Override
	public String toString() {
		return "DevExistResq [result=" + result + "|msg=" + msg + "|devNumber="+devNumber+"]";
	}
}
