/*
 * Lets the user write a comment on one advert and sends it to the server. onCreate wires the back
 * button, hides the media pickers and routes the submit button to submit. submit checks the text
 * and posts it with the session's userid and token, then closes the screen only when the server
 * accepts it. The advert id is read once from the intent in onCreate and kept in advid for the
 * post.
 */
package com.valtavel.customer.find;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Posts a text comment on the advert given by the "advid" extra. AdvContentActivity reloads its comments when
 * it comes back to the front.
 */
public class AddAdvLogActivity extends AppCompatActivity {
    private Context context;
    private MyApp application;
    /**
     * Read once in onCreate and sent unchanged as the advid parameter.
     */
    private String advid;
    private EditText qun_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        context = this;
        application = (MyApp) getApplication();
        advid = getIntent().getStringExtra("advid");
        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("发表评论");
        // Only text is posted here: the picture and video part of the layout stays hidden.
        findViewById(R.id.image_selector).setVisibility(View.GONE);
        findViewById(R.id.switch_selectimgorvideo).setVisibility(View.GONE);
        qun_comment = findViewById(R.id.qun_comment);
        findViewById(R.id.submit_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed first, so a comment of only spaces counts as empty and is refused
        // with a toast before any request is made.
        String content = qun_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comment list shows the text through Uri.decode, so it is sent encoded, as the chat sends its text.
        OkGo.<String>post(MyApp.BASE_URL + "addAdvLogAct.php?action=addAdvLogAct")
                .params("advid", advid)
                .params("userid", application.userid)
                .params("token", application.getToken())
                .params("content", Uri.encode(content))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // Success is the exact body "ok"; any other body keeps the screen open
                        // with the typed text, so the user can send again.
                        if ("ok".equals(response.body())) {
                            Toast.makeText(context, "评论已发表", Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells a caller that started this screen for a result that
                            // a comment was added.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(context, "发表失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
