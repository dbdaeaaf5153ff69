/*
 * Produces line-chart data and per-point tooltip text from daily merchant figures. Entries use the
 * list index as x and the scaled or raw transaction total as y; labels come from each day's date.
 * Tooltips pair the day's transaction total with its profit, each formatted the same way. As
 * entries are built, allPositive is cleared if any transaction total is negative, and it never
 * resets on the same instance.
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

public class MerchantDaysTooltipData {

    private boolean allPositive = true;

    public ArrayList<Entry> buildEntries(List<MerchantTransDay.DaysTrans> list, String unit){
        ArrayList<Entry> map = new ArrayList<>();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // "万元" plots total/10000 with two half-up decimals; any other unit plots the raw
                // total.
                float value = unit.equals("万元") ? Float.valueOf(String.valueOf(new BigDecimal(list.get(i).getDayTransAmountTotal()).divide( new BigDecimal(10000) ).setScale(2, BigDecimal.ROUND_HALF_UP))) : new BigDecimal(list.get(i).getDayTransAmountTotal()).floatValue();
                map.add(new Entry(i, value));
                if (new BigDecimal(list.get(i).getDayTransAmountTotal()).floatValue() < 0) {
                    allPositive = false;
                }
            }
        }
        return map;
    }

    public ArrayList<String> buildLabels(List<MerchantTransDay.DaysTrans> list){
        ArrayList<String> list_string = new ArrayList<>();
        // A null list throws here, since there is no guard.
        for (MerchantTransDay.DaysTrans item: list) {
            list_string.add(item.getDate() );
        }
        return list_string;
    }

    public boolean isAllPositive(){
        return allPositive;
    }

    public ArrayList<String> buildTooltips(List<MerchantTransDay.DaysTrans> list){
        ArrayList<String> tooltips = new ArrayList<>();

        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // Each part switches to 万元 only above 10000 and truncates to three places, so
                // trans "25000" with profit "800" gives "交易额：2.500万元" then a newline and
                // "收益：800元". Both totals must parse as decimals.
                tooltips.add( "交易额：" + (new BigDecimal(list.get(i).getDayTransAmountTotal()).compareTo(new BigDecimal(10000)) > 0 ? new BigDecimal(list.get(i).getDayTransAmountTotal()).divide(new BigDecimal(10000)).setScale(3, BigDecimal.ROUND_DOWN) + "万元": list.get(i).getDayTransAmountTotal() + "元")
                        + "\n" +  "收益：" + (new BigDecimal(list.get(i).getDayProfitAmountTotal()).compareTo(new BigDecimal(10000)) > 0 ? new BigDecimal(list.get(i).getDayProfitAmountTotal()).divide(new BigDecimal(10000)).setScale(3, BigDecimal.ROUND_DOWN) + "万元": list.get(i).getDayProfitAmountTotal() + "元"));
            }
        }
        return tooltips;
    }
}
