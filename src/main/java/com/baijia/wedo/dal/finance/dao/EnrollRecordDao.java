/*
 * Reads enrollment records by id, by student within an enrollment-time range, and for the record
 * list. The record list joins each record to its student, the school and the staff names of the
 * student's four roles and of the record's agent.
 */
package com.baijia.wedo.dal.finance.dao;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.finance.po.EnrollRecord;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EnrollRecordDao extends BaseDao {

    public List<EnrollRecord> getByIds(Collection<Long> ids, String... props) {
        // Delegates to selectByIds, so props are camel-case property names and an empty ids
        // collection returns no rows.
        return selectByIds("enroll_record", EnrollRecord.class, ids, props);
    }

    /**
     * 这些学员在时间段内的报名记录; enrollType, payType 各调用方都传null, 不作条件
     */
    public List<EnrollRecord> searchEnrollRecordBySids(Collection<Long> studentIds, Integer enrollType,
            Integer payType, Date startTime, Date endTime, PageDto pageDto) {
        Where where = new Where().and("student_id IN (:studentIds)", "studentIds", studentIds)
                .and("enroll_time >= :startTime", "startTime", startTime)
                .and("enroll_time <= :endTime", "endTime", endTime);
        // The Date bounds are inclusive; null studentIds drops the student filter, while an empty
        // collection returns nothing.
        return jdbcTemplate.query("SELECT * FROM enroll_record" + where + " ORDER BY enroll_time, id" + limit(pageDto),
                where.params, rowMapper(EnrollRecord.class));
    }

    /**
     * 时间段内(及校区内)的报名记录, 带其学员的负责人与名称
     */
    public List<EnrollRecordListDto> searchEnrollRecord(Long startTime, Long endTime, Long schoolId, PageDto pageDto) {
        // Times arrive as epoch milliseconds and are turned into Dates; each null argument drops
        // its condition.
        Where where = new Where().and("r.enroll_time >= :startTime", "startTime", toDate(startTime))
                .and("r.enroll_time <= :endTime", "endTime", toDate(endTime))
                .and("s.school_id = :schoolId", "schoolId", schoolId);
        // The student join is inner, so a record needs an existing student; school and staff are
        // left joins, so a missing one gives a null name and keeps the record. enroll_time is
        // aliased to create_time so it fills createTime.
        return jdbcTemplate.query("SELECT r.id, r.student_id, s.name AS student_name, s.school_id,"
                + " sc.name AS school_name, s.assistant_id, a.name AS assistant, s.adviser_id, ad.name AS adviser,"
                + " s.market_id, m.name AS market, s.tmk_id, t.name AS tmk, r.origin_price, r.real_price,"
                + " r.enroll_type, r.pay_type, r.enroll_time AS create_time, s.channel_type, s.source_detail,"
                + " ag.name AS agent FROM enroll_record r JOIN student s ON s.id = r.student_id"
                + " LEFT JOIN school sc ON sc.id = s.school_id LEFT JOIN sys_user a ON a.id = s.assistant_id"
                + " LEFT JOIN sys_user ad ON ad.id = s.adviser_id LEFT JOIN sys_user m ON m.id = s.market_id"
                + " LEFT JOIN sys_user t ON t.id = s.tmk_id LEFT JOIN sys_user ag ON ag.id = r.agent_id"
                + where + " ORDER BY r.enroll_time, r.id" + limit(pageDto), where.params,
                rowMapper(EnrollRecordListDto.class));
    }
}
