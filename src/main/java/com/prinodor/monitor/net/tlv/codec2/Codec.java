/*
 * Generic contract for the codec2 codecs, though the classes here implement it raw, with Object
 * for both value and bytes.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;

public interface Codec<SRC,TARGET> 
{
	public SRC decode(TARGET data,TlvFieldMeta tlvFieldMeta,TlvRegistry registry) throws Exception;
	
	public TARGET encode(SRC data,TlvFieldMeta tlvFieldMeta,TlvRegistry registry) throws Exception;
	
}
