/*
 * Immutable event carrying a user id that only toString exposes; a null id prints as
 * "userId=null".
 */
package com.prinodor.monitor.event;

/**
 * Posted once a login reply succeeds, with the id of the user logged in.
 */
public class LoginSuccessEvent {
    private Long userId;

    public LoginSuccessEvent(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LoginSuccessEvent{" +
                "userId=" + userId +
                '}';
    }
}
