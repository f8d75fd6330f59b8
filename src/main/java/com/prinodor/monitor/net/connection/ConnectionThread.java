/*
 * Keeps one TCP connection to the configured server open with a MINA NioSocketConnector, running
 * on its own thread. run resolves the host to an IP, then connect builds the filter chain (codec,
 * heartbeat, executor) and retries every 5 seconds until a session connects. After a drop,
 * SessionHandler.sessionClosed reconnects on the executor thread for as long as running is true.
 * Received signals are posted to EventBus, and a 40035 result also calls the static listener. send
 * and close are called from other threads, so connector, session and running are volatile, and
 * close(false) stops reconnecting and disposes the connector.
 */
package com.prinodor.monitor.net.connection;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.net.event.NetEvent;
import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvCodec;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.service.MonitorService;
import com.prinodor.monitor.utils.TextWidthUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.AccessControlException;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoEventType;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.greenrobot.eventbus.EventBus;

public class ConnectionThread extends Thread {
    private static final String TAG = ConnectionThread.class.getSimpleName();
    /**
     * Static, so one listener serves every instance; setListener replaces it and messageReceived
     * reads it.
     */
    private static ConnectionListener listener;
    // 启动连接并设置参数
    private volatile SocketConnector connector = null;
    // 会话对象，通过连接成功连接对象创建，并控制会话关闭等操作
    private volatile IoSession session = null;

    /**
     * Rebuilt from host and port before every attempt, so a changed host takes effect on the next
     * try.
     */
    private InetSocketAddress address;

    // 会话关闭后是否继续重连
    private volatile boolean running = true;

    /**
     * Port and host are read from ConfigManager once, at construction; host is later replaced by
     * the resolved IP or the connected server's IP, and reset to the configured value after a
     * failed attempt.
     */
    private int port = ConfigManager.getInstance().getPort();
    private String host = ConfigManager.getInstance().getHost();

    public static String resolvedHost = null;

    static {

        try {

            // Makes name lookups prefer IPv4 results; a security manager may refuse the property,
            // and the exception is ignored so class loading still succeeds.
            System.setProperty("java.net.preferIPv6Addresses", "false");

        } catch (AccessControlException e) {

        }

    }

    public ConnectionThread() {
        LogUtils.d("host:" + host + " port:" + port);
    }

