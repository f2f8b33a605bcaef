// Stand-in for the app's REST server, which can't be had here: serves the endpoints the app calls
// from an in-memory copy of stubs/server/data.json, loaded afresh at each start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubApiServer {

    private static final String PREFIX = "/oosc_prototype/api/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] HOUSEHOLD_KEYS = {"id", "habitation_id", "household_code", "household_head", "gender",
            "marital_status", "religion", "social_group", "main_occupation", "is_in_bpl", "is_migrated", "latitude",
            "longitude", "approval_status", "household_mobile1", "household_mobile2", "household_date_updated"};
    private static final String[] CHILD_KEYS = {"id", "household_code", "child_name", "s_no", "father_name", "mother_name",
            "dob", "age", "gender", "marital_status", "aadhar_status", "aadhar_number", "dob_source", "is_child_disabled",
            "disability_type", "child_date_updated", "education_status", "dropout_class", "enroll_plan", "covid_reason",
            "reason1", "reason2", "approval_status"};
    private static final String[] MONITORING_KEYS = {"form_id", "school_code", "center_start_date", "teacher_support",
            "training_status", "training_duration", "additional_support_required", "teaching_modules_availability",
            "monitoring_date"};

    private final HttpServer server;
    private final JsonObject data;

    private StubApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static StubApiServer start(int port) {
        return start(port, System.getProperty("stub.data", "stubs/server/data.json"));
    }

    public static StubApiServer start(int port, String dataPath) {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StubApiServer stub = new StubApiServer(http, data);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws InterruptedException {
        StubApiServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = null;
        if (path.startsWith(PREFIX)) {
            Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = dispatch(path.substring(PREFIX.length()), params);
        }
        int code = 200;
        if (reply == null) {
            code = 404;
            reply = fail("Unknown endpoint");
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private synchronized JsonObject dispatch(String endpoint, Map<String, String> p) {
        try {
            switch (endpoint) {
                case "userAuthentication": return userAuthentication(p);
                case "appCheckVersion": return appCheckVersion();
                case "getConfiguration": return getConfiguration(p);
                case "getUserAreas": return getUserAreas(p);
                case "getTranslations": return getTranslations(p);
                case "getDropdownContent": return getDropdownContent(p);
                case "getLanguages": return ok(obj("languages", data.get("languages").deepCopy()));
                case "getSurveyDetails": return getSurveyDetails(p);
                case "postSurveyDetails": return postSurveyDetails(p);
                case "getHabitationsCurrentStatus": return getHabitationsCurrentStatus(p);
                case "postAddTagHabitationDetails": return tagHabitations(p, "habitations_tagged", true);
                case "postRemoveTagHabitationDetails": return tagHabitations(p, "habitations_untagged", false);
                case "postHabitationCreateDetails": return postHabitationCreateDetails(p);
                case "getSchoolDetails": return getSchoolDetails(p);
                case "postMonitoringDetails": return postMonitoringDetails(p);
                case "getMonitoringDetails": return getMonitoringDetails(p);
                case "getNotifications": return getNotifications(p);
                case "markReadNotifications": return markReadNotifications(p);
                case "appReportError": return appReportError(p);
                default: return null;
            }
        } catch (RuntimeException e) {
            return fail("Bad request: " + e);
        }
    }

    // ---- endpoints ----

    private JsonObject userAuthentication(Map<String, String> p) {
        String typed = p.getOrDefault("user", "");
        String password;
        try {
            password = new String(Base64.getMimeDecoder().decode(p.getOrDefault("password", "").trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        for (JsonObject u : list("users")) {
            if (str(u, "user").equals(typed) && str(u, "password").equals(password)) {
                JsonObject r = obj("status", "success", "message", "Login successful");
                for (String k : new String[]{"user_id", "user_type_id", "first_name", "last_name"}) {
                    r.addProperty(k, str(u, k));
                }
                r.addProperty("user_name", typed);
                for (String k : new String[]{"state", "district", "assembly", "block", "cluster", "panchayat", "village", "school"}) {
                    r.addProperty(k, str(u, k));
                }
                return obj("response", r);
            }
        }
        return obj("response", obj("status", "failure", "message", "Invalid username or password"));
    }

    private JsonObject appCheckVersion() {
        JsonObject r = obj("status", "success");
        r.add("version_info", obj("is_updated", data.getAsJsonObject("app").get("is_updated")));
        return r;
    }

    private JsonObject getConfiguration(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        int all = 0, unread = 0;
        for (JsonObject n : notifications(str(u, "user_id"))) {
            all++;
            if (str(n, "read_by_user").equals("no")) {
                unread++;
            }
        }
        return ok(obj("data", obj("survey_year", "2020", "notification_count", String.valueOf(all),
                "unread_notification_count", String.valueOf(unread), "household_approx_count", "", "flash_message", "",
                "create_habitation_permission", str(u, "create_habitation_permission"),
                "tag_habitation_permission", str(u, "tag_habitation_permission"))));
    }

    private JsonObject getUserAreas(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        JsonArray tagged = tagged(u);
        JsonObject districts = new JsonObject();
        for (JsonObject v : areaVillages(u)) {
            JsonObject b = find("blocks", "id", str(v, "block_id"));
            JsonObject d = find("districts", "id", str(b, "district_id"));
            JsonObject dNode = node(districts, str(d, "id"), names(d), "blocks");
            JsonObject bNode = node(dNode.getAsJsonObject("blocks"), str(b, "id"), names(b), "villages");
            JsonObject vNode = node(bNode.getAsJsonObject("villages"), str(v, "id"), names(v), "habitations");
            for (JsonObject h : list("habitations")) {
                if (str(h, "village_id").equals(str(v, "id"))) {
                    JsonObject hNode = obj("id", str(h, "id"), "tagged", tagged.contains(h.get("id")) ? "1" : "0");
                    hNode.add("name", names(h));
                    vNode.getAsJsonObject("habitations").add(str(h, "id"), hNode);
                }
            }
        }
        JsonObject areas = new JsonObject();
        if (!str(u, "dise_code").isEmpty()) {
            areas.addProperty("dise_code", str(u, "dise_code"));
            areas.addProperty("school_name", str(u, "school_name"));
        }
        areas.add("district", districts);
        return ok(obj("timestamp", now(), "areas", areas));
    }

    private JsonObject getTranslations(Map<String, String> p) {
        String since = since(p);
        JsonArray out = new JsonArray();
        for (JsonObject t : list("translations")) {
            if (changed(t, since)) {
                out.add(withoutUpdated(t));
            }
        }
        return ok(obj("timestamp", now(), "translations", out));
    }

    private JsonObject getDropdownContent(Map<String, String> p) {
        String since = since(p);
        JsonObject content = new JsonObject();
        for (Map.Entry<String, JsonElement> form : data.getAsJsonObject("dropdowns").entrySet()) {
            JsonObject fields = new JsonObject();
            for (Map.Entry<String, JsonElement> field : form.getValue().getAsJsonObject().entrySet()) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : field.getValue().getAsJsonArray()) {
                    JsonObject option = e.getAsJsonObject();
                    if (!changed(option, since)) {
                        continue;
                    }
                    for (JsonObject language : list("languages")) {
                        String code = str(language, "code");
                        String value = option.has(code) ? str(option, code) : str(option, "en");
                        rows.add(obj("id", str(option, "id"), "language_code", code, "value", value));
                    }
                }
                if (rows.size() > 0) {
                    fields.add(field.getKey(), rows);
                }
            }
            if (fields.size() > 0) {
                content.add(form.getKey(), fields);
            }
        }
        return ok(obj("timestamp", now(), "content", content));
    }

    private JsonObject getSurveyDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        String since = since(p);
        Set<String> habitations = areaHabitations(u);
        JsonArray out = new JsonArray();
        for (JsonObject h : list("households")) {
            if (habitations.contains(str(h, "habitation_id")) && changed(h, since)) {
                out.add(withoutUpdated(h));
            }
        }
        return ok(obj("user_id", str(u, "user_id"), "timestamp", now(), "survey", out));
    }

    private JsonObject postSurveyDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        String type = p.getOrDefault("type", "");
        String surveyId = p.getOrDefault("survey_id", "");
        JsonObject survey = JsonParser.parseString(p.getOrDefault("survey", "")).getAsJsonObject();
        if (type.equals("1")) {
            return saveHousehold(u, surveyId, survey, p.getOrDefault("habitation_id", ""));
        }
        JsonObject household = find("households", "id", surveyId);
        JsonObject child = household == null ? null : findIn(household.getAsJsonArray("children"), "id", p.getOrDefault("child_id", ""));
        if (child == null) {
            return fail("Unknown child " + p.get("child_id") + " in survey " + surveyId);
        }
        switch (type) {
            case "2": {
                JsonObject d = child.getAsJsonObject("planning_details");
                copy(d, "enroll_plan", survey, "enroll_plan");
                d.addProperty("planning_status", "1");
                break;
            }
            case "3": {
                JsonObject d = child.getAsJsonObject("monitoring_details");
                copy(d, "last_followup_status", survey, "followup_status");
                copy(d, "learning_progress", survey, "learning_progress");
                copy(d, "child_received_materials", survey, "child_received_materials");
                d.addProperty("last_followup_date", today());
                break;
            }
            case "4": {
                JsonObject d = child.getAsJsonObject("enrolment_details");
                copy(d, "where_enrol", survey, "where_enrol");
                copy(d, "school_code", survey, "enrolment_school_code");
                copy(d, "name_of_institute", survey, "enrolment_school_name");
                copy(d, "enrolling_class", survey, "enrolment_class");
                copy(d, "admission_date", survey, "admission_date");
                copy(d, "no_admission_reason", survey, "no_admission_reason");
                d.addProperty("admission_status", "1");
                break;
            }
            case "5": {
                JsonObject d = child.getAsJsonObject("mainstreaming_details");
                copy(d, "mainstream_udise_code", survey, "mainstream_udise_code");
                copy(d, "mainstream_institute_name", survey, "mainstream_institute_name");
                d.addProperty("mainstream_status", "1");
                d.addProperty("mainstream_date", today());
                break;
            }
            default:
                return fail("Unknown type " + type);
        }
        household.addProperty("updated", now());
        return ok(obj("message", "Details saved"));
    }

    private JsonObject saveHousehold(JsonObject u, String surveyId, JsonObject survey, String habitationParam) {
        String habitationId = survey.has("habitation_id") ? str(survey, "habitation_id") : habitationParam;
        if (!areaHabitations(u).contains(habitationId)) {
            return fail("Habitation " + habitationId + " does not exist or is not in your area");
        }
        JsonObject h = null;
        if (!surveyId.isEmpty()) {
            h = find("households", "id", surveyId);
            if (h == null) {
                return fail("Unknown survey " + surveyId);
            }
        } else {
            for (JsonObject other : list("households")) {
                if (str(other, "habitation_id").equals(habitationId) && str(other, "household_code").equals(str(survey, "household_code"))) {
                    h = other;
                }
            }
        }
        if (h == null) {
            h = obj("id", nextId(false), "approval_status", "1");
            h.add("children", new JsonArray());
            data.getAsJsonArray("households").add(h);
        }
        for (Map.Entry<String, JsonElement> e : survey.entrySet()) {
            if (!e.getKey().equals("children") && !e.getKey().equals("id") && !e.getKey().equals("approval_status")) {
                h.addProperty(e.getKey(), text(e.getValue()));
            }
        }
        h.addProperty("habitation_id", habitationId);
        for (String k : countKeys()) {
            defaultTo(h, k);
        }
        for (String k : HOUSEHOLD_KEYS) {
            defaultTo(h, k);
        }
        h.addProperty("household_date_updated", now());
        h.addProperty("updated", now());

        JsonArray children = h.getAsJsonArray("children");
        JsonArray ids = new JsonArray();
        JsonArray sent = survey.has("children") ? survey.getAsJsonArray("children") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject c = e.getAsJsonObject();
            JsonObject stored = str(c, "id").isEmpty() ? null : findIn(children, "id", str(c, "id"));
            if (stored == null) {
                stored = findIn(children, "s_no", str(c, "s_no"));
            }
            if (stored == null) {
                stored = newChild(str(c, "enroll_plan"));
                children.add(stored);
            }
            for (Map.Entry<String, JsonElement> f : c.entrySet()) {
                if (f.getKey().equals("child_status")) {
                    JsonArray statuses = new JsonArray();
                    if (f.getValue().isJsonArray()) {
                        for (JsonElement s : f.getValue().getAsJsonArray()) {
                            statuses.add(text(s));
                        }
                    } else {
                        statuses.add(text(f.getValue()));
                    }
                    stored.add("child_status", statuses);
                } else if (!f.getKey().equals("id") && !f.getKey().equals("approval_status")) {
                    stored.addProperty(f.getKey(), text(f.getValue()));
                }
            }
            for (String k : CHILD_KEYS) {
                defaultTo(stored, k);
            }
            stored.addProperty("child_date_updated", now());
            ids.add(obj("sno", str(stored, "s_no"), "child_id", str(stored, "id")));
        }
        return ok(obj("message", "Survey saved", "survey_id", str(h, "id"), "children_ids", ids));
    }

    private JsonObject newChild(String plan) {
        JsonObject c = obj("id", nextId(true), "approval_status", "1");
        c.add("child_status", new JsonArray());
        c.add("planning_details", obj("enroll_plan", plan, "planning_status", "0"));
        c.add("enrolment_details", obj("where_enrol", "", "admission_status", "", "school_code", "", "name_of_institute", "",
                "enrolling_class", "", "admission_date", "", "no_admission_reason", ""));
        c.add("monitoring_details", obj("last_followup_date", "", "learning_progress", "", "last_followup_status", "",
                "child_received_materials", ""));
        c.add("mainstreaming_details", obj("mainstream_date", "", "mainstream_udise_code", "", "mainstream_status", "",
                "mainstream_institute_name", ""));
        return c;
    }

    private JsonObject getHabitationsCurrentStatus(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        JsonArray out = new JsonArray();
        for (String code : p.getOrDefault("habitations_to_check", "").split(",")) {
            JsonObject h = find("habitations", "id", code.trim());
            if (h != null) {
                out.add(obj("habitation_code", str(h, "id"), "habitation_name", str(h.getAsJsonObject("name"), "en"),
                        "is_tagged", tagged(u).contains(h.get("id")) ? "1" : "0"));
            }
        }
        return ok(obj("habitations_detail", out));
    }

    private JsonObject tagHabitations(Map<String, String> p, String listKey, boolean tag) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        JsonObject form = JsonParser.parseString(p.getOrDefault("form_data", "")).getAsJsonObject();
        List<JsonElement> codes = new ArrayList<>();
        for (JsonElement e : form.getAsJsonArray(listKey)) {
            JsonObject h = find("habitations", "id", str(e.getAsJsonObject(), "habitation_code"));
            if (h == null) {
                return fail("Unknown habitation " + str(e.getAsJsonObject(), "habitation_code"));
            }
            codes.add(h.get("id"));
        }
        JsonArray tagged = tagged(u);
        for (JsonElement code : codes) {
            if (tag && !tagged.contains(code)) {
                tagged.add(code);
            } else if (!tag) {
                tagged.remove(code);
            }
        }
        return ok(obj("message", tag ? "Habitations tagged" : "Habitations untagged"));
    }

    private JsonObject postHabitationCreateDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        JsonObject form = JsonParser.parseString(p.getOrDefault("form_data", "")).getAsJsonObject();
        String code = str(form, "habitation_code").trim();
        JsonObject village = null;
        for (JsonObject v : areaVillages(u)) {
            if (str(v, "id").equals(str(form, "village_id"))) {
                village = v;
            }
        }
        if (village == null) {
            return fail("Village " + str(form, "village_id") + " is not in your area");
        }
        if (code.isEmpty() || find("habitations", "id", code) != null) {
            return fail("Habitation code " + code + " already exists");
        }
        JsonObject names = new JsonObject();
        for (JsonElement e : form.getAsJsonArray("habitation_name_by_language")) {
            names.addProperty(str(e.getAsJsonObject(), "language_code"), str(e.getAsJsonObject(), "habitation_name"));
        }
        JsonObject h = obj("id", code, "village_id", str(village, "id"));
        h.add("name", names);
        data.getAsJsonArray("habitations").add(h);
        JsonObject block = find("blocks", "id", str(village, "block_id"));
        return ok(obj("message", "Habitation created", "area",
                obj("district_code", str(block, "district_id"), "block_code", str(block, "id"), "cluster_code", "")));
    }

    private JsonObject getSchoolDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        JsonObject districts = new JsonObject();
        for (JsonObject v : areaVillages(u)) {
            for (JsonObject s : list("schools")) {
                if (!str(s, "village_id").equals(str(v, "id"))) {
                    continue;
                }
                JsonObject b = find("blocks", "id", str(v, "block_id"));
                JsonObject dNode = node(districts, str(b, "district_id"), null, "block");
                JsonObject bNode = node(dNode.getAsJsonObject("block"), str(b, "id"), null, "village");
                JsonObject vNode = node(bNode.getAsJsonObject("village"), str(v, "id"), null, "school");
                JsonObject sNode = obj("id", str(s, "id"));
                sNode.add("name", obj("value", str(s, "name"), "dise_code", str(s, "dise_code"), "status", str(s, "status"),
                        "is_school_special_training_center", str(s, "is_school_special_training_center")));
                vNode.getAsJsonObject("school").add(str(s, "id"), sNode);
            }
        }
        return ok(obj("timestamp", now(), "school_details", obj("district", districts)));
    }

    private JsonObject postMonitoringDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        JsonObject form = JsonParser.parseString(p.getOrDefault("form_data", "")).getAsJsonObject();
        JsonObject record = obj("user_id", str(u, "user_id"));
        for (String k : MONITORING_KEYS) {
            record.addProperty(k, str(form, k));
        }
        if (str(record, "monitoring_date").isEmpty()) {
            record.addProperty("monitoring_date", today());
        }
        JsonArray all = data.getAsJsonArray("monitoring");
        for (JsonObject m : list("monitoring")) {
            if (str(m, "user_id").equals(str(u, "user_id")) && str(m, "school_code").equals(str(record, "school_code"))) {
                all.remove(m);
            }
        }
        all.add(record);
        return ok(obj("message", "Monitoring details saved"));
    }

    private JsonObject getMonitoringDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            JsonObject r = fail("Unknown user");
            r.getAsJsonObject("response").addProperty("user_id", p.getOrDefault("user_id", ""));
            return r;
        }
        JsonObject forms = new JsonObject();
        for (JsonObject m : list("monitoring")) {
            if (str(m, "user_id").equals(str(u, "user_id"))) {
                JsonObject f = m.deepCopy();
                f.remove("user_id");
                forms.add(str(m, "form_id"), f);
            }
        }
        return ok(obj("user_id", str(u, "user_id"), "monitoring", forms));
    }

    private JsonObject getNotifications(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        List<JsonObject> mine = notifications(str(u, "user_id"));
        mine.sort((a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_number", "1").trim()));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("notifications_per_page", "8").trim()));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, mine.size()); i++) {
            JsonObject n = mine.get(i);
            out.add(obj("id", str(n, "id"), "message", str(n, "message"), "read_by_user", str(n, "read_by_user")));
        }
        return ok(obj("notifications", out));
    }

    private JsonObject markReadNotifications(Map<String, String> p) {
        for (JsonObject n : notifications(p.getOrDefault("user_id", ""))) {
            if (str(n, "id").equals(p.getOrDefault("notification_id", ""))) {
                n.addProperty("read_by_user", "yes");
                return ok(obj("message", "Notification marked as read"));
            }
        }
        return fail("Unknown notification " + p.get("notification_id"));
    }

    private JsonObject appReportError(Map<String, String> p) {
        JsonObject report = obj("time", now(), "received_response", p.getOrDefault("received_response", ""),
                "error_in_response", p.getOrDefault("error_in_response", ""));
        if (!data.has("error_reports")) {
            data.add("error_reports", new JsonArray());
        }
        data.getAsJsonArray("error_reports").add(report);
        System.err.println("appReportError: " + report);
        return ok(obj("message", "Error reported"));
    }

    // ---- helpers ----

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject ok(JsonObject inner) {
        JsonObject r = obj("status", "success");
        for (Map.Entry<String, JsonElement> e : inner.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return obj("response", r);
    }

    // Failure message both in "response" and at the top level, where getUserAreas and getSchoolDetails read it.
    private static JsonObject fail(String message) {
        return obj("response", obj("status", "failure", "message", message), "status", "failure", "message", message);
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : text(o.get(key));
    }

    private static String text(JsonElement e) {
        return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void copy(JsonObject target, String targetKey, JsonObject source, String sourceKey) {
        target.addProperty(targetKey, str(source, sourceKey));
    }

    private static void defaultTo(JsonObject o, String key) {
        if (!o.has(key)) {
            o.addProperty(key, "");
        }
    }

    private static List<String> countKeys() {
        List<String> keys = new ArrayList<>();
        for (String kind : new String[]{"drop", "govt", "non", "oosc", "population", "pvt"}) {
            for (String gender : new String[]{"boys", "girls"}) {
                for (String band : new String[]{"35", "610", "1113", "1415", "1617"}) {
                    keys.add(kind + "_" + gender + "_" + band);
                }
            }
        }
        return keys;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // Same d-M-yyyy form as the dates the app itself writes (e.g. admission_date).
    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("d-M-yyyy"));
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        return findIn(data.getAsJsonArray(name), key, value);
    }

    private static JsonObject findIn(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(Map<String, String> p) {
        return find("users", "user_id", p.getOrDefault("user_id", ""));
    }

    private static JsonArray tagged(JsonObject user) {
        if (!user.has("tagged")) {
            user.add("tagged", new JsonArray());
        }
        return user.getAsJsonArray("tagged");
    }

    private List<JsonObject> notifications(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list("notifications")) {
            if (str(n, "user_id").equals(userId)) {
                out.add(n);
            }
        }
        return out;
    }

    // The user's area is the villages of the user's block.
    private List<JsonObject> areaVillages(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list("villages")) {
            if (str(v, "block_id").equals(str(user, "block"))) {
                out.add(v);
            }
        }
        return out;
    }

    private Set<String> areaHabitations(JsonObject user) {
        Set<String> villages = new HashSet<>();
        for (JsonObject v : areaVillages(user)) {
            villages.add(str(v, "id"));
        }
        Set<String> out = new HashSet<>();
        for (JsonObject h : list("habitations")) {
            if (villages.contains(str(h, "village_id"))) {
                out.add(str(h, "id"));
            }
        }
        return out;
    }

    // {"en": "Ranchi", "hi": "रांची"} -> {"en": {"language_code": "en", "value": "Ranchi"}, ...}
    private static JsonObject names(JsonObject record) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.getAsJsonObject("name").entrySet()) {
            out.add(e.getKey(), obj("language_code", e.getKey(), "value", e.getValue().getAsString()));
        }
        return out;
    }

    private static JsonObject node(JsonObject parent, String id, JsonObject names, String childKey) {
        if (!parent.has(id)) {
            JsonObject n = obj("id", id);
            if (names != null) {
                n.add("name", names);
            }
            n.add(childKey, new JsonObject());
            parent.add(id, n);
        }
        return parent.getAsJsonObject(id);
    }

    private String nextId(boolean child) {
        long max = 0;
        for (JsonObject h : list("households")) {
            if (child) {
                for (JsonElement c : h.getAsJsonArray("children")) {
                    max = Math.max(max, Long.parseLong(str(c.getAsJsonObject(), "id")));
                }
            } else {
                max = Math.max(max, Long.parseLong(str(h, "id")));
            }
        }
        return String.valueOf(max + 1);
    }

    // A partial fetch returns the records updated at or after last_fetch_time ("" = everything). Records
    // without their own "updated" time count as updated at the data file's "updated" time.
    private static String since(Map<String, String> p) {
        return "partial".equals(p.get("fetch_type")) ? p.getOrDefault("last_fetch_time", "").trim() : "";
    }

    private boolean changed(JsonObject record, String since) {
        String updated = record.has("updated") ? str(record, "updated") : str(data, "updated");
        return since.isEmpty() || updated.compareTo(since) >= 0;
    }

    private static JsonObject withoutUpdated(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("updated");
        return copy;
    }
}
