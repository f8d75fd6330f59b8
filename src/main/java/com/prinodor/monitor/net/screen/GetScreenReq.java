/*
 * Request with no tagged fields, sent as module 12288, code 17; GetScreenResp pairs with it at
 * code 18.
 */
package com.prinodor.monitor.net.screen;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;

@TlvMsg(moduleId = 12288, msgCode = 17)
public class GetScreenReq extends DefaultTlvSignal {

}
