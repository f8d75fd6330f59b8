/*
 * Carries a node ID and name; the two-argument constructor leaves priority at 0.
 */
package com.prinodor.monitor.model;

public class FixNodeEvent {
    private Long nodeId;
    private String nodeName;
    /**
     * priority has no getter and is not part of toString.
     */
    private int priority;

    public FixNodeEvent(Long nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

    public FixNodeEvent(Long nodeId, String nodeName, int priority) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.priority = priority;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    @Override
    public String toString() {
        return "FixNodeEvent{" +
                "nodeId=" + nodeId +
                ", nodeName='" + nodeName + '\'' +
                '}';
    }
}
