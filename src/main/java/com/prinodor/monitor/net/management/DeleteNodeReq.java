/*
 * Builds a request in module 0x2000, message code 53, naming an account, a node and a company by
 * id. All three ids are Long fields marked UINT32, so values up to 4294967295 fit without turning
 * negative, and each stays null until set.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 删除节点信息
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 53)
public class DeleteNodeReq extends DefaultTlvSignal{

	@TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
	private Long accountId;
	@TlvSignalField(tag = 2, unsigned= FieldWidth.UINT32)
	private Long nodeId;
	@TlvSignalField(tag = 3, unsigned= FieldWidth.UINT32)
	private Long companyId;

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	@Override
	public String toString() {
		// For ids 1, 2 and 3 the text is DeleteNodeReq{accountId=1|nodeId=2|companyId=3}. An id
		// that was never set prints as null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("DeleteNodeReq");
		buffer.append('{');
		buffer.append("accountId=").append(accountId);
		buffer.append("|nodeId=").append(nodeId);
		buffer.append("|companyId=").append(companyId);
		buffer.append('}');

		return buffer.toString();
	}
}
