/*
 * Pairs a group ID with its device list; both are stored as given, with no copy.
 */
package com.prinodor.monitor.model;

import java.util.List;

public class DevListWrapper {
    Long groupId;
    List<DevInfoVo> devList;

    public DevListWrapper(Long groupId, List<DevInfoVo> devList) {
        this.groupId = groupId;
        this.devList = devList;
    }

    public Long getGroupId() {
        return groupId;
    }

    public List<DevInfoVo> getDevList() {
        return devList;
    }
}
