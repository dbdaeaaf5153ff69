/*
 * Turns a list of daily agent transaction totals into line-chart data: one Entry per day at x
 * equal to its list index, day-number axis labels, and per-point amount text. Each total is a
 * decimal string parsed with BigDecimal, so a non-numeric value throws NumberFormatException.
 * buildEntries also records in allPositive whether any day was negative, so isAllPositive only
 * reflects entries built so far.
 */
package com.quadalio.hjf.ui.view.chart;

import com.quadalio.hjf.common.bean.AgentDaysTrans;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据</br>
 */

public class AgentDaysChartData {

    /**
     * Starts true and only ever flips to false, so once one negative day is seen it stays false
     * for every later call on this instance.
     */
    private boolean allPositive = true;

    public ArrayList<Entry> buildEntries(List<AgentDaysTrans.DayTrans> list, String unit){
        ArrayList<Entry> map = new ArrayList<>();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // In 万元 mode the total is divided by 10000 and rounded half-up to two places, e.g.
                // "123456.78" gives 12.35; any other unit uses the raw total. A null unit throws
                // once the list is non-empty.
                float value = unit.equals("万元") ? Float.valueOf(String.valueOf(new BigDecimal(list.get(i).getTransAmountTotal()).divide( new BigDecimal(10000) ).setScale(2, BigDecimal.ROUND_HALF_UP))) : new BigDecimal(list.get(i).getTransAmountTotal()).floatValue();
                map.add(new Entry(i, value));
                if (new BigDecimal(list.get(i).getTransAmountTotal()).floatValue() < 0) {
                    allPositive = false;
                }
            }
        }
        return map;
    }

    public ArrayList<String> buildLabels(List<AgentDaysTrans.DayTrans> list){
        ArrayList<String> list_string = new ArrayList<>();
        // Unlike the other builders there is no null check, so a null list throws here.
        for (AgentDaysTrans.DayTrans item: list) {
            list_string.add(item.getDayNum() );
        }
        return list_string;
    }

    public boolean isAllPositive(){
        return allPositive;
    }

    public ArrayList<String> buildAmountLabels(List<AgentDaysTrans.DayTrans> list){
        ArrayList<String> AmountLabels = new ArrayList<>();

        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // Only totals strictly above 10000 switch to 万元, cut down to three places:
                // "123456.78" gives "12.345万元", while exactly "10000" stays "10000元".
                AmountLabels.add(  new BigDecimal(list.get(i).getTransAmountTotal()).compareTo(new BigDecimal(10000)) > 0 ? new BigDecimal(list.get(i).getTransAmountTotal()).divide(new BigDecimal(10000)).setScale(3, BigDecimal.ROUND_DOWN) + "万元": list.get(i).getTransAmountTotal() + "元" );
            }
        }
        return AmountLabels;
    }
}
