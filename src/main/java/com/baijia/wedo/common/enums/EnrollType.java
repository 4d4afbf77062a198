/*
 * Enrollment type codes, new or renewal, with display labels and a lookup by code.
 */
package com.baijia.wedo.common.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 报名类型
 */
@Getter
@AllArgsConstructor
public enum EnrollType {
    NEW(1, "新签"),
    RENEW(2, "续费");

    private final int type;
    private final String label;

    /**
     * Null or unknown codes give null; get(2) gives RENEW.
     */
    public static EnrollType get(Integer type) {
        return Arrays.stream(values()).filter(value -> Objects.equals(value.type, type)).findFirst().orElse(null);
    }
}
