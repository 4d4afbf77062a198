package org.norvevia.report.dto;

import lombok.Data;

/**
 * 报表请求参数基类
 *
 */
@Data
public class ReportReq {
    private Long startTime; //开始时间(ms)
    private Long endTime; //结束时间(ms)
    private Integer pageNum; //页码
    private Integer pageSize; //每页条数
}
