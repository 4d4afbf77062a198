/*
 * Registers one filter that checks each record's tmkId against the current tmk role users from
 * UserCommonService and the optional tmkId in the request. Records are kept in their input order.
 */
package org.norvevia.report.service.impl;

import com.baijia.wedo.common.util.BaseUtils;
import com.baijia.wedo.common.enums.RoleType;
import com.baijia.wedo.common.model.IdAndNameDto;
import com.baijia.wedo.sal.finance.dto.EnrollRecordListDto;
import com.beust.jcommander.internal.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.norvevia.report.dto.ReportReq;
import org.norvevia.report.dto.TmkEnrollReportReq;
import org.norvevia.report.filter.ReportFilter;

/**
 * Base of the TMK enroll reports: keeps only the enrollment records of TMK
 * users, optionally of the one TMK given in the request.
 */
public abstract class TmkEnrollReportServiceImpl extends EnrollReportServiceImpl {

	@Override
	protected void doInitFilter(List<ReportFilter> filters) {
		filters.add(new ReportFilter(){
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public List doFilter(ReportReq req, List originDatas) {
				List result = Lists.newArrayList();
				List<EnrollRecordListDto> enrollRecords = originDatas;
				// The tmk users are fetched from the database each time the filter runs.
				List<IdAndNameDto> tmks = userCommonService.getUserInfoByTypeName(RoleType.TMK.getName()); 
				// If no user holds the tmk role, the empty result is returned and every record is
				// dropped.
				if(CollectionUtils.isNotEmpty(tmks)) {
					Map<Long, IdAndNameDto> tmkCache = BaseUtils.listToMap(tmks, "id");
					// Casting fails with ClassCastException unless the request is a
					// TmkEnrollReportReq.
					TmkEnrollReportReq reportReq = (TmkEnrollReportReq) req;
					for(EnrollRecordListDto enrollRecord : enrollRecords) {
						// The null check comes first, so records without a tmk are skipped.
						if(enrollRecord.getTmkId() != null && tmkCache.containsKey(enrollRecord.getTmkId())) {
							// A null requested tmk keeps all tmk records, e.g. tmk users {3, 4}
							// keep both; a request for 4 keeps only tmkId 4.
							if(reportReq.getTmkId() != null) {
								if(reportReq.getTmkId().equals(enrollRecord.getTmkId())) {
									result.add(enrollRecord);
								}
							} else {
								result.add(enrollRecord);
							}
						}
					}
					return result;
				}
				return result;
			}
		});
	}

}
