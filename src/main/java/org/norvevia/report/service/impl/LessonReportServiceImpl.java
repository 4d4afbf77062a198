/*
 * Base for lesson reports: it loads students' enrollment records for a time range, drops
 * final-payment records, and narrows the rest by the course type and subject in the request.
 * Subclasses build the report from the filtered list; the request must be a SchoolIncomReportReq.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.enums.PayType;
import com.baijia.wedo.dal.finance.dao.EnrollCourseDao;
import com.baijia.wedo.sal.finance.dto.EnrollCourseListDto;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.baijia.wedo.sal.finance.dto.SearchEnrollRecordReq;
import com.baijia.wedo.sal.finance.service.EnrollRecordService;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.SchoolIncomReportReq;
import org.norvevia.report.service.AbstractReportService;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class LessonReportServiceImpl extends AbstractReportService {

    @Autowired
    private EnrollCourseDao enrollCourseDao;

    @Autowired
    protected EnrollRecordService enrollRecordService;

    @Override
    protected List doLoadOriginData(ReportReq req) {
        SchoolIncomReportReq params = (SchoolIncomReportReq) req;
        SearchEnrollRecordReq searchReq = new SearchEnrollRecordReq();
        searchReq.setStartTime(params.getStartTime());
        searchReq.setEndTime(params.getEndTime());

        // The school id of the request is not passed on; only the start and end times limit this
        // search.
        List<EnrollRecordListDto> originDatas = enrollRecordService.searchStudentEnrollRecord(searchReq, null);
        List<EnrollRecordListDto> result = Lists.newArrayList();
        // With neither filter set, records are kept whole and the service's own list is changed in
        // place and returned.
        if (params.getSubjectId() == null && params.getCourseType() == null) {
            originDatas.removeIf(record -> record.getPayType() == PayType.FINAL_PAY.getType());
            return originDatas;
        }
        // With a filter set, a record is kept only if at least one of its courses matches, and a
        // kept record has its course list replaced by the matching courses only.
        for (EnrollRecordListDto record : originDatas) {
            if (record.getPayType() == PayType.FINAL_PAY.getType()) {
                continue;
            }
            List<EnrollCourseListDto> filter = Lists.newArrayList();
            List<EnrollCourseListDto> courses = record.getCourses();
            if (CollectionUtils.isNotEmpty(courses)) {
                for (EnrollCourseListDto course : courses) {
                    int courseType = course.getCourseType();
                    long subjectId = course.getSubjectId();
                    // Both filters set means a course must match both; one filter set means only
                    // that one is checked. Example: course type 2 with no subject keeps the two
                    // type-2 courses of a record whose courses are of types 1, 2 and 2.
                    if (params.getCourseType() != null && params.getSubjectId() != null) {
                        if (courseType == params.getCourseType() && subjectId == params.getSubjectId()) {
                            filter.add(course);
                        }
                    } else if (params.getCourseType() != null && courseType == params.getCourseType()) {
                        filter.add(course);
                    } else if (params.getSubjectId() != null && subjectId == params.getSubjectId()) {
                        filter.add(course);
                    }
                }
                // A record with no courses, or with none that match, is left out of the result.
                if (CollectionUtils.isNotEmpty(filter)) {
                    record.setCourses(filter);
                    result.add(record);
                }
            }
        }
        return result;
    }
}
