/*
 * Holds a report's summary header, data rows and paging info.
 */
package org.norvevia.report.dto;

import com.baijia.tianxiao.sqlbuilder.dto.PageDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;

import lombok.Data;

@Data
public class ReportResp {
	
	Object reportSummary;//报表之汇总头
	List reportRows;//报表之数据行
	PageDto pageDto;//分页信息
	
	/**
	 * Flattens the report for output: summary first if present, then every row; empty when both
	 * are null.
	 */
	public List getDatas(){
		List datas = Lists.newLinkedList();
		if(reportSummary != null)
			datas.add(reportSummary);
		if(reportRows != null)
			datas.addAll(reportRows);
		return datas;
	}
	
}
