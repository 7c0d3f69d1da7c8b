// Stands for the app's question-bank backend (not available): a small HTTP server on 127.0.0.1.
// POST /{method} with form fields; state lives in memory, seeded from stubs/server/seed.json, and
// every reply is computed from that state and the posted fields.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;

import static java.util.stream.Collectors.toList;

public class StubServer {
    static class Q { int id, point, level, type; String course, title, answer, analysis; List<String> options; }
    static class Point { int id; String name; }
    static class Outline { int id; String course, name; List<Point> points; }
    static class Ans { int id; String answer; }
    static class Paper { int id, minutes, score, sprint; long seq; boolean done; String course, name, kind; List<Integer> questions; List<Ans> answers; }
    static class Rec { Q q; String answer, model; boolean right; LocalDate date; int paper; }
    static class Seed { int themeid, daily_count, paper_size; List<Map<String, String>> courses; Map<String, Object> profile;
        List<Outline> outlines; List<Q> questions; List<Paper> weekly, sprint; List<Integer> collection, wrong, recycle, other_scores; }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final String[] LEVELS = {"入门", "简单", "中等", "进阶", "复杂"};
    private final HttpServer server;
    private final Seed s;
    private final Map<Integer, Q> qs = new HashMap<>();
    private final Map<Integer, Paper> papers = new TreeMap<>();
    private final List<Rec> recs = new ArrayList<>();
    private final Set<Integer> collection, wrong, recycle;
    int nextPaper = 1001;
    long seq;
    Map<String, String> f;

