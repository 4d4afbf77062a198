/*
 * Enroll report request plus a tmk id; main prints an empty instance serialized as JSON.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;
import lombok.Data;

@Data
public class TmkEnrollReportReq extends EnrollReportReq {

    private Long tmkId;

    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new TmkEnrollReportReq()));
    }

}
