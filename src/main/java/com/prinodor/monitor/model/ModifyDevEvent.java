/*
 * Mutable holder for a device's edited name, icon URL and node; all fields start unset and are
 * filled through setters.
 */
package com.prinodor.monitor.model;

public class ModifyDevEvent {

    private String devName;
    private String iconUrl;
    /**
     * A primitive long, so an unset node ID reads as 0 rather than null.
     */
    private long nodeId;
    private String nodeName;

    @Override
    public String toString() {
        return "ModifyDevEvent{" +
                "devName='" + devName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", nodeId=" + nodeId +
                ", nodeName='" + nodeName + '\'' +
                '}';
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
