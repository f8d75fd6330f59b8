/*
 * Builds a version query in module 0x3000, message code 19, with a device OS type under tag 1 and
 * a version number under tag 2.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 0x3000, msgCode = 19)
public class GetVersionReq extends DefaultTlvSignal {

    //移动终端设备类型
    @TlvSignalField(tag = 1)
    private int osType;
    //版本号
    @TlvSignalField(tag = 2)
    private Integer versionNo;

    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * osType is a primitive int, so it reads 0 until this setter runs, while versionNo stays null
     * until set.
     */
    public void setOsType(int osType) {
        this.osType = osType;
    }

    @Override
    public String toString() {
        return "GetVersionReq{" +
                "osType=" + osType +
                ", versionNo=" + versionNo +
                '}';
    }
}
