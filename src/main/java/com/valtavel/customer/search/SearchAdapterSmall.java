/*
 * Binds a list of PersonBean records to compact search-result rows in a RecyclerView. The
 * constructor keeps the caller's list and an inflater; onCreateViewHolder inflates the small row
 * layout, MyViewHolder looks up its views once, and onBindViewHolder fills them for the record at
 * each position. Each bind loads the first photo with Glide, turns coded fields such as sex,
 * marital status and education into text, and builds a distance string from location values cached
 * by CacheUtils.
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

public class SearchAdapterSmall extends RecyclerView.Adapter<SearchAdapterSmall.MyViewHolder> {
    /**
     * The caller's list is held directly, so getItemCount and binding read whatever it contains at
     * the time.
     */
    private ArrayList<PersonBean> PersonBeans;
    private LayoutInflater layoutInflater;
    private MyApp application;
    private Context context;

    public SearchAdapterSmall(Context context, ArrayList<PersonBean> PersonBeans) {
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException here.
        this.application = (MyApp) ((Activity) context).getApplication();
        this.context = context;
        this.PersonBeans = PersonBeans;
        layoutInflater = LayoutInflater.from(context);
    }



    @Override
    public SearchAdapterSmall  .MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.search_list_personitem_small, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SearchAdapterSmall.MyViewHolder holder, int position) {
        final PersonBean PersonBean = PersonBeans.get(position);
        // A record with no id returns early, so the row's views keep whatever an earlier bind of
        // this recycled holder set.
        if (PersonBean.id == null) return;

        String pictures = "";
        if (PersonBean.images != null) {
            // images holds pipe-separated file names; for "a.jpg|b.jpg" only "a.jpg" is appended
            // to the base URL and loaded.
            String[] parts = PersonBean.images.split("\\|");
            pictures = parts[0];    //这里输出的是第一张
            Glide.with(context).load("https://www.datingapp.example/customer/" + pictures).placeholder(R.drawable.nopicture).into(holder.iv_personfirst);
        } else {
            Glide.with(context).load(R.drawable.nopicture).into(holder.iv_personfirst);
        }


        // Sex "1" means male; any other value, including null, is treated as female for both the
        // text and the icon.
        String sex = ("1".equals(PersonBean.sex)) ? "男" : "女";
        if ("1".equals(PersonBean.sex))
            holder.personicon.setImageResource(R.drawable.man);
        else
            holder.personicon.setImageResource(R.drawable.women);


        if (PersonBean.name == null)
            holder.tv_personname.setText("佚名");
        else
            holder.tv_personname.setText("1".equals(PersonBean.sex) ? PersonBean.name.substring(0, 1) + "先生" : PersonBean.name.substring(0, 1) + "女士");
        holder.tv_personintroduce.setText("客户简介及征友要求:" + PersonBean.introduction);
        holder.tv_personsn.setText("编号:" + PersonBean.sn);
        String year = Utils.GetAge(PersonBean.birthyear);        //计算年龄

        // "0" is unmarried, "1" divorced, and every other code is shown as widowed.
        String marry = (PersonBean.marrystatus.equals("0")) ? "未婚" : (PersonBean.marrystatus.equals("1")) ? "离异" : "丧偶";
        // Height is stored in centimetres, so "175" becomes 1.75 before Utils.format2 formats it
        // as metres.
        String shengao = Utils.format2(Double.parseDouble(PersonBean.height) / 100) + "米,";
        // Codes "0" to "4" map to levels up to a master's degree; any other code falls through to
        // doctorate and above.
        String education = (PersonBean.education.equals("0")) ? "义务教育" : (PersonBean.education.equals("1")) ? "高中" :
                (PersonBean.education.equals("2")) ? "大专" : (PersonBean.education.equals("3")) ? "本科" :
                        (PersonBean.education.equals("4")) ? "硕士" : "博士及以上";
        // Salary is shown in thousands, so a stored "8" appears as 8000 yuan.
        holder.tv_personinfor.setText(sex + "," + PersonBean.birthyear + "生" + "," + "今年" + year + "岁," + "属" + PersonBean.shuxiang + "," + PersonBean.xingzuo +
                "座," + PersonBean.nation + "," +marry + "," + "身高:" +  shengao + "体重:" +
                PersonBean.weight + "公斤,学历:" + education + ",月均收入:" + PersonBean.salary + "000元,职业:" + PersonBean.work + "," + "家庭成员:" + PersonBean.family + "," +
                "代步工具:" + PersonBean.car + ",住房情况:" + PersonBean.house+"...");


        // The device's own coordinates come from values cached under the keys "longitude" and
        // "latitude", compared with this person's.
        String distance=  Utils.GetJWDistance(CacheUtils.getString(context,"longitude"),CacheUtils.getString(context,"latitude"),PersonBean.longitude,PersonBean.latitude);
        holder.tv_person_location.setText(PersonBean.city+PersonBean.district+" "+"相距"+distance);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }


        });
        holder.tv_personinfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }


        });

    }

    @Override
    public int getItemCount() {
        return PersonBeans.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_personfirst;
        private ImageView personicon;
        private TextView tv_personname, tv_personsn, tv_personinfor, tv_person_location ,tv_personintroduce;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_personfirst = itemView.findViewById(R.id.iv_personfirst);    //第一张照片
            personicon = itemView.findViewById(R.id.personicon);   //小男女icon

            tv_personname = itemView.findViewById(R.id.tv_personname);    //姓名
            tv_personsn = itemView.findViewById(R.id.tv_personsn);       //编号
            tv_personinfor = itemView.findViewById(R.id.tv_personinfor);     // 用户信息
            tv_person_location = itemView.findViewById(R.id.tv_person_location);   //用户位置
            tv_personintroduce = itemView.findViewById(R.id.tv_personintroduce);   //用户简介及征友要求

        }
    }

}
