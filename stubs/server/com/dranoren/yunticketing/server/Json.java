package com.dranoren.yunticketing.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * JSON building helpers and the answer envelopes. One envelope carries the fields of every model
 * family at once: {is, statusCode, msg} (apiPlane/apiHotel models), {code, info, date} (apiTrain,
 * apiPay, mall, service.tickets.example) and time, so each model reads its own fields from it.
 */
final class Json {
    private Json() {
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** obj("a", 1, "b", "x") = {"a":1,"b":"x"}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonObject ok(Object data) {
        long now = System.currentTimeMillis();
        JsonObject o = obj("is", 1, "statusCode", "0000", "code", 1, "msg", "成功", "info", "成功",
                "time", now, "date", now);
        o.add("data", el(data));
        return o;
    }

    /** Success with a message of its own. */
    static JsonObject okMsg(String msg, Object data) {
        JsonObject o = ok(data);
        o.addProperty("msg", msg);
        o.addProperty("info", msg);
        return o;
    }

    /** Failure: is 0, statusCode "0010", the given code (5 = refused, e.g. wrong payment password). */
    static JsonObject fail(String msg, int code) {
        long now = System.currentTimeMillis();
        return obj("is", 0, "statusCode", "0010", "code", code, "msg", msg, "info", msg, "time", now, "date", now);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Money as text with two decimals. */
    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** Whole amounts without decimals, others with two. */
    static String price(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : money(v);
    }
}
