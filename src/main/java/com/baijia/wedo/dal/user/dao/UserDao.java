/*
 * Reads users from the sys_user table, either by id through the inherited selectByIds or as id and
 * name pairs for one role name.
 */
package com.baijia.wedo.dal.user.dao;

import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.user.po.User;

import java.util.Collection;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class UserDao extends BaseDao {

    public List<User> getByIds(Collection<Long> ids, String... props) {
        return selectByIds("sys_user", User.class, ids, props);
    }

    /**
     * 某角色的用户
     */
    public List<IdAndNameDto> getByRoleName(String roleName) {
        // The role name is bound as a named parameter, not concatenated into the SQL. ORDER BY id
        // gives a stable order. An unknown role yields an empty list.
        return jdbcTemplate.query("SELECT id, name FROM sys_user WHERE role_name = :roleName ORDER BY id",
                new MapSqlParameterSource("roleName", roleName), rowMapper(IdAndNameDto.class));
    }
}
