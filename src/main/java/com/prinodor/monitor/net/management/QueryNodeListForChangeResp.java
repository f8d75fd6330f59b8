/*
 * Holds the response in module 0x2000 with message code 58, one above QueryNodeListForChangeReq's
 * 57. It carries a result, a message and, under tag 3, a list of SimpleNodeInfo.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

/**
 * 请求给予子节点和子节点数组
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 58)
public class QueryNodeListForChangeResp extends TlvSignal {
	@TlvSignalField(tag=1)
	private Integer result;
	
	@TlvSignalField(tag=2)
	private String msg;
	
	/**
	 * 子节点数组
	 */
	@TlvSignalField(tag=3)
	private List<SimpleNodeInfo> nodes;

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
	 * @return the nodes
	 */
	public List<SimpleNodeInfo> getNodes() {
		// Returns the field reference directly, so changes a caller makes to the list are also
		// seen by this object. It is null when nothing was populated.
		return nodes;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("QueryNodeListForChangeResp");
		buffer.append('{');
		buffer.append("result=").append(result);
		buffer.append("|msg=").append(msg);
		// The list is appended through its own toString, or as null when absent.
		buffer.append("|nodes=").append(nodes);
		buffer.append('}');
		return buffer.toString();
	}
}
