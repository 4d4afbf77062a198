/*
 * Lead status codes: 1 while still a lead, 2 once a student.
 */
package com.baijia.wedo.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 线索状态
 */
@Getter
@AllArgsConstructor
public enum ClueStatus {
    /**
     * Codes are kept in the int field, so 1 is the value stored, not the ordinal 0.
     */
    CLUE(1), //线索
    STUDENT(2); //学员

    private final int status;
}
