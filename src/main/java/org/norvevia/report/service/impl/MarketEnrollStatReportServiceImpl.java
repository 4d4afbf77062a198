/*
 * Renders a per-market enrollment summary from the market-filtered records, plus a total row
 * labelled with a fixed string. One pass groups records by marketId into rows, held in a map for
 * lookup and in a list whose order follows first appearance. Each record's counts and amounts go
 * to its market row and to the total together. A second pass counts students, and the result is
 * written to the response only when at least one row exists.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.EnrollType;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.MarketEnrollReportStatRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

@Service(value = "marketEnrollStatReportService")
public class MarketEnrollStatReportServiceImpl extends
        MarketEnrollReportServiceImpl {

	@Override
	protected void doInitRender(List<ReportRender> renders) {
		renders.add(new ReportRender() {
			@Override
			public void render(ReportContext context) {

				List<EnrollRecordListDto> orginDatas = context
						.getOriginDatas();

				Set<Long> marketIds = BaseUtils.getPropertiesList(orginDatas,
						"marketId");
				// Clue counts are fetched once for all markets in the records, bounded by the
				// request's start and end time.
				Map<Long, Integer> clueCountCache = clueDao.getCollectClueCountOfMarket(marketIds, 
						context.getReq().getStartTime(), context.getReq().getEndTime());

				MarketEnrollReportStatRow summaryRow = new MarketEnrollReportStatRow();
				summaryRow.setMarketName("总计");

				Map<Long, MarketEnrollReportStatRow> reportRowMap = Maps
						.newHashMap();
				List<MarketEnrollReportStatRow> reportRows = Lists
						.newArrayList();

				MarketEnrollReportStatRow reportRow = null;
				Integer clueCount = null;
				for (EnrollRecordListDto enrollRecord : orginDatas) {
					reportRow = reportRowMap.get(enrollRecord.getMarketId());
					// The clue count is read only when a market's row is created, so the total
					// gains each market's count once rather than once per record. Markets missing
					// from the clue map keep the row's default.
					if (reportRow == null) {
						reportRow = new MarketEnrollReportStatRow();
						reportRow.setMarketName(enrollRecord.getMarket());
						
						clueCount = clueCountCache.get(enrollRecord.getMarketId());
						if (clueCount != null){
						    reportRow.setAllocateClueCount(clueCount);
						    summaryRow.addAllocateClueCount(clueCount);
						}
						reportRowMap.put(enrollRecord.getMarketId(), reportRow);
						reportRows.add(reportRow);
						
					}
					// Example: records for markets 7, 7 and 9 with original prices 100, 200 and 50
					// give market 7 a count of 2 and an amount of 300, and market 9 a count of 1
					// and an amount of 50. The total gets a count of 3 and an amount of 350.
					reportRow.increaseEnrollCount();
					reportRow.addEnrollAmount(enrollRecord.getOriginPrice());
					reportRow.addEnrollRealPayAmount(enrollRecord
							.getRealPrice());

					summaryRow.increaseEnrollCount();
					summaryRow.addEnrollAmount(enrollRecord.getOriginPrice());
					summaryRow.addEnrollRealPayAmount(enrollRecord
							.getRealPrice());

					// A null enroll type falls to the else branch and is counted as new. Re-enroll
					// and new amounts both use the original price, not the real price.
					if (enrollRecord.getEnrollType() != null
							&& enrollRecord.getEnrollType() == EnrollType.RENEW
									.getType()) {
						reportRow.increaseReEnrollCount();
						reportRow.addReEnrollAmount(enrollRecord
								.getOriginPrice());
						summaryRow.increaseReEnrollCount();
						summaryRow.addReEnrollAmount(enrollRecord
								.getOriginPrice());
					} else {
						reportRow.increaseNewEnrollCount();
						reportRow
								.addNewEnrollAmount(enrollRecord.getOriginPrice());
						summaryRow.increaseNewEnrollCount();
						summaryRow
								.addNewEnrollAmount(enrollRecord.getOriginPrice());
					}
				}

				// one record per student, for counting enrolled students
				Map<Long, EnrollRecordListDto> enrollRecordGroupByStudent = BaseUtils
						.listToMap(orginDatas, "studentId");

				// Each student is counted once, under the market of whichever record listToMap
				// kept for that student, so a student enrolled with two markets adds to only one
				// of them. The lookup always finds a row, because every record's market got one in
				// the first pass.
				for (EnrollRecordListDto enrollRecord : enrollRecordGroupByStudent
						.values()) {
					reportRow = reportRowMap.get(enrollRecord.getMarketId());
					reportRow.increaseEnrollStudentCount();
					summaryRow.increaseEnrollStudentCount();
				}

				if (CollectionUtils.isNotEmpty(reportRows)) {
					context.getResp().setReportSummary(summaryRow);
					context.getResp().setReportRows(reportRows);
				}

			}
		});

	}
}
