// Backend replacement: the state in memory, loaded from the seed file, and the values derived from it.
package server;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

final class Store {
    static class E { int id; }
    static class User extends E { String username, password, name; int sex, companyId, avatarId; boolean canRegister; }
    static class Company extends E { int companyType; String name, phone, workAddress, taxationNumber, companyAddress, bank, bankAccount, companyIntroduction, adminAccount; }
    static class Field { String key, name, defaultValue = ""; int type, isWrite; }
    static class Link extends E { int stageId; String name; List<Field> fields = new ArrayList<>(), childFields = new ArrayList<>(); }
    static class Stage extends E { int typeId; String name; List<Link> links = new ArrayList<>(); }
    static class Type extends E { String name; List<Stage> stages = new ArrayList<>(); }
    static class PLink extends E { int linkId; }
    static class Project extends E {
        String number, name, totalBudget, leader, personCharge, phone, email, buildTarget, buildContent, isChild = "", createTime;
        int typeId, parentId, creatorId;
        int[] slots = new int[5];
        List<Integer> linkIds = new ArrayList<>();
        transient List<PLink> links = new ArrayList<>();
    }
    static class Rec extends E {
        int processId, linkId, submitterId, isPass;
        String submitTime, updateTime;
        Map<String, String> values = new LinkedHashMap<>();
        List<Map<String, String>> groups = new ArrayList<>();
    }
    static class Verification extends E { int recordId, userId, verifyCompany, verifyStatus; String verifyIdea = "", verifyTime; }
    static class FileE extends E { String saveName, fileType, time, text, base64; int uploaderId, linkId, processId; byte[] bytes; }
    static class Contact extends E { int processId, companyId, userId; String contactName, contactPhone, contactJob, contactEmail, remark; }
    static class Message extends E { int receiverId, isRead; String title, content, createTime; }
    static class Schedule extends E { int userId; String title, content, dayDate, startTime, remindTime; }
    static class Holiday extends E {
        int userId, type, approveStatus, approverId;
        String startTime, endTime, totalTime, reason, sendIds, submitTime, approveIdea = "", approveTime = "";
        List<Integer> processIds = new ArrayList<>();
    }
    static class WorkLog extends E { int userId, processId, attendanceId; String logDate, workTitle, detail, createTime, updateTime; }
    static class Attendance extends E { int userId, processId, imageFileId; String processName, coordinate, address, time; }
    static class KBase extends E { String name; }
    static class KItem extends E { int knowledgeId, parentId, fileId; String name, fileType, submitTime; }
    static class HelpContent { String title, content; }
    static class HelpCat { String name; List<HelpContent> contents = new ArrayList<>(); }
    static class LevelMenu extends E { String name, icon; List<Integer> links = new ArrayList<>(); transient List<PLink> entries = new ArrayList<>(); }

