/*
 * Detail row of the adviser enrollment report; it adds the adviser's name to the inherited fields.
 */
package org.norvevia.report.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 咨询师报名报表(明细) - 返回实体
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CCEnrollReportDetailRow extends EnrollReportDetailRow {
    private String adviserName; //咨询师名
}
