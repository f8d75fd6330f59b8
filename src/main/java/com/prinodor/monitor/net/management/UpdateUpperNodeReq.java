/*
 * Builds a request in module 0x2000, message code 51, carrying an account id, a node id and an
 * upper node id under tags 1 to 3. Each is a Long of UINT32 width, so unsigned 32-bit values fit.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId=0x2000, msgCode = 51)
public class UpdateUpperNodeReq extends DefaultTlvSignal {

	@TlvSignalField(tag=1, unsigned= FieldWidth.UINT32)
	private Long accountId;
	@TlvSignalField(tag=2, unsigned= FieldWidth.UINT32)
	private Long nodeId;

    @TlvSignalField(tag=3, unsigned= FieldWidth.UINT32)
	private Long upperNodeId;

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

    public void setUpperNodeId(Long upperNodeId) {
        this.upperNodeId = upperNodeId;
    }

	@Override
	public String toString() {
		// Account 1, node 6 and upper node 3 render as UpdateUpperNodeReq{accountId=1, nodeId=6,
		// upperNodeId=3}.
		return "UpdateUpperNodeReq{" +
				"accountId=" + accountId +
				", nodeId=" + nodeId +
                ", upperNodeId=" + upperNodeId +
				'}';
	}
}
