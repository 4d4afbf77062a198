/*
 * Adds a filter shared by the CC enrollment reports. It keeps only enrollment records whose
 * student is assigned to a user with the ADVISER role. The filter loads the adviser users and the
 * enrolled students, then checks each record's student. When the request names an adviser, only
 * that adviser's students' records are kept.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.student.po.Student;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.CCEnrollReportReq;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.filter.ReportFilter;

/**
 * CC报名报表
 *
 */
public abstract class CCEnrollReportServiceImpl extends EnrollReportServiceImpl {

    @Override
    protected void doInitFilter(List<ReportFilter> filters) {
        filters.add(new ReportFilter() {
            @Override
            public List doFilter(ReportReq req, List originDatas) {
                List result = Lists.newArrayList();
                List<EnrollRecordListDto> enrollRecords = originDatas;

                // filter by adviser user
                List<IdAndNameDto> advisers = userCommonService.getUserInfoByTypeName(RoleType.ADVISER.getName());
                // If no adviser users are found, the filter returns an empty list, so the CC
                // reports get no records.
                if(CollectionUtils.isNotEmpty(advisers)) {
                    Map<Long, IdAndNameDto> adviserCache = BaseUtils.listToMap(advisers, "id");
                    Map<Long, Student> studentCache = getEnrollStudentCache(enrollRecords);
                    // The request must be a CCEnrollReportReq, or this cast throws
                    // ClassCastException.
                    CCEnrollReportReq reportReq = (CCEnrollReportReq)req;

                    // filter by adviser id
                    for(EnrollRecordListDto enrollRecord : enrollRecords) {
                        Student enrollStudent = studentCache.get(enrollRecord.getStudentId());
                        // A record whose student is not in the student cache is dropped.
                        if(enrollStudent == null) {
                            continue;
                        }

                        // Matching uses the student's adviser id, not the record's. The id must be
                        // positive and must belong to a listed adviser user.
                        if(enrollStudent.getAdviserId() > 0 && adviserCache.containsKey(enrollStudent.getAdviserId())) {
                            // A null adviser id in the request keeps every record that passed the
                            // adviser check.
                            if(reportReq.getAdviserId() != null) {
                                if(enrollStudent.getAdviserId() == reportReq.getAdviserId()) {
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
