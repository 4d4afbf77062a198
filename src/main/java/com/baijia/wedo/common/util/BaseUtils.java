/*
 * Static helpers that read bean properties by name across collections, format dates, and do
 * decimal arithmetic through BigDecimal so money and rates round predictably.
 */
package com.baijia.wedo.common.util;

import com.beust.jcommander.internal.Maps;
import com.beust.jcommander.internal.Sets;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanWrapperImpl;

public class BaseUtils {

    /**
     * 取集合中每个对象的某个属性值(去重, 不含null)
     */
    @SuppressWarnings("unchecked")
    public static <T> Set<T> getPropertiesList(Collection<?> list, String property) {
        // A LinkedHashSet keeps the first-seen order and drops duplicate values.
        Set<T> values = Sets.newLinkedHashSet();
        for (Object item : list) {
            // BeanWrapperImpl reads the property through its getter; an unknown property name
            // makes Spring throw a BeansException.
            Object value = new BeanWrapperImpl(item).getPropertyValue(property);
            if (value != null) {
                values.add((T) value);
            }
        }
        return values;
    }

    /**
     * 以某个属性值为key把集合转为map, 相同key保留后者
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Map listToMap(Collection<?> list, String property) {
        Map map = Maps.newLinkedHashMap();
        for (Object item : list) {
            // A null property value becomes a null key; a repeated key replaces the stored item
            // but keeps the position where that key first appeared.
            map.put(new BeanWrapperImpl(item).getPropertyValue(property), item);
        }
        return map;
    }

    public static String getFormatTime(Date date, String pattern) {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe to
        // share.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * a / b, 保留scale位小数(四舍五入)
     */
    public static Double divided(Number a, Number b, int scale) {
        // Going through toString keeps the decimal digits as printed, e.g. divided(1, 3, 2) is
        // 0.33; a zero divisor throws ArithmeticException.
        return new BigDecimal(a.toString()).divide(new BigDecimal(b.toString()), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * 比率转百分比, 0.231 -> 23.1%
     */
    public static String doubleToPercent(Double rate) {
        // For 0.5, moving the point gives 50 and stripTrailingZeros plus toPlainString still
        // prints "50", so the result is "50%".
        return BigDecimal.valueOf(rate).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * 金额乘以倍数取整, 如元转分: plus(12.5, 100) = 1250
     */
    public static Long plus(Double amount, int multiple) {
        // Rounds half up after multiplying, e.g. plus(12.345, 100) gives 1234.5 and then 1235.
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(multiple)).setScale(0, RoundingMode.HALF_UP)
                .longValue();
    }
}
