package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 节点增加设备请求
 *
 */
@TlvMsg(moduleId = 0x3000, msgCode = 3)
public class DevAddReq extends DefaultTlvSignal{
	/**
	 * QueryNodeReq also uses msgCode 3, under module 0x2000. Only moduleId tells the two apart.
	 * The ids here are UINT32 Longs.
	 */
	@TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
	private Long accountId; // 账号id
	@TlvSignalField(tag = 2)
	private String devNumber; // 设备编号
	@TlvSignalField(tag = 3)
	private String devName; // 设备名称
	@TlvSignalField(tag = 4)
	private String devIcon; // 设备Icon

	@TlvSignalField(tag = 5, unsigned = FieldWidth.UINT32)
	private Long nodeId; // 节点id
	@TlvSignalField(tag = 6, unsigned = FieldWidth.UINT32)
	private Long companyId; // 单位id
	@TlvSignalField(tag = 7)
	private String devModel; // 设备型号
	@TlvSignalField(tag = 8)
	private String devType; // 设备类型

	/**
	 * The no-argument constructor creates an object whose fields all start null. They are filled
	 * only through the setters.
	 */
	public DevAddReq() {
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
	 * @param devName
	 *            the devName to set
	 */
	public void setDevName(String devName) {
		this.devName = devName;
	}

	/**
	 * @param devIcon
	 *            the devIcon to set
	 */
	public void setDevIcon(String devIcon) {
		this.devIcon = devIcon;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	/**
	 * Values are joined with '|' and printed raw, so any field never set shows as null.
	 */
	@Override
	public String toString() {
		return "DevAddReq [accountId=" + accountId + "|devNumber=" + devNumber
				+ "|devName=" + devName + "|devIcon=" + devIcon + "|nodeId="
				+ nodeId + "|companyId=" + companyId + "|devModel=" + devModel + "|devType=" + devType + "]";
	}

}
