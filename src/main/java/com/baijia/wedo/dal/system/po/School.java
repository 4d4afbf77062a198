/*
 * School row holding only its id and name.
 */
package com.baijia.wedo.dal.system.po;

import lombok.Data;

/**
 * 校区
 */
@Data
public class School {
    private Long id;
    private String name;
}
