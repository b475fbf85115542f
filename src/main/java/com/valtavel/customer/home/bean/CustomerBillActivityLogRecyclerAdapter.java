/*
 * Shows bill entries in a RecyclerView in reverse list order, with the last element of datas at
 * the top, and opens year, month and day summary headers where the period changes. The constructor
 * runs ymdtotal() once. That walk goes forward through datas and stores, for each entry, the
 * running day, month and year sums up to it. onBindViewHolder reads those sums with the same
 * reversed index. Because a group's top row is its last entry in list order, the header on that
 * row carries the whole group's total.
 */
package com.valtavel.customer.home.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.R;
import com.valtavel.customer.utils.Utils;

import java.util.ArrayList;

public class CustomerBillActivityLogRecyclerAdapter extends RecyclerView.Adapter<CustomerBillActivityLogRecyclerAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<CustomerBillBean> datas;
    private String shopid;

    /**
     * Snapshot of the three running sums taken right after one entry is added. The ymdtotal list
     * holds one snapshot per entry, at the same index as in datas.
     */
    class YMDTotalBean {
        double daytotal;
        double monthtotal;
        double yealtotal;
    }

    /**
     * Sums carried through the walk in ymdtotal(). They start at zero and are never cleared
     * between calls, so only the single call from the constructor gives correct totals.
     */
    private double thisdaymoney = 0, thismonthmoney = 0, thisyearmoney = 0;
    private ArrayList<YMDTotalBean> ymdtotal = new ArrayList<>();
    /**
     * The fields ending in 1 hold the current entry's period during the walk. The other three are
     * scratch for the row shown above in onBindViewHolder; locals of the same names shadow them
     * inside ymdtotal().
     */
    private String previousday1, previousmonth1, previousyear1;
    private String previousday, previousmonth, previousyear;

    // Running day/month/year totals for each entry, reset whenever the period changes
    private ArrayList<YMDTotalBean> ymdtotal() {
        // A single entry just seeds all three sums with its amount. An empty list adds nothing,
        // which leaves ymdtotal empty.
        if (datas.size() == 1) {
            double money = Double.parseDouble(datas.get(0).money);
            thisdaymoney += money;
            thismonthmoney += money;
            thisyearmoney += money;

            YMDTotalBean ymdTotalBean = new YMDTotalBean();
            ymdTotalBean.daytotal = thisdaymoney;
            ymdTotalBean.monthtotal = thismonthmoney;
            ymdTotalBean.yealtotal = thisyearmoney;
            ymdtotal.add(ymdTotalBean);
        } else if (datas.size() > 1) {
            // The first entry opens every period, so it is added to all three sums without any
            // comparison.
            double money = Double.parseDouble(datas.get(0).money);
            thisdaymoney += money;
            thismonthmoney += money;
            thisyearmoney += money;

            YMDTotalBean ymdTotalBean = new YMDTotalBean();
            ymdTotalBean.daytotal = thisdaymoney;
            ymdTotalBean.monthtotal = thismonthmoney;
            ymdTotalBean.yealtotal = thisyearmoney;
            ymdtotal.add(ymdTotalBean);

            // Only neighbours are compared, so equal periods must sit next to each other, or a
            // repeated day starts again from zero. For example, take 10 and 5 on one day, 3 on the
            // next day and 2 in the next month. This gives (10,10,10), (15,15,15), (3,18,18) and
            // (2,2,20).
            for (int i = 1; i < datas.size(); i++) {
                String previousday = Utils.timeStampToDay(datas.get(i - 1).addtime);
                String previousmonth = Utils.timeStampToMonth(datas.get(i - 1).addtime);
                String previousyear = Utils.timeStampToYear(datas.get(i - 1).addtime);
                previousday1 = Utils.timeStampToDay(datas.get(i).addtime);
                previousmonth1 = Utils.timeStampToMonth(datas.get(i).addtime);
                previousyear1 = Utils.timeStampToYear(datas.get(i).addtime);

                if (previousday.equals(previousday1) && previousmonth.equals(previousmonth1) && previousyear.equals(previousyear1)) {

                    thisdaymoney += Double.parseDouble(datas.get(i).money);
                    thismonthmoney += Double.parseDouble(datas.get(i).money);
                    thisyearmoney += Double.parseDouble(datas.get(i).money);


                    YMDTotalBean ymdTotalBean2 = new YMDTotalBean();
                    ymdTotalBean2.daytotal = thisdaymoney;
                    ymdTotalBean2.monthtotal = thismonthmoney;
                    ymdTotalBean2.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean2);

                } else if (!previousday.equals(previousday1) && previousmonth.equals(previousmonth1) && previousyear.equals(previousyear1)) {

                    // Day changed within the same month and year: only the day sum restarts from
                    // this amount.
                    thisdaymoney = 0;
                    thisdaymoney += 0 + Double.parseDouble(datas.get(i).money);
                    thismonthmoney += Double.parseDouble(datas.get(i).money);
                    thisyearmoney += Double.parseDouble(datas.get(i).money);


                    YMDTotalBean ymdTotalBean1 = new YMDTotalBean();
                    ymdTotalBean1.daytotal = thisdaymoney;
                    ymdTotalBean1.monthtotal = thismonthmoney;
                    ymdTotalBean1.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean1);

                } else if (!previousmonth.equals(previousmonth1) && previousyear.equals(previousyear1)) {

                    // Month changed within the same year, whatever the day did: the day and month
                    // sums restart while the year sum keeps growing.
                    thisdaymoney = 0;
                    thismonthmoney = 0;

                    thisdaymoney += 0 + Double.parseDouble(datas.get(i).money);
                    thismonthmoney += Double.parseDouble(datas.get(i).money);
                    thisyearmoney += Double.parseDouble(datas.get(i).money);


                    YMDTotalBean ymdTotalBean3 = new YMDTotalBean();
                    ymdTotalBean3.daytotal = thisdaymoney;
                    ymdTotalBean3.monthtotal = thismonthmoney;
                    ymdTotalBean3.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean3);

                } else if (!previousyear.equals(previousyear1)) {


                    // Year changed: all three sums restart. With the branches above, every
                    // combination is covered, so each entry adds exactly one snapshot and the list
                    // stays aligned with datas.
                    thisdaymoney = 0;
                    thismonthmoney = 0;
                    thisyearmoney = 0;

                    thisdaymoney += 0 + Double.parseDouble(datas.get(i).money);
                    thismonthmoney += Double.parseDouble(datas.get(i).money);
                    thisyearmoney += Double.parseDouble(datas.get(i).money);

                    YMDTotalBean ymdTotalBean4 = new YMDTotalBean();
                    ymdTotalBean4.daytotal = thisdaymoney;
                    ymdTotalBean4.monthtotal = thismonthmoney;
                    ymdTotalBean4.yealtotal = thisyearmoney;
                    ymdtotal.add(ymdTotalBean4);
                }
            }
        }

        return ymdtotal;
    }

    public CustomerBillActivityLogRecyclerAdapter(Context context, ArrayList<CustomerBillBean> datas, String shopid) {

        this.context = context;
        this.shopid = shopid;

        this.datas = datas;

        // Must run after datas is set. Every money string is parsed here, so a non-numeric amount
        // throws from the constructor.
        ymdtotal = ymdtotal();


    }

    @Override
    public CustomerBillActivityLogRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                  int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.customer_bill_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Position 0 binds the last element of datas, and the same reversed index picks that
        // element's snapshot from ymdtotal.
        CustomerBillBean customerBillBean = datas.get(datas.size() - 1 - position);


        holder.managername.setText(customerBillBean.wxnickname);
        holder.customername.setText(customerBillBean.name);

        holder.money.setText(customerBillBean.money);
        // Background follows nopay and text colour follows the sign. With nopay 0, a non-negative
        // amount gets white and a negative one gets #FFB5C5; nopay above 0 gives #BBFFFF either
        // way, and negative amounts are red. A negative nopay matches no branch, so the row keeps
        // its recycled holder's colours.
        if (Double.parseDouble(customerBillBean.money) >= 0 && Integer.parseInt(customerBillBean.nopay) == 0) {
            holder.ll_detailitemmoney.setBackgroundColor(Color.WHITE);
            holder.money.setTextColor(Color.parseColor("#333333"));
        } else if (Double.parseDouble(customerBillBean.money) >= 0 && Integer.parseInt(customerBillBean.nopay) > 0) {
            holder.ll_detailitemmoney.setBackgroundColor(Color.parseColor("#BBFFFF"));
            holder.money.setTextColor(Color.parseColor("#333333"));
        } else if (Double.parseDouble(customerBillBean.money) < 0 && Integer.parseInt(customerBillBean.nopay) == 0) {
            holder.ll_detailitemmoney.setBackgroundColor(Color.parseColor("#FFB5C5"));
            holder.money.setTextColor(Color.RED);
        } else if (Double.parseDouble(customerBillBean.money) < 0 && Integer.parseInt(customerBillBean.nopay) > 0) {
            holder.ll_detailitemmoney.setBackgroundColor(Color.parseColor("#BBFFFF"));
            holder.money.setTextColor(Color.RED);
        }


        String day = Utils.timeStampToDay(customerBillBean.addtime);
        String month = Utils.timeStampToMonth(customerBillBean.addtime);
        String year = Utils.timeStampToYear(customerBillBean.addtime);
        // The sums are set on every row but are seen only where the headers are open. On a group's
        // top row the snapshot already includes the whole group, for example 18 for the month
        // holding 10, 5 and 3.
        holder.yearbillmoney.setText(String.format("%.2f", ymdtotal.get(datas.size() - 1 - position).yealtotal) + "");
        holder.monthbillmoney.setText(String.format("%.2f", ymdtotal.get(datas.size() - 1 - position).monthtotal) + "");
        holder.daybillmoney.setText(String.format("%.2f", ymdtotal.get(datas.size() - 1 - position).daytotal) + "");
        holder.yearbill.setText(year + "年汇总");
        holder.monthbill.setText(month + "月汇总");
        holder.daybill.setText(day + "日汇总");

        if (position == 0) {

            holder.ll_year.setVisibility(View.VISIBLE);
            holder.ll_month.setVisibility(View.VISIBLE);
            holder.ll_day.setVisibility(View.VISIBLE);

        } else {

            // datas.size() - position is the element shown one row above this one. For example,
            // position 1 of 4 binds index 2 and compares it with index 3.
            previousday = Utils.timeStampToDay(datas.get(datas.size() - position).addtime);
            previousmonth = Utils.timeStampToMonth(datas.get(datas.size() - position).addtime);
            previousyear = Utils.timeStampToYear(datas.get(datas.size() - position).addtime);
            if (day.equals(previousday) && month.equals(previousmonth) && year.equals(previousyear)) {
                holder.ll_year.setVisibility(View.GONE);
                holder.ll_month.setVisibility(View.GONE);
                holder.ll_day.setVisibility(View.GONE);
            } else {
                // Opens only the headers for the periods that changed from the row above. A new
                // day shows the day header, a new month adds the month header, and a new year
                // shows all three.
                if (!day.equals(previousday) && month.equals(previousmonth) && year.equals(previousyear)) {
                    holder.ll_year.setVisibility(View.GONE);
                    holder.ll_month.setVisibility(View.GONE);
                    holder.ll_day.setVisibility(View.VISIBLE);

                } else if (!month.equals(previousmonth) && year.equals(previousyear)) {
                    holder.ll_year.setVisibility(View.GONE);
                    holder.ll_month.setVisibility(View.VISIBLE);
                    holder.ll_day.setVisibility(View.VISIBLE);

                } else if (!year.equals(previousyear)) {
                    holder.ll_year.setVisibility(View.VISIBLE);
                    holder.ll_month.setVisibility(View.VISIBLE);
                    holder.ll_day.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {

        // Counts datas directly, so ymdtotal must hold one snapshot per element; adding to datas
        // after construction would index past it.
        return datas.size();

    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView yearbill;
        TextView monthbill;
        TextView daybill;
        TextView yearbillmoney;
        TextView monthbillmoney;
        TextView daybillmoney;

        TextView managername;
        TextView customername;
        TextView money;


        /**
         * ll_year, ll_month and ll_day wrap the summary headers toggled while binding.
         * ll_detailitemmoney is the block whose background reflects the sign of money and nopay.
         */
        LinearLayout ll_year, ll_month, ll_day, ll_detailitemmoney;

        public MyViewHolder(View view) {
            super(view);

            yearbill = view.findViewById(R.id.yearbill);
            monthbill = view.findViewById(R.id.monthbill);
            daybill = view.findViewById(R.id.daybill);

            yearbillmoney = view.findViewById(R.id.yearbillmoney);
            monthbillmoney = view.findViewById(R.id.monthbillmoney);
            daybillmoney = view.findViewById(R.id.daybillmoney);

            managername = view.findViewById(R.id.managername);
            customername = view.findViewById(R.id.customername);

            money = view.findViewById(R.id.money);

            ll_year = view.findViewById(R.id.ll_year);
            ll_month = view.findViewById(R.id.ll_month);
            ll_day = view.findViewById(R.id.ll_day);

            ll_detailitemmoney = view.findViewById(R.id.ll_detailitemmoney);
        }
    }
}
