/*
 * Shows a shop's bill entries in reverse list order, with year, month and day subtotal headers.
 * The constructor walks datas once in list order and builds ymdtotal: one YMDTotalBean of running
 * day, month and year totals per entry, with each total reset when the time key changes in that
 * unit. onBindViewHolder then reads each entry and its totals at the same reversed index and
 * colours the amount by sign and nopay. It shows a header only where a row's date differs from the
 * row above it. Times are split by character position: 0-3 year, 4-5 month, 6 onward day.
 */
package com.valtavel.customer.home.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.R;

import java.util.ArrayList;

/**
 * Totals are computed only in the constructor, so ymdtotal matches datas as it was at that moment,
 * index for index.
 */
public class CustomerBillManagerAdapter extends RecyclerView.Adapter<CustomerBillManagerAdapter.MyViewHolder> {

    private Context context;
    private String shopid;
    private ArrayList<ManagerBillBean> datas;
    /**
     * Running accumulators that ymdtotal() advances entry by entry; the day, month and year totals
     * restart from the current amount when an entry begins a new day, month or year respectively.
     */
    private double thisdaymoney = 0;
    /**
     * Scratch fields: previousday and its siblings hold the date parts of the row above in
     * onBindViewHolder, and previousday1 and its siblings hold those of the current entry inside
     * ymdtotal().
     */
    private String previousday;
    private String previousday1;
    private double thismonthmoney = 0;
    private String previousmonth;
    private String previousmonth1;
    private double thisyearmoney = 0;
    private String previousyear;
    private String previousyear1;
    /**
     * Ends with one bean per datas element at the same index; ymdtotal() appends into this same
     * list and returns it.
     */
    private ArrayList<YMDTotalBean> ymdtotal = new ArrayList<>();

    public CustomerBillManagerAdapter(Context context, ArrayList<ManagerBillBean> datas, String shopid) {
        this.context = context;
        this.shopid = shopid;
        this.datas = datas;
        // Must run after datas is assigned, because ymdtotal() reads it immediately.
        ymdtotal = ymdtotal();
    }