    List<User> users = new ArrayList<>();
    List<Company> companies = new ArrayList<>();
    List<Type> types = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<Rec> records = new ArrayList<>();
    List<Verification> verifications = new ArrayList<>();
    List<FileE> files = new ArrayList<>();
    List<Contact> contacts = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Schedule> schedules = new ArrayList<>();
    List<Holiday> holidays = new ArrayList<>();
    List<WorkLog> workLogs = new ArrayList<>();
    List<Attendance> attendance = new ArrayList<>();
    List<KBase> knowledgeBases = new ArrayList<>();
    List<KItem> knowledgeItems = new ArrayList<>();
    List<HelpCat> helpCategories = new ArrayList<>();
    List<LevelMenu> levelMenus = new ArrayList<>();
    transient Map<String, Integer> tokens = new HashMap<>();
    transient int counter;

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] PASS = {"待审核", "审核通过", "审核不通过"};

    static String now() { return LocalDateTime.now().format(DT); }

    int next() { return ++counter; }

    // ---- seed ----
    static Store load() throws IOException {
        Map<String, Integer> sym = new HashMap<>();
        Gson g = new Gson();
        Store s = g.fromJson(resolve(g.fromJson(seedText(), JsonElement.class), sym), Store.class);
        s.tokens = new HashMap<>();
        s.counter = sym.size();
        for (Type t : s.types) for (Stage st : t.stages) {
            st.typeId = t.id;
            for (Link l : st.links) l.stageId = st.id;
        }
        for (Project p : s.projects) {
            p.links = new ArrayList<>();
            for (int l : p.linkIds) p.links.add(s.plink(l));
        }
        for (LevelMenu m : s.levelMenus) {
            m.entries = new ArrayList<>();
            for (int l : m.links) m.entries.add(s.plink(l));
        }
        for (FileE f : s.files) {
            f.bytes = f.base64 != null ? Base64.getDecoder().decode(f.base64) : f.text.getBytes(StandardCharsets.UTF_8);
            f.text = f.base64 = null;
            f.fileType = ext(f.saveName);
        }
        return s;
    }

    PLink plink(int linkId) { PLink p = new PLink(); p.id = next(); p.linkId = linkId; return p; }

    private static String seedText() throws IOException {
        String prop = System.getProperty("seed");
        if (prop != null) return Files.readString(Path.of(prop));
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String p : new String[]{"stubs/server/seed.json", "seed.json", "../seed.json"})
            if (Files.exists(Path.of(p))) return Files.readString(Path.of(p));
        throw new FileNotFoundException("seed.json");
    }

    private static final Pattern SYM = Pattern.compile("\\$[A-Za-z]+\\d+"), DAY = Pattern.compile("today([+-]\\d+)?");

    // "$C1" symbols become ids from the shared counter; "today-3" becomes a date relative to the start day.
    private static JsonElement resolve(JsonElement e, Map<String, Integer> sym) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue(), sym));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), sym)); }
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (SYM.matcher(v).matches()) return new JsonPrimitive(sym.computeIfAbsent(v, k -> sym.size() + 1));
            v = SYM.matcher(v).replaceAll(m -> "" + sym.computeIfAbsent(m.group(), k -> sym.size() + 1));
            v = DAY.matcher(v).replaceAll(m -> LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))).toString());
            return new JsonPrimitive(v);
        }
        return e;
    }

    static String ext(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT);
    }

    // ---- lookups ----
    static <T extends E> T find(List<T> l, int id) {
        for (T t : l) if (t.id == id) return t;
        return null;
    }

    User user(int id) { return find(users, id); }
    Company company(int id) { return find(companies, id); }
    Project project(int id) { return find(projects, id); }
    Type type(int id) { return find(types, id); }

    Stage stage(int id) {
        for (Type t : types) for (Stage s : t.stages) if (s.id == id) return s;
        return null;
    }

    Link link(int id) {
        for (Type t : types) for (Stage s : t.stages) for (Link l : s.links) if (l.id == id) return l;
        return null;
    }

    int typeOf(Link l) { return stage(l.stageId).typeId; }

    String companyName(int id) { Company c = company(id); return c == null ? "" : c.name; }

    String userName(int id) { User u = user(id); return u == null ? "" : u.name; }

    // ---- derived ----
    int role(User u, Project p) {
        if (u == null || p == null || u.companyId == 0) return -1;
        for (int i = 0; i < 5; i++) if (p.slots[i] == u.companyId) return i;
        return -1;
    }

    boolean visible(User u, Project p) { return p.creatorId == u.id || role(u, p) >= 0; }

    boolean canVerify(User u, Rec r) {
        if (role(u, project(r.processId)) < 0 || u.id == r.submitterId) return false;
        for (Verification v : verifications)
            if (v.recordId == r.id && v.userId == u.id && v.verifyTime.compareTo(r.updateTime) >= 0) return false;
        return true;
    }

    List<Rec> records(int processId, int linkId) {
        List<Rec> l = new ArrayList<>();
        for (Rec r : records) if (r.processId == processId && r.linkId == linkId) l.add(r);
        l.sort(Comparator.comparing((Rec r) -> r.submitTime).thenComparingInt(r -> r.id).reversed());
        return l;
    }

    boolean approved(Project p, int linkId) {
        for (Rec r : records(p.id, linkId)) if (r.isPass == 1) return true;
        return false;
    }

    List<Verification> verifs(int recordId) {
        List<Verification> l = new ArrayList<>();
        for (Verification v : verifications) if (v.recordId == recordId) l.add(v);
        l.sort(Comparator.comparing((Verification v) -> v.verifyTime).thenComparingInt(v -> v.id));
        return l;
    }

    // the project's selected links, in stage and link order
    List<Link> selected(Project p, Stage s) {
        List<Link> l = new ArrayList<>();
        for (Link k : s.links) if (pl(p, k.id) != null) l.add(k);
        return l;
    }

    static PLink pl(Project p, int linkId) {
        for (PLink k : p.links) if (k.linkId == linkId) return k;
        return null;
    }

    String stageName(Project p) {
        Type t = type(p.typeId);
        if (t == null) return "";
        String last = "";
        for (Stage s : t.stages) for (Link l : selected(p, s)) {
            if (!approved(p, l.id)) return s.name;
            last = s.name;
        }
        return last;
    }

    int isEnd(Project p) {
        if (p.links.isEmpty()) return 0;
        for (PLink l : p.links) if (!approved(p, l.linkId)) return 0;
        return 1;
    }

    String isEdited(User u, Project p, int companyId) {
        return u.companyId == companyId || p.creatorId == u.id || u.canRegister ? "1" : "0";
    }

    Set<Integer> approvers(Holiday h) {
        Set<Integer> s = new LinkedHashSet<>();
        for (int cid : ids(h.sendIds)) {
            Contact c = find(contacts, cid);
            if (c != null && c.userId != 0 && c.userId != h.userId) s.add(c.userId);
        }
        return s;
    }

    static List<Integer> ids(String s) {
        List<Integer> l = new ArrayList<>();
        for (String p : (s == null ? "" : s).split("[,;/\\s]+"))
            try { l.add(Integer.parseInt(p)); } catch (NumberFormatException ignored) { }
        return l;
    }

    void message(int receiverId, String title, String content) {
        Message m = new Message();
        m.id = next(); m.receiverId = receiverId; m.title = title; m.content = content; m.createTime = now();
        messages.add(m);
    }
}
