/*
 * Accumulates one school income report row: each add call updates a running amount total and
 * rebuilds its display string, while student ids are gathered in sets. Strings divide the total by
 * 100 to two decimals, so a total of 12345 shows as "123.45".
 */
package org.norvevia.report.dto;

import com.baijia.wedo.common.util.BaseUtils;
import com.beust.jcommander.internal.Sets;
import lombok.Data;

import java.util.Set;

@Data
public class SchoolIncomeReportStatRow extends ReportRow{

    private String name;//日期

    //采用long进行计算，在Util方法中对两Long类型相除取小数点后两位的Double值。
    private long enrollAmount;//报名收入总额
    private String enrollAmountStr;
    private long enrollRealPayAmount;//实际入账金额(实际报名收入总额)
    private String enrollRealPayAmountStr;
    private long newEnrollAmount;//新签收入
    private String newEnrollAmountStr;
    private long reEnrollAmount;//续费收入
    private String reEnrollAmountStr;

    private int enrollStudentCount;//报名收入总人次
    private int newEnrollCount;//新签总人次
    private int reEnrollCount;//续费总人次

    private Long schoolId;//校区id
    private String schoolName;//校区名称

    //中间变量，用于按学员去重计数
    private Set<Long> newSets = Sets.newHashSet();
    private Set<Long> totalSets= Sets.newHashSet();
    private Set<Long> renewSets= Sets.newHashSet();


    /**
     * The string is rebuilt from the new total on every call, so it always reflects the sum of all
     * amounts added so far.
     */
    public void addEnrollRealPayAmount(long addAmount) {
        enrollRealPayAmount += addAmount;
        enrollRealPayAmountStr = String.format("%.2f",BaseUtils.divided(enrollRealPayAmount,100,2));
    }

    /**
     * The parameter is boxed, so passing null throws NullPointerException when it is unboxed for
     * the addition.
     */
    public void addEnrollAmount(Long addAmount) {
        this.enrollAmount += addAmount;
        this.enrollAmountStr = String.format("%.2f",BaseUtils.divided(enrollAmount,100,2));
    }

    public void addNewEnrollAmount(Long addAmount) {
        newEnrollAmount += addAmount;
        newEnrollAmountStr = String.format("%.2f",BaseUtils.divided(newEnrollAmount,100,2));
    }

    public void addReEnrollAmount(Long addAmount) {
        reEnrollAmount += addAmount;
        reEnrollAmountStr = String.format("%.2f",BaseUtils.divided(reEnrollAmount,100,2));
    }

    public void increaseTotalStudent(Long studentId) {
        this.totalSets.add(studentId);
    }

    public void increaseNewStudent(Long studentId){
        this.newSets.add(studentId);
    }

    public void increaseRenewStudent(Long studentId){
        this.renewSets.add(studentId);
    }
}
