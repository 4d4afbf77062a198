/*
 * Study phase codes for primary, junior and senior school, with labels and a lookup by code.
 */
package com.baijia.wedo.common.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 学习阶段
 */
@Getter
@AllArgsConstructor
public enum StudyPhase {
    PRIMARY(1, "小学"),
    JUNIOR(2, "初中"),
    SENIOR(3, "高中");

    private final int type;
    private final String label;

    /**
     * Returns null for null or unknown codes; get(3) gives SENIOR.
     */
    public static StudyPhase get(Integer type) {
        return Arrays.stream(values()).filter(value -> Objects.equals(value.type, type)).findFirst().orElse(null);
    }
}
