/*
 * Reads the calls made by a set of users from student_call, one page at a time, using the Where
 * and limit helpers inherited from BaseDao.
 */
package com.baijia.wedo.dal.call.dao;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.dal.call.po.StudentCall;
import com.baijia.wedo.dal.common.BaseDao;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StudentCallDao extends BaseDao {

    /**
     * 这些用户在时间段内呼出的通话
     */
    public List<StudentCall> getCallList(Collection<Long> creatorIds, Long startTime, Long endTime,
            PageDto pageDto) {
        Where where = new Where().and("creator_id IN (:creatorIds)", "creatorIds", creatorIds)
                .and("call_time >= :startTime", "startTime", toDate(startTime))
                .and("call_time <= :endTime", "endTime", toDate(endTime));
        // Ordering by call_time then id gives equal times a fixed order, so pages neither repeat
        // nor skip a call; null creatorIds drops the user filter, and an empty collection returns
        // no rows.
        return jdbcTemplate.query("SELECT * FROM student_call" + where + " ORDER BY call_time, id" + limit(pageDto),
                where.params, rowMapper(StudentCall.class));
    }
}
