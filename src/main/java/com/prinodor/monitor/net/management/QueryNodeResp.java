/*
 * Holds the node response in module 0x2000 with message code 4, one above QueryNodeReq's 3. It
 * carries a result, a message, a node name and a SimpleNodeInfo list under tags 1 to 4.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 0x2000, msgCode = 4)
public class QueryNodeResp extends TlvSignal {
	@TlvSignalField(tag = 1)
	private Integer result;
	@TlvSignalField(tag = 2)
	private String msg;
	/**
	 * No getter is declared for nodeName, so within this class its value is visible only through
	 * toString.
	 */
	@TlvSignalField(tag = 3)
	private String nodeName;
	@TlvSignalField(tag = 4)
	private List<SimpleNodeInfo> simpleNodeInfoList;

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

	/**
	 * @return the simpleNodeInfoList
	 */
	public List<SimpleNodeInfo> getSimpleNodeInfoList() {
		// Returns the list reference held by the object, not a copy, or null when the field is
		// unset, so callers should check before iterating.
		return simpleNodeInfoList;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("QueryNodeResp");
		buffer.append('{');
		buffer.append("result=").append(result);
		buffer.append("|msg=").append(msg);
		buffer.append("|nodeName=").append(nodeName);
		buffer.append("|simpleNodeInfoList=").append(simpleNodeInfoList);
		buffer.append('}');
		return buffer.toString();
	}
}
