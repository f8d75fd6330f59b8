/*
 * Holds a response in module 0x2000 with message code 20, one above AddUserReq's 19, carrying an
 * Integer result under tag 1 and a message under tag 2. Only getters are declared, and either
 * returns null while its field is unset.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId=0x2000, msgCode=20)
public class AddUserResult extends TlvSignal {

	@TlvSignalField(tag=1)
	private Integer result;
	
	@TlvSignalField(tag=2)
	private String msg;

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
		StringBuffer buffer = new StringBuffer();
		buffer.append("AddUserResp");
		buffer.append('{');
		buffer.append("result=").append(result);
		buffer.append("|msg=").append(msg);
		buffer.append('}');
		return buffer.toString();
	}
	
}
