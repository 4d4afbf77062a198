/*
 * Detail row of the assistant enrollment report; it adds the assistant's name to the inherited
 * detail fields.
 */
package org.norvevia.report.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 助教报名报表(明细) - 返回实体
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AssistantEnrollReportDetailRow extends EnrollReportDetailRow {
    private String assistantName; //助教名
}
