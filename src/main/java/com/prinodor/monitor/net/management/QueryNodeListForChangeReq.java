/*
 * Builds a node query in module 0x2000, message code 57, identifying a node, an account and a
 * company. Each is a Long of UINT32 width set through its own setter.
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
 * <dt>QueryNodeListForChangeReq.java</dt>
 * <dd>查询节点信息</dd>
 * </dl>
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 57)
public class QueryNodeListForChangeReq extends DefaultTlvSignal {

	/**
	 * Here tag 1 carries the node id, not the account id as in several other requests of this
	 * package, so tags must follow these annotations rather than a shared pattern.
	 */
	@TlvSignalField(tag=1, unsigned= FieldWidth.UINT32)
	private Long nodeId;
	
	@TlvSignalField(tag=2, unsigned=FieldWidth.UINT32)
	private Long accountId;
	
	@TlvSignalField(tag = 3, unsigned=FieldWidth.UINT32)
	private Long companyId;
	
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public String toString() {
		// Node 2, account 8 and company 1 render as QueryNodeListForChangeReq{nodeId=2,
		// accountId=8, companyId=1}.
		return "QueryNodeListForChangeReq{" +
				"nodeId=" + nodeId +
				", accountId=" + accountId +
				", companyId=" + companyId +
				'}';
	}
}
