package com.valtavel.customer.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.ChatListBean;
import com.valtavel.customer.chat.ChatActivity;
import com.valtavel.customer.main.MainActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Random;

public class MessageFragment extends BaseFragment {

    private ListView listview;

    private SixinListViewAdapter adapter;
    private ArrayList<ChatListBean> chatListBeans = new ArrayList<ChatListBean>();

    private RefreshLayout refreshLayout;

    private TextView tv_left;
    private TextView tv_center;
    private TextView tv_right;
    private MyApp application;
    private int page = 0;
    private boolean isLoadmore = false;



    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.messagefragment, null);
        // Requires that context is an Activity hosting MyApp.
        application = (MyApp) ((Activity) context).getApplication();
        listview = view.findViewById(R.id.listviewmessage);
        tv_left = view.findViewById(R.id.tv_left);
        // Alpha 0 hides the side titles but keeps their layout space.
        tv_left.setAlpha(0);
        tv_center = view.findViewById(R.id.tv_center);
        tv_center.setText("消息列表");
        tv_right = view.findViewById(R.id.tv_right);
        tv_right.setAlpha(0);


        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=0;
                getData();
                isLoadmore = false;
                // Closes the refresh header after 1000 ms, whether or not the request has
                // returned.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page += 1;
                isLoadmore = true;
                refreshlayout.finishLoadMore(1000);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {

        PostRequest post = OkGo.<String>post("https://api.crm-service.example/customer/getMessagesList.php?action=getMessagesList")
                .tag(this)
                .params("token",application.getToken());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("getMessagesList数据:" + response.body());
                processData(response.body());
            }


        });
    }

    private void processData(String str) {
        chatListBeans.clear();

        ChatListBean robotBean = new ChatListBean();
        robotBean.id = "robot";
        robotBean.userid = "2";
        // Sets addtime to the current Unix seconds minus 0 to 1199 seconds. For example,
        // 1700000000 becomes a value from 1699998801 to 1700000000.
        robotBean.addtime = (System.currentTimeMillis()/1000 - (new Random().nextInt(1200)))+ "";
        robotBean.wxnickname = "客户管理app在线客服";
        robotBean.content = "恭候您大驾光临,有什么可以帮到您的?";
        robotBean.wxheadimg = "img/logo.png";
        robotBean.ctype = "0";



        //解析Json数据
        ArrayList<ChatListBean> list = ChatListBean.arrayChatListBeanFromData(str);

        boolean contain = false;
        int many = 0;
        for (int i =0;i<list.size();i++){
            String userid=list.get(i).userid;
            many += Integer.parseInt(list.get(i).many);
            if (userid.equals("2")){
                contain = true;
            }
        }
        //列表中没有userid为2的项且当前userid不等于2，则添加到第一项
        if (!contain && !"2".equals(CacheUtils.getString(context,"userid"))){
            chatListBeans.add(robotBean);//添加到第一项
            chatListBeans.addAll(list);
        }else {
            // This replaces the field's list object rather than copying into it. The adapter reads
            // the field each time, which is why a fresh adapter is set just below.
            chatListBeans = list;
        }

        // A new adapter is built on every load, so it always reads the current chatListBeans
        // reference.
        adapter = new SixinListViewAdapter();
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((MainActivity) context).setMark(many + "");



    }
    class SixinListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chatListBeans.size();
        }
        @Override
        public Object getItem(int position) {
            return chatListBeans.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // 加载布局
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.chat_list_fragment, null);
                holder.headimg = convertView.findViewById(R.id.qun_chat_headimg);
                holder.reddot = convertView.findViewById(R.id.chat_red_dot);
                holder.qunname = convertView.findViewById(R.id.qun_name);
                holder.chatcontent = convertView.findViewById(R.id.qun_chat_content);
                holder.chattime = convertView.findViewById(R.id.qun_chat_time);

                convertView.setTag(holder);// 将holder存储到convertView中
            } else {
                holder = (ViewHolder) convertView.getTag();// 从convertView中获取holder
            }


            final ChatListBean chatListBean = chatListBeans.get(position);
            // "many" must parse as an integer, or parseInt throws here and again below.
            if (Integer.parseInt(chatListBean.many)>0){
                holder.reddot.setVisibility(View.VISIBLE);
                holder.reddot.setText(chatListBean.many+"");
            }else {
                holder.reddot.setVisibility(View.GONE);
            }


            Glide.with(context).load("https://api.crm-service.example/customer/"+chatListBean.wxheadimg).into(holder.headimg);
            // An empty nickname shows the placeholder; otherwise the stored name is URL-decoded.
            holder.qunname.setText(TextUtils.isEmpty(chatListBean.wxnickname)?"佚名":Uri.decode(chatListBean.wxnickname));

            String atNumTipText ="";
            if (Integer.parseInt(chatListBean.many)>0){
                atNumTipText="["+chatListBean.many+"条]";
            }
            if (chatListBean.ctype.equals("0")){
                // Non-breaking space entities become plain spaces before the content is
                // URL-decoded.
                holder.chatcontent.setText(atNumTipText+Uri.decode(chatListBean.content.replace("&#160;", " ")));

            }else if (chatListBean.ctype.equals("2")){

                holder.chatcontent.setText(atNumTipText+" [图片]");
            }else if (chatListBean.ctype.equals("4")){
                holder.chatcontent.setText(atNumTipText+" [录音]");
            }else if (chatListBean.ctype.equals("6")){
                holder.chatcontent.setText(atNumTipText+" [视频]");
            }else if (chatListBean.ctype.equals("8")){
                holder.chatcontent.setText(atNumTipText+" [位置]");
            }else if (chatListBean.ctype.equals("12")){
                holder.chatcontent.setText(atNumTipText+" [系统信息]");
            }

            // 时间戳大于一年的秒数时才显示时间
            if (Integer.parseInt(chatListBean.addtime)>365*24*3600){

                holder.chattime.setText(Utils.convertTimeToFormat_x(Integer.parseInt(chatListBean.addtime)));
            }else {
                holder.chattime.setText("");
            }

            // The listener is reset on every bind, so a recycled row opens the chat for its
            // current bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userid",chatListBean.userid);
                    context.startActivity(intent);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(v, position);
                    return true;
                }
            });



            return convertView;
        }
    }
    private void showPopWindow(View v, final int position) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_chatlist, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        // Measures with unspecified specs so the popup's size is known before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 宽度
        int measuredWidth = contentView.getMeasuredWidth();
        // 高度
        int measuredHeight = contentView.getMeasuredHeight();

        final TextView commonView = contentView
                .findViewById(R.id.id_map_common);

        // showAsDropDown puts the popup's top at the anchor's bottom. The negative y offset lifts
        // it so it is centred on the row. For a 100px popup and a 60px row, the offset is -80, so
        // the popup spans from 20px above the row to 80px below its top. The x offset shifts it
        // right by its own width.
        mPopWindow.showAsDropDown(v, measuredWidth,-(measuredHeight +v.getHeight())/2);
        commonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                PostRequest post = OkGo.<String>post("https://api.crm-service.example/customer/delchatlistitembyqunmemberlineid.php?action=delchatlistitembyqunmemberlineid")
                        .params("lid", chatListBeans.get(position).id);
                post.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if ("delok".equals(response.body())){
                            Toast.makeText(context,"已删除",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The row is removed locally at once, without waiting for the server. A "delok"
                // reply only triggers the toast.
                chatListBeans.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    private class ViewHolder {
        ImageView headimg;
        TextView qunname;
        TextView chattime;
        TextView chatcontent;
        TextView reddot;
    }
}
