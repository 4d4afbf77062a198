/*
 * Loads schools by id by passing the school table name, row class, ids and wanted properties to
 * the inherited selectByIds.
 */
package com.baijia.wedo.dal.system.dao;

import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.system.po.School;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SchoolDao extends BaseDao {

    public List<School> getByIds(Collection<Long> ids, String... props) {
        return selectByIds("school", School.class, ids, props);
    }
}
