/*
 * Request parameters for the per-person call detail report; adds the creator ID to ReportReq, and
 * main prints an empty instance as JSON.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 个人通话详情请求参数
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class TmkWorkloadReportReq extends ReportReq {
	private Long tmkId;// 创建人ID
	
	public static void main(String[] args) {
		System.out.println(JacksonUtil.obj2Str(new TmkWorkloadReportReq()));
	}
}
