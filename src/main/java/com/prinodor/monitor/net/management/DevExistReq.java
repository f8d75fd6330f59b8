/*
 * Builds a request in module 0x3000, message code 29, about a device number in the context of an
 * account and a node. The two ids are Long fields of UINT32 width and the device number is a plain
 * string. All three are set through setters and stay null until then.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 节点添加设备时，判断设备信息是否存在
 *
 */

@TlvMsg(moduleId = 0x3000, msgCode = 29)
public class DevExistReq extends DefaultTlvSignal{
	@TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
	private Long accountId;
	@TlvSignalField(tag = 2)
	private String devNumber;
	@TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
	private Long nodeId;

	public DevExistReq() {

	}

	/**
	 * @param accountId
	 *            the accountId to set
	 */
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * @param devNumber
	 *            the devNumber to set
	 */
	public void setDevNumber(String devNumber) {
		this.devNumber = devNumber;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	@Override
	public String toString() {
		// Fields are joined with pipes inside square brackets, so account 1, device A1 and node 2
		// give DevExistReq [accountId=1|devNumber=A1|nodeId=2].
		return "DevExistReq [accountId=" + accountId
				+ "|devNumber=" + devNumber+ "|nodeId=" + nodeId+ "]";
	}
}
