/*
 * Course type codes (one-to-one or class) with display labels, resolved from a code by get.
 */
package com.baijia.wedo.common.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 课程类型(班型)
 */
@Getter
@AllArgsConstructor
public enum CourseType {
    ONE_TO_ONE(1, "一对一"),
    CLASS(2, "班课");

    private final int type;
    private final String label;

    /**
     * Linear scan with Objects.equals, so get(null) and get(3) both return null.
     */
    public static CourseType get(Integer type) {
        return Arrays.stream(values()).filter(value -> Objects.equals(value.type, type)).findFirst().orElse(null);
    }
}
