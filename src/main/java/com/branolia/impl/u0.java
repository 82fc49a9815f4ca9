package com.branolia.impl;

import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One step of the consent flow: its id, its kind, and the step that follows it. A decision step
 * (kind g) asks a question (its decision) and goes on to the step for true or for false; other
 * steps go on by the outcome they report, or to their default next step.
 */
public class u0 {

    /** The questions a decision step asks; each is also the id of the step that asks it. */
    public enum a {
        a(1),
        b(2),
        /** Does GDPR apply to the user? The flow starts here. */
        c(3),
        /** Should the welcome step be skipped? */
        d(4),
        /** Does the app have terms of service? */
        e(5);

        private final int id;

        a(int id) {
            this.id = id;
        }

        public int b() {
            return id;
        }

        static a fromName(String name) {
            for (a value : values()) {
                if (value.name().equals(name)) return value;
            }
            return null;
        }
    }

    /** Kinds of step: a dialog, load and show a consent form, report an event, end the flow,
     * preload a consent form, show a consent form, and a decision. */
    public enum b {
        a, b, c, d, e, f, g
    }

    private final int id;
    private final b type;
    private final a decision;
    private final int nextIfTrue;
    private final int nextIfFalse;
    private final int next;

    protected u0(JSONObject step) {
        this.id = JsonUtils.getInt(step, "id", -1);
        b kind = b.d;
        String typeName = JsonUtils.getString(step, "type", "d");
        for (b value : b.values()) {
            if (value.name().equals(typeName)) kind = value;
        }
        this.type = kind;
        this.decision = a.fromName(JsonUtils.getString(step, "decision", null));
        this.next = JsonUtils.getInt(step, "next", -1);
        this.nextIfTrue = JsonUtils.getInt(step, "next_if_true", next);
        this.nextIfFalse = JsonUtils.getInt(step, "next_if_false", next);
    }

    /** The question of a decision step. */
    public a a() {
        return decision;
    }

    /** The id of the step that follows, given the outcome (null: no outcome). */
    public int a(Boolean outcome) {
        if (outcome == null) return next;
        return outcome ? nextIfTrue : nextIfFalse;
    }

    public int b() {
        return id;
    }

    public b c() {
        return type;
    }

    @Override
    public String toString() {
        return "ConsentFlowStep{id=" + id + ", type=" + type + ", decision=" + decision + "}";
    }
}
