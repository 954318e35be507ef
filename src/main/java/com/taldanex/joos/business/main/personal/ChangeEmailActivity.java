package com.taldanex.joos.business.main.personal;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.net.ApiObserver;
import com.taldanex.joos.util.EmailValidator;

import java.util.HashMap;
import java.util.Map;

import app.annotation.ViewLayout;
import app.api.ApiRequests;

/**
 * Changes the user's email (opened from PersonalActivity with the old one under OLD_EMAIL): a code
 * is sent to the new address, and the new address with that code updates it on the backend.
 */
@ViewLayout(R.layout.activity_change_email)
public class ChangeEmailActivity extends BaseJoosActivity {
    private EditText etEmail;
    private EditText etCode;

    @Override
    public void initData() {
        super.initData();
        setToolbarTitleRes(R.string.change_email);
        ((TextView) findViewById(R.id.tv_old_email)).setText(getIntent().getStringExtra("OLD_EMAIL"));
        etEmail = findViewById(R.id.et_email);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_send).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> updateEmail());
    }

    private String newEmail() {
        String email = etEmail.getText().toString().trim();
        if (!EmailValidator.isValidEmail(email)) {
            showSnackbarById(R.string.email_invalid);
            return null;
        }
        return email;
    }

    private void sendCode() {
        String email = newEmail();
        if (email == null) return;
        showLoading();
        ApiRequests.sendMailCaptcha(email).subscribe(new ApiObserver<String>(this) {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                showSnackbarById(R.string.email_code_sent);
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
            }
        });
    }

    private void updateEmail() {
        String email = newEmail();
        String code = etCode.getText().toString().trim();
        if (email == null || TextUtils.isEmpty(code)) return;
        Map<String, String> params = new HashMap<>();
        params.put("mail", email);
        params.put("captcha", code);
        showLoading();
        ApiRequests.updateMail(params).subscribe(new ApiObserver<String>(this) {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
            }
        });
    }
}
