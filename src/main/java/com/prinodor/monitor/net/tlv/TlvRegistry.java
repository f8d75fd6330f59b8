/*
 * Supplies the codec's metadata: sorted header fields per header class, a map of body fields keyed
 * by tag per signal class, and class lookup by module id and message code.
 */
package com.prinodor.monitor.net.tlv;

import java.util.Map;
import java.util.SortedSet;

public interface TlvRegistry {
    SortedSet<TlvHeaderFieldMeta> getHeaderFieldMetas(Class headerClass);

    Map<Integer, TlvFieldMeta> getFieldMetas(Class signalClass);

    Class findMessageClass(Integer moduleId, Integer msgCode);
}
