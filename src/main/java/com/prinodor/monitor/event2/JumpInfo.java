/*
 * Carries a jump's category and type, which together pick a handler in HandlerRegistry, and a data
 * string the handler acts on. It has no setters.
 */
package com.prinodor.monitor.event2;

/**
 * 跳转消息
 */

public class JumpInfo {
    /**
     * The shown constructor never assigns userId, so toString prints null unless a subclass sets
     * this protected field.
     */
    protected String userId;
    protected Integer category;
    protected Integer type;
    protected String data;

    /**
     * 跳转信息
     * @param category  跳转分类 {@link JumpCategory#ID}
     * @param type      跳转类型 {@link JumpType#ID}
     * @param data      跳转路径
     */
    public JumpInfo(Integer category, Integer type, String data) {
        this.category = category;
        this.type = type;
        this.data = data;
    }

    public Integer getCategory() {
        return category;
    }

    public String getData() {
        return data;
    }

    public Integer getType() {
        return type;
    }

    @Override
    public String toString() {
        return "JumpInfo{" +
                "category=" + category +
                ", type=" + type +
                ", data='" + data + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
