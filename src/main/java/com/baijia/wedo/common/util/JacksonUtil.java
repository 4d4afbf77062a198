/*
 * Serializes objects to JSON through one shared ObjectMapper, turning Jackson's checked failure
 * into an unchecked one.
 */
package com.baijia.wedo.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String obj2Str(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // The cause is kept so the Jackson error stays in the stack trace.
            throw new IllegalArgumentException("cannot write " + obj + " as json", e);
        }
    }
}
