/*
 * Replacement for the app's REST backend (the server behind network/ApiService), which can't be
 * had here. A small HTTP server on 127.0.0.1 that does the work of every ApiService endpoint in
 * memory: accounts and their session tokens, the PINs it would send by mail or SMS (printed
 * instead), uploaded photos (served back under the path it returns) and investment records.
 * Replies use the app's envelope: success, message, data, conflict, not_found.
 * Google and Facebook access tokens are read as ID tokens (header.payload.signature, the payload a
 * base64url JSON with sub, email, name); their signature is not checked.
 * The form carries no investment package, so an investment is named after its investor.
 *
 * Use: BackendServer backend = new BackendServer().start();
 *      System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());  ...  backend.stop();
 */
package com.prinotro.angleeyes.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

public class BackendServer {

    /** An account; serialised as the app's response.User (the password never leaves). */
    public static class Account {
        public String userId;
        public String fullName;
        public String email;
        public String phone;
        public transient String password;
        public transient String provider;
        public transient String firebaseToken;
        public String token;
        public String avatar;
        public String birthday;
        public String gender;
        public String role = "user";
        public boolean emailVerified;
        public boolean phoneVerified;
        public boolean idVerified;
    }

    /** An investment record; serialised as the app's response.Investment. */
    public static class Investment {
        public String investmentName;
        public String transactionCode;
        public String createdAt;
        public String status = "pending";
        public transient String userId;
        public transient Map<String, List<String>> form;
    }

    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** Issued PINs by "type:email or phone". */
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<Investment> investments = new ArrayList<>();
    private HttpServer server;

