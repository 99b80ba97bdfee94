// Backend replacement: every endpoint of the app's RetrofitService, answered from the Store.
package server;

import com.google.gson.*;
import server.Store.*;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Api {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] SLOTS = {"construct", "design", "build", "manager", "supervisor"};
    static final String[] LEAVE = {"", "事假", "病假", "调休", "其他"};

    static final class Fail extends RuntimeException { Fail(String m) { super(m, null, false, false); } }
    interface H { Object run(Req r); }
    record Route(boolean auth, boolean holeBase, H h) { }
    record Part(String name, byte[] data) { }

    static final class Req {
        final Map<String, String> q; final String token, host, body; final Part file;
        User u; String msg = "操作成功";
        Req(Map<String, String> q, String token, String host, String body, Part file) { this.q = q; this.token = token; this.host = host; this.body = body; this.file = file; }
        String s(String k) { String v = q.get(k); return v == null ? "" : v; }
        int i(String k) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return -1; } }
    }

    final Store st;
    final Map<String, Route> routes = new HashMap<>();

    Api(Store st) { this.st = st; routes(); }

    Object call(Route rt, Req r) {
        synchronized (st) {
            Integer uid = r.token == null ? null : st.tokens.get(r.token);
            r.u = uid == null ? null : st.user(uid);
            if (rt.auth && r.u == null) return env(2, "登录状态失效", null);
            try {
                Object d = rt.h.run(r);
                return rt.holeBase ? d : env(0, r.msg, d);
            } catch (Fail f) {
                return rt.holeBase ? m("code", 1, "count", 0, "data", List.of()) : env(1, f.getMessage(), null);
            }
        }
    }

    // ---- helpers ----
    static JsonObject env(int code, String msg, Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", code);
        o.addProperty("resp_msg", msg);
        o.add("datas", d == null ? JsonNull.INSTANCE : G.toJsonTree(d));
        return o;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String z(String s) { return s == null ? "" : s; }

    static <T> T must(T t, String msg) { if (t == null) throw new Fail(msg); return t; }

    static boolean has(String hay, String needle) {
        return needle.isEmpty() || z(hay).toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    static int num(String s, int def) {
        try { int v = Integer.parseInt(s.trim()); return v > 0 ? v : def; } catch (NumberFormatException e) { return def; }
    }

    static <T> List<Object> map(Collection<T> l, Function<T, Object> f) { return l.stream().map(f).collect(Collectors.toList()); }

    static Map<String, Object> list(List<?> data) { return m("code", 0, "count", data.size(), "data", data); }

    static <T> Map<String, Object> page(Req r, List<T> rows, Function<T, Object> f) {
        long page = num(r.s("page"), 1), limit = num(r.s("limit"), 10);
        int from = (int) Math.min((page - 1) * limit, rows.size()), to = (int) Math.min(page * limit, rows.size());
        return m("code", 0, "count", rows.size(), "data", map(rows.subList(from, to), f));
    }

    static <T extends E> Comparator<T> newest(Function<T, String> t) {
        Comparator<T> c = Comparator.comparing(x -> z(t.apply(x)));
        return c.thenComparingInt(x -> x.id).reversed();
    }

    <T> T body(Req r, Class<T> c) {
        try { return must(G.fromJson(r.body, c), "参数错误"); } catch (JsonParseException e) { throw new Fail("参数错误"); }
    }

    static String url(Req r, FileE f) {
        return "http://" + r.host + "/files/" + f.id + "/" + f.saveName;
    }

    FileE upload(Req r) {
        if (r.file == null || r.file.data.length == 0) throw new Fail("请选择文件");
        FileE f = new FileE();
        String n = r.file.name;
        f.id = st.next(); f.saveName = n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1);
        if (f.saveName.isEmpty()) f.saveName = "file" + f.id;
        f.fileType = Store.ext(f.saveName); f.bytes = r.file.data; f.uploaderId = r.u.id; f.time = Store.now();
        st.files.add(f);
        return f;
    }

    void on(String path, H h) { routes.put(path, new Route(true, false, h)); }
    void open(String path, H h) { routes.put(path, new Route(false, false, h)); }

    // ---- shapes ----
    Map<String, Object> project(Project p) {
        Type t = st.type(p.typeId);
        Project par = st.project(p.parentId);
        Map<String, Object> o = m("id", p.id, "number", z(p.number), "name", z(p.name), "typeId", p.typeId, "typeName", t == null ? "" : t.name,
                "totalBudget", z(p.totalBudget), "leader", z(p.leader), "personCharge", z(p.personCharge), "phone", z(p.phone), "email", z(p.email),
                "buildTarget", z(p.buildTarget), "buildContent", z(p.buildContent), "processId", par == null ? 0 : par.id, "processName", par == null ? "" : par.name);
        for (int i = 0; i < 5; i++) {
            Company c = st.company(p.slots[i]);
            o.put(SLOTS[i], c == null ? "" : c.name);
            o.put(SLOTS[i] + "Id", c == null ? "" : "" + c.id);
        }
        o.put("stageName", st.stageName(p));
        o.put("isEnd", st.isEnd(p));
        return o;
    }

    Map<String, Object> row(Rec r) {
        Link l = st.link(r.linkId);
        Stage s = st.stage(l.stageId);
        return m("id", r.id, "processId", r.processId, "typeId", s.typeId, "stageId", s.id, "linkId", l.id, "linkName", l.name,
                "submitTime", r.submitTime, "passStatus", Store.PASS[r.isPass], "isPass", r.isPass);
    }

    static Map<String, Object> cfg(String key, String name, int type, int isWrite, String value) {
        return m("key", key, "name", name, "type", type, "isWrite", isWrite, "defaultValue", value);
    }

    static List<Object> cfgs(List<Field> fs, Map<String, String> vals) {
        return map(fs, f -> {
            String v = vals == null ? f.defaultValue : z(vals.get(f.key));
            return cfg(f.key, f.name, f.type, f.isWrite, f.type == 4 && v.isEmpty() ? z(f.defaultValue) : v);
        });
    }

    static Map<String, Object> contact(Contact c) {
        return m("id", c.id, "processId", c.processId, "contactName", z(c.contactName), "contactPhone", z(c.contactPhone),
                "contactJob", z(c.contactJob), "contactEmail", z(c.contactEmail), "remark", z(c.remark));
    }

    Map<String, Object> group(User u, Project p, int cid, List<Contact> cs) {
        cs.sort(Comparator.comparingInt(c -> c.id));
        return m("id", cid, "name", st.companyName(cid), "isEdited", st.isEdited(u, p, cid), "contactList", map(cs, Api::contact));
    }

    Map<String, Object> holiday(Holiday h) {
        boolean done = h.approveStatus != 0;
        List<String> names = new ArrayList<>();
        for (int pid : h.processIds) { Project p = st.project(pid); if (p != null) names.add(p.name); }
        List<Object> send = new ArrayList<>();
        for (int cid : Store.ids(h.sendIds)) { Contact c = Store.find(st.contacts, cid); if (c != null) send.add(contact(c)); }
        return m("id", h.id, "type", h.type, "startTime", h.startTime, "endTime", h.endTime, "totalTime", z(h.totalTime), "reason", z(h.reason),
                "submitTime", h.submitTime, "userName", st.userName(h.userId), "approveStatus", h.approveStatus,
                "approveName", done ? st.userName(h.approverId) : "", "approveTime", done ? z(h.approveTime) : "", "approveIdea", done ? z(h.approveIdea) : "",
                "processName", String.join("、", names), "sendIds", z(h.sendIds), "sendUserList", send);
    }

    static Map<String, Object> schedule(Schedule s) {
        return m("id", s.id, "title", s.title, "content", z(s.content), "dayDate", s.dayDate, "startTime", s.startTime,
                "remindTime", z(s.remindTime), "createTime", s.dayDate + " " + s.startTime);
    }

    Map<String, Object> log(WorkLog w) {
        Project p = st.project(w.processId);
        User u = st.user(w.userId);
        return m("id", "" + w.id, "userId", "" + w.userId, "name", st.userName(w.userId), "processId", "" + w.processId, "logDate", z(w.logDate),
                "processName", p == null ? "" : p.name, "attendanceId", "" + w.attendanceId, "detail", z(w.detail), "createTime", z(w.createTime),
                "searchDate", z(w.logDate), "companyId", u == null ? "" : "" + u.companyId, "workTitle", z(w.workTitle), "updateTime", z(w.updateTime));
    }

    Map<String, Object> att(Attendance a, Req r) {
        User u = st.user(a.userId);
        FileE f = Store.find(st.files, a.imageFileId);
        return m("address", z(a.address), "processName", z(a.processName), "time", a.time, "attendanceName", u == null ? "" : u.name,
                "image", f == null ? "" : url(r, f), "companyName", u == null ? "" : st.companyName(u.companyId));
    }

    Map<String, Object> kitem(KItem k) {
        Map<String, Object> o = m("id", k.id, "knowledgeId", k.knowledgeId, "name", k.name, "fileType", k.fileType, "type", k.fileType, "submitTime", z(k.submitTime));
        FileE f = Store.find(st.files, k.fileId);
        if (!"folder".equals(k.fileType) && f != null) o.put("fileSize", (long) f.bytes.length);
        return o;
    }

    static Map<String, Object> linkFile(FileE f, Req r) {
        return m("id", f.id, "saveName", f.saveName, "fileType", f.fileType, "saveLibrary", url(r, f));
    }

    Map<String, Object> verifyDetail(Rec rec, User u, boolean child) {
        Link l = st.link(rec.linkId);
        List<Object> review = new ArrayList<>(List.of(cfg("_verifyList", "审核记录", 8, 0, "")));
        if (st.canVerify(u, rec)) review.add(cfg("_verify", "审核", 9, 0, ""));
        List<Object> main = cfgs(l.fields, rec.values);
        List<Object> vl = map(st.verifs(rec.id), v -> m("verifyCompany", v.verifyCompany, "verifyTime", v.verifyTime, "verifyIdea", z(v.verifyIdea), "verifyStatus", v.verifyStatus));
        if (!child) { main.addAll(review); return m("configList", main, "verifyList", vl); }
        List<Object> groups = map(rec.groups, g -> cfgs(l.childFields, g));
        groups.add(review);
        return m("configList", main, "configChildList", groups, "verifyList", vl);
    }

    // ---- projects ----
    Project proj(Req r, String k) { return must(st.project(r.i(k)), "项目不存在"); }

    void canEdit(User u, Project p) { if (p.creatorId != u.id && !u.canRegister) throw new Fail("您没有修改该项目的权限"); }

    void fillProject(Project p, Req r) {
        if (r.s("name").trim().isEmpty()) throw new Fail("项目名称不能为空");
        Type t = must(st.type(r.i("typeId")), "项目类型不存在");
        String pid = r.s("processId").trim();
        int parent = 0;
        if (!pid.isEmpty() && !pid.equals("0")) {
            parent = proj(r, "processId").id;
            if (parent == p.id) throw new Fail("归属项目不能是本项目");
        }
        if (p.typeId != t.id) p.links.removeIf(k -> st.typeOf(st.link(k.linkId)) != t.id);
        p.typeId = t.id; p.parentId = parent; p.number = r.s("number"); p.name = r.s("name"); p.totalBudget = r.s("totalBudget");
        p.leader = r.s("leader"); p.personCharge = r.s("personCharge"); p.phone = r.s("phone"); p.email = r.s("email");
        p.buildTarget = r.s("buildTarget"); p.buildContent = r.s("buildContent"); p.isChild = r.s("isChild");
    }

    List<Map<String, Object>> constructGroups(User u) {
        Map<Integer, List<Contact>> by = new LinkedHashMap<>();
        Map<Integer, Project> first = new HashMap<>();
        for (Project p : st.projects) {
            if (!st.visible(u, p) || p.slots[0] == 0) continue;
            for (Contact c : st.contacts) if (c.processId == p.id && c.companyId == p.slots[0]) {
                by.computeIfAbsent(c.companyId, k -> new ArrayList<>()).add(c);
                first.putIfAbsent(c.companyId, p);
            }
        }
        List<Map<String, Object>> l = new ArrayList<>();
        by.forEach((cid, cs) -> l.add(group(u, first.get(cid), cid, cs)));
        return l;
    }

    // ---- records ----
    static Map<String, String> parseA(String s) {
        String[] p = s.trim().split("\"", -1);
        Map<String, String> o = new LinkedHashMap<>();
        String head = p[0].trim(), tail = p[p.length - 1].trim();
        if (p.length == 1 ? !head.matches("\\[?\\{}]?") : (p.length % 4 != 1 || !head.matches("\\[?\\{") || !tail.matches("}]?"))) throw new Fail("记录格式错误");
        for (int i = 1; i + 2 < p.length; i += 4) {
            if (!p[i + 1].trim().equals(":") || (i + 4 < p.length && !p[i + 3].trim().equals(","))) throw new Fail("记录格式错误");
            o.put(p[i], p[i + 2]);
        }
        return o;
    }

    static JsonObject parseB(String s) {
        StringBuilder b = new StringBuilder();
        boolean in = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (in && c == '\\') {
                char n = i + 1 < s.length() ? s.charAt(i + 1) : ' ';
                boolean esc = "\"\\/bfnrt".indexOf(n) >= 0 || n == 'u' && i + 5 < s.length() && s.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}");
                if (esc) { b.append(c).append(n); i++; } else b.append("\\\\");
                continue;
            }
            if (c == '"') in = !in;
            if (in && c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        try {
            JsonElement e = G.fromJson(b.toString(), JsonElement.class);
            if (e.isJsonArray()) e = e.getAsJsonArray().get(0);
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("记录格式错误");
        }
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Map<String, String> pick(Map<String, String> raw, List<Field> fs, Map<String, String> base) {
        Map<String, String> o = new LinkedHashMap<>();
        for (Field f : fs) o.put(f.key, raw.containsKey(f.key) ? raw.get(f.key) : base == null ? "" : z(base.get(f.key)));
        return o;
    }

    static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) m.put(en.getKey(), text(en.getValue()));
        return m;
    }

    static List<Map<String, String>> groups(JsonObject o, Link l) {
        List<Map<String, String>> gs = new ArrayList<>();
        JsonElement fc = o.get("formChildData");
        if (fc != null && fc.isJsonArray()) for (JsonElement g : fc.getAsJsonArray())
            if (g != null && g.isJsonObject()) gs.add(pick(strings(g.getAsJsonObject()), l.childFields, null));
        return gs;
    }

    static void required(List<Field> fs, Map<String, String> v) {
        for (Field f : fs) if (f.isWrite == 1 && f.type <= 3 && z(v.get(f.key)).trim().isEmpty()) throw new Fail(f.name + "不能为空");
    }

    Rec rec(Req r, String k) { return must(Store.find(st.records, r.i(k)), "记录不存在"); }

    Link recordLink(Project p, Req r) {
        Link l = st.link(r.i("linkId"));
        if (l == null || st.typeOf(l) != p.typeId) throw new Fail("环节不属于该项目");
        return l;
    }

    Rec addRecord(User u, Project p, Link l, Map<String, String> vals, List<Map<String, String>> gs) {
        required(l.fields, vals);
        for (Map<String, String> g : gs) required(l.childFields, g);
        Rec rec = new Rec();
        rec.id = st.next(); rec.processId = p.id; rec.linkId = l.id; rec.submitterId = u.id;
        rec.submitTime = rec.updateTime = Store.now(); rec.values = vals; rec.groups = gs;
        st.records.add(rec);
        for (User x : st.users) if (x.id != u.id && st.role(x, p) >= 0) st.message(x.id, "新的提交", p.name + "：" + l.name);
        return rec;
    }

    void changeRecord(Rec rec, Map<String, String> vals, List<Map<String, String>> gs) {
        Link l = st.link(rec.linkId);
        required(l.fields, vals);
        for (Map<String, String> g : gs) required(l.childFields, g);
        rec.values = vals; rec.groups = gs; rec.isPass = 0; rec.updateTime = Store.now();
    }

    void removeRecord(Rec rec) {
        st.records.remove(rec);
        st.verifications.removeIf(v -> v.recordId == rec.id);
    }

    // ---- leave ----
    void fillHoliday(Holiday h, Req r) {
        int type = r.i("type");
        if (type < 1 || type > 4) throw new Fail("请选择请假类型");
        LocalDate a, b;
        try { a = LocalDate.parse(r.s("startTime").trim()); b = LocalDate.parse(r.s("endTime").trim()); } catch (RuntimeException e) { throw new Fail("请选择开始和结束时间"); }
        if (a.isAfter(b)) throw new Fail("开始时间不能晚于结束时间");
        if (r.s("reason").trim().isEmpty()) throw new Fail("请填写请假事由");
        if (Store.ids(r.s("sendIds")).stream().noneMatch(id -> Store.find(st.contacts, id) != null)) throw new Fail("请选择抄送人");
        h.type = type; h.startTime = a.toString(); h.endTime = b.toString(); h.totalTime = r.s("totalTime"); h.reason = r.s("reason"); h.sendIds = r.s("sendIds");
    }

    void notifyLeave(Holiday h) {
        String c = st.userName(h.userId) + " " + LEAVE[h.type] + " " + h.startTime + "~" + h.endTime;
        for (int a : st.approvers(h)) st.message(a, "请假审批", c);
    }

    Holiday leave(Req r) { return must(Store.find(st.holidays, r.i("id")), "请假不存在"); }

    // ---- schedules ----
    void fillSchedule(Schedule s, Req r) {
        if (r.s("title").trim().isEmpty()) throw new Fail("请输入标题");
        String day, time;
        try { day = LocalDate.parse(r.s("dayDate").trim()).toString(); } catch (RuntimeException e) { throw new Fail("请选择日期"); }
        try { time = LocalTime.parse(r.s("startTime").trim(), DateTimeFormatter.ofPattern("H:mm")).toString(); } catch (RuntimeException e) { throw new Fail("请选择时间"); }
        s.dayDate = day; s.startTime = time; s.title = r.s("title"); s.content = r.s("content"); s.remindTime = r.s("remindTime");
    }

    Schedule mySchedule(Req r) {
        Schedule s = Store.find(st.schedules, r.i("id"));
        if (s == null || s.userId != r.u.id) throw new Fail("日程不存在");
        return s;
    }

    Message msg(Req r) {
        Message x = Store.find(st.messages, r.i("id"));
        if (x == null || r.u != null && x.receiverId != r.u.id) throw new Fail("消息不存在");
        return x;
    }

    Company checkCompany(Company c) {
        if (c.companyType < 0 || c.companyType > 4) throw new Fail("单位类型错误");
        if (z(c.name).trim().isEmpty()) throw new Fail("单位名称不能为空");
        return c;
    }

    Contact editableContact(Req r, int id) {
        Contact c = must(Store.find(st.contacts, id), "联系人不存在");
        Project p = must(st.project(c.processId), "项目不存在");
        if (!"1".equals(st.isEdited(r.u, p, c.companyId))) throw new Fail("您没有编辑该单位联系人的权限");
        return c;
    }

    private void routes() {
        // ---- auth and user ----
        open("/login", r -> {
            for (User u : st.users)
                if (!r.s("username").isEmpty() && u.username.equals(r.s("username")) && u.password.equals(r.s("password"))) {
                    String t = UUID.randomUUID().toString();
                    st.tokens.put(t, u.id);
                    r.msg = "登录成功";
                    return m("id", u.id, "token", t, "username", u.username, "name", u.name, "sex", u.sex);
                }
            throw new Fail("用户名或密码错误");
        });
        on("/sysUser/findOneUser", r -> {
            User u = must(st.user(r.i("userId")), "用户不存在");
            Map<String, Object> o = m("id", u.id, "username", u.username, "name", u.name, "sex", u.sex);
            if (u == r.u) o.put("token", r.token);
            return o;
        });
        on("/sysUser/updateUserInfo", r -> {
            if (r.i("userId") != r.u.id) throw new Fail("只能修改自己的资料");
            if (!r.s("name").trim().isEmpty()) r.u.name = r.s("name").trim();
            if (r.s("sex").equals("1") || r.s("sex").equals("2")) r.u.sex = r.i("sex");
            r.msg = "修改成功";
            return null;
        });
        on("/sysUser/uploadUserFaceFile", r -> {
            FileE f = upload(r);
            r.u.avatarId = f.id;
            return url(r, f);
        });
        on("/sysUser/changePwd", r -> {
            if (!r.u.password.equals(r.s("oldPwd"))) throw new Fail("原密码错误");
            if (r.s("newPwd").isEmpty()) throw new Fail("新密码不能为空");
            r.u.password = r.s("newPwd");
            r.msg = "修改成功";
            return null;
        });

        // ---- projects ----
        on("/processInfo/checkPermissions", r -> {
            if (!r.u.canRegister) throw new Fail("您没有登记项目的权限");
            return null;
        });
        on("/processInfo/getAll", r -> page(r, st.projects.stream()
                .filter(p -> st.visible(r.u, p) && (r.s("isEnd").isEmpty() || r.s("isEnd").equals("" + st.isEnd(p)))
                        && (has(p.name, r.s("search")) || has(p.number, r.s("search"))))
                .sorted(newest(p -> p.createTime)).collect(Collectors.toList()), this::project));
        on("/processInfo/getById", r -> project(proj(r, "id")));
        on("/processInfo/insert", r -> {
            if (!r.u.canRegister) throw new Fail("您没有登记项目的权限");
            Project p = new Project();
            fillProject(p, r);
            p.id = st.next(); p.creatorId = r.u.id; p.createTime = Store.now();
            st.projects.add(p);
            return project(p);
        });
        on("/processInfo/update1", r -> {
            Project p = proj(r, "id");
            canEdit(r.u, p);
            fillProject(p, r);
            return project(p);
        });
        on("/processInfo/update2", r -> {
            Project p = proj(r, "id");
            canEdit(r.u, p);
            int[] slots = new int[5];
            for (int i = 0; i < 5; i++) {
                String v = r.s(SLOTS[i] + "Id").trim();
                if (v.isEmpty() || v.equals("0")) continue;
                Company c = st.company(r.i(SLOTS[i] + "Id"));
                if (c == null || c.companyType != i) throw new Fail("单位类型不符");
                slots[i] = c.id;
            }
            p.slots = slots;
            return project(p);
        });
        on("/processInfo/update3", r -> {
            Project p = proj(r, "id");
            canEdit(r.u, p);
            List<PLink> links = new ArrayList<>();
            for (String s : r.s("links").split(",")) {
                if (s.isBlank()) continue;
                Link l = st.link(num(s, -1));
                if (l == null || st.typeOf(l) != p.typeId) throw new Fail("环节不属于该项目类型");
                if (links.stream().anyMatch(k -> k.linkId == l.id)) continue;
                PLink k = Store.pl(p, l.id);
                links.add(k != null ? k : st.plink(l.id));
            }
            p.links = links;
            return project(p);
        });
        on("/processInfo/deleteById", r -> {
            Project p = proj(r, "id");
            canEdit(r.u, p);
            st.projects.remove(p);
            for (Rec rec : new ArrayList<>(st.records)) if (rec.processId == p.id) removeRecord(rec);
            st.contacts.removeIf(c -> c.processId == p.id);
            st.attendance.removeIf(a -> a.processId == p.id);
            for (Project c : st.projects) if (c.parentId == p.id) c.parentId = 0;
            r.msg = "删除成功";
            return 1;
        });

        // ---- types, stages, links, fields ----
        on("/processType/getAllByStage", r -> list(map(st.types, t -> m("id", t.id, "name", t.name))));
        on("/processStage/getByTypeId", r -> list(map(must(st.type(r.i("typeId")), "项目类型不存在").stages, s -> m("id", s.id, "name", s.name))));
        on("/processType/getLinkByTree", r -> G.toJson(map(must(st.type(r.i("typeId")), "项目类型不存在").stages,
                s -> m("id", s.id, "stageName", s.name, "linkList", map(s.links, l -> m("id", l.id, "name", l.name))))));
        on("/processLink/getProcessLink", r -> {
            Project p = proj(r, "processId");
            return list(map(st.type(p.typeId).stages, s -> m("id", s.id, "stageName", s.name,
                    "linkList", map(s.links, l -> m("id", l.id, "name", l.name, "check", Store.pl(p, l.id) != null)))));
        });
        on("/processStage/getProcessLinkList", r -> {
            Project p = proj(r, "processId");
            return list(map(st.type(p.typeId).stages, s -> m("id", s.id, "stageName", s.name, "linkList", map(st.selected(p, s), l -> {
                List<Rec> rs = st.records(p.id, l.id);
                return m("id", Store.pl(p, l.id).id, "processId", p.id, "typeId", p.typeId, "stageId", s.id, "linkId", l.id, "linkName", l.name,
                        "isPass", rs.isEmpty() ? "未提交" : Store.PASS[rs.get(0).isPass], "isPassStr", rs.isEmpty() ? "" : "" + rs.get(0).isPass);
            }))));
        });
        on("/processStage/getProcessLinkByStageId", r -> {
            Project p = proj(r, "processId");
            Stage s = st.stage(r.i("stageId"));
            List<Link> ls = s == null || s.typeId != p.typeId ? List.of() : st.selected(p, s);
            return list(map(ls, l -> m("id", Store.pl(p, l.id).id, "processId", p.id, "typeId", p.typeId, "stageId", s.id, "linkId", l.id, "name", l.name)));
        });
        on("/processLinkConfig/getAllBylinkId", r -> list(cfgs(must(st.link(r.i("linkId")), "环节不存在").fields, null)));
        on("/processLinkConfig/getAllChildBylinkId", r -> list(cfgs(must(st.link(r.i("linkId")), "环节不存在").childFields, null)));

        // ---- link records ----
        H records = r -> page(r, st.records(r.i("processId"), r.i("linkId")), this::row);
        on("/processLinkRecord/getAll", records);
        open("/processLinkRecord/getAllListByLink", records);
        on("/processLinkRecord/insertRecordMap", r -> {
            Project p = proj(r, "processId");
            Link l = recordLink(p, r);
            return row(addRecord(r.u, p, l, pick(parseA(r.s("record")), l.fields, null), new ArrayList<>()));
        });
        on("/processLinkRecord/insertRecord", r -> {
            Project p = proj(r, "processId");
            Link l = recordLink(p, r);
            return list(cfgs(l.fields, addRecord(r.u, p, l, pick(parseA(r.s("record")), l.fields, null), new ArrayList<>()).values));
        });
        on("/processLinkRecord/updateRecordMap", r -> {
            Rec rec = rec(r, "id");
            changeRecord(rec, pick(parseA(r.s("record")), st.link(rec.linkId).fields, rec.values), rec.groups);
            return row(rec);
        });
        on("/processLinkRecord/insertRecordChildMap", r -> {
            Project p = proj(r, "processId");
            Link l = recordLink(p, r);
            JsonObject o = parseB(r.s("record"));
            Rec rec = addRecord(r.u, p, l, pick(strings(o), l.fields, null), groups(o, l));
            r.msg = "提交成功";
            return rec.id;
        });
        on("/processLinkRecord/updateRecordChildMap", r -> {
            Rec rec = rec(r, "id");
            Link l = st.link(rec.linkId);
            JsonObject o = parseB(r.s("record"));
            changeRecord(rec, pick(strings(o), l.fields, rec.values), groups(o, l));
            r.msg = "修改成功";
            return rec.id;
        });
        on("/processLinkRecord/deleteById", r -> {
            Rec rec = rec(r, "id");
            if (rec.submitterId != r.u.id && !r.u.canRegister) throw new Fail("您没有删除该记录的权限");
            removeRecord(rec);
            r.msg = "删除成功";
            return 1;
        });
        on("/processLinkRecord/getLinkRecordById", r -> {
            Rec rec = rec(r, "id");
            return m("configList", cfgs(st.link(rec.linkId).fields, rec.values));
        });
        on("/processLinkRecord/getLinkRecordChildById", r -> {
            Rec rec = rec(r, "id");
            Link l = st.link(rec.linkId);
            List<Object> gs = map(rec.groups, g -> cfgs(l.childFields, g));
            if (gs.isEmpty() && !l.childFields.isEmpty()) gs.add(cfgs(l.childFields, Map.of()));
            return m("configList", cfgs(l.fields, rec.values), "configChildList", gs);
        });
        on("/processLinkVerify/getLinkRecordAndVerifyById", r -> verifyDetail(rec(r, "recordId"), r.u, false));
        on("/processLinkVerify/getLinkRecordChildAndVerifyByIdToAndroid", r -> verifyDetail(rec(r, "recordId"), r.u, true));
        on("/processLinkVerify/insert", r -> {
            Rec rec = rec(r, "recordId");
            if (!st.canVerify(r.u, rec)) throw new Fail("无审核权限");
            int status = r.i("verifyStatus");
            if (status != 1 && status != 2) throw new Fail("审核状态错误");
            Verification v = new Verification();
            v.id = st.next(); v.recordId = rec.id; v.userId = r.u.id; v.verifyCompany = st.role(r.u, st.project(rec.processId));
            v.verifyStatus = status; v.verifyIdea = r.s("verifyIdea"); v.verifyTime = Store.now();
            st.verifications.add(v);
            rec.isPass = status;
            st.message(rec.submitterId, Store.PASS[status], v.verifyIdea.isEmpty() ? st.project(rec.processId).name + "：" + st.link(rec.linkId).name : v.verifyIdea);
            r.msg = "审核成功";
            return verifyDetail(rec, r.u, false);
        });

        // ---- link files ----
        on("/processLinkFile/upload", r -> {
            FileE f = upload(r);
            f.linkId = r.i("linkId");
            return linkFile(f, r);
        });
        on("/processLinkFile/uploadLinkFile", r -> {
            FileE f = upload(r);
            f.linkId = r.i("linkId"); f.processId = r.i("processId");
            return linkFile(f, r);
        });
        H file = r -> linkFile(must(Store.find(st.files, r.i("id")), "文件不存在"), r);
        on("/processLinkFile/getById", file);
        on("/processLinkFile/getFileUrl", file);

        // ---- companies ----
        on("/companyInfo/getAll", r -> page(r, st.companies.stream()
                .filter(c -> (r.s("companyType").isEmpty() || c.companyType == r.i("companyType")) && has(c.name, r.s("search")))
                .sorted(newest(c -> "")).collect(Collectors.toList()), c -> c));
        on("/companyInfo/getById", r -> must(st.company(r.i("id")), "单位不存在"));
        on("/companyInfo/insert", r -> {
            Company c = checkCompany(body(r, Company.class));
            c.id = st.next();
            st.companies.add(c);
            r.msg = "添加成功";
            return c;
        });
        on("/companyInfo/update", r -> {
            Company c = checkCompany(body(r, Company.class));
            st.companies.set(st.companies.indexOf(must(st.company(c.id), "单位不存在")), c);
            r.msg = "修改成功";
            return c;
        });
        on("/companyInfo/delete", r -> {
            Company c = must(st.company(r.i("id")), "单位不存在");
            if (st.users.stream().anyMatch(u -> u.companyId == c.id) || st.contacts.stream().anyMatch(k -> k.companyId == c.id)
                    || st.projects.stream().anyMatch(p -> Arrays.stream(p.slots).anyMatch(s -> s == c.id)))
                throw new Fail("单位已被使用");
            st.companies.remove(c);
            r.msg = "删除成功";
            return 1;
        });

        // ---- contacts ----
        on("/processContact/getProcessContact", r -> {
            Project p = proj(r, "processId");
            Set<Integer> cids = new LinkedHashSet<>();
            for (int c : p.slots) if (c != 0) cids.add(c);
            for (Contact c : st.contacts) if (c.processId == p.id) cids.add(c.companyId);
            return list(map(cids, cid -> group(r.u, p, cid, st.contacts.stream().filter(c -> c.processId == p.id && c.companyId == cid).collect(Collectors.toList()))));
        });
        on("/processContact/insert", r -> {
            Contact c = body(r, Contact.class);
            Project p = must(st.project(c.processId), "项目不存在");
            must(st.company(c.companyId), "单位不存在");
            if (!"1".equals(st.isEdited(r.u, p, c.companyId))) throw new Fail("您没有编辑该单位联系人的权限");
            c.id = st.next(); c.userId = 0;
            st.contacts.add(c);
            r.msg = "添加成功";
            return contact(c);
        });
        on("/processContact/update", r -> {
            Contact in = body(r, Contact.class), c = editableContact(r, in.id);
            c.contactName = in.contactName; c.contactPhone = in.contactPhone; c.contactJob = in.contactJob; c.contactEmail = in.contactEmail; c.remark = in.remark;
            r.msg = "修改成功";
            return contact(c);
        });
        on("/processContact/deleteById", r -> {
            st.contacts.remove(editableContact(r, r.i("id")));
            r.msg = "删除成功";
            return 1;
        });
        on("/processContact/getConstructContact", r -> list(constructGroups(r.u)));
        on("/holiday/getConstructContactById", r -> {
            if (leave(r).userId != r.u.id) throw new Fail("请假不存在");
            return list(constructGroups(r.u));
        });

        // ---- leave ----
        on("/holiday/insert", r -> {
            Holiday h = new Holiday();
            fillHoliday(h, r);
            h.id = st.next(); h.userId = r.u.id; h.submitTime = Store.now(); h.processIds = Store.ids(r.s("processIds"));
            st.holidays.add(h);
            notifyLeave(h);
            r.msg = "提交成功";
            return holiday(h);
        });
        on("/holiday/update", r -> {
            Holiday h = leave(r);
            if (h.userId != r.u.id) throw new Fail("请假不存在");
            if (h.approveStatus != 0) throw new Fail("已审批的请假不能修改");
            fillHoliday(h, r);
            r.msg = "修改成功";
            return holiday(h);
        });
        on("/holiday/delete", r -> {
            Holiday h = leave(r);
            if (h.userId != r.u.id && !st.approvers(h).contains(r.u.id)) throw new Fail("请假不存在");
            if (h.userId == r.u.id && h.approveStatus != 0) throw new Fail("已审批的请假不能删除");
            st.holidays.remove(h);
            r.msg = "删除成功";
            return 1;
        });
        on("/holiday/approve", r -> {
            Holiday h = leave(r);
            if (!st.approvers(h).contains(r.u.id)) throw new Fail("您没有审批该请假的权限");
            if (h.approveStatus != 0) throw new Fail("该请假已审批");
            int s = r.i("approveStatus");
            if (s != 1 && s != 2) throw new Fail("审批状态错误");
            h.approveStatus = s; h.approverId = r.u.id; h.approveIdea = r.s("approveIdea"); h.approveTime = Store.now();
            st.message(h.userId, "请假已审批", h.approveIdea.isEmpty() ? (s == 1 ? "同意" : "驳回") : h.approveIdea);
            r.msg = "审批成功";
            return holiday(h);
        });
        on("/holiday/getById", r -> {
            Holiday h = leave(r);
            if (h.userId != r.u.id && !st.approvers(h).contains(r.u.id)) throw new Fail("请假不存在");
            return holiday(h);
        });
        on("/holiday/getMyHoliday", r -> page(r, st.holidays.stream().filter(h -> h.userId == r.u.id)
                .sorted(newest(h -> h.submitTime)).collect(Collectors.toList()), this::holiday));
        on("/holiday/getMyApproveHoliday", r -> page(r, st.holidays.stream().filter(h -> st.approvers(h).contains(r.u.id))
                .sorted(newest(h -> h.submitTime)).collect(Collectors.toList()), this::holiday));

        // ---- messages ----
        on("/message/getMyMessage", r -> page(r, st.messages.stream()
                .filter(x -> x.receiverId == r.u.id && (!r.s("isRead").equals("1") || x.isRead == 1) && (has(x.title, r.s("search")) || has(x.content, r.s("search"))))
                .sorted(newest(x -> x.createTime)).collect(Collectors.toList()),
                x -> m("id", x.id, "title", x.title, "content", x.content, "createTime", x.createTime, "isRead", x.isRead)));
        open("/message/getMessageById", r -> {
            Message x = msg(r);
            x.isRead = 1;
            return m("title", x.title, "content", x.content, "createTime", x.createTime);
        });
        open("/message/updateById", r -> { msg(r).isRead = 1; return 1; });
        open("/message/deleteById", r -> {
            st.messages.remove(msg(r));
            r.msg = "删除成功";
            return 1;
        });
        on("/message/search", r -> {
            String q = r.s("search");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Message x : st.messages) if (x.receiverId == r.u.id && (has(x.title, q) || has(x.content, q)))
                l.add(m("id", x.id, "tbname", "1", "title", x.title, "content", x.content, "createTime", x.createTime));
            for (Schedule s : st.schedules) if (s.userId == r.u.id && (has(s.title, q) || has(s.content, q)))
                l.add(m("id", s.id, "tbname", "2", "title", s.title, "content", z(s.content), "createTime", s.dayDate + " " + s.startTime));
            l.sort(Comparator.comparing((Map<String, Object> x) -> (String) x.get("createTime")).thenComparingInt(x -> (Integer) x.get("id")).reversed());
            return page(r, l, x -> x);
        });

        // ---- schedules ----
        on("/schedule/insert", r -> {
            Schedule s = new Schedule();
            fillSchedule(s, r);
            s.id = st.next(); s.userId = r.u.id;
            st.schedules.add(s);
            r.msg = "添加成功";
            return schedule(s);
        });
        on("/schedule/update", r -> {
            Schedule s = mySchedule(r);
            fillSchedule(s, r);
            r.msg = "修改成功";
            return schedule(s);
        });
        on("/schedule/deleteById", r -> {
            st.schedules.remove(mySchedule(r));
            r.msg = "删除成功";
            return 1;
        });
        on("/schedule/getById", r -> {
            Schedule s = mySchedule(r);
            return m("id", s.id, "title", s.title, "content", z(s.content), "createTime", s.dayDate + " " + s.startTime);
        });
        on("/schedule/getMyScheduleByDayDate", r -> list(map(st.schedules.stream()
                .filter(s -> s.userId == r.u.id && (r.s("dayDate").isEmpty() || s.dayDate.equals(r.s("dayDate").trim())))
                .sorted(Comparator.comparing((Schedule s) -> s.startTime).thenComparingInt(s -> s.id)).collect(Collectors.toList()), Api::schedule)));
        on("/schedule/getScheduleByYear", r -> list(map(st.schedules.stream()
                .filter(s -> s.userId == r.u.id && s.dayDate.startsWith(r.s("year").trim()))
                .sorted(newest(s -> s.dayDate + " " + s.startTime)).collect(Collectors.toList()), Api::schedule)));

        // ---- work logs and attendance ----
        on("/workLog/list", r -> page(r, st.workLogs.stream()
                .filter(w -> w.userId == r.u.id && (r.s("logDate").isEmpty() || r.s("logDate").equals(w.logDate)))
                .sorted(newest(w -> w.logDate + w.createTime)).collect(Collectors.toList()), this::log));
        on("/workLog/selectAll", r -> page(r, st.workLogs.stream()
                .filter(w -> has(st.userName(w.userId), r.s("name")) && (r.s("logDate").isEmpty() || r.s("logDate").equals(w.logDate)))
                .sorted(newest(w -> w.logDate + w.createTime)).collect(Collectors.toList()), this::log));
        on("/attendance/getAttendance", r -> page(r, st.attendance.stream().filter(a -> a.userId == r.u.id)
                .sorted(newest(a -> a.time)).collect(Collectors.toList()), a -> att(a, r)));
        on("/attendance/getProcessAttendance", r -> page(r, st.attendance.stream().filter(a -> {
            Project p = st.project(a.processId);
            return (r.s("processId").isEmpty() ? p != null && st.visible(r.u, p) : a.processId == r.i("processId"))
                    && has(st.userName(a.userId), r.s("attendanceName")) && z(a.time).startsWith(r.s("time"));
        }).sorted(newest(a -> a.time)).collect(Collectors.toList()), a -> att(a, r)));
        on("/attendance/add", r -> {
            FileE f = upload(r);
            Attendance a = new Attendance();
            Project p = st.project(r.i("processId"));
            a.id = st.next(); a.userId = r.u.id; a.processId = p == null ? 0 : p.id; a.processName = p == null ? r.s("processName") : p.name;
            a.coordinate = r.s("coordinate"); a.address = r.s("address"); a.imageFileId = f.id; a.time = Store.now();
            st.attendance.add(a);
            r.msg = "打卡成功";
            return att(a, r);
        });

        // ---- project views ----
        on("/projectMobile/getTimeLineRecord", r -> {
            Project p = proj(r, "processId");
            return list(map(st.records.stream().filter(x -> x.processId == p.id).sorted(newest(x -> x.submitTime)).collect(Collectors.toList()), x -> {
                List<Verification> vs = st.verifs(x.id);
                Verification v = vs.isEmpty() ? null : vs.get(vs.size() - 1);
                User u = st.user(x.submitterId);
                return m("submitCompany", u == null ? "" : st.companyName(u.companyId), "submitName", st.userName(x.submitterId), "actionName", "提交",
                        "linkName", st.link(x.linkId).name, "submitTime", x.submitTime, "verifyStatus", v == null ? "" : "" + v.verifyStatus, "verifyIdea", v == null ? "" : z(v.verifyIdea));
            }));
        });
        on("/processCourse/getByProcessId", r -> {
            Project p = proj(r, "processId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Stage s : st.type(p.typeId).stages) for (Link k : st.selected(p, s)) {
                String first = null;
                for (Rec x : st.records(p.id, k.id)) if (x.isPass == 1)
                    for (Verification v : st.verifs(x.id)) if (v.verifyStatus == 1 && (first == null || v.verifyTime.compareTo(first) < 0)) first = v.verifyTime;
                if (first != null) l.add(m("stageName", s.name, "linkName", k.name, "createTime", first, "processName", p.name));
            }
            l.sort(Comparator.comparing((Map<String, Object> x) -> (String) x.get("createTime")).reversed());
            return list(l);
        });
        on("/processPlanDetail/getProcessPlanGantt", r -> {
            Project p = proj(r, "processId");
            List<Object> l = new ArrayList<>();
            for (Stage s : st.type(p.typeId).stages) {
                List<Link> ks = st.selected(p, s);
                if (ks.isEmpty()) continue;
                List<Object> rows = new ArrayList<>();
                int sum = 0;
                for (Link k : ks) {
                    int v = st.approved(p, k.id) ? 100 : st.records(p.id, k.id).isEmpty() ? 0 : 50;
                    sum += v;
                    rows.add(m("progressLevel", 2, "name", k.name, "presentProgress", v));
                }
                l.add(m("progressLevel", 1, "name", s.name, "presentProgress", Math.round((float) sum / ks.size())));
                l.addAll(rows);
            }
            return list(l);
        });

        // ---- level menus (HoleBase envelope, no token) ----
        routes.put("/loadOneLevelMenu", new Route(false, true, r -> list(map(st.levelMenus, x -> m("id", x.id, "name", x.name, "icon", x.icon)))));
        routes.put("/getAllById", new Route(false, true, r -> {
            LevelMenu x = must(Store.find(st.levelMenus, r.i("id")), "");
            Project p = proj(r, "processId");
            return list(map(x.entries.stream().filter(e -> st.typeOf(st.link(e.linkId)) == p.typeId).collect(Collectors.toList()),
                    e -> m("id", e.id, "name", st.link(e.linkId).name, "linkId", e.linkId)));
        }));

        // ---- knowledge and help ----
        on("/knowledge/getAll", r -> list(map(st.knowledgeBases, b -> m("id", b.id, "name", b.name))));
        on("/knowledgeFile/getAll", r -> {
            int parent = r.s("parentId").isEmpty() ? 0 : r.i("parentId");
            return page(r, st.knowledgeItems.stream()
                    .filter(k -> (r.s("knowledgeId").isEmpty() || k.knowledgeId == r.i("knowledgeId")) && k.parentId == parent && has(k.name, r.s("search")))
                    .sorted(Comparator.comparing((KItem k) -> !"folder".equals(k.fileType)).thenComparing(k -> k.name)).collect(Collectors.toList()), this::kitem);
        });
        on("/knowledgeFile/getById", r -> kitem(must(Store.find(st.knowledgeItems, r.i("id")), "文件不存在")));
        on("/knowledgeFile/getFileUrl", r -> {
            KItem k = must(Store.find(st.knowledgeItems, r.i("id")), "文件不存在");
            if ("folder".equals(k.fileType)) throw new Fail("文件夹不能下载");
            return m("id", k.id, "name", k.name, "library", url(r, must(Store.find(st.files, k.fileId), "文件不存在")));
        });
        on("/helpCategory/getAll", r -> list(map(st.helpCategories, c -> m("name", c.name,
                "helpContentList", map(c.contents, q -> m("title", q.title, "content", q.content))))));
    }
}
