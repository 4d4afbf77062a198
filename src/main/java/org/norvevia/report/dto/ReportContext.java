/*
 * Carries a report's request, response, source rows and a free-form key-value cache shared across
 * report building.
 */
package org.norvevia.report.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ReportContext {
	
	private ReportReq req;
	private ReportResp resp;
	private List originDatas;
	private Map cache;
	
	public ReportContext() {
		// Created here so put and get work straight after construction.
		this.cache = new HashMap<>();
	}
	
	public void put(Object key, Object value){
		cache.put(key, value);
	}
	
	public Object get(Object key){
		return cache.get(key);
	}
	
}
