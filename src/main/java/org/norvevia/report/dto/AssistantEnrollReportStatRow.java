/*
 * Summary row of the assistant enrollment report; it adds the assistant's name to the inherited
 * summary fields.
 */
package org.norvevia.report.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 助教报名报表(汇总) - 返回实体
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AssistantEnrollReportStatRow extends EnrollReportStatRow {
    private String assistantName; //助教名
}
