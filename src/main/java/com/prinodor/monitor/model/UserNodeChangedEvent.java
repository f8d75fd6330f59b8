/*
 * Immutable event holding a user id and the node ids before and after the move; getYunvaId returns
 * the user id, and the two node ids show only through toString.
 */
package com.prinodor.monitor.model;

/**
 * Posted when a user is moved from one node to another.
 */
public class UserNodeChangedEvent {
    private Long userId;
    private Long oldNodeId;
    private Long newNodeId;

    public UserNodeChangedEvent(Long userId, Long oldNodeId, Long newNodeId) {
        this.userId = userId;
        this.oldNodeId = oldNodeId;
        this.newNodeId = newNodeId;
    }

    public Long getYunvaId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UserNodeChangedEvent{" +
                "userId=" + userId +
                ", oldNodeId=" + oldNodeId +
                ", newNodeId=" + newNodeId +
                '}';
    }
}