    StubServer(int port) throws IOException {
        s = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF8), Seed.class);
        for (Q q : s.questions) qs.put(q.id, q);
        for (Outline o : s.outlines) for (Point pt : o.points) for (Q q : s.questions) if (q.point == pt.id) q.course = o.course;
        collection = new LinkedHashSet<>(s.collection);
        wrong = new LinkedHashSet<>(s.wrong);
        recycle = new LinkedHashSet<>(s.recycle);
        for (Paper p : s.sprint) { p.kind = "sprint"; p.sprint = p.id; papers.put(p.id, p); }
        for (Paper p : s.weekly) { p.kind = "week"; papers.put(p.id, p); if (p.answers != null) commit(p, p.answers, LocalDate.now().minusDays(7)); }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        try {
            StubServer st = new StubServer(port);
            st.server.start();
            return st;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() { server.stop(0); }

    public static void main(String[] a) {
        start(18080);
        System.out.println("stub server on 127.0.0.1:18080");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        Object reply;
        try (Scanner sc = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
            f = new HashMap<>();
            for (String kv : (sc.hasNext() ? sc.next() : "").split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            reply = call(ex.getRequestURI().getPath().substring(1));
        } catch (Exception e) {
            reply = fail(String.valueOf(e.getMessage()));
        }
        byte[] b = GSON.toJson(reply).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    Object call(String meth) {
        String c = meth.matches("CourseList|GetPersonalInfo|NewDaysMonthsWeekTest(Statistics|List)") ? arg("course_id") : req("course_id");
        String kind = meth.startsWith("TabIntelligentLearnDaysMonths") ? "days" : "test";
        switch (meth) {
            case "CourseList": return ok(s.courses, "themeid", s.themeid);
            case "GetPersonalInfo": return ok(s.profile);
            case "NewSpecialBreakQuestStoreGetList": {
                List<Q> l = inCourse(collection, c);
                int off = Math.min(num("offset_number"), l.size()), take = num("take_number");
                return ok(qmaps(l.subList(off, take > 0 ? Math.min(off + take, l.size()) : l.size()), r -> true), "total_count", l.size());
            }
            case "NewSpecialBreakQuestStoreOp": {
                int id = q(rnum("id")).id;
                if (req("is_store").equals("1")) collection.add(id); else collection.remove(id);
                return ok(null);
            }
            case "TabIntelligentLearnDaysMonthsIntroduction": case "TabUserDefinedTestPaperIntroduction": {
                int n = Math.min(s.paper_size, cq(c).size());
                return intro(name(kind), n * 2, n, p -> p.kind.equals(kind) && p.course.equals(c));
            }
            case "NewDaysMonthsSprintPaperIntroduction": {
                Paper sp = sprint(c);
                return intro(sp.name, sp.minutes, sp.questions.size(), p -> p.sprint == sp.id);
            }
            case "TabIntelligentLearnDaysMonthsCreate": case "TabUserDefinedTestPaperCreate":
                return create(kind, c, name(kind), cq(c).stream().sorted(Comparator.comparing((Q q) -> did(q)))
                        .limit(s.paper_size).map(q -> q.id).collect(toList()), 0);
            case "NewDaysMonthsSprintPaperCreate": {
                Paper sp = sprint(c);
                return create("run", c, sp.name, sp.questions, sp.id);
            }
            case "TabIntelligentLearnDaysMonths": case "TabUserDefinedTestPaper": case "NewDaysMonthsSprintPaper":
            case "NewReViewDaysMonthsWeekTest":
                return qlist(byIds(paper().questions), false, r -> r.paper == num("paper_id"));
            case "TabIntelligentLearnAITest": {
                LocalDate d = date();
                Set<Integer> done = ids("ai", c, d);
                List<Q> l = cq(c), set = new ArrayList<>();
                for (int i = 0; i < Math.min(s.daily_count, l.size()); i++) set.add(l.get((int) ((d.toEpochDay() + i) % l.size())));
                return qlist(where(set, q -> !done.contains(q.id)), true);
            }
            case "ReViewTabIntelligentLearnAITest": return qlist(byIds(ids("ai", c, date())), false, r -> r.model.equals("ai") && r.date.equals(date()));
            case "NewDaysMonthsWeakReinforcementExercise": return qlist(where(cq(c), q -> did(q) && !last(q.id).right), false);
            case "TabUserDefinedChapterExercise": {
                boolean all = "1".equals(f.get("is_restart"));
                return qlist(where(pq(c, rnum("point_id")), q -> all || !did(q)), true);
            }
            case "ReViewTabUserDefinedChapterExercise": return qlist(where(pq(c, rnum("point_id")), this::did), false);
            case "TabUserDefinedWrongList": return qlist(where(pq(c, rnum("point_id")), q -> wrong.contains(q.id)), false);
            case "NewSpecialBreakWrongCollectionExercise": return qlist(inCourse(wrong, c), false);
            case "NewSpecialBreakRecycleBinGetList": return qlist(inCourse(recycle, c), false);
            case "CommitTabIntelligentLearnAITest": case "NewCommitWeakReinforcementExercise": case "CommitTabUserDefinedChapterExercise":
                record(answers(), meth.contains("AI") ? "ai" : meth.contains("Weak") ? "weak" : "chapter", date(), 0);
                return ok(null);
            case "NewCommitSpecialBreakWrongCollection":
                for (Rec r : record(answers(), "wrong", date(), 0)) if (r.right && wrong.remove(r.q.id)) recycle.add(r.q.id);
                return ok(null);
            case "CommitTabIntelligentLearnDaysMonths": case "CommitTabUserDefinedTestPaper": case "CommitNewDaysMonthsSprintPaper":
                commit(paper(), answers(), date());
                return ok(null);
            case "NewDaysMonthsWeekTestStatistics": {
                List<Paper> w = kind("week", c);
                Paper p = w.isEmpty() ? new Paper() : w.get(w.size() - 1);
                String name = "";
                for (Map<String, String> m : s.courses) if (c.equals(m.get("course_id"))) name = m.get("course_name");
                return ok(m("CourseName", name, "QuestCount", w.isEmpty() ? 0 : p.questions.size(), "TotalScore", p.done ? p.score : 0,
                        "Is_done", p.done || w.isEmpty() ? 1 : 0, "PaperID", p.id, "ScoreList", where(w, x -> x.done).stream().map(x -> x.score).collect(toList())));
            }
            case "NewDaysMonthsWeekTestList": {
                List<Object> l = new ArrayList<>();
                for (Paper p : kind("week", c)) l.add(0, m("PaperID", p.id, "Is_done", p.done, "PaperName", p.name, "Score", p.score));
                return ok(l);
            }
            case "NewDaysMonthsWeekTestReport": return report(paper());
            case "TabIntelligentLearnHomePage": return homePage(c);
            case "TabUserDefinedChapterList": case "TabUserDefinedWrongChapterList": {
                boolean w = meth.contains("Wrong");
                List<Object> res = new ArrayList<>();
                for (Outline o : where(s.outlines, o -> o.course.equals(c))) {
                    List<Object> pts = new ArrayList<>();
                    for (Point pt : o.points) {
                        List<Q> l = pq(c, pt.id);
                        int done = where(l, this::did).size();
                        pts.add(m("PointID", "" + pt.id, "name", pt.name, "TotalNumber", "" + l.size(),
                                "DoNumber", "" + (w ? where(l, q -> wrong.contains(q.id)).size() : done), "is_finish", done == l.size()));
                    }
                    res.add(m("PointID", "" + o.id, "name", o.name, "points", pts));
                }
                return ok(res, "total_number", w ? inCourse(wrong, c).size() : cq(c).size());
            }
            case "NewDaysMonthsSprintPaperList": {
                List<Object> l = new ArrayList<>();
                for (Paper p : kind("sprint", c)) {
                    Paper last = lastDone(x -> x.sprint == p.id);
                    l.add(m("PaperID", p.id, "PaperName", p.name, "Score", last == null ? 0 : last.score));
                }
                return ok(l);
            }
            default: return fail("未知方法: " + meth);
        }
    }

    Object report(Paper p) {
        Map<Integer, Rec> ans = new HashMap<>();
        for (Rec r : recs) if (r.paper == p.id) ans.put(r.q.id, r);
        int[] n = new int[5], right = new int[5];
        List<List<Object>> byType = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (int id : p.questions) {
            Q q = qs.get(id);
            Rec r = ans.get(id);
            if (r != null) { n[q.level - 1]++; if (r.right) right[q.level - 1]++; }
            byType.get(q.type - 1).add(m("QuestID", id, "is_right", r != null && r.right));
        }
        float[] acc = new float[5];
        int weak = -1;
        for (int i = 0; i < 5; i++) {
            acc[i] = n[i] == 0 ? 0 : right[i] * 100f / n[i];
            if (n[i] > 0 && (weak < 0 || acc[i] < acc[weak])) weak = i;
        }
        String tip = weak < 0 ? "暂无答题记录" : acc[weak] >= 100 ? "全部答对，继续保持！"
                : LEVELS[weak] + "题正确率最低，请多加练习";
        List<Integer> o = s.other_scores;
        return ok(m("Test_name", p.name, "RuMen", acc[0], "JianDan", acc[1], "ZhongDeng", acc[2], "JinJie", acc[3], "FuZa", acc[4],
                "TipsWord", tip, "WeekScore", p.score, "BeyondPercent", o.isEmpty() ? 0 : where(o, x -> x < p.score).size() * 100f / o.size(),
                "DanList", byType.get(0), "DuoList", byType.get(1), "PanList", byType.get(2)));
    }

    Object homePage(String c) {
        LocalDate t = LocalDate.now();
        YearMonth ym = arg("year").isEmpty() || arg("month").isEmpty() ? YearMonth.from(t) : YearMonth.of(num("year"), num("month"));
        int total = Math.min(s.daily_count, cq(c).size());
        List<Object> cal = new ArrayList<>();
        for (int d = 1; d <= ym.lengthOfMonth() && !ym.atDay(d).isAfter(t); d++) {
            LocalDate x = ym.atDay(d);
            int done = Math.min(total, ids("ai", c, x).size());
            cal.add(m("DayNumber", d, "CurrentToDay", x.equals(t), "TodayTask_TotalNumber", total, "TodayTask_DoneNumber", done,
                    "TodayTask_IsDone", done >= total ? 1 : 0, "TodayProcess", total == 0 ? 0 : done * 100 / total));
        }
        long dist = Math.max(0, ChronoUnit.DAYS.between(t, LocalDate.parse((String) s.profile.get("exam_time"))));
        List<Paper> sp = kind("sprint", c);
        Paper last = lastDone(x -> x.sprint != 0 && x.course.equals(c));
        int pos = 0;
        for (int i = 0; last != null && i < sp.size(); i++) if (sp.get(i).id == last.sprint) pos = i + 1;
        return ok(m("TodayTask", m("YesterdayDone", Math.min(total, ids("ai", c, t.minusDays(1)).size()), "YesterdayTotal", total,
                        "TodayDone", Math.min(total, ids("ai", c, t).size()), "TodayTotal", total, "DistanceDay", dist, "TodayTaskCalendar", cal),
                "SprintPaper", m("PaperDone", where(sp, p -> lastDone(x -> x.sprint == p.id) != null).size(),
                        "PaperTotal", sp.size(), "PaperCount", pos, "PaperDoneScore", pos == 0 ? 0 : last.score),
                "WeakReinforcement", m("YesterdayKnow", know(c, t.minusDays(1)), "TodayKnow", know(c, t))));
    }

    Object intro(String name, int minutes, int num, Predicate<Paper> which) {
        List<Paper> done = where(papers.values(), p -> p.done && which.test(p));
        return ok(m("name", name, "total_time", minutes, "full_mark", 100, "pass_mark", 60, "times", done.size(),
                "high_score", done.stream().mapToInt(p -> p.score).max().orElse(0), "total_num", num));
    }

    String name(String kind) {
        LocalDate d = date();
        return kind.equals("days") ? d.getMonthValue() + "月" + d.getDayOfMonth() + "日智能组卷" : "自定义组卷";
    }

    Object create(String kind, String c, String name, List<Integer> questions, int sprint) {
        Paper p = new Paper();
        p.id = nextPaper++; p.kind = kind; p.course = c; p.name = name; p.questions = new ArrayList<>(questions); p.sprint = sprint;
        papers.put(p.id, p);
        return ok(m("paper_id", p.id));
    }

    void commit(Paper p, List<Ans> as, LocalDate d) {
        p.score = where(record(as, "paper", d, p.id), r -> r.right).size() * 100 / Math.max(1, p.questions.size());
        p.done = true;
        p.seq = ++seq;
    }

    List<Rec> record(List<Ans> as, String model, LocalDate d, int paper) {
        List<Rec> out = new ArrayList<>();
        for (Ans a : as) {
            Rec r = new Rec();
            r.q = q(a.id); r.answer = a.answer == null ? "" : a.answer; r.right = r.q.answer.equals(r.answer);
            r.model = model; r.date = d; r.paper = paper;
            recs.add(r);
            out.add(r);
            if (!r.right) { wrong.add(a.id); recycle.remove(a.id); }
        }
        return out;
    }

    List<Ans> answers() { return GSON.fromJson(req("answers"), new TypeToken<List<Ans>>() {}.getType()); }

    Rec last(int id) { return last(id, r -> true); }

    Rec last(int id, Predicate<Rec> from) {
        for (int i = recs.size() - 1; i >= 0; i--) if (recs.get(i).q.id == id && from.test(recs.get(i))) return recs.get(i);
        return null;
    }

    boolean did(Q q) { return last(q.id) != null; }

    Set<Integer> ids(String model, String c, LocalDate d) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Rec r : recs) if (r.model.equals(model) && r.q.course.equals(c) && r.date.equals(d)) out.add(r.q.id);
        return out;
    }

    int know(String c, LocalDate d) {
        return where(recs, r -> r.model.equals("weak") && r.right && r.q.course.equals(c) && r.date.equals(d)).size();
    }

    Paper lastDone(Predicate<Paper> which) {
        return papers.values().stream().filter(p -> p.done && which.test(p)).max(Comparator.comparingLong(p -> p.seq)).orElse(null);
    }

    List<Paper> kind(String kind, String c) { return where(papers.values(), p -> p.kind.equals(kind) && p.course.equals(c)); }

    Paper paper() {
        Paper p = papers.get(rnum("paper_id"));
        if (p == null) throw err("试卷不存在");
        return p;
    }

    Paper sprint(String c) {
        Paper p = paper();
        if (!p.kind.equals("sprint") || !p.course.equals(c)) throw err("冲刺卷不存在");
        return p;
    }

    Q q(int id) {
        if (!qs.containsKey(id)) throw err("题目不存在: " + id);
        return qs.get(id);
    }

    List<Q> cq(String c) { return where(s.questions, q -> q.course.equals(c)); }

    List<Q> pq(String c, int point) { return where(cq(c), q -> q.point == point); }

    List<Q> byIds(Collection<Integer> ids) { return ids.stream().map(this::q).collect(toList()); }

    List<Q> inCourse(Collection<Integer> ids, String c) { return where(byIds(ids), q -> q.course.equals(c)); }

    static <T> List<T> where(Collection<T> l, Predicate<T> p) { return l.stream().filter(p).collect(toList()); }

    LocalDate date() {
        return arg("year").isEmpty() || arg("month").isEmpty() || arg("day").isEmpty() ? LocalDate.now()
                : LocalDate.of(num("year"), num("month"), num("day"));
    }

    String arg(String k) { return f.getOrDefault(k, "").trim(); }

    String req(String k) {
        if (arg(k).isEmpty()) throw err("缺少参数: " + k);
        return arg(k);
    }

    int rnum(String k) { return Integer.parseInt(req(k)); }

    int num(String k) { return arg(k).isEmpty() ? 0 : Integer.parseInt(arg(k)); }

    static RuntimeException err(String msg) { return new IllegalArgumentException(msg); }

    Object qlist(List<Q> l, boolean take) {
        return qlist(l, take, r -> true);
    }

    Object qlist(List<Q> l, boolean take, Predicate<Rec> from) {
        int n = take ? num("take_number") : 0;
        return ok(qmaps(n > 0 && n < l.size() ? l.subList(0, n) : l, from), "total_count", l.size());
    }

    List<Object> qmaps(List<Q> l, Predicate<Rec> from) {
        List<Object> out = new ArrayList<>();
        for (Q q : l) {
            Rec r = last(q.id, from);
            out.add(m("id", q.id, "type", q.type, "title", q.title, "options", q.options, "answer", q.answer,
                    "user_answer", r == null ? "" : r.answer, "analysis", q.analysis));
        }
        return out;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Map<String, Object> ok(Object result, Object... kv) {
        Map<String, Object> out = m("state", 1);
        if (result != null) out.put("result", result);
        out.putAll(m(kv));
        return out;
    }

    static Map<String, Object> fail(String msg) { return m("state", 0, "msg", msg); }
}
