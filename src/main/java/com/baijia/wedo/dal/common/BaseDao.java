/*
 * Subclasses build a Where from optional conditions, put its text into their SQL and bind its
 * params by name. limit appends the requested page, and rowMapper turns each row into a bean,
 * giving timestamps as epoch milliseconds where the property is a Long.
 */
package com.baijia.wedo.dal.common;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;

import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 各DAO共用: 具名参数的JdbcTemplate, 按id取行, 只在给值时生效的查询条件, 列到属性的映射
 */
public abstract class BaseDao {

    @Autowired
    protected NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * 取表中这些id的行, 只填所列属性(未列则全部)
     */
    protected <T> List<T> selectByIds(String table, Class<T> type, Collection<Long> ids, String... props) {
        // An underscore is put before each capital and the result is lower-cased, so "studentId,
        // enrollTime" becomes "student_id, enroll_time"; with no props every column is read.
        String columns = props.length == 0 ? "*" : String.join(", ", props).replaceAll("([A-Z])", "_$1").toLowerCase();
        Where where = new Where().and("id IN (:ids)", "ids", ids);
        return jdbcTemplate.query("SELECT " + columns + " FROM " + table + where, where.params, rowMapper(type));
    }

    /**
     * 列按名映射到属性(下划线转驼峰), 时间列映射到Long属性时取毫秒
     */
    protected static <T> RowMapper<T> rowMapper(Class<T> type) {
        return new BeanPropertyRowMapper<T>(type) {
            @Override
            protected Object getColumnValue(ResultSet rs, int index, PropertyDescriptor pd) throws SQLException {
                // A TIMESTAMP column read into a Long property gives epoch milliseconds, and SQL
                // NULL gives null; every other pairing uses the default BeanPropertyRowMapper
                // conversion.
                if (pd.getPropertyType() == Long.class && rs.getMetaData().getColumnType(index) == Types.TIMESTAMP) {
                    Timestamp time = rs.getTimestamp(index);
                    return time != null ? time.getTime() : null;
                }
                return super.getColumnValue(rs, index, pd);
            }
        };
    }

    /**
     * 给了分页时只取该页的行(页码从1起)
     */
    protected static String limit(PageDto pageDto) {
        // pageNum 3 with pageSize 20 gives " LIMIT 20 OFFSET 40"; a null pageDto leaves the query
        // unpaged.
        return pageDto == null ? "" : " LIMIT " + pageDto.getPageSize() + " OFFSET "
                + (pageDto.getPageNum() - 1) * pageDto.getPageSize();
    }

    public static Date toDate(Long time) {
        // Null stays null, so passing the result to Where drops that condition instead of binding
        // it.
        return time != null ? new Date(time) : null;
    }

    /**
     * 以AND连接的条件, 值为null的条件不加, 空集合的条件不匹配任何行
     */
    public static class Where {
        /**
         * The always-true 1 = 1 lets each condition be appended with " AND " whether or not one
         * came before, and lets callers add more AND clauses after this text.
         */
        private final StringBuilder sql = new StringBuilder(" WHERE 1 = 1");
        public final MapSqlParameterSource params = new MapSqlParameterSource();

        public Where and(String condition, String name, Object value) {
            // An empty collection adds the always-false 1 = 0 and binds nothing, so no empty IN
            // list reaches the database; names must differ within one Where, since params holds
            // one value per name.
            if (value instanceof Collection && ((Collection<?>) value).isEmpty()) {
                sql.append(" AND 1 = 0");
            } else if (value != null) {
                sql.append(" AND ").append(condition);
                params.addValue(name, value);
            }
            return this;
        }

        @Override
        public String toString() {
            return sql.toString();
        }
    }
}
