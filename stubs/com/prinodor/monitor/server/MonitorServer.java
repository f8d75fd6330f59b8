package com.prinodor.monitor.server;

import com.prinodor.monitor.net.tlv.TlvAccessHeader;
import com.prinodor.monitor.net.tlv.TlvCodec;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the monitoring server, which can't be had: listens on loopback for the app's TLV
 * protocol (13-byte header, then the body), decodes each request with the app's own TlvCodec and
 * registry, and writes back the reply that ServerState computes, under the request's msgId. It
 * also serves the small-file upload on HTTP: a POST to /small/file/upload stores the raw body and
 * answers {"result":0,"url":...}; a GET of that URL returns the file.
 */
public class MonitorServer {
    private final TlvStore store = new TlvStore();
    private final ServerState state = new ServerState();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger fileCount = new AtomicInteger();
    private ServerSocket server;
    private HttpServer http;

    /** Starts: java -cp <classes and libraries> com.prinodor.monitor.server.MonitorServer [port] [httpPort] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6666;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        com.apkfuns.logutils.LogUtils.getLogConfig().configAllowLog(false); // the app's log goes to android.util.Log, absent outside Android
        new MonitorServer().start(port, httpPort);
        System.out.println("monitor stand-in on 127.0.0.1:" + port + ", uploads on http://127.0.0.1:" + httpPort);
    }

    public MonitorServer start(int port, int httpPort) throws Exception {
        TlvHelper.registerAll(store);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "monitor-stand-in").start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        files.put("splash.png", splashImage());
        http.createContext("/small/file/", this::file);
        http.start();
        return this;
    }

    /** The live state (companies, users, nodes, devices, ...) as JSON, for tests to read. */
    public String stateJson() {
        return state.toJson();
    }

    /** The server's state, for tests to look at. */
    public ServerState state() {
        return state;
    }

    /** Closes the listener and every open connection, which the app sees as a dropped link. */
    public void stop() throws IOException {
        server.close();
        for (Socket s : sockets) s.close();
        http.stop(0);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                sockets.add(s);
                if (server.isClosed()) s.close(); // accepted while stop() ran, which may have missed it
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                }, "monitor-stand-in-conn").start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        ServerState.Conn conn = new ServerState.Conn();
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[13];
            while (true) {
                in.readFully(head);
                TlvAccessHeader h = TlvCodec.decodeHeader(TlvAccessHeader.class, head, store);
                byte[] body = new byte[h.getLength() - 13];
                in.readFully(body);
                TlvSignal req = TlvCodec.decodeMessage(h, body, store);
                Class respClass = store.findMessageClass(h.getModuleId(), h.getMsgCode() + 1);
                if (req == null || respClass == null) {
                    System.out.println("stand-in: no message class for " + h);
                    continue;
                }
                TlvSignal resp = state.handle(conn, req, respClass);
                resp.setHeader(TlvHelper.newMessage(h.getModuleId(), h.getMsgCode() + 1, h.getMsgId()));
                resp.getHeader().setType((byte) 2);
                System.out.println("stand-in: " + req.getClass().getSimpleName() + " -> " + resp);
                out.write(TlvCodec.encodeMessage(null, resp, store));
                out.flush();
            }
        } catch (Exception e) {
            // the app closed the link, or sent a frame that can't be read
        } finally {
            sockets.remove(s);
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** The splash ad's image, which seed.json names: a small blank PNG drawn here. */
    private static byte[] splashImage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/small/file/".length());
        byte[] out = files.get(name);
        if ("POST".equals(ex.getRequestMethod()) && "upload".equals(name)) {
            Matcher ext = Pattern.compile("extName=(\\w+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
            String stored = fileCount.incrementAndGet() + "." + (ext.find() ? ext.group(1) : "bin");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            files.put(stored, body.toByteArray());
            out = ("{\"result\":0,\"url\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/small/file/" + stored + "\"}").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }
}
