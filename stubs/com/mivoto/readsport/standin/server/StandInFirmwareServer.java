// Stand-in for the firmware servers that the app names (the rope and ODM version files and images
// under /fw/, the watch UI files under /fw/ui/, and the wristband library's update check
// /open/updateVersionNew.action), for runs on this machine. It holds the files put in it, by the
// path the app's URLs name, and answers each request from them. Binds 127.0.0.1 on a free port;
// StandInServer.shared() starts it and sets the system property readsport.firmwareUrl, which each
// firmware host in the code reads (default: the host the code gives). Not the real servers.
package com.mivoto.readsport.standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class StandInFirmwareServer {
    public static final String FIRMWARE_URL_PROPERTY = "readsport.firmwareUrl";
    /** Wristband images are held as wristband/<hardware info of the band>/<file name>. */
    private static final String WRISTBAND_FOLDER = "fw/wristband/";
    private static StandInFirmwareServer shared;

    private final HttpServer http;
    /** Path without the leading "/" to content. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StandInFirmwareServer() throws IOException {
        http = StandInServer.listen("stand-in firmware server", this::serve);
    }

    public static StandInFirmwareServer start() throws IOException {
        StandInFirmwareServer server = new StandInFirmwareServer();
        server.http.start();
        return server;
    }

    /**
     * One server for this class loader, with readsport.firmwareUrl pointing at it (set on each
     * call: the setting is the JVM's, and a run in another class loader points it at its own).
     */
    public static synchronized StandInFirmwareServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        System.setProperty(FIRMWARE_URL_PROPERTY, shared.url());
        return shared;
    }

    /** The host, without a trailing "/", as the code's hosts are written. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Holds a file under the path its URL names, e.g. "fw/ROPE/1/version.json". */
    public void put(String path, byte[] content) {
        files.put(path, content.clone());
    }

    /** Drops every file held, as a server that starts empty. */
    public void clear() {
        files.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** Standalone: serves the files under the given folder, by their paths in it. */
    public static void main(String[] args) throws Exception {
        StandInFirmwareServer server = start();
        Path root = Paths.get(args.length > 0 ? args[0] : ".");
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                server.put(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        }
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("open/updateVersionNew.action".equals(path)) {
                String query = ex.getRequestURI().getQuery();
                String hardwareInfo = query != null && query.startsWith("hardwareInfo=") ? query.substring(13) : "";
                send(ex, 200, "application/json;charset=utf-8", wristbandUpdate(hardwareInfo).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] content = files.get(path);
            if (content == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", content);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The wristband library's check: the image held for the band's hardware info, named by its
     * file name, with the hardware info of the image (its SHA-256 in hex, 64 characters); status 0
     * when none is held or the band already has it.
     */
    private JsonObject wristbandUpdate(String hardwareInfo) {
        JsonObject answer = new JsonObject();
        String folder = WRISTBAND_FOLDER + hardwareInfo + "/";
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String newInfo = sha256(file.getValue());
            if (!hardwareInfo.isEmpty() && file.getKey().startsWith(folder) && !newInfo.equals(hardwareInfo)) {
                JsonObject object = new JsonObject();
                object.addProperty("hardwareName", file.getKey().substring(folder.length()));
                object.addProperty("hardwareUrl", url() + "/" + file.getKey());
                object.addProperty("hardwareInfo", newInfo);
                object.addProperty("note", "");
                answer.addProperty("status", 1);
                answer.add("object", object);
                return answer;
            }
        }
        answer.addProperty("status", 0);
        answer.addProperty("errCode", 404);
        answer.addProperty("msg", "no newer firmware for this hardware");
        return answer;
    }

    private static String sha256(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
