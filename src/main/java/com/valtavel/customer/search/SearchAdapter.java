/*
 * Binds a list of PersonBean records to person cards in a RecyclerView. For each row, the bind
 * loads the first photo, picks a gender icon and a polite form of the name, and builds a
 * multi-line summary by turning coded fields into text. It then shows the city and district with
 * the distance from the device's cached coordinates. The adapter keeps the caller's list
 * reference, and getItemCount reads its current size.
 */
package com.valtavel.customer.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.PersonBean;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter <SearchAdapter.MyViewHolder>{
    private Context context;
    private ArrayList<PersonBean> PersonBeans;
    private LayoutInflater layoutInflater;
    private MyApp application;

    /**
     * The context must be an Activity, because it is cast to reach the application; any other
     * Context throws ClassCastException.
     */
    public SearchAdapter(Context context, ArrayList<PersonBean> PersonBeans) {
        this.application = (MyApp) ((Activity) context).getApplication();
        this.context = context;
        this.PersonBeans =  PersonBeans;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.search_list_personitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PersonBean bean = PersonBeans.get(position);

        // images is a "|"-separated list, and only its first entry is shown. For "a.jpg|b.jpg",
        // the card loads the server path ending in "a.jpg". Text with no separator is used whole.
        String[] strs = bean.images.split("\\|");
        Glide.with(context)
                .load("https://www.app-server.example/customer/" + strs[0])//
                .into(holder.iv_personfirst);

        // "1" maps to 男 and any other value, null included, maps to 女; putting the literal first
        // avoids a NullPointerException.
        String sex = "1".equals(bean.sex)?"男":"女";
        if ("1".equals(bean.sex)) {
            holder.personicon.setImageResource(R.drawable.man);
        } else {
            holder.personicon.setImageResource(R.drawable.women);
        }

        // An empty name shows 佚名. Otherwise only the first character is kept, followed by 先生 when
        // sex is "1" or 女士 for any other value.
        if (bean.name.isEmpty()) {
            holder.tv_personname.setText("佚名");
        } else {

            holder.tv_personname.setText("1".equals(bean.sex) ? bean.name.substring(0, 1) + "先生" : bean.name.substring(0, 1) + "女士");
        }
        holder.tv_personintroduce.setText("客户简介及征友要求:" + bean.introduction);
        holder.tv_personsn.setText("编号:" + bean.sn);

        String age = Utils.GetAge(bean.birthyear);
        String marry = "";
        // Code "0" means 未婚, "1" means 离异, and every other code falls to 丧偶.
        if (bean.marrystatus.equals("0")) {
            marry = "未婚";
        } else if (bean.marrystatus.equals("1")) {
            marry = "离异";
        } else {
            marry = "丧偶";
        }

        // Height is stored in centimetres, so "170" becomes 1.7 before formatting. A non-numeric
        // value throws NumberFormatException from parseDouble.
        String height = Utils.format2(Double.parseDouble(bean.height) / 100.0) + "米,";
        String education = "";
        // Codes 0 to 4 map to named levels; any other code shows 博士及以上.
        if (bean.education.equals("0")) {
            education = "义务教育";
        } else if (bean.education.equals("1")) {
            education = "高中";
        } else if (bean.education.equals("2")) {
            education = "大专";
        } else if (bean.education.equals("3")) {
            education = "本科";
        } else if (bean.education.equals("4")) {
            education = "硕士";
        } else {
            education = "博士及以上";
        }

        // salary is appended with "000", so a stored "5" reads as 5000元.
        String text1 = sex + ",  "
                + bean.birthyear + "生,   今年" + age + "岁,"
                + "   属" + bean.shuxiang + ",    " + bean.xingzuo + "座,   \n"
                + bean.nation + ",  " + marry + ",\n"
                + "身高:" + height + "   体重:" + bean.weight + "公斤,\n"
                + "学历:" + education + ",   " + "月均收入:"
                + bean.salary + "000元,   "
                + "职业:" + bean.work + ",\n"
                + "家庭成员:" + bean.family + ",   "
                + "代步工具:" + bean.car + ","
                + "  住房情况:" + bean.house + "...";

        holder.tv_personinfor.setText(text1);
        // The device position is read from CacheUtils under the keys "longitude" and "latitude"
        // and passed, with the person's coordinates, to Utils.GetJWDistance. The resulting string
        // follows 相距 on the card.
        String distance = Utils.GetJWDistance(CacheUtils.getString(context, "longitude"), CacheUtils.getString(context, "latitude"), bean.longitude, bean.latitude);
        holder.tv_person_location.setText(bean.city + bean.district + " 相距" + distance);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.tv_personinfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return PersonBeans.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references instead
     * of searching the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_personfirst;//第一张图
        ImageView personicon;//性别图案
        TextView tv_personname;//名字
        TextView tv_personsn;//编号
        TextView tv_personintroduce;//客户简介
        TextView tv_person_location;//地点和距离
        TextView tv_personinfor;//基本信息


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_personfirst = itemView.findViewById(R.id.iv_personfirst);
            personicon = itemView.findViewById(R.id.personicon);
            tv_personname = itemView.findViewById(R.id.tv_personname);
            tv_personsn = itemView.findViewById(R.id.tv_personsn);
            tv_personinfor = itemView.findViewById(R.id.tv_personinfor);
            tv_person_location = itemView.findViewById(R.id.tv_person_location);
            tv_personintroduce = itemView.findViewById(R.id.tv_personintroduce);
        }
    }
}
