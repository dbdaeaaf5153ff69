/*
 * Builds line-chart data from daily merchant transaction totals: Entries indexed by list position,
 * date labels for the x axis, and an amount label per point. Totals arrive as decimal strings and
 * go through BigDecimal. buildEntries keeps allPositive up to date as it goes, so read
 * isAllPositive after building the entries.
 */
package com.quadalio.hjf.ui.view.chart;

import com.quadalio.hjf.common.bean.MerchantTransDay;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据</br>
 */

public class MerchantDaysAmountChartData {

    private boolean allPositive = true;

    public ArrayList<Entry> buildEntries(List<MerchantTransDay.DaysTrans> list, String unit){
        ArrayList<Entry> map = new ArrayList<>();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // For "万元" the value is total/10000 rounded half-up to two places, e.g. "50321"
                // becomes 5.03; otherwise the float of the raw total is plotted.
                float value = unit.equals("万元") ? Float.valueOf(String.valueOf(new BigDecimal(list.get(i).getDayTransAmountTotal()).divide( new BigDecimal(10000) ).setScale(2, BigDecimal.ROUND_HALF_UP))) : new BigDecimal(list.get(i).getDayTransAmountTotal()).floatValue();
                map.add(new Entry(i, value));
                // The sign test uses the raw total, not the scaled value, so scaling cannot hide a
                // small negative amount.
                if (new BigDecimal(list.get(i).getDayTransAmountTotal()).floatValue() < 0) {
                    allPositive = false;
                }
            }
        }
        return map;
    }

    public ArrayList<String> buildLabels(List<MerchantTransDay.DaysTrans> list){
        ArrayList<String> list_string = new ArrayList<>();
        // The list must not be null here; the loop throws on null.
        for (MerchantTransDay.DaysTrans item: list) {
            list_string.add(item.getDate() );
        }
        return list_string;
    }

    public boolean isAllPositive(){
        return allPositive;
    }

    public ArrayList<String> buildAmountLabels(List<MerchantTransDay.DaysTrans> list){
        ArrayList<String> AmountLabels = new ArrayList<>();

        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // Values above 10000 show in 万元, truncated to three places ("50321" gives
                // "5.032万元"); 10000 and below keep the original string with 元.
                AmountLabels.add(  new BigDecimal(list.get(i).getDayTransAmountTotal()).compareTo(new BigDecimal(10000)) > 0 ? new BigDecimal(list.get(i).getDayTransAmountTotal()).divide(new BigDecimal(10000)).setScale(3, BigDecimal.ROUND_DOWN) + "万元": list.get(i).getDayTransAmountTotal() + "元" );
            }
        }
        return AmountLabels;
    }
}
