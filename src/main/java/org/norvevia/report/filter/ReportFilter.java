package org.norvevia.report.filter;

import java.util.List;

import org.norvevia.report.dto.ReportReq;

/**
 * 报表过滤
 *
 */
public interface ReportFilter {
    /**
     * 报表过滤
     * @param req
     * @param originDatas 原始数据
     */
    List doFilter(ReportReq req, List originDatas);
}
