/*
 * Collects a feedback message and optional contact text, then posts them with device details as
 * JSON over HTTP without blocking the UI. The click handler checks that the message is not empty
 * before calling submitFeedback. submitFeedback builds the body, takes its URL from a string
 * resource and queues the call on OkHttp. The network callback runs off the main thread, so it
 * only posts 1 (success) or 0 (failure) to the handler. The handler shows a toast and closes the
 * screen.
 */
package com.elnenia.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.common.base.util.LanguageUtils;
import app.activity.LocalizedActivity;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import org.json.JSONObject;

public class FeedBackActivity extends LocalizedActivity implements View.OnClickListener {

    public ImageButton btn;
    public TextView mTitleText;
    public Button submit;
    public EditText content_input,contactInput;

    /**
     * Created by the no-argument constructor, so it runs on the thread that builds the activity,
     * the main thread. Network callbacks can therefore touch the UI through it. Both known codes
     * finish the activity after the toast, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(FeedBackActivity.this, FeedBackActivity.this.getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
                    FeedBackActivity.this.finish();
                    break;
                case 1:
                    Toast.makeText(FeedBackActivity.this, FeedBackActivity.this.getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
                    FeedBackActivity.this.finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        LanguageUtils.setFitsSystemWindows(this, true);
        LanguageUtils.setTranslucentStatus(this);
        if (!LanguageUtils.setStatusBarDarkText(this, true)) {
            LanguageUtils.setStatusBarColor(this, 0x55000000);
        }

        this.btn = this.findViewById(R.id.title_back);
        this.mTitleText = this.findViewById(R.id.title_text);
        this.submit = this.findViewById(R.id.submitBtn);
        this.contactInput = this.findViewById(R.id.feedBackContact);
        this.content_input = this.findViewById(R.id.feedBackInput);

        this.btn.setOnClickListener(this);
        this.submit.setOnClickListener(this);

        mTitleText.setText(this.getResources().getString(R.string.more_feedback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.submitBtn:
                // Only the message is required; an empty contact field is still sent as an empty
                // string.
                if (TextUtils.isEmpty(this.content_input.getText().toString())) {
                    Toast.makeText(this, this.getString(R.string.feedback_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A failure while building or queuing the request, such as an invalid feedback URL
                // rejected by HttpUrl.get, is only printed. No toast is shown and the screen stays
                // open.
                try {
                    this.submitFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final void submitFeedback() throws Exception {
        // A new client is built for each submission and is not shared with other screens.
        OkHttpClient client = new OkHttpClient.Builder().build();
        JSONObject obj = new JSONObject();

        // Stays empty if anything below throws, so the request still goes out with "userInfo" set
        // to an empty string.
        String userInfoStr = "";
        try {
            PackageManager manager = this.getPackageManager();
            String apiVersion = Build.VERSION.SDK;
            String releaseVersion = Build.VERSION.RELEASE;
            String deviceModel = android.os.Build.MODEL;
            String brand = android.os.Build.BRAND;
            String country = "";
            // From API 24 the first locale in the user's preference list gives the country; older
            // versions use the single default locale.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                country = LocaleList.getDefault().get(0).getCountry();
            } else {
                country = Locale.getDefault().getCountry();
            }
            String screenRes = LanguageUtils.getScreenResolution(this);
            // If the package lookup fails this stays null, and org.json's put with a null value
            // drops the key, so "versionName" is left out of userInfo.
            String versionName = null;
            try {
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONObject userInfo = new JSONObject();
            userInfo.put("apiVersion", apiVersion);
            userInfo.put("releaseVersion", releaseVersion);
            userInfo.put("deviceModel", deviceModel);
            userInfo.put("brand", brand);
            userInfo.put("country", country);
            userInfo.put("screenRes", screenRes);
            userInfo.put("versionName", versionName);

            // Stored as a string, so it is nested as escaped text rather than an object, e.g.
            // {"userInfo":"{\"apiVersion\":\"30\",...}", ...}.
            userInfoStr = userInfo.toString();
        } catch (Exception e) {

        }

        obj.put("userInfo", userInfoStr);
        obj.put("contact", this.contactInput.getText().toString());
        obj.put("content", this.content_input.getText().toString());
        obj.put("app", "songpoem");

        String data = obj.toString();

        // The declared type already names utf-8, so charset() returns UTF-8 and the fallback
        // branches below are not taken for this literal.
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        Charset chars;
        if (contentType != null) {
            try {
                chars = contentType.charset();
            } catch (IllegalArgumentException ex) {
                chars = null;
            }

            // A type without a charset gets UTF-8 for the bytes and "; charset=utf-8" appended, so
            // the header matches the encoding actually used.
            if (chars == null) {
                chars = Util.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        } else {
            chars = Util.UTF_8;
        }

        RequestBody body = RequestBody.create(contentType, data.getBytes(chars));
        Request.Builder reqBuilder = new Request.Builder();

        // WebSocket schemes are mapped to their HTTP equivalents
        String url = getString(R.string.feedback_url);
        String WS_SCHEME = "ws:";
        String WSS_SCHEME = "wss:";

        if (url.regionMatches(true, 0, WS_SCHEME, 0, WS_SCHEME.length())) {
            url = "http:" + url.substring(WS_SCHEME.length());
        } else if (url.regionMatches(true, 0, WSS_SCHEME, 0, WSS_SCHEME.length())) {
            url = "https:" + url.substring(WSS_SCHEME.length());
        }

        reqBuilder.url(HttpUrl.get(url));
        reqBuilder.method("POST", body);
        Request request = reqBuilder.build();
        Call call = client.newCall(request);

        // enqueue returns at once; OkHttp calls one of these methods later on its own worker
        // thread, never on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx status counts as success; an error status is told as a failure.
                response.close();
                handler.sendEmptyMessage(response.isSuccessful() ? 1 : 0);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations all lead to the failure toast.
                handler.sendEmptyMessage(0);
            }
        });

    }
}
