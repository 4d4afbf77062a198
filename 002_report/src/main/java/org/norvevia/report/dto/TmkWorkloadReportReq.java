package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;

@Data
public class TmkWorkloadReportReq extends ReportReq {

    private Long tmkId;

    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new TmkWorkloadReportReq()));
    }

}
