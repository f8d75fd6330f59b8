package com.prinodor.monitor.net.tlv;

/**
 * 默认Tlv信号
 */
public class DefaultTlvSignal extends TlvSignal {
}
