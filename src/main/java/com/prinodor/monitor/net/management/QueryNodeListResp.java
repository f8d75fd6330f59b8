/*
 * Holds the node-list response in module 0x2000 with message code 18, one above QueryNodeListReq's
 * 17. It carries a result, a message and a SimpleNodeInfo list under tags 1 to 3, each read
 * through a getter.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 0x2000, msgCode = 18)
public class QueryNodeListResp extends TlvSignal {
	@TlvSignalField(tag = 1)
	private Integer result;
	@TlvSignalField(tag = 2)
	private String msg;
	/**
	 * 子节点数组
	 */
	@TlvSignalField(tag = 3)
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
		// Hands back the stored list reference, not a copy, and null if the list was never
		// populated.
		return nodes;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("QueryNodeListResp");
		buffer.append('{');
		buffer.append("result=").append(result);
		buffer.append("|msg=").append(msg);
		buffer.append("|nodes=").append(nodes);
		buffer.append('}');
		return buffer.toString();
	}
}
