/*
 * Loads students by id by passing the student table name, row class, ids and wanted properties to
 * the inherited selectByIds.
 */
package com.baijia.wedo.dal.student.dao;

import com.baijia.wedo.dal.common.BaseDao;
import com.baijia.wedo.dal.student.po.Student;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StudentDao extends BaseDao {

    public List<Student> getByIds(Collection<Long> ids, String... props) {
        return selectByIds("student", Student.class, ids, props);
    }
}
