/*
 * Lists the items posted by the user given in the "userid" intent extra, shown in a one-column
 * grid with the count in the title. getData posts the token and userid. A reply that is a negative
 * integer starts LoginWithToken, and a reply longer than 20 characters is parsed by processData
 * into a new adapter. Pull-to-refresh calls getData again, while load-more only closes its footer
 * after 1000 ms without fetching anything.
 */
package com.valtavel.customer.find;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.AdvListAdapter;
import com.valtavel.customer.base.bean.AdvBean;
import com.valtavel.customer.login.LoginWithToken;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

//某个用户发布的信息列表
public class UserAdvListActivity extends AppCompatActivity {
	private MyApp application;
	private List<AdvBean> advBeans ;
	private Context context;
	private TextView right_text,center_title;
	private ImageView back;
	private String userid;
	private AdvListAdapter advadapter;
	private GridLayoutManager manager;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_agent_personlist);
		context=this;
		application = (MyApp)getApplication();
		userid = getIntent().getStringExtra("userid");
		findView();
		getData();
	}
	private void getData() {
		OkGo.<String>post("https://api.service.example/customer/getUserAdvList.php?action=getUserAdvList")
				.params("token",application.getToken())
				.params("userid",userid)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtil.e(response.body());
						// The integer check runs first, so a number reply never reaches the length
						// test. For example, "-1" triggers a login, while a number like "5" falls
						// through and is ignored because it is shorter than 21 characters.
						if(Utils.isString2int(response.body()) && Integer.parseInt(response.body())<0){
							new LoginWithToken(context).login();
						}else if(response.body().length()>20){
							processData(response.body());
						}
					}
				});
	}

	private void processData(String s) {
		// Each reply replaces the adapter and the layout manager instead of adding to them, so a
		// refresh shows only the latest list.
		advBeans = AdvBean.arrayAdvBeanFromData(s);
		advadapter = new AdvListAdapter(context,advBeans);
		recyclerView.setAdapter(advadapter);
		// A span count of 1 lays the grid out as a single column.
		manager = new GridLayoutManager(context, 1);
		recyclerView.setLayoutManager(manager);
		center_title.setText("信息列表:"+advBeans.size()+"条");
	}

	private void findView() {
		right_text = findViewById(R.id.right_text);
		// The right button is made fully transparent instead of hidden, so the title bar keeps its
		// layout.
		right_text.setAlpha(0);
		center_title = findViewById(R.id.center_title);
		center_title.setText("Ta发的信息列表");
		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recyclerView = findViewById(R.id.recyclerView);
		refreshLayout = findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new ClassicsHeader(context));
		refreshLayout.setRefreshFooter(new ClassicsFooter(context));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				getData();
				// The refresh animation closes after 1000 ms whether or not the request has
				// finished.
				refreshlayout.finishRefresh(1000);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				refreshlayout.finishLoadMore(1000);
			}
		});
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		// Resetting to the default configuration keeps the font scale at 1 for this screen.
		configuration.setToDefaults();
		resources.updateConfiguration(configuration,resources.getDisplayMetrics());
		return resources;
	}
}
