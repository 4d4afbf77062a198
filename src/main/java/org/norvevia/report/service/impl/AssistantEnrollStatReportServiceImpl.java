/*
 * Builds per-assistant enrollment statistics and a grand-total row from every record in the
 * context, not just one page. The render step loads clue counts for the assistants in the records.
 * One pass then groups the records by assistant id and updates each assistant's row and the
 * summary together. A second pass, over the records keyed by student id, adds the distinct-student
 * counts.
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
import org.norvevia.report.dto.AssistantEnrollReportStatRow;
import org.norvevia.report.dto.ReportContext;
import org.norvevia.report.render.ReportRender;
import org.springframework.stereotype.Service;

/**
 * @description: 助教报名-业务统计
 */
@Service("assistantEnrollStatReportService")
public class AssistantEnrollStatReportServiceImpl extends AssistantEnrollReportServiceImpl {

    @Override
    protected void doInitRender(List<ReportRender> renders) {
        renders.add(new ReportRender() {
            @Override
            public void render(ReportContext context) {
                List<EnrollRecordListDto> orginDatas = context.getOriginDatas();

                // prepare allocate clue count
                Set<Long> assistantIds = BaseUtils.getPropertiesList(orginDatas, "assistantId");
                // Clue counts are fetched once for all assistant ids in the records, within the
                // request's start and end time. An assistant missing from the returned map never
                // gets a clue count set.
                Map<Long, Integer> clueCountCache = clueDao.getClueCountOfAssistant(assistantIds,
                        context.getReq().getStartTime(), context.getReq().getEndTime());

                AssistantEnrollReportStatRow summaryRow = new AssistantEnrollReportStatRow();
                summaryRow.setAssistantName("总计");
                // The map finds an assistant's row by id. The list keeps rows in the order each
                // assistant first appears, which is the order they are set on the response.
                Map<Long,  AssistantEnrollReportStatRow> reportRowMap = Maps.newHashMap();
                List<AssistantEnrollReportStatRow> reportRows = Lists.newArrayList();

                for(EnrollRecordListDto enrollRecord : orginDatas) {
                    AssistantEnrollReportStatRow reportRow = reportRowMap.get(enrollRecord.getAssistantId());
                    if(reportRow == null){
                        reportRow = new AssistantEnrollReportStatRow();
                        reportRow.setAssistantName(enrollRecord.getAssistant());

                        // assign allocate clue count
                        Integer clueCount = clueCountCache.get(enrollRecord.getAssistantId());
                        if(clueCount != null) {
                            reportRow.setAllocateClueCount(clueCount);
                            summaryRow.addAllocateClueCount(clueCount);
                        }

                        reportRowMap.put(enrollRecord.getAssistantId(), reportRow);
                        reportRows.add(reportRow);
                    }

                    // calculate row stat data
                    reportRow.increaseEnrollCount();
                    // Example: assistant 1 has records priced 100 (paid 80) and 50 (paid 50). The
                    // row ends with enroll count 2, enroll amount 150 and real pay amount 130.
                    reportRow.addEnrollAmount(enrollRecord.getOriginPrice());
                    reportRow.addEnrollRealPayAmount(enrollRecord.getRealPrice());

                    // calculate summary stat data
                    summaryRow.increaseEnrollCount();
                    summaryRow.addEnrollAmount(enrollRecord.getOriginPrice());
                    summaryRow.addEnrollRealPayAmount(enrollRecord.getRealPrice());

                    // Only the RENEW type counts as a re-enrollment. A null or any other type
                    // counts as a new enrollment, and both branches add the original price, not
                    // the real price.
                    if(enrollRecord.getEnrollType() != null && enrollRecord.getEnrollType() == EnrollType.RENEW.getType()) {
                        reportRow.increaseReEnrollCount();
                        reportRow.addReEnrollAmount(enrollRecord.getOriginPrice());

                        summaryRow.increaseReEnrollCount();
                        summaryRow.addReEnrollAmount(enrollRecord.getOriginPrice());
                    } else {
                        reportRow.increaseNewEnrollCount();
                        reportRow.addNewEnrollAmount(enrollRecord.getOriginPrice());

                        summaryRow.increaseNewEnrollCount();
                        summaryRow.addNewEnrollAmount(enrollRecord.getOriginPrice());
                    }
                }

                // calculate distinct student
                Map<Long, EnrollRecordListDto> enrollRecordGroupByStudent = BaseUtils.listToMap(orginDatas, "studentId");
                // The map holds one record per student id. A student who enrolled under two
                // assistants therefore adds to only one of their rows, and the summary counts each
                // student once.
                for(EnrollRecordListDto enrollRecord : enrollRecordGroupByStudent.values()) {
                    AssistantEnrollReportStatRow reportRow = reportRowMap.get(enrollRecord.getAssistantId());
                    reportRow.increaseEnrollStudentCount();
                    summaryRow.increaseEnrollStudentCount();
                }

                // With no records, the response's summary and rows are left unchanged.
                if(CollectionUtils.isNotEmpty(reportRows)) {
                    context.getResp().setReportSummary(summaryRow);
                    context.getResp().setReportRows(reportRows);
                }
            }
        });
    }

}
