/*
 * Process-wide store of answers keyed by question id. The answer screen fills it in handIn, the
 * presenter serialises it for submission, and it is cleared when the screen starts and after a
 * successful commit.
 */
package com.galnovik.finance.answer.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetAllTheQuestions {
    private static final GetAllTheQuestions instance = new GetAllTheQuestions();
    private final Map<Integer, String> answers = new LinkedHashMap<>();

    public static GetAllTheQuestions getInstance() {
        return instance;
    }

    /**
     * A repeated id overwrites its answer but keeps its original position.
     */
    public void putAnswer(int id, String answer) {
        answers.put(id, answer);
    }

    /**
     * Builds, for example, [{"id":5,"answer":"AC"}] in insertion order; an empty store gives [].
     */
    public String getQuestionsData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : answers.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", entry.getKey());
            item.put("answer", entry.getValue());
            list.add(item);
        }
        return new Gson().toJson(list);
    }

    public void clearData() {
        answers.clear();
    }
}
