/*
 * Request for the assistant enrollment report: the shared enrollment request plus an assistant id.
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.JacksonUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AssistantEnrollReportReq extends EnrollReportReq {
    private Long assistantId;

    /**
     * Prints an empty request as JSON to show its field layout.
     */
    public static void main(String[] args) {
        System.out.println(JacksonUtil.obj2Str(new AssistantEnrollReportReq()));
    }
}
