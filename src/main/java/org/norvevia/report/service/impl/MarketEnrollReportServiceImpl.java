/*
 * Adds a report filter that narrows the loaded enrollment records to those handled by a user with
 * the market role, and optionally to one requested market. The filter reads that role's user list
 * from userCommonService and keys it by id. It keeps a record only when the record's marketId is
 * in that map and, if the request names a market, equals it. The request passed in must be a
 * MarketEnrollReportReq, because the filter casts it.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.MarketEnrollReportReq;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.filter.ReportFilter;

public abstract class MarketEnrollReportServiceImpl extends
        EnrollReportServiceImpl {

    @Override
    protected void doInitFilter(List<ReportFilter> filters) {
        filters.add(new ReportFilter() {
            @Override
            public List doFilter(ReportReq req, List originDatas) {
                List result = Lists.newArrayList();

                List<EnrollRecordListDto> enrollRecords = originDatas;

                List<IdAndNameDto> markets = userCommonService
                        .getUserInfoByTypeName(RoleType.MARKET.getName());
                // With no market users at all, every record is dropped and an empty list comes
                // back.
                if (CollectionUtils.isNotEmpty(markets)) {

                    Map<Long, IdAndNameDto> marketCache = BaseUtils
                            .listToMap(markets, "id");

                    MarketEnrollReportReq reportReq = (MarketEnrollReportReq) req;
                    for (EnrollRecordListDto enrollRecord : enrollRecords) {
                        // Example: known markets 3 and 5, and records with marketId 3, 5, 8 and
                        // null. A request for market 5 keeps only the 5 record; a request without
                        // a market keeps the 3 and 5 records.
                        if (enrollRecord.getMarketId() != null
                                && marketCache.containsKey(enrollRecord
                                        .getMarketId())) {
                            if (reportReq.getMarketId() != null) {
                                if (reportReq.getMarketId().equals(
                                        enrollRecord.getMarketId())) {
                                    result.add(enrollRecord);
                                }
                            } else {
                                result.add(enrollRecord);
                            }
                        }
                    }
                    return result;
                }
                return result;
            }
        });

    }
}
