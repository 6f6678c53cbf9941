// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Questions and answers. A logged-in user asks a question (words, optionally a category of
// categories.json and a picture uploaded with image/upload); it goes to every adviser (user type 1
// or 3). Anyone logged in answers it or replies under an answer; the asker accepts one answer,
// which resolves the question (status 2). Lists are newest first, 20 a page.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class QuestionRoutes {

    static final int PAGE_SIZE = 20;
    /** Question status: open, resolved. */
    public static final int OPEN = 1;
    public static final int RESOLVED = 2;

    public static final class Question {
        public final long id;
        public final long userId;
        public final String content;
        public final String categoryId;
        public final String image;
        public final long ctime;
        public int status = OPEN;
        public final List<Answer> answers = new ArrayList<>();

        Question(long id, long userId, String content, String categoryId, String image, long ctime) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.categoryId = categoryId;
            this.image = image;
            this.ctime = ctime;
        }
    }

    public static final class Answer {
        public final long id;
        public final long questionId;
        public final long userId;
        public final String content;
        public final String image;
        public final long ctime;
        public boolean accepted;
        public final List<Map<String, Object>> replies = new ArrayList<>();

        Answer(long id, long questionId, long userId, String content, String image, long ctime) {
            this.id = id;
            this.questionId = questionId;
            this.userId = userId;
            this.content = content;
            this.image = image;
            this.ctime = ctime;
        }
    }

    private static final Map<Store, List<Question>> QUESTIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private QuestionRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();

        // type (1 open, 2 resolved), page → {list: [QuestionItem], has_more}
        s.openRoute("qa/question_list", r -> {
            int status = r.intParam("type", RESOLVED) == OPEN ? OPEN : RESOLVED;
            synchronized (store) {
                List<Question> list = new ArrayList<>();
                for (Question q : questions(store)) {
                    if (q.status == status) {
                        list.add(0, q);
                    }
                }
                return page(store, list, Math.max(r.intParam("page", 0), 0) * PAGE_SIZE, BackendServer.userOf(r), null);
            }
        });

        // question_id → QuestionDetail: question, user, tag, answers (the accepted one first).
        s.openRoute("qa/question_detail", r -> {
            Long me = BackendServer.userOf(r);
            synchronized (store) {
                Question q = question(store, r.longParam("question_id", 0));
                List<Answer> answers = new ArrayList<>(q.answers);
                answers.sort((a, b) -> Boolean.compare(b.accepted, a.accepted));
                List<Object> groups = new ArrayList<>();
                for (Answer a : answers) {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("answer", answer(store, a, me));
                    g.put("replies", a.replies);
                    groups.add(g);
                }
                Map<String, Object> data = item(store, q, me, null);
                data.put("answers", groups);
                return data;
            }
        });

        // content, category_id, images → {id, push_count (the advisers it went to)}
        s.route("qa/question_create", r -> {
            long me = BackendServer.requireUser(r);
            String content = words(r, "请填写问题内容");
            synchronized (store) {
                Question q = new Question(store.nextId("question"), me, content, r.param("category_id"),
                        image(store, r.param("images")), store.nowSeconds());
                questions(store).add(q);
                int advisers = 0;
                for (Store.User u : store.users.values()) {
                    if (u.id != me && (u.type == 1 || u.type == 3)) {
                        advisers++;
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", String.valueOf(q.id));
                data.put("push_count", advisers);
                return data;
            }
        });

        // content, images, question_id → {id}
        s.route("qa/answer_create", r -> {
            long me = BackendServer.requireUser(r);
            String content = words(r, "请填写回答内容");
            synchronized (store) {
                Question q = question(store, r.longParam("question_id", 0));
                Answer a = new Answer(store.nextId("answer"), q.id, me, content, image(store, r.param("images")),
                        store.nowSeconds());
                q.answers.add(a);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", String.valueOf(a.id));
                return data;
            }
        });

        // answer_id → the asker accepts the answer; his open question is resolved.
        s.route("qa/answer_accept", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                Answer a = answer(store, r.longParam("answer_id", 0));
                Question q = question(store, a.questionId);
                if (q.userId != me) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "只有提问者可以采纳回答");
                }
                if (q.status == RESOLVED) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "问题已解决");
                }
                a.accepted = true;
                q.status = RESOLVED;
                return null;
            }
        });

        // answer_id, reply_user_id (none: the answer's author), content → the reply (model Reply).
        s.route("qa/answer_reply", r -> {
            long me = BackendServer.requireUser(r);
            String content = words(r, "回复内容不能为空");
            synchronized (store) {
                Answer a = answer(store, r.longParam("answer_id", 0));
                Store.User to = store.user(r.param("reply_user_id"));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("id", String.valueOf(store.nextId("reply")));
                reply.put("content", content);
                reply.put("time", ChatRoutes.timeWord(store.nowSeconds()));
                reply.put("user", store.userInfo(me, me));
                reply.put("reply_user", store.userInfo(to == null ? a.userId : to.id, me));
                a.replies.add(reply);
                return reply;
            }
        });

        // type (1 my questions, 0 the questions I answered), offset → {list, has_more}
        s.route("qa/my_list", r -> {
            long me = BackendServer.requireUser(r);
            boolean asked = r.intParam("type", 1) == 1;
            synchronized (store) {
                List<Question> list = new ArrayList<>();
                for (Question q : questions(store)) {
                    if (asked ? q.userId == me : myAnswer(q, me) != null) {
                        list.add(0, q);
                    }
                }
                return page(store, list, Math.max(r.intParam("offset", 0), 0), me, asked ? null : me);
            }
        });

        // → {question_count, answer_count}
        s.route("qa/my_counts", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                int asked = 0;
                int answered = 0;
                for (Question q : questions(store)) {
                    asked += q.userId == me ? 1 : 0;
                    answered += myAnswer(q, me) != null ? 1 : 0;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("question_count", asked);
                data.put("answer_count", answered);
                return data;
            }
        });
    }

    /** The questions kept, oldest first. */
    public static List<Question> questions(Store store) {
        return QUESTIONS.computeIfAbsent(store, k -> new ArrayList<>());
    }

    private static String words(Request r, String refusal) {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, refusal);
        }
        return content.trim();
    }

    /** The url of a picture uploaded with image/upload, or null; another url is refused. */
    private static String image(Store store, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (store.uploadByUrl(url) == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "图片不存在");
        }
        return url;
    }

    private static Question question(Store store, long id) {
        for (Question q : questions(store)) {
            if (q.id == id) {
                return q;
            }
        }
        throw new ApiError(ApiError.SHOW_MESSAGE, "问题不存在");
    }

    private static Answer answer(Store store, long id) {
        for (Question q : questions(store)) {
            for (Answer a : q.answers) {
                if (a.id == id) {
                    return a;
                }
            }
        }
        throw new ApiError(ApiError.SHOW_MESSAGE, "回答不存在");
    }

    private static Answer myAnswer(Question q, long userId) {
        Answer mine = null;
        for (Answer a : q.answers) {
            if (a.userId == userId) {
                mine = a;
            }
        }
        return mine;
    }

    /** A page of PAGE_SIZE questions from offset; with answerer, each with his answer. */
    private static Map<String, Object> page(Store store, List<Question> list, int offset, Long me, Long answerer) {
        List<Object> rows = new ArrayList<>();
        int from = Math.min(offset, list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        for (Question q : list.subList(from, to)) {
            rows.add(item(store, q, me, answerer == null ? null : myAnswer(q, answerer)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        data.put("has_more", to < list.size() ? 1 : 0);
        return data;
    }

    /** model QuestionItem: question, user, tag and, in the user's answers, his answer. */
    private static Map<String, Object> item(Store store, Question q, Long me, Answer mine) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", String.valueOf(q.id));
        question.put("content", q.content);
        question.put("images", images(store, q.image));
        question.put("time", ChatRoutes.timeWord(q.ctime));
        question.put("status", q.status);
        question.put("answer_count", q.answers.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("question", question);
        m.put("user", store.userInfo(q.userId, me));
        m.put("tag", tag(q.categoryId));
        m.put("answer", mine == null ? null : answer(store, mine, me));
        return m;
    }

    /** model Answer: id, content, images, time, status (1 accepted), user. */
    private static Map<String, Object> answer(Store store, Answer a, Long me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("content", a.content);
        m.put("images", images(store, a.image));
        m.put("time", ChatRoutes.timeWord(a.ctime));
        m.put("status", a.accepted ? 1 : 0);
        m.put("user", store.userInfo(a.userId, me));
        return m;
    }

    private static List<Object> images(Store store, String url) {
        List<Object> list = new ArrayList<>();
        Store.Upload up = url == null ? null : store.uploadByUrl(url);
        if (up != null) {
            list.add(Store.imageInfo(up));
        }
        return list;
    }

    /** The question's category (model Category: category_id, category_name) from categories.json, or null. */
    private static Map<String, Object> tag(String categoryId) {
        if (categoryId == null) {
            return null;
        }
        for (Map<String, Object> c : BackendServer.load("categories")) {
            if (categoryId.equals(String.valueOf(c.get("id")))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("category_id", categoryId);
                m.put("category_name", c.get("name"));
                return m;
            }
        }
        return null;
    }
}
