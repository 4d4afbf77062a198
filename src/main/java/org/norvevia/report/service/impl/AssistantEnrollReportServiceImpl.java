/*
 * Adds a filter for the assistant enrollment reports. It keeps only records whose assistantId
 * belongs to a user with the assistant role. When the request names an assistant, only that
 * assistant's records are kept. The role list is read from the database each time the filter runs.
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
import org.norvevia.report.dto.AssistantEnrollReportReq;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.filter.ReportFilter;

/**
 * 助教报名报表
 *
 */
public abstract class AssistantEnrollReportServiceImpl extends EnrollReportServiceImpl {

    @Override
    protected void doInitFilter(List<ReportFilter> filters) {
        // Added to the inherited filter list, and its returned list replaces the input data.
        filters.add(new ReportFilter() {
            @Override
            public List doFilter(ReportReq req, List originDatas) {
                List result = Lists.newArrayList();
                // An unchecked raw-list assignment: the input is assumed to hold only
                // EnrollRecordListDto items.
                List<EnrollRecordListDto> enrollRecords = originDatas;

                // filter by assistant user
                List<IdAndNameDto> assistants = userCommonService.getUserInfoByTypeName(RoleType.ASSISTANT.getName());
                // When no user has the assistant role, the result stays empty, so every record is
                // dropped.
                if(CollectionUtils.isNotEmpty(assistants)) {
                    // Keyed by Long id, so containsKey below matches record assistant ids by
                    // value.
                    Map<Long, IdAndNameDto> assistantCache = BaseUtils.listToMap(assistants, "id");
                    // The request must be an AssistantEnrollReportReq; any other type throws
                    // ClassCastException here.
                    AssistantEnrollReportReq reportReq = (AssistantEnrollReportReq)req;
                    for(EnrollRecordListDto enrollRecord : enrollRecords) {
                        // Records without an assistant never appear in this report, even when no
                        // assistant is requested.
                        if(enrollRecord.getAssistantId() == null) {
                            continue;
                        }

                        if(assistantCache.containsKey(enrollRecord.getAssistantId())) {
                            // With assistant users 5 and 7 and request assistant 7, records with
                            // 5, 7, 9 and null keep only the 7 record. With no requested
                            // assistant, 5 and 7 are kept.
                            if(reportReq.getAssistantId() != null) {
                                if(reportReq.getAssistantId().equals(enrollRecord.getAssistantId())) {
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
