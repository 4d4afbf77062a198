/*
 * Id and name pair, filled by UserDao.getByRoleName from sys_user rows.
 */
package com.baijia.wedo.common.model;

import lombok.Data;

@Data
public class IdAndNameDto {
    private Long id;
    private String name;
}
