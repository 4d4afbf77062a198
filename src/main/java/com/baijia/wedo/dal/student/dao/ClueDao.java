/*
 * Reads clues from the student table: by id, as per-owner counts of clues not marked invalid, as
 * clues with a petition time for given TMKs, and as the filtered clue list with school and staff
 * names. The four count methods differ only in the owner column they hand to countValidClues,
 * which puts it into both the select and the GROUP BY.
 */
package com.baijia.wedo.dal.student.dao;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.baijia.wedo.common.enums.ClueType;
import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.student.po.Student;
import com.baijia.wedo.sal.student.dto.ClueListReqDto;
import com.baijia.wedo.sal.student.dto.StudentListResponseDto;
import com.beust.jcommander.internal.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ClueDao extends BaseDao {

    public List<Student> getByIds(Collection<Long> ids, String... props) {
        return selectByIds("student", Student.class, ids, props);
    }

    public Map<Long, Integer> getClueCountOfAssistant(Collection<Long> assistantIds, Long startTime, Long endTime) {
        return countValidClues("assistant_id", assistantIds, startTime, endTime);
    }

    public Map<Long, Integer> getAllocateClueCountOfCC(Collection<Long> adviserIds, Long startTime, Long endTime) {
        return countValidClues("adviser_id", adviserIds, startTime, endTime);
    }

    public Map<Long, Integer> getCollectClueCountOfMarket(Collection<Long> marketIds, Long startTime, Long endTime) {
        return countValidClues("market_id", marketIds, startTime, endTime);
    }

    public Map<Long, Integer> getAllocateClueCountOfTmk(Collection<Long> tmkIds, Long startTime, Long endTime) {
        return countValidClues("tmk_id", tmkIds, startTime, endTime);
    }

    /**
     * 各负责人在时间段内创建的有效线索数
     */
    private Map<Long, Integer> countValidClues(String ownerColumn, Collection<Long> ownerIds, Long startTime,
            Long endTime) {
        // ownerColumn goes into the SQL text rather than being bound, so it must be a column name,
        // as each caller passes. A row whose clue_type is NULL fails <> and is not counted,
        // because SQL comparisons with NULL are never true.
        Where where = new Where().and(ownerColumn + " IN (:ownerIds)", "ownerIds", ownerIds)
                .and("clue_type <> :invalid", "invalid", ClueType.INVALID.getType())
                .and("create_time >= :startTime", "startTime", toDate(startTime))
                .and("create_time <= :endTime", "endTime", toDate(endTime));
        Map<Long, Integer> counts = Maps.newHashMap();
        // Each grouped row puts owner id to count. Owners with no clues are absent from the map
        // rather than zero, and an empty ownerIds gives an empty map. With ownerIds null, clues
        // without an owner are grouped under key 0, since getLong returns 0 for NULL.
        jdbcTemplate.query("SELECT " + ownerColumn + ", COUNT(*) FROM student" + where + " GROUP BY " + ownerColumn,
                where.params, rs -> {
                    counts.put(rs.getLong(1), rs.getInt(2));
                });
        return counts;
    }

    /**
     * 电销(tmkIds)在时间段(startTime, endTime)内邀约的线索
     */
    public List<Student> getPetitionedClueList(Map<String, Object> params, PageDto pageDto) {
        // params is read by key: tmkIds is a collection, and startTime and endTime are
        // epoch-millisecond Longs. A missing key drops its condition, and a value of another type
        // fails the Long cast.
        Where where = new Where().and("tmk_id IN (:tmkIds)", "tmkIds", params.get("tmkIds"))
                .and("petition_time >= :startTime", "startTime", toDate((Long) params.get("startTime")))
                .and("petition_time <= :endTime", "endTime", toDate((Long) params.get("endTime")));
        // IS NOT NULL can be appended after the Where text because that text always opens a WHERE
        // clause.
        return jdbcTemplate.query("SELECT * FROM student" + where + " AND petition_time IS NOT NULL"
                + " ORDER BY petition_time, id" + limit(pageDto), where.params, rowMapper(Student.class));
    }

    /**
     * 符合各个所给条件的线索, 带校区与负责人名称
     */
    public List<StudentListResponseDto> getClueList(ClueListReqDto params, PageDto pageDto) {
        // Each null request field drops its condition, so an empty request lists every clue; the
        // times are epoch milliseconds.
        Where where = new Where().and("s.school_id = :schoolId", "schoolId", params.getSchoolId())
                .and("s.consult_status = :consultStatus", "consultStatus", params.getConsultStatus())
                .and("s.study_phase = :studyPhase", "studyPhase", params.getStudyPhase())
                .and("s.clue_type = :clueType", "clueType", params.getClueType())
                .and("s.channel_type = :channelType", "channelType", params.getChannelType())
                .and("s.market_id = :marketId", "marketId", params.getMarketId())
                .and("s.create_time >= :startTime", "startTime", toDate(params.getStartTime()))
                .and("s.create_time <= :endTime", "endTime", toDate(params.getEndTime()));
        return jdbcTemplate.query("SELECT s.id, s.name, s.mobile, sc.name AS school_name, s.channel_type,"
                + " s.source_detail, s.consult_status, s.study_phase, s.clue_status, m.name AS market_name,"
                + " c.name AS creator_name, t.name AS tmk_name, a.name AS adviser_name, s.create_time"
                + " FROM student s LEFT JOIN school sc ON sc.id = s.school_id"
                + " LEFT JOIN sys_user m ON m.id = s.market_id LEFT JOIN sys_user c ON c.id = s.creator_id"
                + " LEFT JOIN sys_user t ON t.id = s.tmk_id LEFT JOIN sys_user a ON a.id = s.adviser_id"
                + where + " ORDER BY s.create_time, s.id" + limit(pageDto), where.params,
                rowMapper(StudentListResponseDto.class));
    }
}
