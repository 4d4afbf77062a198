package org.norvevia.report.service;

import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.ReportResp;

/**
 * 业务报表服务
 *
 */
public interface ReportService {
    /**
     * 生成报告
     * @param req
     * @return
     */
    ReportResp generateReport(ReportReq req);
}
