/*
 * Builds a request in module 0x2000, message code 19, carrying an account id, a target account
 * name and password, a node id and seven Byte flag fields, each bound by annotation to its own
 * numeric tag. Callers fill it through setters alone, since it declares no getters. Every field
 * starts null and stays null until its setter runs.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId=0x2000, msgCode = 19)
public class AddUserReq extends DefaultTlvSignal {

	/**
	 * Tag 1 with UINT32 width. A Long is used because the unsigned 32-bit range, up to 4294967295,
	 * is more than an int can hold.
	 */
	@TlvSignalField(tag=1, unsigned= FieldWidth.UINT32)
	private Long accountId;
	@TlvSignalField(tag=2)
	private String targetAccount;
	@TlvSignalField(tag=3)
	private String targetPassword;
	@TlvSignalField(tag=4, unsigned= FieldWidth.UINT32)
	private Long nodeId;
	/**
	 * Tags 5 through 11 are seven boxed Byte fields. They can be left null, where a primitive byte
	 * would default to 0.
	 */
	@TlvSignalField(tag=5)
	private Byte devShow;
	@TlvSignalField(tag=6)
	private Byte devOpen;	
	@TlvSignalField(tag=7)
	private Byte devShare;
	@TlvSignalField(tag=8)
	private Byte devManager;
	@TlvSignalField(tag=9)
	private Byte userManager;
	@TlvSignalField(tag=10)
	private Byte nodeShow;
	@TlvSignalField(tag=11)
	private Byte nodeManager;
	

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	
	public void setTargetAccount(String targetAccount) {
		this.targetAccount = targetAccount;
	}

	public void setTargetPassword(String targetPassword) {
		this.targetPassword = targetPassword;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}
	
	public void setDevShow(Byte devShow) {
		this.devShow = devShow;
	}

	public void setDevOpen(Byte devOpen) {
		this.devOpen = devOpen;
	}

	public void setDevShare(Byte devShare) {
		this.devShare = devShare;
	}

	public void setDevManager(Byte devManager) {
		this.devManager = devManager;
	}

	public void setUserManager(Byte userManager) {
		this.userManager = userManager;
	}

	public void setNodeShow(Byte nodeShow) {
		this.nodeShow = nodeShow;
	}

	public void setNodeManager(Byte nodeManager) {
		this.nodeManager = nodeManager;
	}

	@Override
	public String toString() {
		// Fields are joined in tag order, separated by pipes and wrapped in braces after the class
		// name. Any unset field prints as null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("AddUserReq");
		buffer.append('{');
		buffer.append("accountId=").append(accountId);
		buffer.append("|targetAccount=").append(targetAccount);
		// the password is masked so it never reaches the logs
		buffer.append("|targetPassword=").append(targetPassword == null ? null : "******");
		buffer.append("|nodeId=").append(nodeId);
		buffer.append("|devshow=").append(devShow);
		buffer.append("|devOpen=").append(devOpen);
		buffer.append("|devShare=").append(devShare);
		buffer.append("|devManager=").append(devManager);
		buffer.append("|userManager=").append(userManager);
		buffer.append("|nodeShow=").append(nodeShow);
		buffer.append("|nodeManager=").append(nodeManager);
		buffer.append('}');
		return buffer.toString();
	}
	
}
