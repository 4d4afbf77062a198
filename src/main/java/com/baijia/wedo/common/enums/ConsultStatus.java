/*
 * Consultation status codes with display labels; get turns a possibly null code back into its
 * constant.
 */
package com.baijia.wedo.common.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 咨询状态
 */
@Getter
@AllArgsConstructor
public enum ConsultStatus {
    UNCONSULTED(1, "未咨询"),
    CONSULTED(2, "已咨询");

    private final int type;
    private final String label;

    /**
     * Returns null rather than throwing for a null or unknown code, so callers must check before
     * reading the label.
     */
    public static ConsultStatus get(Integer type) {
        return Arrays.stream(values()).filter(value -> Objects.equals(value.type, type)).findFirst().orElse(null);
    }
}
