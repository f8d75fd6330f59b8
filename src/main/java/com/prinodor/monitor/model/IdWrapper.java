/*
 * Holds one Long ID, which may be null, set at construction.
 */
package com.prinodor.monitor.model;

public class IdWrapper {
    Long id;

    public IdWrapper(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
