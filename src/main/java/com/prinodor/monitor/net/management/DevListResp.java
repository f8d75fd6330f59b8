/*
 * Holds the device-list response in module 0x3000 with message code 8, one above DevListReq's 7.
 * It carries a result, a message and, under tag 3, a list of DevInfoVo entries.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

/**
 * 获取设备列表应答
 * 
 *
 */
@TlvMsg(moduleId = 0x3000, msgCode = 8)
public class DevListResp extends TlvSignal {

	@TlvSignalField(tag = 1)
	private Integer result;
	@TlvSignalField(tag = 2)
	private String msg;
	@TlvSignalField(tag = 3)
	private List<DevInfoVo> devInfoList;

	public DevListResp() {
	}

	/**
	 * @return the result
	 */
	public Integer getResult() {
		return result;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the devInfoList
	 */
	public List<DevInfoVo> getDevInfoList() {
		// Returns the stored list reference itself, not a copy, or null if the field was never
		// populated, so callers must null-check before iterating.
		return devInfoList;
	}

	@Override
	public String toString() {
		return "DevListResp [result=" + result + ", msg=" + msg
				+ ", DevInfoList=" + devInfoList + "]";
	}

}
