/*
 * Holds a response in module 0x2000 with message code 30, carrying an Integer result under tag 1
 * and a message under tag 2. Both getters return null until the fields are populated.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId=0x2000, msgCode=30)
public class UpdatePasswordResp2 extends TlvSignal {
	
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
		StringBuffer buffer = new StringBuffer();
		buffer.append("UpdatePasswordResp");
		buffer.append('{');
		buffer.append("result=").append(result);
		buffer.append("|msg=").append(msg);
		buffer.append('}');
		return buffer.toString();
	}
	
}
