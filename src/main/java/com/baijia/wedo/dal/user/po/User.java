/*
 * User row holding only its id and name.
 */
package com.baijia.wedo.dal.user.po;

import lombok.Data;

@Data
public class User {
    private Long id;
    private String name;
}
