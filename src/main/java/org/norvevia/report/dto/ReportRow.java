/*
 * Report rows extend this to inherit a row number field.
 */
package org.norvevia.report.dto;

import lombok.Data;

/**
 * 报表数据行基类
 *
 */
@Data
public class ReportRow {
    private Integer rowNum; //行号
}
