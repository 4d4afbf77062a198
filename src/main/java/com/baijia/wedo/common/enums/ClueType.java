/*
 * Lead type codes: 1 for a phone lead, 2 for an invalid one.
 */
package com.baijia.wedo.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 线索类型
 */
@Getter
@AllArgsConstructor
public enum ClueType {
    PHONE(1), //电话
    INVALID(2); //无效

    private final int type;
}
