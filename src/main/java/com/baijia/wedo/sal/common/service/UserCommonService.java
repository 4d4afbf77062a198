/*
 * Service facade that lists the users of a role. Report filters call it to learn which user ids
 * hold that role.
 */
package com.baijia.wedo.sal.common.service;

import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.dal.user.dao.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCommonService {

    @Autowired
    private UserDao userDao;

    /**
     * 某角色(RoleType的name)的用户
     */
    public List<IdAndNameDto> getUserInfoByTypeName(String roleName) {
        // Passes the role name straight to UserDao, which matches it exactly against the role_name
        // column.
        return userDao.getByRoleName(roleName);
    }
}
