/*
 * Call outcome codes stored as ints: 1 when connected, 2 when failed.
 */
package com.baijia.wedo.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通话状态
 */
@Getter
@AllArgsConstructor
public enum CallState {
    CONNECTED(1), //接通
    FAILED(2); //未接通

    private final int state;
}
