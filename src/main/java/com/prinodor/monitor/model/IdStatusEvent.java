/*
 * Pairs a Long ID, which may be null, with an int status fixed at construction.
 */
package com.prinodor.monitor.model;

public class IdStatusEvent {
    Long id;
    int status;

    public IdStatusEvent(Long id,int status){
        this.id = id;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
