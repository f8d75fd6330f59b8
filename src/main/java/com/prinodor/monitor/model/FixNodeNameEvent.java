/*
 * Node ID and name pair; both fields are set once in the constructor, have no setters, and
 * toString prints them for logging.
 */
package com.prinodor.monitor.model;

public class FixNodeNameEvent {
    private Long nodeId;
    private String nodeName;

    public FixNodeNameEvent(Long nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    @Override
    public String toString() {
        return "FixNodeNameEvent{" +
                "nodeId=" + nodeId +
                ", nodeName='" + nodeName + '\'' +
                '}';
    }
}
