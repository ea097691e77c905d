/*
 * Parses JSON into generic types with one shared, preconfigured Jackson mapper, so JSON fields
 * absent from the target class are skipped instead of failing the parse.
 */
package cn.valritor.card.open.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * json解析工具（jackson），忽略未知字段
 */
public class JsonUtil {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T parseJson(String json, TypeReference<T> typeReference) {
        try {
            return OBJECT_MAPPER.readValue(json, typeReference);
        } catch (IOException e) {
            // Malformed input surfaces as an unchecked exception, so callers need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
