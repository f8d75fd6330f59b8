/*
 * Tracks requests that await a response, each stored under its byte id with a deadline 10 seconds
 * after it was added. Adding a request bumps the pending count and arms a single 10-second alarm
 * broadcast to MonitorReceiver, unless one is already outstanding. The timeoutScheduled flag stays
 * true until resetTimeoutCheck is called. That call clears the flag and arms the next alarm only
 * while requests remain, so checks keep repeating until the map is empty.
 */
package com.prinodor.monitor.net.timeout;

import com.prinodor.monitor.application.App;
import com.prinodor.monitor.config.Messages;
import com.prinodor.monitor.net.event.NetPacket;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.receiver.MonitorReceiver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 超时管理
 */
public class TimeoutManager {
    /* 待响应队列 */
    private static ConcurrentHashMap<Byte, NetPacket> pendingRequests = new ConcurrentHashMap<Byte, NetPacket>();
    /* 是否启动下次超时检测 */
    private static AtomicBoolean timeoutScheduled = new AtomicBoolean(false);
    /* 待响应请求数量 */
    private static AtomicInteger pendingCount = new AtomicInteger(0);

    private static String logTag = "TimeoutUtil";

    /**
     * 超时请求加入超时队列
     */
    public static void addTimedOutRequest(Byte requestId, TlvSignal signal) {
        // Marks the signal as failed with code -1 and the timeout message, then re-queues it under
        // the same id with a fresh deadline.
        signal.setResultCode((byte) -1);
        signal.setResultMsg(Messages.requestTimeoutMessage);
        TimeoutManager.addPendingRequest(requestId, signal, true);
    }

    /**
     * 加入待响应列表
     */
    public static void addPendingRequest(final byte requestId, TlvSignal signal,
            boolean isAdd) {
        // Replaces the signal's header with one that TlvHelper builds from the signal's module id,
        // its message code and this request id.
        signal.setHeader(TlvHelper.newMessage(
                TlvHelper.getModuleId(signal),
                TlvHelper.getMsgCode(signal),
                requestId));

        // The deadline is the current time plus 10000 ms, the same span as the alarm delay below.
        TimeoutManager.pendingRequests.put(requestId, new NetPacket(requestId,
                System.currentTimeMillis() + 10000L, signal));
        TimeoutManager.pendingCount.incrementAndGet();
        TimeoutManager.scheduleTimeoutCheck();
    }

    public static void removePendingRequest(Byte requestId) {
        // The count is decremented only by the call that removes the key, so removing an unknown
        // id leaves it unchanged.
        if (TimeoutManager.pendingRequests.remove(requestId) != null) {
            TimeoutManager.pendingCount.decrementAndGet();
        }
    }

    /**
     * Returns the map's live entry view: removals through it reach the map, and iteration over the
     * ConcurrentHashMap is weakly consistent rather than a snapshot.
     */
    public static Set<Map.Entry<Byte, NetPacket>> getPendingRequests() {
        return TimeoutManager.pendingRequests.entrySet();
    }

    /**
     * 启动下次超时检测
     */
    private synchronized static void scheduleTimeoutCheck() {
        // An alarm is armed only when work is pending and none is outstanding, so repeated adds
        // within one cycle share a single alarm.
        if (TimeoutManager.pendingCount.get() > 0
                && !TimeoutManager.timeoutScheduled.get()) {
            synchronized (TimeoutManager.timeoutScheduled) {
                TimeoutManager.timeoutScheduled.compareAndSet(false, true);
            }
            AlarmUtil.scheduleBroadcast(
                    App.getAppContext(),
                    MonitorReceiver.class,
                    "yaya.check.timeout.heartbeat",
                    10000L);

        }
    }

    /**
     * Clearing the flag first lets scheduleTimeoutCheck arm again. With nothing pending, no new
     * alarm is set and the cycle stops until the next add.
     */
    public synchronized static void resetTimeoutCheck() {
        synchronized (TimeoutManager.timeoutScheduled) {
            TimeoutManager.timeoutScheduled.set(false);
        }
        TimeoutManager.scheduleTimeoutCheck();
    }
}