    /**
     * 对象连接，并设置连接超时
     */
    public void connect() {

        // 创建连接，并设置连接类型为非阻塞处理
        connector = new NioSocketConnector();
        // A failed connect is reported after at most 20 seconds, which bounds how long
        // awaitUninterruptibly below can block.
        connector.setConnectTimeoutMillis(20000);

        // 设置接收缓冲区的大小
        connector.getSessionConfig().setReceiveBufferSize(8 * 1024);
        // 设置输出缓冲区的大小
        connector.getSessionConfig().setSendBufferSize(8 * 1024);
        // 设置会话闲置时间
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 90);
        connector.getSessionConfig().setKeepAlive(true);
        // Reader-idle events fire after 5 seconds without input; the heartbeat only handles
        // BOTH_IDLE, so these reach SessionHandler.sessionIdle, which only logs them.
        connector.getSessionConfig().setReaderIdleTime(5);
        // Disables Nagle so small frames such as heartbeats go out at once.
        connector.getSessionConfig().setTcpNoDelay(true);
        // 设置编码过滤器
        connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(new CodecFactory()));
        // Placed after the codec, so isResponse sees decoded TlvSignal objects and the heartbeat's
        // byte[] requests still pass through MessageEncoder on the way out.
        HeartbeatFactory heartbeatFactory = new HeartbeatFactory();
        // On BOTH_IDLE the filter sends HeartbeatFactory's request; if no ValueResp arrives within
        // the 10-second timeout, CLOSE closes the session, which triggers the reconnect in
        // sessionClosed.
        KeepAliveFilter heartbeat = new KeepAliveFilter(heartbeatFactory,
                IdleStatus.BOTH_IDLE, KeepAliveRequestTimeoutHandler.CLOSE);
        // Keeps the idle events that the heartbeat handles from also reaching
        // SessionHandler.sessionIdle.
        heartbeat.setForwardEvent(false);
        heartbeat.setRequestInterval(40);
        heartbeat.setRequestTimeout(10);
        connector.getFilterChain().addLast("heartbeat", heartbeat);
        // sessionClosed waits for the reconnect's future, which an I/O processor thread must not do
        connector.getFilterChain().addLast("executor", new ExecutorFilter(IoEventType.SESSION_CLOSED));
        /*
        日志记录
         */
        LoggingFilter loggingFilter = new LoggingFilter();
        loggingFilter.setSessionClosedLogLevel(LogLevel.NONE);
        loggingFilter.setSessionCreatedLogLevel(LogLevel.NONE);
        loggingFilter.setSessionOpenedLogLevel(LogLevel.NONE);
        loggingFilter.setMessageReceivedLogLevel(LogLevel.NONE);
        loggingFilter.setMessageSentLogLevel(LogLevel.NONE);
        // The handler must be set before the first connect; the same handler instance serves every
        // reconnect.
        connector.setHandler(new SessionHandler());

        // 尝试与服务器进行连接
        while (running) {
            try {
                // Constructing the address resolves the host name at this point, so a lookup
                // failure surfaces inside this try.
                address = new InetSocketAddress(host, port);
                ConnectFuture future = connector.connect(address);
                future.awaitUninterruptibly();
                // In MINA, getSession throws when the connect failed or timed out, so failures go
                // to the catch below instead of returning a null session.
                session = future.getSession();
                if (session.isConnected()) {
                    /*
                    保持连接自动重连后的ip一直
                     */
                    String remoteHost = session.getServiceAddress().toString();
                    host = remoteHost.substring(1, remoteHost.indexOf(":"));
                    break;
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "连接异常");

                // Starts again from the configured name and re-resolves it; if the lookup fails,
                // the name itself is used for the next try.
                host = ConfigManager.getInstance().getHost();
                String ip = resolveHost(host);
                if (TextWidthUtils.isNotBlank(ip)) {
                    host = ip;
                }

                try {
                    // Waits 5 seconds between attempts; an interrupt is only printed and the loop
                    // keeps going.
                    Thread.sleep(5000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

            }
        }
        // close(false) came while no session was open, so it left the connector to this loop
        SocketConnector stopped = connector;
        // Disposes only when the loop ended because running was cleared, not after a successful
        // connect.
        if (!running && stopped != null) {
            stopped.dispose();
        }

    }

    /**
     * 解析host的ip
     */
    public String resolveHost(String host) {
        // Returns null when the name cannot be resolved; callers keep the original host in that
        // case.
        String ip = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            ip = address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    @Override
    public void run() {
        // Resolves once before connecting, so the first attempt uses a literal IP when the lookup
        // succeeds.
        String ip = resolveHost(host);
        if (TextWidthUtils.isNotBlank(ip)) {
            host = ip;
        }
        LogUtils.d("host_ip:" + ip);
        connect();

    }

    public void send(DefaultTlvSignal signal) {
        try {
            // With no connected session the signal is dropped without notice, for example during
            // the 5-second reconnect wait.
            if (session != null && session.isConnected()) {
                // Encodes to a byte[], which MessageEncoder writes unchanged.
                WriteFuture writeFuture = session.write(TlvCodec.encodeMessage(null, signal, MonitorService.tlvStore));
                // Blocks the caller for up to 10 seconds while the write completes.
                writeFuture.awaitUninterruptibly(10 * 1000L);
                writeFuture.isWritten();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close(boolean keepThreadAlive) {
        // Set before closing so that sessionClosed, started by the close below, sees the new
        // value: true makes it reconnect, false makes it stop.
        running = keepThreadAlive;
        // Before the first session exists nothing is closed here.
        if (connector != null && session != null) {
            // Closes immediately, without flushing queued writes.
            session.close(true);
            // Waiting for the close future ensures the session is fully closed before the
            // connector is disposed.
            session.getCloseFuture().awaitUninterruptibly();
            if (!keepThreadAlive) {
                connector.dispose();
                session = null;
                connector = null;
            }
        }
    }

    /**
     * 实现IO通信的消息处理如发送成功，连接成功，连接关闭，连接超时等
     */
    public class SessionHandler extends IoHandlerAdapter {

        @Override
        public void exceptionCaught(IoSession session, Throwable cause)
                throws Exception {
            super.exceptionCaught(session, cause);
            Log.w(TAG, "exceptionCaught" + cause.getMessage());
        }

        @Override
        public void messageReceived(IoSession session, Object message)
                throws Exception {
            if (listener != null) {
                String content = ((TlvSignal) message).toString();
                // The 40035 code is found by matching the signal's toString text in three spacing
                // variants, so any response class whose toString prints its result this way
                // triggers it.
                if (content.contains("result =40035") || content.contains("result = 40035") || content.contains("result=40035")) {
                    listener.onSessionKicked();
                }
            }
            // Every decoded message is posted, including one that triggered the kick callback;
            // heartbeat responses are consumed by the keep-alive filter and do not arrive here.
            EventBus.getDefault().post((TlvSignal) message);
        }

        @Override
        public void sessionClosed(IoSession session) throws Exception {
            Log.e(TAG, "sessionClosed");

            // Runs on the executor thread; it keeps trying every 5 seconds until a session
            // connects or close(false) clears running.
            while (running) {
                try {
                    Log.d(TAG, "重连");
                    Thread.sleep(1000 * 5);
                    address = new InetSocketAddress(host, port);
                    // Reuses the same connector and filter chain; the new session's sessionOpened
                    // also stores it and posts the reconnect event.
                    ConnectFuture future = connector.connect(address);
                    future.awaitUninterruptibly();
                    ConnectionThread.this.session = future.getSession();
                    if (ConnectionThread.this.session.isConnected()) {
                        Log.d(TAG, "重连成功");
                    /*
                    保持连接自动重连后的ip一直
                     */
                        String remoteHost = ConnectionThread.this.session.getServiceAddress().toString();
                        host = remoteHost.substring(1, remoteHost.indexOf(":"));
                        return;
                    }
                } catch (Exception e) {
                    // Falls back to the configured host name for the next attempt, without
                    // resolving it again.
                    host = ConfigManager.getInstance().getHost();
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status)
                throws Exception {

            Log.d(TAG, "sessionIdle");

        }

        @Override
        public void sessionOpened(IoSession session) throws Exception {
            Log.d(TAG, "sessionOpened");
            // Set before the event, so the re-login that it starts is not dropped by send().
            ConnectionThread.this.session = session;
            // Posted after every open, the first connect and every reconnect alike, so subscribers
            // can start their login flow each time.
            EventBus.getDefault().post(new NetEvent(1));
        }
    }


    public interface ConnectionListener {
        void onSessionKicked();
    }

    /**
     * 设置监听
     */
    public static void setListener(ConnectionListener connectionListener) {
        // Static assignment: a later call replaces the earlier listener for all connections.
        listener = connectionListener;
    }

}
