/*
 * Builds a request in module 0x2000, message code 33, carrying three ids: the acting account, a
 * target account and a target node. Each is a Long with UINT32 width, filled through its setter
 * and null until then.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 删除节点下的角色用户
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 33)
public class DeleteTargetUserReq extends DefaultTlvSignal {
	@TlvSignalField(tag = 1, unsigned=FieldWidth.UINT32)
	private Long accountId;
	@TlvSignalField(tag = 2, unsigned=FieldWidth.UINT32)
	private Long targetAccountId;
	@TlvSignalField(tag = 3, unsigned=FieldWidth.UINT32)
	private Long targetNodeId;

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setTargetAccountId(Long targetAccountId) {
		this.targetAccountId = targetAccountId;
	}

	public void setTargetNodeId(Long targetNodeId) {
		this.targetNodeId = targetNodeId;
	}

	@Override
	public String toString() {
		// Renders comma-separated name=value pairs. For example, ids 5, 7 and 9 give
		// DeleteTargetUserReq{accountId=5, targetAccountId=7, targetNodeId=9}.
		return "DeleteTargetUserReq{" +
				"accountId=" + accountId +
				", targetAccountId=" + targetAccountId +
				", targetNodeId=" + targetNodeId +
				'}';
	}
}
