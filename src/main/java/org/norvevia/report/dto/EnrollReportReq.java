/*
 * Request for the enrollment report, adding a school id to the inherited request fields.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class EnrollReportReq extends ReportReq {

    @Getter
    @Setter
    private Long schoolId;

    /**
     * Prints an empty request as JSON to show its serialized shape.
     */
    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new EnrollReportReq()));
    }
}
