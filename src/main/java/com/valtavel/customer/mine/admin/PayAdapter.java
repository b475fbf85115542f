/*
 * Binds pay records to rows of a RecyclerView, one payment_list_item per PayBean. Each row is
 * filled with time, amount, payer, phone, area, paid status, message and avatar. The adapter keeps
 * the list it was given, so a caller that changes that list and notifies the adapter sees the rows
 * change.
 */
package com.valtavel.customer.mine.admin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.databinding.PaymentListItemBinding;
import com.valtavel.customer.utils.Utils;

import java.util.ArrayList;

/** Rows of the user's pay records (PayBean), one payment_list_item each. */
public class PayAdapter extends RecyclerView.Adapter<PayAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<PayBean> payBeans;

    public PayAdapter(Context context, ArrayList<PayBean> payBeans) {
        this.context = context;
        // The caller's list itself is kept, not a copy.
        this.payBeans = payBeans;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(PaymentListItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PayBean payBean = payBeans.get(position);
        PaymentListItemBinding b = holder.binding;
        // No period totals here: the year, month and day headers stay hidden.
        b.llYear.setVisibility(View.GONE);
        b.llMonth.setVisibility(View.GONE);
        b.llDay.setVisibility(View.GONE);
        b.paytime.setText(Utils.getFormatedDateTime2(payBean.paytime));
        // fee is in cents, e.g. "5900" shows as "59.0元".
        b.tvMoney.setText(Double.parseDouble(payBean.fee) / 100 + "元");
        b.tvAgentname.setText(payBean.wxnickname);
        b.tvAgentaddress.setText(payBean.mobile);
        // The three area names are joined with no separator.
        b.tvAgentLocation.setText(payBean.province + payBean.city + payBean.district);
        // Only the exact value "1" shows as paid; any other value, null included, shows as unpaid.
        b.tvAgentstatusallow.setText("1".equals(payBean.ispay) ? "已支付" : "未支付");
        b.tvAgentsummary.setText(payBean.message);
        // The avatar path from the record is appended to BASE_URL as it stands.
        Glide.with(context).load(MyApp.BASE_URL + payBean.wxheadimg).into(b.personicon);
    }

    @Override
    public int getItemCount() {
        return payBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        PaymentListItemBinding binding;

        MyViewHolder(PaymentListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
