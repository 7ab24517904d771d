// Stand-in for the app's own server (the API behind http/HttpInterface.IHttpUserBiz and
// mvp/model/api/service/UserService), for runs on this machine. It starts empty and keeps in memory
// what the app sends it: accounts and tokens, profiles, follows, friend and challenge messages,
// conversations, challenges and reviews, and the step/sleep/heart/exercise/rope/health records,
// and computes every answer from them; the support account ("Customer service") is made the
// first time the app asks for it. Envelope {"code","msg","data"}, code "1" = success; the
// codes the app checks: 10003 no such account or token, 10004 wrong password, 10026 no data,
// 10027 challenge ended or missing. Binds 127.0.0.1 on a free port; point the app at url() with
// the system property readsport.baseUrl. Not the real server.
package com.mivoto.readsport.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StandInServer {
    public static final String BASE_URL_PROPERTY = "readsport.baseUrl";
    private static final DateTimeFormatter GMT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** The fields that updateUserInfo does not take into the profile. */
    private static final Set<String> NOT_PROFILE = new HashSet<>(Arrays.asList("token", "userId", "password", "userName", "userCode"));
    private static final String[] READ_FLAGS = {"readStepData", "readSleepData", "readHeartRateData", "readMileageData", "readCaloriesData"};
    private static StandInServer shared;

    private final HttpServer http;

    // ---- the store
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> challengeMessages = new ArrayList<>();
    private final Map<Integer, Challenge> challenges = new LinkedHashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final Map<Integer, Set<String>> reviewLikes = new HashMap<>();
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<JsonObject> conversationMessages = new ArrayList<>();
    private Account support;
    private final Set<String> weekLikes = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonElement> feedback = new ArrayList<>();
    private final List<JsonElement> devices = new ArrayList<>();
    /** The device function list the maker put here ({"function": {...}}), or null. */
    private JsonElement functionList;
    /** The watch faces the maker put here, each for a device type and firmware version. */
    private final List<JsonObject> watchFaces = new ArrayList<>();
    private int nextId = 1;

    private static class Account {
        final String id;
        String userName, email, phone, password, openId, signDate, lastUpload;
        final JsonObject profile = new JsonObject();
        final Set<String> focus = new LinkedHashSet<>();
        final Map<String, TreeMap<String, JsonObject>> records = new HashMap<>();
        JsonElement menstruation;
        JsonArray strides = new JsonArray();
        int scores;
        byte[] avatar;

        Account(String id) {
            this.id = id;
        }

        String nickname() {
            return str(profile, "nickname");
        }

        String avatarUrl() {
            return str(profile, "avatar");
        }

        String sex() {
            return str(profile, "sex");
        }
    }

    private static class Challenge {
        int id, type, target;
        String startTime, endTime;
        /** userId to 0 invited, 1 joined, 2 quit, 3 refused. */
        final Map<String, Integer> members = new LinkedHashMap<>();
        final Map<String, String> updated = new HashMap<>();
    }

    private static class Conversation {
        final int id;
        final String firstUserId, secondUserId;

        Conversation(int id, String firstUserId, String secondUserId) {
            this.id = id;
            this.firstUserId = firstUserId;
            this.secondUserId = secondUserId;
        }

        String other(String me) {
            return me.equals(firstUserId) ? secondUserId : firstUserId;
        }
    }

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Req {
        String method, path, contentType;
        final Map<String, String> query = new HashMap<>();
        byte[] body;

        String param(String key) {
            return query.get(key);
        }

        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private StandInServer() throws IOException {
        http = listen("stand-in server", this::serve);
    }

    /** An HTTP server on 127.0.0.1 (a free port) that hands every request to the handler. */
    static HttpServer listen(String threadName, HttpHandler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", handler);
        return http;
    }

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    /**
     * One server for this class loader, started on first use, with readsport.baseUrl pointing at
     * it (for the tests and the launcher, before HttpImpl reads the setting).
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start();
            System.setProperty(BASE_URL_PROPERTY, shared.url());
            StandInFirmwareServer.shared(); // the firmware hosts, readsport.firmwareUrl
        }
        return shared;
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** What the maker puts on the server: the function list of the devices sold with the app. */
    public void setFunctionList(JsonElement functionList) {
        this.functionList = functionList;
    }

    /** What the maker puts on the server: a watch face (in group sort) for a device type and firmware version; its id. */
    public synchronized int putWatchFace(String deviceType, String version, int sort) {
        int id = nextId++;
        watchFaces.add(obj("watchId", id, "sort", sort, "title", "Face " + id, "preview", url() + "watchface/" + id + ".png",
                "createtime", GMT_TIME.format(Instant.now()), "downloadNum", 0, "deviceType", deviceType, "version", version));
        return id;
    }

    /** A face's preview, a placeholder: a disc in a colour of the face's own. */
    private static byte[] preview(int id) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        int colour = java.awt.Color.HSBtoRGB(id * 0.29f % 1, 0.6f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, (x - 48) * (x - 48) + (y - 48) * (y - 48) < 48 * 48 ? colour : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().substring(1);
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = ex.getRequestBody().readAllBytes();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) r.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            if (r.path.startsWith("avatar/")) {
                byte[] image;
                synchronized (this) {
                    Account a = accounts.get(r.path.substring(7));
                    image = a == null || a.avatar == null ? new byte[0] : a.avatar;
                }
                send(ex, image.length == 0 ? 404 : 200, "image/jpeg", image);
                return;
            }
            if (r.path.startsWith("watchface/")) {
                String id = r.path.substring(10).replace(".png", "");
                boolean held;
                synchronized (this) {
                    held = watchFaces.stream().anyMatch(f -> id.equals(str(f, "watchId")));
                }
                send(ex, held ? 200 : 404, "image/png", held ? preview(Integer.parseInt(id)) : new byte[0]);
                return;
            }
            JsonObject envelope;
            int status = 200;
            try {
                JsonElement data;
                synchronized (this) {
                    data = dispatch(r);
                }
                envelope = obj("code", "1", "msg", "success", "data", data);
            } catch (Fail f) {
                status = "404".equals(f.code) ? 404 : 200;
                envelope = obj("code", f.code, "msg", f.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                envelope = obj("code", "500", "msg", String.valueOf(e));
            }
            send(ex, status, "application/json;charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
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

    private JsonElement dispatch(Req r) {
        JsonObject b;
        Account me, to;
        Challenge c;
        switch (r.method + " " + r.path) {
            // ---- accounts and profiles
            case "POST user/register": {
                b = r.json();
                String name = first(str(b, "userName"), str(b, "email"), str(b, "phone"));
                if (name == null || str(b, "password") == null) throw new Fail("10001", "account and password needed");
                if (find(name) != null) throw new Fail("10002", "account exists");
                me = newAccount();
                me.userName = name;
                me.email = first(str(b, "email"), name.contains("@") ? name : null);
                me.phone = str(b, "phone");
                me.password = str(b, "password");
                copyProfile(b, me);
                return login(me);
            }
            case "POST user/login":
                b = r.json();
                me = find(str(b, "userName"));
                if (me == null || me.password == null) throw new Fail("10003", "account does not exist");
                if (!me.password.equals(str(b, "password"))) throw new Fail("10004", "wrong account or password");
                return login(me);
            case "POST user/thirdPartyLogin": {
                b = r.json();
                String openId = str(b, "type") + ":" + str(b, "openId");
                me = accounts.values().stream().filter(a -> openId.equals(a.openId)).findFirst().orElse(null);
                if (me == null) {
                    me = newAccount();
                    me.openId = openId;
                    for (String[] f : new String[][]{{"nickname", "nickName"}, {"avatar", "headImage"}, {"sex", "sex"}}) {
                        if (str(b, f[1]) != null) me.profile.addProperty(f[0], str(b, f[1]));
                    }
                }
                return login(me);
            }
            case "PUT user/resetPassword":
                b = r.json();
                me = find(first(str(b, "userName"), str(b, "email"), str(b, "phone")));
                if (me == null) throw new Fail("10003", "account does not exist");
                me.password = str(b, "password");
                return userBean(me, me);
            case "PUT user/updateUserInfo":
                b = r.json();
                me = auth(str(b, "token"));
                copyProfile(b, me);
                me.profile.addProperty("firstLogin", 0);
                return null;
            case "GET user/getUserInfo":
                me = me(r);
                return userBean(empty(r.param("userId")) ? me : user(r.param("userId")), me);
            case "GET user/getNums": {
                Account self = me(r);
                long unread = mine(messages, self).stream().filter(m -> "0".equals(str(m, "read"))).count()
                        + mine(challengeMessages, self).stream().filter(m -> "0".equals(str(m, "readStatus"))).count();
                long won = challenges.values().stream().filter(x -> Integer.valueOf(1).equals(x.members.get(self.id))
                        && status(x) == 2 && progress(self, x) >= x.target).count();
                return obj("fansNum", fans(self).size(), "focusNum", self.focus.size(), "scores", self.scores, "msgNum", unread, "succNum", won);
            }
            case "POST user/updateAvatar":
                me = me(r);
                me.avatar = filePart(r);
                me.profile.addProperty("avatar", url() + "avatar/" + me.id);
                return me.profile.get("avatar");
            case "GET user/sendCode":
                // no mail goes out from here: the code is kept for validCode and shown in the log
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                codes.put(r.param("email"), code);
                System.out.println("StandInServer: code for " + r.param("email") + ": " + code);
                return null;
            case "POST user/validCode":
                b = r.json();
                if (!first(str(b, "code"), "").equals(codes.get(first(str(b, "email"), str(b, "phone"))))) throw new Fail("10005", "wrong code");
                return null;
            case "GET user/getBindAccount":
                return obj("email", me(r).email);
            case "PUT user/bindAccount":
            case "PUT user/changePhone":
                b = r.json();
                me = auth(str(b, "token"));
                me.email = first(str(b, "email"), me.email);
                me.phone = first(str(b, "phone"), me.phone);
                return null;
            case "PUT user/unbindAccount":
                b = r.json();
                me = auth(str(b, "token"));
                if ("phone".equals(str(b, "type"))) me.phone = null;
                else me.email = null;
                return null;
            case "POST user/deleteAccount":
                deleteAccount(auth(str(r.json(), "token")));
                return null;
            case "GET user/findUser": {
                Account self = me(r);
                String s = first(r.param("condition"), "").toLowerCase();
                return array(accounts.values().stream().filter(a -> a != self && !s.isEmpty()
                        && Arrays.asList(a.nickname(), a.id, a.userName, a.email, a.phone).stream().anyMatch(v -> v != null && v.toLowerCase().contains(s)))
                        .map(a -> obj("userId", a.id, "nickname", a.nickname(), "avatar", a.avatarUrl(), "phone", a.phone, "sex", a.sex(),
                                "relationType", relation(self, a))).collect(Collectors.toList()));
            }
            case "GET user/update":
                // no newer version is kept here
                return obj("version", r.param("versionCode"), "versionCode", r.param("versionCode"), "forcedUpdate", false);
            case "GET user/addMAC":
                devices.add(obj("type", r.param("type"), "mac", r.param("mac")));
                return null;
            case "POST device/uploadDeviceInfo":
                devices.add(r.json());
                return null;
            case "POST user/feedback":
                feedback.add(r.json());
                return null;
            case "GET device/getFunctionList":
                return functionList;
            case "GET device/getLanguagePicture":
            case "GET device/getLanguageFile":
                // device settings that only the maker puts on the server: none here
                return null;
            case "GET device/getWatchList":
                return array(watchFaces.stream().filter(f -> java.util.Objects.equals(str(f, "deviceType"), r.param("deviceType"))
                        && java.util.Objects.equals(str(f, "version"), r.param("version"))).collect(Collectors.toList()));

            // ---- follows and friends
            case "GET friend/focus":
                me = me(r);
                to = user(r.param("userId"));
                if (to != me && me.focus.add(to.id)) message(to, me, "1", null);
                return null;
            case "GET friend/unfocus":
                me(r).focus.remove(user(r.param("userId")).id);
                return null;
            case "GET friend/getFriendList":
                me = me(r);
                return friends(empty(r.param("userId")) ? focus(me) : focus(user(r.param("userId"))), r);
            case "GET friend/getRelationList":
                me = auth(r.param("userId"));
                return friends("1".equals(r.param("type")) ? focus(me) : fans(me), r);
            case "POST friend/getPhoneContacts": {
                b = r.json();
                auth(str(b, "token"));
                Set<String> phones = new HashSet<>();
                if (b.has("phones") && b.get("phones").isJsonArray()) b.getAsJsonArray("phones").forEach(p -> phones.add(p.getAsString()));
                return array(accounts.values().stream().filter(a -> a.phone != null && phones.contains(a.phone))
                        .map(a -> obj("userId", a.id, "phone", a.phone)).collect(Collectors.toList()));
            }
            case "GET sport/getFriendData":
                me(r);
                return friendData(user(r.param("userId")));

            // ---- friend and challenge messages
            case "GET getMsg": {
                String read = r.param("read");
                return page(newestFirst(mine(messages, me(r))).stream().filter(m -> read == null || read.equals(str(m, "read")))
                        .collect(Collectors.toList()), r);
            }
            case "POST read":
                markOrDelete(messages, me(r), r.param("type"), r.param("ids"), "read");
                return null;
            case "GET challenge/getMsg": {
                String read = r.param("read");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : newestFirst(mine(challengeMessages, me(r)))) {
                    c = challenges.get(m.get("challengeId").getAsInt());
                    if (c == null || read != null && !read.equals(str(m, "readStatus"))) continue;
                    m.addProperty("status", status(c));
                    m.addProperty("joinNum", c.members.values().stream().filter(s -> s == 1).count());
                    list.add(m);
                }
                return page(list, r);
            }
            case "POST challenge/read":
                markOrDelete(challengeMessages, me(r), r.param("type"), r.param("ids"), "readStatus");
                return null;

            // ---- week step likes and the step rank boards
            case "POST like/week/step/like":
                me = me(r);
                to = user(r.param("userId"));
                if (weekLikes.add(me.id + ">" + to.id + ">" + monday())) message(to, me, "2", null);
                return null;
            case "POST like/week/step/dislike":
                me = me(r);
                weekLikes.remove(me.id + ">" + user(r.param("userId")).id + ">" + monday());
                return null;
            case "GET friend/getStepRankSportList": {
                String day = LocalDate.now(zone(r.param("timeZone"))).toString();
                return page(stepBoard(me(r), d -> d.equals(day)), r);
            }
            case "GET friend/getMineStepRankSportList": {
                me = me(r);
                String day = LocalDate.now(zone(r.param("timeZone"))).toString();
                return array(Collections.singletonList(sportEntry(me, me, d -> d.equals(day))));
            }
            case "GET friend/getFriendSportList": {
                String from = monday(), until = LocalDate.parse(from).plusDays(6).toString();
                return page(stepBoard(me(r), d -> d.compareTo(from) >= 0 && d.compareTo(until) <= 0), r);
            }

            // ---- records
            case "POST sport/saveStepInfo":
                return saveList(r.json(), "step", "dates");
            case "GET sport/getStep":
                return array(records(me(r), "step"));
            case "POST health/sleepData":
                return saveList(r.json(), "sleep", "date");
            case "GET health/sleepData":
                return array(between(records(me(r), "sleep"), "date", r.param("beginTime"), r.param("endTime")));
            case "POST health/heartRateData":
                return saveList(r.json(), "heart", "testMomentTime");
            case "GET health/heartRateData":
                return array(between(records(me(r), "heart"), "testMomentTime", r.param("beginTime"), r.param("endTime")));
            case "GET sport/getSleepTime":
            case "GET sport/getDeepSleepTime": {
                // the seven nights from the date, by day index
                TreeMap<String, JsonObject> sleep = me(r).records.getOrDefault("sleep", new TreeMap<>());
                JsonObject week = new JsonObject();
                for (int i = 0; i < 7; i++) {
                    JsonObject night = sleep.get(LocalDate.parse(r.param("date")).plusDays(i).toString());
                    week.addProperty(String.valueOf(i), night == null ? 0 : num(night, r.path.endsWith("DeepSleepTime") ? "deepTime" : "totalTime"));
                }
                return week;
            }
            case "POST sport/saveExerciseData":
                return saveList(r.json(), "exercise", "date");
            case "GET sport/getExerciseData":
                return array(between(records(me(r), "exercise"), "date", r.param("fromDate"), r.param("toDate")));
            case "POST sport/saveExerciseDetail":
                return saveList(r.json(), "exerciseDetail", "date");
            case "GET sport/getExerciseDetail":
                return array(between(records(me(r), "exerciseDetail"), "date", r.param("fromDate"), r.param("toDate")));
            case "POST sport/saveSingleCircleData":
                return saveList(r.json(), "singleCircle", "date", "number");
            case "GET sport/getSingleCircleData":
                return array(between(records(me(r), "singleCircle"), "date", r.param("fromDate"), r.param("toDate")));
            case "POST sport/saveTenMinutes":
                return saveList(r.json(), "tenMinutes", "date", "moment");
            case "POST health/bloodPressureData":
                return saveList(r.json(), "bloodPressure");
            case "POST health/bloodOxygenData":
                return saveList(r.json(), "bloodOxygen");
            case "POST health/temperatureData":
                return saveList(r.json(), "temperature");
            case "POST scale/upload":
                return saveList(r.json(), "scale");
            case "POST sport/fitnessRecords":
                return saveList(r.json(), "fitness");
            case "GET sport/fitnessRecords":
                return array(records(me(r), "fitness"));
            case "POST health/menstruation":
                b = r.json();
                auth(str(b, "token")).menstruation = b;
                b.remove("token");
                return null;
            case "GET health/menstruation":
                return me(r).menstruation;
            case "POST user/saveStrides":
                b = r.json();
                auth(str(b, "token")).strides = b.getAsJsonArray("list");
                return null;
            case "GET user/getStrides":
                return me(r).strides;

            // ---- rope records (gzip bytes carried one char per byte) and the rope rank board
            case "POST rope/saveRopeDay":
            case "POST rope/saveRopeDetail": {
                b = r.json();
                me = auth(str(b, "token"));
                JsonArray list = JsonParser.parseString(new String(gunzip(str(b, "list").getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : list) e.getAsJsonObject().addProperty("userId", me.id);
                boolean days = r.path.endsWith("Day");
                return save(me, days ? "ropeDay" : "ropeDetail", list, days ? "date" : "timestamp");
            }
            case "GET rope/getRopeDay":
            case "GET rope/getRopeDetail": {
                String json = array(records(me(r), r.path.endsWith("Day") ? "ropeDay" : "ropeDetail")).toString();
                return new JsonPrimitive(new String(gzip(json.getBytes(StandardCharsets.UTF_8)), StandardCharsets.ISO_8859_1));
            }
            case "GET rope/getRopeRankSportList":
                me(r);
                return ropeBoard(r);

            // ---- challenges
            case "POST challenge/create":
                b = r.json();
                me = auth(str(b, "token"));
                c = new Challenge();
                c.id = nextId++;
                c.type = (int) num(b, "type");
                c.target = (int) Math.max(num(b, "total"), num(b, "target"));
                c.startTime = first(str(b, "startTime"), LocalDate.now().toString());
                c.endTime = first(str(b, "endTime"), c.startTime);
                challenges.put(c.id, c);
                setMember(c, me, 1);
                return obj("challengeId", c.id);
            case "POST challenge/inviteFriend":
                b = r.json();
                me = auth(str(b, "token"));
                c = challenge(String.valueOf(num(b, "challengeId")));
                to = user(str(b, "userId"));
                if (!c.members.containsKey(to.id)) setMember(c, to, 0);
                challengeMessages.add(obj("id", String.valueOf(nextId++), "toUserId", to.id, "challengeId", c.id, "type", c.type,
                        "originUserName", me.nickname(), "startTime", from(c), "endTime", until(c), "readStatus", "0"));
                message(to, me, "3", "challengeId=" + c.id);
                return null;
            case "GET challenge/join":
                join(me(r), challenge(r.param("challengeId")), "2".equals(r.param("type")) ? 3 : 1);
                return null;
            case "GET challenge/joinChallenge":
                join(user(r.param("userId")), challenge(r.param("challengeId")), 1);
                return null;
            case "POST challenge/joinGroup":
                b = r.json();
                join(auth(str(b, "token")), challenge(str(b, "challengeId")), 1);
                return null;
            case "GET challenge/quit":
                me = me(r);
                c = challenge(r.param("challengeId"));
                if (c.members.containsKey(me.id)) {
                    setMember(c, me, 2);
                    review(c, me, 4, null);
                }
                return null;
            case "POST challenge/remove":
                me = me(r);
                for (String id : ids(r.param("ids"))) {
                    c = challenges.get(Integer.valueOf(id));
                    if (c != null) c.members.remove(me.id);
                }
                return null;
            case "GET challenge/signIn":
                me = me(r);
                if (!LocalDate.now().toString().equals(me.signDate)) {
                    me.signDate = LocalDate.now().toString();
                    me.scores++;
                }
                return null;
            case "GET challenge/challengeList": {
                Account self = me(r);
                return array(challenges.values().stream().filter(x -> Integer.valueOf(1).equals(x.members.get(self.id)))
                        .filter(x -> !"1".equals(r.param("type")) || status(x) != 2) // type 1 the current ones, 2 the recent ones
                        .map(x -> obj("challengeId", x.id, "type", x.type, "status", status(x), "startTime", from(x), "endTime", until(x),
                                "total", progress(self, x))).collect(Collectors.toList()));
            }
            case "GET challenge/challengeInfo": {
                me(r);
                Challenge ch = challenge(r.param("challengeId"));
                List<String> ranked = ch.members.keySet().stream().filter(id -> ch.members.get(id) == 1)
                        .sorted(Comparator.comparingInt((String id) -> progress(accounts.get(id), ch)).reversed()).collect(Collectors.toList());
                JsonArray list = new JsonArray();
                ranked.forEach(id -> { // the members who joined, in rank order
                    Account a = accounts.get(id);
                    int total = progress(a, ch);
                    list.add(obj("userId", id, "nickName", a.nickname(), "avatar", a.avatarUrl(), "total", total,
                            "challengeSuccess", ch.target > 0 && total >= ch.target ? 1 : 0, "invitionStatus", ch.members.get(id),
                            "ranking", ranked.indexOf(id) + 1, "updateTime", ch.updated.get(id)));
                });
                return obj("type", ch.type, "startTime", from(ch), "endTime", until(ch), "list", list);
            }
            case "GET challenge/reviewChallenge":
                review(challenge(r.param("challengeId")), me(r), 1, r.param("review"));
                return null;
            case "GET challenge/likeReview": {
                me = me(r);
                Set<String> likes = reviewLikes.computeIfAbsent(Integer.valueOf(r.param("reviewId")), k -> new HashSet<>());
                if (!likes.remove(me.id)) likes.add(me.id);
                return null;
            }
            case "GET challenge/getReview": {
                me = me(r);
                c = challenge(r.param("challengeId"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject review : newestFirst(reviews)) {
                    if (review.get("challengeId").getAsInt() != c.id || !inRange(str(review, "createTime"), r.param("fromDate"), r.param("toDate"))) continue;
                    Set<String> likes = reviewLikes.getOrDefault(review.get("id").getAsInt(), Collections.emptySet());
                    JsonObject o = review.deepCopy();
                    o.addProperty("likeNum", likes.size());
                    o.addProperty("liked", likes.contains(me.id) ? 1 : 0);
                    list.add(o);
                }
                return page(list, r);
            }

            // ---- conversations
            case "POST conversion/create":
                me = me(r);
                return obj("cId", conversation(me, user(r.param("otherUserId"))).id);
            case "GET conversion/getAdminUserId":
                me(r);
                JsonArray admins = new JsonArray();
                admins.add(support().id);
                return admins;
            case "POST conversion/sendMsg": {
                me = me(r);
                Conversation conv = conversations.stream().filter(x -> String.valueOf(x.id).equals(r.param("cId"))).findFirst().orElse(null);
                if (conv == null) conv = conversation(me, user(r.param("otherUserId")));
                JsonObject m = obj("id", String.valueOf(nextId++), "cId", conv.id, "fromUserId", me.id, "toUserId", conv.other(me.id),
                        "content", r.param("content"), "type", r.param("type"), "read", 0, "createTime", GMT_TIME.format(Instant.now()));
                conversationMessages.add(m);
                return m;
            }
            case "GET conversion/getConversation": {
                String self = me(r).id;
                List<JsonObject> list = new ArrayList<>();
                for (Conversation conv : conversations) {
                    if (!self.equals(conv.firstUserId) && !self.equals(conv.secondUserId)) continue;
                    Account other = accounts.get(conv.other(self));
                    List<JsonObject> msgs = conversationMessages.stream().filter(m -> m.get("cId").getAsInt() == conv.id).collect(Collectors.toList());
                    JsonObject latest = msgs.isEmpty() ? new JsonObject() : msgs.get(msgs.size() - 1);
                    list.add(obj("id", conv.id, "cId", conv.id, "otherUserId", conv.other(self), "nickname", other == null ? null : other.nickname(),
                            "avatar", other == null ? null : other.avatarUrl(), "content", str(latest, "content"), "createTime", str(latest, "createTime"),
                            "read", msgs.stream().filter(m -> self.equals(str(m, "toUserId")) && num(m, "read") == 0).count()));
                }
                list.sort(Comparator.comparing((JsonObject o) -> first(str(o, "createTime"), "")).reversed());
                return page(list, r);
            }
            case "GET conversion/getConvMsg":
            case "GET conversion/getMoreMsg": {
                me(r);
                long mid = r.param("mid") == null ? Long.MAX_VALUE : Long.parseLong(r.param("mid"));
                return page(newestFirst(conversationMessages).stream().filter(m -> str(m, "cId").equals(r.param("cId")) && num(m, "id") < mid)
                        .collect(Collectors.toList()), r);
            }
            case "POST conversion/msgRead": {
                me = me(r);
                Set<String> ids = new HashSet<>(ids(r.param("ids")));
                for (JsonObject m : conversationMessages) {
                    if (me.id.equals(str(m, "toUserId")) && (ids.isEmpty() || ids.contains(str(m, "id")))) m.addProperty("read", 1);
                }
                return null;
            }
            default:
                throw new Fail("404", "no such endpoint: " + r.method + " " + r.path);
        }
    }

    // ---- accounts

    private Account newAccount() {
        Account a = new Account(String.valueOf(nextId++));
        a.profile.addProperty("userCode", a.id);
        a.profile.addProperty("firstLogin", 1);
        accounts.put(a.id, a);
        return a;
    }

    private Account find(String name) {
        return name == null ? null : accounts.values().stream()
                .filter(a -> name.equals(a.userName) || name.equals(a.email) || name.equals(a.phone)).findFirst().orElse(null);
    }

    private JsonObject login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        JsonObject bean = userBean(a, a);
        bean.addProperty("token", token);
        return bean;
    }

    /** The token of a session or, as several screens send in its place, the account's user id. */
    private Account auth(String token) {
        Account a = token == null ? null : accounts.get(tokens.getOrDefault(token, token));
        if (a == null) throw new Fail("10003", "not logged in");
        return a;
    }

    private Account me(Req r) {
        return auth(r.param("token"));
    }

    private Account user(String id) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null) throw new Fail("10003", "no such user");
        return a;
    }

    private static void copyProfile(JsonObject body, Account a) {
        body.entrySet().stream().filter(e -> !NOT_PROFILE.contains(e.getKey())).forEach(e -> a.profile.add(e.getKey(), e.getValue()));
    }

    private JsonObject userBean(Account a, Account viewer) {
        JsonObject bean = a.profile.deepCopy();
        bean.addProperty("userId", a.id);
        bean.addProperty("fansNum", fans(a).size());
        bean.addProperty("focusNum", a.focus.size());
        bean.addProperty("signIn", LocalDate.now().toString().equals(a.signDate) ? 1 : 0);
        if (a != viewer) bean.addProperty("relationType", relation(viewer, a));
        return bean;
    }

    /** "1" not followed by the viewer, "2" followed, "3" following each other. */
    private static String relation(Account viewer, Account a) {
        return !viewer.focus.contains(a.id) ? "1" : a.focus.contains(viewer.id) ? "3" : "2";
    }

    private List<Account> fans(Account a) {
        return accounts.values().stream().filter(x -> x.focus.contains(a.id)).collect(Collectors.toList());
    }

    private List<Account> focus(Account a) {
        return a.focus.stream().map(accounts::get).collect(Collectors.toList());
    }

    private static JsonArray friends(List<Account> list, Req r) {
        return page(list.stream().map(a -> obj("friendUserId", a.id, "nickname", a.nickname(), "avatar", a.avatarUrl(), "sex", a.sex(),
                "phone", a.phone, "email", a.email, "userCode", str(a.profile, "userCode"))).collect(Collectors.toList()), r);
    }

    private void deleteAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(a.id::equals);
        accounts.values().forEach(x -> x.focus.remove(a.id));
        messages.removeIf(m -> a.id.equals(str(m, "toUserId")) || a.id.equals(str(m, "originUserId")));
        challengeMessages.removeIf(m -> a.id.equals(str(m, "toUserId")));
        challenges.values().forEach(x -> x.members.remove(a.id));
    }

    // ---- messages

    /** type "1" follow, "2" like, "3" challenge invitation (param "challengeId=N"). */
    private void message(Account to, Account from, String type, String param) {
        messages.add(obj("id", String.valueOf(nextId++), "toUserId", to.id, "type", type, "read", "0", "originUserId", from.id,
                "nickname", from.nickname(), "avatar", from.avatarUrl(), "createTime", GMT_TIME.format(Instant.now()), "param", param));
    }

    private static List<JsonObject> mine(List<JsonObject> list, Account a) {
        return list.stream().filter(m -> a.id.equals(str(m, "toUserId"))).collect(Collectors.toList());
    }

    /** type "0" deletes the messages; otherwise they are marked read. No ids: all of them. */
    private static void markOrDelete(List<JsonObject> list, Account a, String type, String idList, String readField) {
        Set<String> ids = new HashSet<>(ids(idList));
        Predicate<JsonObject> chosen = m -> a.id.equals(str(m, "toUserId")) && (ids.isEmpty() || ids.contains(str(m, "id")));
        if ("0".equals(type)) list.removeIf(chosen);
        else list.stream().filter(chosen).forEach(m -> m.addProperty(readField, "1"));
    }

    /** The service desk account that conversion/getAdminUserId names, made on first use. */
    private Account support() {
        if (support == null) {
            support = newAccount();
            support.profile.addProperty("nickname", "Customer service");
        }
        return support;
    }

    private Conversation conversation(Account a, Account b) {
        for (Conversation c : conversations) {
            if (c.firstUserId.equals(a.id) && c.secondUserId.equals(b.id) || c.firstUserId.equals(b.id) && c.secondUserId.equals(a.id)) return c;
        }
        Conversation c = new Conversation(nextId++, a.id, b.id);
        conversations.add(c);
        return c;
    }

    // ---- records

    /** Keeps the list of {"token", "list"} under its key fields (the whole record when none is named). */
    private JsonElement saveList(JsonObject body, String kind, String... keys) {
        JsonElement list = body.get("list");
        return save(auth(str(body, "token")), kind, list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray(), keys);
    }

    private JsonElement save(Account a, String kind, JsonArray list, String... keys) {
        TreeMap<String, JsonObject> kept = a.records.computeIfAbsent(kind, k -> new TreeMap<>());
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            kept.put(keys.length == 0 ? o.toString() : Arrays.stream(keys).map(k -> first(str(o, k), "")).collect(Collectors.joining("#")), o);
        }
        a.lastUpload = GMT_TIME.format(Instant.now()).substring(0, 16);
        return null;
    }

    private static List<JsonObject> records(Account a, String kind) {
        return new ArrayList<>(a.records.getOrDefault(kind, new TreeMap<>()).values());
    }

    /** Records whose field lies from the day of "from" to the end of the day of "to". */
    private static List<JsonObject> between(List<JsonObject> list, String field, String from, String to) {
        return list.stream().filter(o -> inRange(str(o, field), from, to)).collect(Collectors.toList());
    }

    private static boolean inRange(String value, String from, String to) {
        String v = first(value, "");
        return (empty(from) || v.compareTo(from) >= 0) && (empty(to) || v.compareTo(to + "\uffff") <= 0);
    }

    /** A friend's latest figures, each as far as the friend's privacy settings let them out. */
    private JsonElement friendData(Account a) {
        JsonObject step = last(records(a, "step")), sleep = last(records(a, "sleep")), heart = last(records(a, "heart"));
        if (step == null && sleep == null && heart == null) throw new Fail("10026", "no data");
        if (Arrays.stream(READ_FLAGS).allMatch(f -> "0".equals(str(a.profile, f)))) return obj("noPermission", true);
        JsonObject data = obj("lastTime", a.lastUpload);
        Object[][] figures = {{step, "readStepData", "stepData", "step"}, {step, "readMileageData", "mileageData", "distance"},
                {step, "readCaloriesData", "caloriesData", "calories"}, {sleep, "readSleepData", "sleepData", "totalTime"},
                {heart, "readHeartRateData", "heartRate", "currentRate"}};
        for (Object[] f : figures) {
            if (f[0] != null && !"0".equals(str(a.profile, (String) f[1]))) {
                String value = first(str((JsonObject) f[0], (String) f[3]), "0");
                data.addProperty((String) f[2], "mileageData".equals(f[2]) ? value : String.valueOf(num((JsonObject) f[0], (String) f[3])));
            }
        }
        return data;
    }

    // ---- rank boards

    /** The viewer and the users the viewer follows, by their steps on the chosen days. */
    private List<JsonObject> stepBoard(Account me, Predicate<String> days) {
        List<Account> people = new ArrayList<>(focus(me));
        people.add(0, me);
        return people.stream().map(a -> sportEntry(a, me, days))
                .sorted(Comparator.comparingLong((JsonObject o) -> num(o, "step")).reversed()).collect(Collectors.toList());
    }

    private JsonObject sportEntry(Account a, Account viewer, Predicate<String> days) {
        String week = ">" + a.id + ">" + monday();
        return obj("friendUserId", a.id, "nickname", a.nickname(), "avatar", a.avatarUrl(), "sex", a.sex(),
                "step", records(a, "step").stream().filter(s -> days.test(first(str(s, "dates"), ""))).mapToLong(s -> num(s, "step")).sum(),
                "like", weekLikes.contains(viewer.id + week) ? "1" : "0", "likeNum", weekLikes.stream().filter(k -> k.endsWith(week)).count());
    }

    /**
     * Everyone's rope jumps in the period (dayType 0 the day of zeroClockTimestamp, 1 its week,
     * 2 its month): the day totals for mode 0, else the sessions of that mode.
     */
    private JsonElement ropeBoard(Req r) {
        ZoneId zone = zone(r.param("timeZone"));
        LocalDate day = Instant.ofEpochSecond(Long.parseLong(r.param("zeroClockTimestamp"))).atZone(zone).toLocalDate();
        String dayType = first(r.param("dayType"), "0");
        LocalDate from = "1".equals(dayType) ? day.with(DayOfWeek.MONDAY) : "2".equals(dayType) ? day.withDayOfMonth(1) : day;
        LocalDate to = "1".equals(dayType) ? from.plusWeeks(1) : "2".equals(dayType) ? from.plusMonths(1) : from.plusDays(1);
        long start = from.atStartOfDay(zone).toEpochSecond(), end = to.atStartOfDay(zone).toEpochSecond();
        int mode = Integer.parseInt(first(r.param("mode"), "0"));
        List<JsonObject> board = new ArrayList<>();
        for (Account a : accounts.values()) {
            String time = mode == 0 ? "date" : "timestamp";
            long number = records(a, mode == 0 ? "ropeDay" : "ropeDetail").stream()
                    .filter(d -> (mode == 0 || num(d, "mode") == mode) && num(d, time) >= start && num(d, time) < end).mapToLong(d -> num(d, "number")).sum();
            if (number > 0) board.add(obj("friendUserId", a.id, "nickname", a.nickname(), "avatar", a.avatarUrl(), "sex", a.sex(), "number", number));
        }
        board.sort(Comparator.comparingLong((JsonObject o) -> num(o, "number")).reversed());
        return page(board, r);
    }

    /** The zone the app names by its short display name (as this machine's zone shows it) or by id. */
    private static ZoneId zone(String name) {
        TimeZone local = TimeZone.getDefault();
        return name == null || name.equals(local.getDisplayName(false, TimeZone.SHORT)) ? local.toZoneId() : TimeZone.getTimeZone(name).toZoneId();
    }

    private static String monday() {
        return LocalDate.now().with(DayOfWeek.MONDAY).toString();
    }

    // ---- challenges

    private Challenge challenge(String id) {
        Challenge c = id == null || !id.matches("\\d+") ? null : challenges.get(Integer.valueOf(id));
        if (c == null) throw new Fail("10027", "challenge ended or missing");
        return c;
    }

    /** 0 not started, 1 running, 2 ended. */
    private static int status(Challenge c) {
        String today = LocalDate.now().toString();
        return today.compareTo(c.startTime) < 0 ? 0 : today.compareTo(c.endTime) > 0 ? 2 : 1;
    }

    /** The start of the first day and the end of the last day, as the app reads them ("yyyy-MM-dd HH:mm:ss", local). */
    private static String from(Challenge c) {
        return c.startTime + " 00:00:00";
    }

    private static String until(Challenge c) {
        return c.endTime + " 23:59:59";
    }

    /** The steps uploaded for the challenge's days. */
    private static int progress(Account a, Challenge c) {
        return (int) between(records(a, "step"), "dates", c.startTime, c.endTime).stream().mapToLong(s -> num(s, "step")).sum();
    }

    private static void setMember(Challenge c, Account a, int state) {
        c.members.put(a.id, state);
        c.updated.put(a.id, GMT_TIME.format(Instant.now()));
    }

    private void join(Account a, Challenge c, int state) {
        if (status(c) == 2) throw new Fail("10027", "challenge ended or missing");
        setMember(c, a, state);
        if (state == 1) review(c, a, 3, null);
    }

    /** type 1 a comment, 3 joined, 4 quit. */
    private void review(Challenge c, Account a, int type, String text) {
        reviews.add(obj("id", nextId++, "challengeId", c.id, "userId", a.id, "nickName", a.nickname(), "avatar", a.avatarUrl(),
                "review", text, "createTime", GMT_TIME.format(Instant.now()), "type", type));
    }

    // ---- helpers

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray page(List<JsonObject> list, Req r) {
        String pageNum = r.param("pageNum"), pageSize = r.param("pageSize");
        int size = pageSize != null && pageSize.matches("\\d+") ? Integer.parseInt(pageSize) : Integer.MAX_VALUE;
        int from = pageNum != null && pageNum.matches("\\d+") && size != Integer.MAX_VALUE ? (Math.max(1, Integer.parseInt(pageNum)) - 1) * size : 0;
        return array(list.subList(Math.min(from, list.size()), (int) Math.min((long) from + size, list.size())));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static List<String> ids(String ids) {
        return empty(ids) ? new ArrayList<>() : Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(first(str(o, key), "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!empty(v)) return v;
        }
        return null;
    }

    /** The bytes of the first part of a multipart body. */
    private static byte[] filePart(Req r) {
        String type = first(r.contentType, "");
        int i = type.indexOf("boundary=");
        if (i < 0) return r.body;
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n--" + type.substring(i + 9), start);
        return Arrays.copyOfRange(r.body, start, end < 0 ? r.body.length : end);
    }

    private static byte[] gzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) {
        try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return zip.readAllBytes();
        } catch (IOException e) {
            throw new Fail("10001", "list is not gzip data");
        }
    }
}
