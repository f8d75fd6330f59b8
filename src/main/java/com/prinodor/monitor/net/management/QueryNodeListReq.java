/*
 * Builds a node-list query in module 0x2000, message code 17, with a node id, an account id and a
 * third node id named inNodeId. All three are Long fields of UINT32 width.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * <dl>
 * <dt>文件名称</dt>
 * <dd>描述</dd>
 * <dt>QueryNodeListReq.java</dt>
 * <dd>查询节点信息</dd>
 * </dl>
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 17)
public class QueryNodeListReq extends DefaultTlvSignal {

	@TlvSignalField(tag=1, unsigned= FieldWidth.UINT32)
	private Long nodeId;
	@TlvSignalField(tag=2, unsigned=FieldWidth.UINT32)
	private Long accountId;

	@TlvSignalField(tag=3, unsigned=FieldWidth.UINT32)
	private Long inNodeId;

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setInNodeId(Long inNodeId) {
		this.inNodeId = inNodeId;
	}

	@Override
	public String toString() {
		// The third value is labelled in_nodeId in this text although the field is inNodeId, so
		// log searches must use that label.
		return "QueryNodeListReq{" +
				"nodeId=" + nodeId +
				", accountId=" + accountId +
				", in_nodeId=" + inNodeId +
				'}';
	}
}
