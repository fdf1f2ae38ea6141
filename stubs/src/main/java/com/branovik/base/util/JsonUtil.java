/*
 * Stand-in for platform code (com.branovik.base): JSON helpers on Jackson, with Java time support.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.util.Map;

public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    public static JsonNode toJsonNode(String json) throws IOException {
        return MAPPER.readTree(json);
    }

    public static JsonNode toJsonNode(Object object) throws IOException {
        return MAPPER.valueToTree(object);
    }

    public static String toJson(Object object) throws IOException {
        return MAPPER.writeValueAsString(object);
    }

    public static Map<String, Object> toMap(String json) throws IOException {
        return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
    }

    public static ObjectNode createObjectNode() {
        return MAPPER.createObjectNode();
    }

    /** The text of a key, null when the node or the key is missing. */
    public static String getString(JsonNode node, String key) {
        return getString(node, key, null);
    }

    public static String getString(JsonNode node, String key, String defaultValue) {
        if (node == null || key == null || !node.hasNonNull(key)) {
            return defaultValue;
        }
        return node.get(key).asText();
    }

    public static int getInt(JsonNode node, String key) {
        return node != null && node.hasNonNull(key) ? node.get(key).asInt() : 0;
    }

    public static boolean getBoolean(JsonNode node, String key) {
        return node != null && node.hasNonNull(key) && node.get(key).asBoolean();
    }
}
