/*
 * Builds a single-node query in module 0x2000, message code 3, carrying a node id under tag 1 and
 * an account id under tag 2, both Long values of UINT32 width.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 0x2000, msgCode = 3)
public class QueryNodeReq extends DefaultTlvSignal {

	@TlvSignalField(tag=1, unsigned= FieldWidth.UINT32)
	private Long nodeId;
	@TlvSignalField(tag=2, unsigned=FieldWidth.UINT32)
	private Long accountId;

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public String toString() {
		// For node 10 and account 4 the text is QueryNodeReq{nodeId=10|accountId=4}.
		StringBuffer buffer = new StringBuffer();
		buffer.append("QueryNodeReq");
		buffer.append('{');
		buffer.append("nodeId=").append(nodeId);
		buffer.append("|accountId=").append(accountId);
		buffer.append('}');
		return buffer.toString();
	}
}
