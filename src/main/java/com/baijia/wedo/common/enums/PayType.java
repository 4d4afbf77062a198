/*
 * Payment type codes: 1 for full payment, 2 for a final balance payment.
 */
package com.baijia.wedo.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 缴费类型
 */
@Getter
@AllArgsConstructor
public enum PayType {
    FULL_PAY(1), //全款
    FINAL_PAY(2); //尾款

    private final int type;
}
