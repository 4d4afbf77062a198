/*
 * Reads enrolled courses joined to their enrollment record, course, subject and student, filtered
 * by optional subject, course type, school and enrollment-time bounds. The count and the list
 * build their conditions with the same helper, so the count matches the rows the list pages
 * through.
 */
package com.baijia.wedo.dal.finance.dao;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.common.enums.CourseType;
import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.finance.dto.EnrollCourseReportDto;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EnrollCourseDao extends BaseDao {

    /**
     * These are inner joins, so a course row is counted or listed only when its record, course,
     * subject and student all exist.
     */
    private static final String FROM = " FROM enroll_course ec JOIN enroll_record r ON r.id = ec.enroll_id"
            + " JOIN course c ON c.id = ec.course_id JOIN subject sj ON sj.id = c.subject_id"
            + " JOIN student s ON s.id = r.student_id";

    public int getTotalCountEnrollCourse(Long subjectId, Integer courseType, Long schoolId, Date startTime,
            Date endTime) {
        Where where = where(subjectId, courseType, schoolId, startTime, endTime);
        return jdbcTemplate.queryForObject("SELECT COUNT(*)" + FROM + where, where.params, Integer.class);
    }

    /**
     * 符合各个所给条件的报名课程, 按报名时间排序
     */
    public List<EnrollCourseReportDto> queryEnrollCourse(Long subjectId, Integer courseType, Long schoolId,
            Date startTime, Date endTime, PageDto pageDto) {
        Where where = where(subjectId, courseType, schoolId, startTime, endTime);
        List<EnrollCourseReportDto> courses = jdbcTemplate.query("SELECT ec.enroll_id, r.student_id, ec.course_id,"
                + " c.name AS course_name, c.course_type, c.subject_id, sj.name AS subject_name, ec.course_price,"
                + " ec.real_pay, r.enroll_time AS enroll_ttime" + FROM + where + " ORDER BY r.enroll_time, ec.id"
                + limit(pageDto), where.params, rowMapper(EnrollCourseReportDto.class));
        // Each label is filled in memory after the query from the stored course type number, so it
        // does not affect filtering or paging.
        for (EnrollCourseReportDto course : courses) {
            course.setCourseTypeStr(CourseType.get(course.getCourseType()).getLabel());
        }
        return courses;
    }

    /**
     * Any null argument drops its condition; with all of them null, every joined row matches.
     */
    private Where where(Long subjectId, Integer courseType, Long schoolId, Date startTime, Date endTime) {
        return new Where().and("c.subject_id = :subjectId", "subjectId", subjectId)
                .and("c.course_type = :courseType", "courseType", courseType)
                .and("s.school_id = :schoolId", "schoolId", schoolId)
                .and("r.enroll_time >= :startTime", "startTime", startTime)
                .and("r.enroll_time <= :endTime", "endTime", endTime);
    }
}
