/*
 * A lazily created singleton around one Gson instance. That Gson names each field by its JsonField
 * value when present, and otherwise by the Java field name.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonParser {
    public static JsonParser instance;
    /**
     * For example, a field declared as userId and annotated JsonField("user_id") is read and
     * written under user_id. A field with no annotation keeps its own name.
     */
    public final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        JsonField name = field.getAnnotation(JsonField.class);
        return name != null ? name.value() : field.getName();
    }).create();

    /**
     * Synchronized so threads that call this at the same time all get the same single instance.
     */
    public static synchronized JsonParser getInstance() {
        if (instance == null) instance = new JsonParser();
        return instance;
    }

    public static Gson getGson() {
        return getInstance().gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
