/*
 * Lombok data holder for a student with mobile number, school and enrollment type and time.
 */
package org.norvevia.report.dto;

import lombok.Data;

@Data
public class NameAndMobileAndSchoolDto {
	private Long studentId;
	private String studentName;
	private String mobile;
	private Long schoolId;
	private String schoolName;
	private Integer enrollType;
	private String enrollTypeStr;
	private Long enrollTime;
}