    public BackendServer start() throws IOException {
        return start(0);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized Account account(String emailOrPhone) {
        for (Account account : accounts) {
            if (emailOrPhone.equals(account.email) || emailOrPhone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** The last PIN issued of this type ("verify" or "password") to that email or phone. */
    public synchronized String pin(String type, String emailOrPhone) {
        return pins.get(type + ":" + emailOrPhone);
    }

    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    public synchronized List<Investment> investments() {
        return new ArrayList<>(investments);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            if (route.startsWith("GET /uploads/")) {
                byte[] photo = uploads.get(url() + exchange.getRequestURI().getPath());
                send(exchange, photo == null ? 404 : 200, photo == null ? new byte[0] : photo);
                return;
            }
            Map<String, List<String>> form = route.equals("POST /upload/photo")
                    ? new HashMap<>() : parseForm(exchange);
            Account user = sessions.get(bearer(exchange));
            switch (route) {
                case "POST /user/sign-up": reply(exchange, signUp(form)); return;
                case "POST /user/sign-in": reply(exchange, signIn(form)); return;
                case "POST /user/google/login": reply(exchange, socialLogin("google", form)); return;
                case "POST /user/facebook/login": reply(exchange, socialLogin("facebook", form)); return;
                case "POST /user/resendPin": reply(exchange, resendPin(form)); return;
                case "POST /user/changePassword/pin": reply(exchange, changePasswordWithPin(form)); return;
                default:
            }
            if (user == null) {
                reply(exchange, 401, envelope(false, "Unauthorized", null));
                return;
            }
            switch (route) {
                case "POST /user/verify": reply(exchange, verify(user, form)); return;
                case "POST /user/changePassword": reply(exchange, changePassword(user, form)); return;
                case "PUT /user/profile": reply(exchange, updateProfile(user, form)); return;
                case "POST /upload/photo": reply(exchange, upload(user, exchange)); return;
                case "POST /transactions/invest/info": reply(exchange, submitInvestment(user, form)); return;
                case "GET /transactions/invest/info": reply(exchange, listInvestments(form)); return;
                default: send(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject signUp(Map<String, List<String>> form) {
        String emailOrPhone = field(form, "email_or_phone");
        if (account(emailOrPhone) != null) {
            JsonObject reply = envelope(false, "This email or phone number is already registered", null);
            reply.addProperty("conflict", true);
            return reply;
        }
        Account account = new Account();
        account.userId = UUID.randomUUID().toString();
        account.fullName = field(form, "full_name");
        account.password = field(form, "password");
        if (emailOrPhone.contains("@")) {
            account.email = emailOrPhone;
        } else {
            account.phone = emailOrPhone;
        }
        accounts.add(account);
        issuePin("verify", emailOrPhone);
        return envelope(true, "Account created", newSession(account));
    }

    private JsonObject signIn(Map<String, List<String>> form) {
        Account account = account(field(form, "email_or_phone"));
        if (account == null) {
            JsonObject reply = envelope(false, "No account with this email or phone number", null);
            reply.addProperty("not_found", true);
            return reply;
        }
        if (!field(form, "password").equals(account.password)) {
            JsonObject reply = envelope(false, "Wrong password", null);
            reply.addProperty("conflict", true);
            return reply;
        }
        return envelope(true, "Signed in", newSession(account));
    }

    private JsonObject socialLogin(String provider, Map<String, List<String>> form) {
        String[] parts = field(form, "access_token").split("\\.");
        JsonObject claims;
        String id;
        try {
            claims = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
            id = provider + ":" + claims.get("sub").getAsString();
        } catch (RuntimeException e) {
            return envelope(false, "Invalid access token", null);
        }
        String email = claims.has("email") ? claims.get("email").getAsString() : null;
        Account account = null;
        for (Account each : accounts) {
            if (id.equals(each.provider) || (email != null && email.equals(each.email))) {
                account = each;
            }
        }
        if (account == null) {
            account = new Account();
            account.userId = UUID.randomUUID().toString();
            account.fullName = claims.has("name") ? claims.get("name").getAsString() : null;
            account.email = email;
            account.emailVerified = email != null;
            accounts.add(account);
        }
        account.provider = id;
        return envelope(true, "Signed in", newSession(account));
    }

    private JsonObject resendPin(Map<String, List<String>> form) {
        String emailOrPhone = field(form, "email_or_phone");
        String type = field(form, "type");
        if (!type.equals("verify") && !type.equals("password")) {
            return envelope(false, "Unknown PIN type", null);
        }
        if (account(emailOrPhone) == null) {
            JsonObject reply = envelope(false, "No account with this email or phone number", null);
            reply.addProperty("not_found", true);
            return reply;
        }
        issuePin(type, emailOrPhone);
        return envelope(true, "PIN sent", gson.toJsonTree(emailOrPhone));
    }

    private JsonObject verify(Account user, Map<String, List<String>> form) {
        String code = field(form, "code");
        if (user.email != null && code.equals(pins.get("verify:" + user.email))) {
            pins.remove("verify:" + user.email);
            user.emailVerified = true;
        } else if (user.phone != null && code.equals(pins.get("verify:" + user.phone))) {
            pins.remove("verify:" + user.phone);
            user.phoneVerified = true;
        } else {
            return envelope(false, "Wrong PIN", null);
        }
        return envelope(true, "Account verified", gson.toJsonTree(user));
    }

    private JsonObject changePassword(Account user, Map<String, List<String>> form) {
        if (!field(form, "old_password").equals(user.password)) {
            return envelope(false, "The current password is wrong", null);
        }
        user.password = field(form, "new_password");
        return envelope(true, "Password changed", gson.toJsonTree(user));
    }

    private JsonObject changePasswordWithPin(Map<String, List<String>> form) {
        String emailOrPhone = field(form, "email_or_phone");
        Account account = account(emailOrPhone);
        if (account == null) {
            JsonObject reply = envelope(false, "No account with this email or phone number", null);
            reply.addProperty("not_found", true);
            return reply;
        }
        if (!field(form, "code").equals(pins.get("password:" + emailOrPhone))) {
            return envelope(false, "Wrong PIN", null);
        }
        pins.remove("password:" + emailOrPhone);
        account.password = field(form, "new_password");
        return envelope(true, "Password changed", newSession(account));
    }

    private JsonObject updateProfile(Account user, Map<String, List<String>> form) {
        if (form.containsKey("firebase_token")) user.firebaseToken = field(form, "firebase_token");
        if (form.containsKey("avatar")) user.avatar = field(form, "avatar");
        if (form.containsKey("name")) user.fullName = field(form, "name");
        if (form.containsKey("phone")) user.phone = field(form, "phone");
        if (form.containsKey("email")) user.email = field(form, "email");
        if (form.containsKey("birthday")) user.birthday = field(form, "birthday");
        if (form.containsKey("gender")) user.gender = field(form, "gender");
        return envelope(true, "Profile updated", gson.toJsonTree(user));
    }

    private JsonObject upload(Account user, HttpExchange exchange) throws IOException {
        String boundary = MediaType.get(exchange.getRequestHeaders().getFirst("Content-Type")).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?")
                        .matcher(part.headers().get("Content-Disposition"));
                if (name.find() && name.group(1).equals("photo")) {
                    String file = (uploads.size() + 1) + "-" + (name.group(2) == null ? "photo" : name.group(2));
                    String path = url() + "/uploads/" + user.userId + "/" + file;
                    uploads.put(path, part.body().readByteArray());
                    JsonObject info = new JsonObject();
                    info.addProperty("path", path);
                    return envelope(true, "Photo uploaded", info);
                }
            }
        }
        return envelope(false, "No photo in the request", null);
    }

    private JsonObject submitInvestment(Account user, Map<String, List<String>> form) {
        Investment investment = new Investment();
        investment.investmentName = field(form, "full_name");
        investment.transactionCode = field(form, "transaction_code");
        investment.createdAt = Instant.now().toString();
        investment.userId = user.userId;
        investment.form = form;
        investments.add(investment);
        return envelope(true, "Investment recorded", new JsonObject());
    }

    private JsonObject listInvestments(Map<String, List<String>> query) {
        List<Investment> list = new ArrayList<>();
        for (Investment investment : investments) {
            if (field(query, "phone").equals(field(investment.form, "phone"))) {
                list.add(investment);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", gson.toJsonTree(list));
        return envelope(true, null, data);
    }

    private JsonObject newSession(Account account) {
        account.token = UUID.randomUUID().toString();
        sessions.put(account.token, account);
        return gson.toJsonTree(account).getAsJsonObject();
    }

    private void issuePin(String type, String emailOrPhone) {
        String pin = String.format("%06d", random.nextInt(1000000));
        pins.put(type + ":" + emailOrPhone, pin);
        System.out.println("[backend] " + type + " PIN for " + emailOrPhone + ": " + pin);
    }

    private JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    /** Form fields of the body, or of the query for a GET; a field may repeat (photos). */
    private static Map<String, List<String>> parseForm(HttpExchange exchange) throws IOException {
        String encoded = exchange.getRequestMethod().equals("GET")
                ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, List<String>> form = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                form.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? "" : values.get(0);
    }

    private void reply(HttpExchange exchange, JsonObject body) throws IOException {
        reply(exchange, 200, body);
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
