/*
 * Mutable entity mapped by DevicesIdOrderDao to three columns; a null id means the row is not
 * inserted yet, and the DAO fills in the row id after insert.
 */
package com.prinodor.monitor.dao;

/**
 * The user's order of the devices under one node: their ids, comma-separated.
 * Stored by DevicesIdOrderDao.
 */
public class DevicesIdOrder {
    private Long id;
    private Long nodeId;
    private String devicesIdOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getDevicesIdOrder() {
        return devicesIdOrder;
    }

    public void setDevicesIdOrder(String devicesIdOrder) {
        this.devicesIdOrder = devicesIdOrder;
    }
}
