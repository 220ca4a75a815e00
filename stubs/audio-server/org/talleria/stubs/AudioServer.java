package org.talleria.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the audio server that the content data's audio_download_link names
 * (http://127.0.0.1:8765/audio/): GET /audio/<vSeqNo> answers with a file of the size that
 * src/main/assets/audio.json lists for that verse (filled bytes, not real audio), any other path
 * with 404. Only the tests and the start run it; it is not part of the app.
 */
public final class AudioServer {

    public static final int PORT = 8765;

    /** Verses answered with 500 while listed here, so that a download fails. */
    public final Set<Integer> failing = ConcurrentHashMap.newKeySet();

    private final Map<String, Long> sizes = new TreeMap<>();
    private final HttpServer server;

    private AudioServer() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/audio.json")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"(\\d+)\"\\s*:\\s*(\\d+)").matcher(json);
        while (m.find()) {
            sizes.put(m.group(1), Long.valueOf(m.group(2)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/audio/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/audio/".length());
            Long size = sizes.get(name);
            if (size == null || failing.contains(Integer.valueOf(name))) {
                exchange.sendResponseHeaders(size == null ? 404 : 500, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "audio/aac");
                exchange.sendResponseHeaders(200, size);
                byte[] body = new byte[size.intValue()];
                java.util.Arrays.fill(body, (byte) 0x55);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
    }

    /** Starts the server on 127.0.0.1:8765; {@link #stop()} ends it. */
    public static AudioServer start() throws IOException {
        AudioServer audio = new AudioServer();
        audio.server.start();
        return audio;
    }

    public long size(int vSeqNo) {
        return sizes.get(String.valueOf(vSeqNo));
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone, from the project directory, until the process ends. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("audio server on http://127.0.0.1:" + PORT + "/audio/");
    }
}
