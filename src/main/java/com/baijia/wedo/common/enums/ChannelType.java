/*
 * Lead channel types, each with an int code and a display label, looked up from a possibly null
 * code by get.
 */
package com.baijia.wedo.common.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 线索渠道类型
 */
@Getter
@AllArgsConstructor
public enum ChannelType {
    ONLINE(1, "线上"),
    OFFLINE(2, "地推"),
    REFERRAL(3, "转介绍");

    private final int type;
    private final String label;

    /**
     * Scans the constants in order and returns null for a null or unknown code, e.g. get(4) is
     * null.
     */
    public static ChannelType get(Integer type) {
        return Arrays.stream(values()).filter(value -> Objects.equals(value.type, type)).findFirst().orElse(null);
    }
}