    /**
     * Entry 0 seeds all three totals with its amount. Each later entry either adds to the totals
     * or, when its date differs from the previous entry, first restarts the largest changed unit
     * and every smaller one. Example: amounts 10 and 5 on one day, then 3 on the next day of the
     * same month, give day totals 10, 15, 3 and month and year totals 10, 15, 18. An empty datas
     * leaves the list empty, and a non-numeric moneys throws NumberFormatException.
     */
    private ArrayList<YMDTotalBean> ymdtotal() {
        if (datas.size() == 1) {
            thisdaymoney = thisdaymoney + Double.parseDouble(datas.get(0).moneys);
            thismonthmoney = thismonthmoney + Double.parseDouble(datas.get(0).moneys);
            thisyearmoney = thisyearmoney + Double.parseDouble(datas.get(0).moneys);
            YMDTotalBean ymdTotalBean = new YMDTotalBean();
            ymdTotalBean.daytotal = thisdaymoney;
            ymdTotalBean.monthtotal = thismonthmoney;
            ymdTotalBean.yealtotal = thisyearmoney;
            ymdtotal.add(ymdTotalBean);
        } else if (datas.size() > 1) {
            thisdaymoney = thisdaymoney + Double.parseDouble(datas.get(0).moneys);
            thismonthmoney = thismonthmoney + Double.parseDouble(datas.get(0).moneys);
            thisyearmoney = thisyearmoney + Double.parseDouble(datas.get(0).moneys);
            YMDTotalBean ymdTotalBean = new YMDTotalBean();
            ymdTotalBean.daytotal = thisdaymoney;
            ymdTotalBean.monthtotal = thismonthmoney;
            ymdTotalBean.yealtotal = thisyearmoney;
            ymdtotal.add(ymdTotalBean);
            for (int i = 1; i < datas.size(); i++) {
                // Time keys need at least six characters; substring(6) takes everything after the
                // month, so any characters after the day are compared as part of the day.
                String day = datas.get(i - 1).time.substring(6);
                String month = datas.get(i - 1).time.substring(4, 6);
                String year = datas.get(i - 1).time.substring(0, 4);
                previousday1 = datas.get(i).time.substring(6);
                previousmonth1 = datas.get(i).time.substring(4, 6);
                previousyear1 = datas.get(i).time.substring(0, 4);
                // Same date as the previous entry: all three totals keep accumulating.
                if (day.equals(previousday1) && month.equals(previousmonth1) && year.equals(previousyear1)) {
                    thisdaymoney = thisdaymoney + Double.parseDouble(datas.get(i).moneys);
                    thismonthmoney = thismonthmoney + Double.parseDouble(datas.get(i).moneys);
                    thisyearmoney = thisyearmoney + Double.parseDouble(datas.get(i).moneys);
                    YMDTotalBean ymdTotalBean1 = new YMDTotalBean();
                    ymdTotalBean1.daytotal = thisdaymoney;
                    ymdTotalBean1.monthtotal = thismonthmoney;
                    ymdTotalBean1.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean1);
                } else if (!day.equals(previousday1) && month.equals(previousmonth1) && year.equals(previousyear1)) {
                    thisdaymoney = 0;
                    thisdaymoney = thisdaymoney + 0 + Double.parseDouble(datas.get(i).moneys);
                    thismonthmoney = thismonthmoney + Double.parseDouble(datas.get(i).moneys);
                    thisyearmoney = thisyearmoney + Double.parseDouble(datas.get(i).moneys);
                    YMDTotalBean ymdTotalBean1 = new YMDTotalBean();
                    ymdTotalBean1.daytotal = thisdaymoney;
                    ymdTotalBean1.monthtotal = thismonthmoney;
                    ymdTotalBean1.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean1);
                } else if (!month.equals(previousmonth1) && year.equals(previousyear1)) {
                    thisdaymoney = 0;
                    thismonthmoney = 0;
                    thisdaymoney = thisdaymoney + 0 + Double.parseDouble(datas.get(i).moneys);
                    thismonthmoney = thismonthmoney + Double.parseDouble(datas.get(i).moneys);
                    thisyearmoney = thisyearmoney + Double.parseDouble(datas.get(i).moneys);
                    YMDTotalBean ymdTotalBean1 = new YMDTotalBean();
                    ymdTotalBean1.daytotal = thisdaymoney;
                    ymdTotalBean1.monthtotal = thismonthmoney;
                    ymdTotalBean1.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean1);
                } else if (!year.equals(previousyear1)) {
                    thisdaymoney = 0;
                    thismonthmoney = 0;
                    thisyearmoney = 0;
                    thisdaymoney = thisdaymoney + 0 + Double.parseDouble(datas.get(i).moneys);
                    thismonthmoney = thismonthmoney + Double.parseDouble(datas.get(i).moneys);
                    thisyearmoney = thisyearmoney + Double.parseDouble(datas.get(i).moneys);
                    YMDTotalBean ymdTotalBean1 = new YMDTotalBean();
                    ymdTotalBean1.daytotal = thisdaymoney;
                    ymdTotalBean1.monthtotal = thismonthmoney;
                    ymdTotalBean1.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean1);
                }
            }
        }
        return ymdtotal;
    }

    /**
     * Snapshot of the three running totals taken right after the matching datas entry was added.
     */
    class YMDTotalBean {
        double daytotal;
        double monthtotal;
        double yealtotal;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_bill_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Position 0 is the last datas entry. The same reversed index selects the entry's totals
        // from ymdtotal below.
        int trueposition = datas.size() - 1 - position;
        ManagerBillBean billbean = datas.get(trueposition);
        myViewHolder.managername.setText(billbean.wxnickname);
        // The customer name view is hidden on every row of this adapter.
        myViewHolder.customername.setVisibility(View.GONE);
        myViewHolder.money.setText(billbean.moneys);
        // A nopay above zero gets the same highlight background whatever the amount's sign. A
        // negative amount gets red text. A non-negative amount with nopay 0 gets a white
        // background and dark text. Each branch sets both background and text colour, so a
        // recycled holder does not keep the previous row's styling; nopay must parse as an int.
        if (Double.parseDouble(billbean.moneys) >= 0 && Integer.parseInt(billbean.nopay) == 0) {
            myViewHolder.ll_detailitemmoney.setBackgroundColor(Color.WHITE);
            myViewHolder.money.setTextColor(Color.parseColor("#333333"));
        } else if (Double.parseDouble(billbean.moneys) >= 0 && Integer.parseInt(billbean.nopay) > 0) {
            myViewHolder.ll_detailitemmoney.setBackgroundColor(Color.parseColor("#BBFFFF"));
            myViewHolder.money.setTextColor(Color.parseColor("#333333"));
        } else if (Double.parseDouble(billbean.moneys) < 0 && Integer.parseInt(billbean.nopay) == 0) {
            myViewHolder.ll_detailitemmoney.setBackgroundColor(Color.parseColor("#FFB5C5"));
            myViewHolder.money.setTextColor(Color.RED);
        } else if (Double.parseDouble(billbean.moneys) < 0 && Integer.parseInt(billbean.nopay) > 0) {
            myViewHolder.ll_detailitemmoney.setBackgroundColor(Color.parseColor("#BBFFFF"));
            myViewHolder.money.setTextColor(Color.RED);
        }
        String day = billbean.time.substring(6);
        String month = billbean.time.substring(4, 6);
        String year = billbean.time.substring(0, 4);
        // Totals accumulate forward through datas while rows run backward, so when one day's
        // entries are adjacent, the row showing a header carries the full total of its group.
        // Example: amounts 10 and 5 on one day, then 3 on the next, give day totals 10, 15, 3.
        // Top-down the rows show 3, 15, 10. The day headers sit on the 3 and 15 rows; the 10 row
        // matches the date above it and hides them.
        myViewHolder.yearbillmoney.setText(String.format("%.2f", ymdtotal.get(datas.size() - 1 - position).yealtotal) + "");
        myViewHolder.monthbillmoney.setText(String.format("%.2f", ymdtotal.get(datas.size() - 1 - position).monthtotal) + "");
        myViewHolder.daybillmoney.setText(String.format("%.2f", ymdtotal.get(datas.size() - 1 - position).daytotal) + "");
        myViewHolder.yearbill.setText(year + "年汇总");
        myViewHolder.monthbill.setText(month + "月汇总");
        myViewHolder.daybill.setText(day + "日汇总");

        // The first row has no row above it, so all three headers show.
        if (position == 0) {
            myViewHolder.ll_year.setVisibility(View.VISIBLE);
            myViewHolder.ll_month.setVisibility(View.VISIBLE);
            myViewHolder.ll_day.setVisibility(View.VISIBLE);
        } else {
            // datas.size() - position equals trueposition + 1, the entry shown directly above this row.
            // Headers appear only where this row starts a new day, month or year compared with
            // that entry.
            previousday = datas.get(datas.size() - position).time.substring(6);
            previousmonth = datas.get(datas.size() - position).time.substring(4, 6);
            previousyear = datas.get(datas.size() - position).time.substring(0, 4);
            // Branch order mirrors ymdtotal(), so a header shows on the last entry of each group
            // in datas order, which is the group's first row on screen.
            if (day.equals(previousday) && month.equals(previousmonth) && year.equals(previousyear)) {
                myViewHolder.ll_year.setVisibility(View.GONE);
                myViewHolder.ll_month.setVisibility(View.GONE);
                myViewHolder.ll_day.setVisibility(View.GONE);
            } else if (!day.equals(previousday) && month.equals(previousmonth) && year.equals(previousyear)) {
                myViewHolder.ll_year.setVisibility(View.GONE);
                myViewHolder.ll_month.setVisibility(View.GONE);
                myViewHolder.ll_day.setVisibility(View.VISIBLE);
            } else if (!month.equals(previousmonth) && year.equals(previousyear)) {
                myViewHolder.ll_year.setVisibility(View.GONE);
                myViewHolder.ll_month.setVisibility(View.VISIBLE);
                myViewHolder.ll_day.setVisibility(View.VISIBLE);
            } else if (!year.equals(previousyear)) {
                myViewHolder.ll_year.setVisibility(View.VISIBLE);
                myViewHolder.ll_month.setVisibility(View.VISIBLE);
                myViewHolder.ll_day.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Row count equals the size of datas, which is also the size of ymdtotal, so every bound
        // index is in range.
        return datas.size();
    }

    /**
     * Looks up each row view once, so binding only sets text, colours and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView yearbill, monthbill, daybill;
        TextView yearbillmoney, monthbillmoney, daybillmoney;
        TextView managername;
        TextView customername;
        TextView money;
        LinearLayout ll_year, ll_month, ll_day;
        LinearLayout ll_detailitemmoney;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            yearbill = itemView.findViewById(R.id.yearbill);
            monthbill = itemView.findViewById(R.id.monthbill);
            daybill = itemView.findViewById(R.id.daybill);
            yearbillmoney = itemView.findViewById(R.id.yearbillmoney);
            monthbillmoney = itemView.findViewById(R.id.monthbillmoney);
            daybillmoney = itemView.findViewById(R.id.daybillmoney);
            managername = itemView.findViewById(R.id.managername);
            customername = itemView.findViewById(R.id.customername);
            money = itemView.findViewById(R.id.money);
            ll_year = itemView.findViewById(R.id.ll_year);
            ll_month = itemView.findViewById(R.id.ll_month);
            ll_day = itemView.findViewById(R.id.ll_day);
            ll_detailitemmoney = itemView.findViewById(R.id.ll_detailitemmoney);
        }
    }
}
