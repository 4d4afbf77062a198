package com.baijia.wedo.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 用户角色, name为库中的角色名
 */
@Getter
@AllArgsConstructor
public enum RoleType {
    ASSISTANT("assistant"), //助教
    ADVISER("adviser"), //咨询师
    MARKET("market"), //市场专员
    TMK("tmk"); //电销

    private final String name;
}
