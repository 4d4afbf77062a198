package com.baijia.tianxiao.sqlbuilder.dto;

import lombok.Data;

/**
 * 分页信息
 */
@Data
public class PageDto {
    public static final int DEFAULT_PAGE_SIZE = 20;

    private Integer pageNum = 1; //页码
    private Integer pageSize = DEFAULT_PAGE_SIZE; //每页条数
    private Integer count; //总条数
    private Integer curPageCount; //当前页条数
}
