/*
 * Builds the enrollment record list. A page of records from EnrollRecordDao gets its type and
 * channel labels. Then every course in the same range and school is read unpaged from
 * EnrollCourseDao and attached to the record it belongs to. The student variant returns the same
 * result.
 */
package com.baijia.wedo.sal.finance.service;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.common.enums.ChannelType;
import com.baijia.wedo.common.enums.EnrollType;
import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.finance.dao.EnrollCourseDao;
import com.baijia.wedo.dal.finance.dao.EnrollRecordDao;
import com.baijia.wedo.dal.finance.dto.EnrollCourseReportDto;
import com.baijia.wedo.sal.finance.dto.EnrollCourseListDto;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.baijia.wedo.sal.finance.dto.SearchEnrollRecordReq;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnrollRecordService {

    @Autowired
    private EnrollRecordDao enrollRecordDao;

    @Autowired
    private EnrollCourseDao enrollCourseDao;

    /**
     * 时间段内(及校区内)的报名记录, 带其课程
     */
    public List<EnrollRecordListDto> searchEnrollRecord(SearchEnrollRecordReq req, PageDto pageDto) {
        List<EnrollRecordListDto> records = enrollRecordDao.searchEnrollRecord(req.getStartTime(), req.getEndTime(),
                req.getSchoolId(), pageDto);
        for (EnrollRecordListDto record : records) {
            // A null enroll type gets an empty label instead of a lookup.
            record.setEnrollTypeStr(
                    record.getEnrollType() != null ? EnrollType.get(record.getEnrollType()).getLabel() : "");
            record.setChannelTypeStr(ChannelType.get(record.getChannelType()).getLabel());
        }

        // the courses of the same range and school, kept for the records found (those of the page)
        Map<Long, EnrollRecordListDto> recordCache = BaseUtils.listToMap(records, "id");
        // Courses are filtered on their record's enrollment time and their student's school, the
        // same conditions as the records. They arrive ordered by enrollment time then course row
        // id, and are appended to each record in that order.
        for (EnrollCourseReportDto course : enrollCourseDao.queryEnrollCourse(null, null, req.getSchoolId(),
                BaseDao.toDate(req.getStartTime()), BaseDao.toDate(req.getEndTime()), null)) {
            EnrollRecordListDto record = recordCache.get(course.getEnrollId());
            if (record == null) {
                continue;
            }
            EnrollCourseListDto dto = new EnrollCourseListDto();
            dto.setCourseName(course.getCourseName());
            dto.setCourseType(course.getCourseType());
            dto.setSubjectId(course.getSubjectId());
            // Both amounts are divided by 100.0, so 12345 becomes 123.45.
            dto.setCoursePrice(course.getCoursePrice() / 100.0);
            dto.setRealPay(course.getRealPay() / 100.0);
            record.getCourses().add(dto);
        }
        return records;
    }

    /**
     * 时间段内的报名记录, 带其课程
     */
    public List<EnrollRecordListDto> searchStudentEnrollRecord(SearchEnrollRecordReq req, PageDto pageDto) {
        // Runs the same query and course attachment as searchEnrollRecord.
        return searchEnrollRecord(req, pageDto);
    }
}
