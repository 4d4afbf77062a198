package com.baijia.tianxiao.sqlbuilder.dto;

import lombok.Data;

/**
 * 分页信息
 */
@Data
public class PageDto {
    private Integer pageNum; //页码
    private Integer pageSize = 20; //每页条数, 默认20
    private Integer count; //总条数
    private Integer curPageCount; //当前页条数
}
