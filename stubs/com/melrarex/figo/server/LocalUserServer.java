// Stand-in for the video chat's user, signal and APK servers: a small HTTP server on this machine.
package com.melrarex.figo.server;

import com.google.gson.Gson;
import com.melrarex.figo.user.api.BaseResponse;
import com.melrarex.figo.user.api.GetUserPreferenceRequest;
import com.melrarex.figo.user.api.GetUserPreferenceResponse;
import com.melrarex.figo.user.api.LoginRequest;
import com.melrarex.figo.user.api.LoginResponse;
import com.melrarex.figo.user.api.StatusCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST user/login gives a token for the caller's user id, POST user/preference names this server's
 * signal address to a known token, GET app-release.apk sends the given file.
 * Run: java ... com.melrarex.figo.server.LocalUserServer [port] [apk file]
 */
public class LocalUserServer {

    public static final long TOKEN_LIFE_MS = 24 * 60 * 60 * 1000L;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> users = new ConcurrentHashMap<>();   // token -> user id
    public final AtomicInteger calls = new AtomicInteger();

    public LocalUserServer(int port, Path apk) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/user/login", ex -> {
            calls.incrementAndGet();
            LoginRequest req = read(ex, LoginRequest.class);
            LoginResponse res = new LoginResponse();
            if (req == null || req.getUserId3rdParty() == null || req.getDeviceId() == null) {
                res.setStatus(StatusCode.Error.InvalidRequest.REQUIRED_PARAMS_NOT_FOUND.code());
            } else {
                String token = UUID.randomUUID().toString();
                String userId = req.getLoginType() + ":" + req.getUserId3rdParty();
                users.put(token, userId);
                res.setAccessToken(token);
                res.setExpiredTime(System.currentTimeMillis() + TOKEN_LIFE_MS);
                res.setUserId(userId);
                res.setName(req.getName());
                res.setProfileIconUrl(req.getProfileIconUrl());
            }
            send(ex, 200, gson.toJson(res).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/user/preference", ex -> {
            calls.incrementAndGet();
            GetUserPreferenceRequest req = read(ex, GetUserPreferenceRequest.class);
            BaseResponse res;
            if (req == null || req.getAccessToken() == null) {
                res = new GetUserPreferenceResponse();
                res.setStatus(StatusCode.Error.InvalidToken.NO_TOKEN_ON_CLIENT.code());
            } else if (!users.containsKey(req.getAccessToken())) {
                res = new GetUserPreferenceResponse();
                res.setStatus(StatusCode.Error.InvalidToken.TOKEN_NOT_EXIST.code());
            } else {
                GetUserPreferenceResponse pref = new GetUserPreferenceResponse();
                ArrayList<String> signal = new ArrayList<>();
                signal.add("http://localhost:" + port() + "/signal");
                pref.setSignalServer(signal);
                res = pref;
            }
            send(ex, 200, gson.toJson(res).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app-release.apk", ex -> {
            calls.incrementAndGet();
            if (apk == null || !Files.exists(apk)) send(ex, 404, new byte[0]);
            else send(ex, 200, Files.readAllBytes(apk));
        });
    }

    public LocalUserServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private <T> T read(HttpExchange ex, Class<T> type) {
        try {
            return gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        LocalUserServer s = new LocalUserServer(port, args.length > 1 ? Paths.get(args[1]) : null).start();
        System.out.println("user server at " + s.url());
    }
}
