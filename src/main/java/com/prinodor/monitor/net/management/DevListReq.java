/*
 * Builds a paged device-list request in module 0x3000, message code 7, made of an account id, a
 * node id, a page number and a page size, each set through its own setter.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 获取设备列表请求
 * 
 *
 */
@TlvMsg(moduleId = 0x3000, msgCode = 7)
public class DevListReq extends DefaultTlvSignal {
	@TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
	private Long accountId;
	/**
	 * Unlike the Long UINT32 ids in the other requests here, nodeId is a primitive int with no
	 * width setting. It defaults to 0, and its setter takes an int.
	 */
	@TlvSignalField(tag = 2)
	private int nodeId;
	/**
	 * page and pageSize are primitive ints that read 0 when not set. Their range is not checked
	 * here, so a zero or negative value is stored as given.
	 */
	@TlvSignalField(tag = 3)
	private int page;
	@TlvSignalField(tag = 4)
	private int pageSize;

	public DevListReq() {

	}

	/**
	 * @param accountId
	 *            the accountId to set
	 */
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return "DevListReq [accountId=" + accountId + ", nodeId=" + nodeId
				+ ", page=" + page + ", pageSize=" + pageSize + "]";
	}

}
