/*
 * Three concurrent maps back this registry: register fills the message-class map under a
 * "moduleId:msgCode" key that findMessageClass looks up, while the two meta getters scan a class's
 * annotated fields once, attach a codec to each and cache the result by class. Header fields take
 * their codec from the codec package and signal fields from codec2.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec2.CodecFactory;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the registered message classes by module id and message code, and the field metadata read
 * from the annotations of any class, built on first use and then reused.
 */
public class TlvStore implements TlvRegistry {
    private Map<String, Class> messageClasses = new ConcurrentHashMap<String, Class>();
    private Map<Class, SortedSet<TlvHeaderFieldMeta>> headerFieldMetas = new ConcurrentHashMap<Class, SortedSet<TlvHeaderFieldMeta>>();
    private Map<Class, Map<Integer, TlvFieldMeta>> fieldMetas = new ConcurrentHashMap<Class, Map<Integer, TlvFieldMeta>>();

    /**
     * Makes a class carrying TlvMsg the one decoded for its module id and message code.
     */
    public void register(Class clazz) throws Exception {
        // The class must carry TlvMsg; without it the annotation is null and this line throws
        // NullPointerException.
        TlvMsg tlvMsg = (TlvMsg) clazz.getAnnotation(TlvMsg.class);
        // Module 3 with code 7 is keyed "3:7", and registering a second class with the same pair
        // replaces the first.
        messageClasses.put(tlvMsg.moduleId() + ":" + tlvMsg.msgCode(), clazz);
    }

    @Override
    public SortedSet<TlvHeaderFieldMeta> getHeaderFieldMetas(Class headerClass) {
        // A miss builds the set below and caches it, and a class with no annotated fields caches
        // an empty set.
        SortedSet<TlvHeaderFieldMeta> metas = headerFieldMetas.get(headerClass);
        if (metas == null) {
            // Because this is a TreeSet, order and duplicate detection follow TlvHeaderFieldMeta's
            // own ordering, so of two metas it ranks equal only the first added is kept.
            metas = new TreeSet<TlvHeaderFieldMeta>();
            try {
                // getDeclaredFields covers only fields declared on this class, so annotated fields
                // of a superclass are left out.
                for (Field field : headerClass.getDeclaredFields()) {
                    TlvHeaderField headerField = field.getAnnotation(TlvHeaderField.class);
                    if (headerField != null) {
                        TlvHeaderFieldMeta meta = new TlvHeaderFieldMeta();
                        meta.setIndex(headerField.index());
                        meta.setUnsigned(headerField.unsigned());
                        meta.setField(field);
                        meta.setTransform(com.prinodor.monitor.net.tlv.codec.CodecFactory.forType(field.getType()));
                        metas.add(meta);
                    }
                }
            } catch (Exception e) {
                // Any reflection or codec failure aborts the scan before anything is cached, so
                // the next call scans again.
                throw new RuntimeException(e);
            }
            headerFieldMetas.put(headerClass, metas);
        }
        return metas;
    }

    /**
     * Keyed and ordered by tag. A List field gets the codec of its element type.
     */
    @Override
    public Map<Integer, TlvFieldMeta> getFieldMetas(Class signalClass) {
        Map<Integer, TlvFieldMeta> metas = fieldMetas.get(signalClass);
        if (metas == null) {
            // The TreeMap keeps the metas in ascending tag order, and of two fields with the same
            // tag only the one scanned last stays.
            metas = new TreeMap<Integer, TlvFieldMeta>();
            try {
                for (Field field : signalClass.getDeclaredFields()) {
                    TlvSignalField signalField = field.getAnnotation(TlvSignalField.class);
                    if (signalField != null) {
                        Class type = field.getType();
                        if (List.class.isAssignableFrom(type)) {
                            // For List<Integer> this takes Integer, so the codec handles one
                            // element; a raw List, or an element type that is itself generic,
                            // fails this cast and comes out as the RuntimeException below.
                            type = (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                        }
                        TlvFieldMeta meta = new TlvFieldMeta();
                        meta.setTag(signalField.tag());
                        meta.setUnsigned(signalField.unsigned());
                        meta.setField(field);
                        meta.setTransform(CodecFactory.codecFor(type));
                        metas.put(signalField.tag(), meta);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fieldMetas.put(signalClass, metas);
        }
        return metas;
    }

    @Override
    public Class findMessageClass(Integer moduleId, Integer msgCode) {
        // A pair that was never registered gives null.
        return messageClasses.get(moduleId + ":" + msgCode);
    }
}
