/*
 * Summary row of the adviser enrollment report; it adds the adviser's name to the inherited
 * summary fields.
 */
package org.norvevia.report.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 咨询师报名报表(汇总) - 返回实体
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CCEnrollReportStatRow extends EnrollReportStatRow {
    private String adviserName = "";   //咨询师名
}
