/*
 * Lets a user complete their profile after first login: it loads the current user info into the
 * name and email fields, keeps the fields free of spaces, and saves them before closing with
 * RESULT_OK. initData shows the loading indicator and attaches the text and focus listeners, and
 * afterInit loads the info, whose callbacks dismiss that indicator. The text watcher enables the
 * confirm button only when both names are filled, and the click handler checks the email before
 * saving.
 */
package com.taldanex.joos.business.login;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.annotation.ViewLayout;
import com.taldanex.joos.R;
import app.api.ApiRequests;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import app.analytics.AnalyticsEvents;
import app.session.UserSession;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.net.ApiObserver;
import com.taldanex.joos.util.EmailValidator;
import app.client.core.text.SimpleTextWatcher;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 初次完善用户信息
 */
@ViewLayout(R.layout.activity_login_user_info)
public class LoginUserInfoActivity extends BaseJoosActivity {

    @BindView(R.id.et_first_name)
    public EditText etFirstName;
    @BindView(R.id.et_last_name)
    public EditText etLastName;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R.id.tv_warn)
    public TextView tvWarn;
    @BindView(R.id.tv_first_name)
    public TextView tvFirstName;
    @BindView(R.id.tv_last_name)
    public TextView tvLastName;
    @BindView(R.id.tv_email)
    public TextView tvEmail;

    @Override
    public void initData() {
        super.initData();
        // Dismissed by either callback of loadUserInfo.
        showLoading();
        bindInputListeners();

    }

    /**
     * One listener shared by all three fields, stored here once bindInputListeners creates it.
     */
    public View.OnFocusChangeListener focusChangeListener;

    @Override
    public void afterInit() {
        super.afterInit();
        loadUserInfo();
    }

    /**
     * Stores the user's id, uid and "first last" display name in UserSession, then fills the
     * fields; with the watchers already attached, setText runs afterTextChanged and so updates the
     * confirm button. A null name part appears as "null" in the display name, e.g. "Ana null".
     */
    public final void loadUserInfo() {
        ApiRequests.fetchUserInfo().subscribe(new ApiObserver<UserInfoResp>(this) {
            @Override
            public void onSuccess(UserInfoResp resp) {
                LoginUserInfoActivity.this.dismissLoading();
                if (resp == null) {
                    return;
                }
                UserSession.getInstance().setUserId(resp.userId);
                UserSession.getInstance().setUid(String.valueOf(resp.id));
                UserSession.getInstance().setUserName(String.format("%s %s", resp.firstName, resp.lastName));

                etFirstName.setText(resp.firstName);
                etLastName.setText(resp.lastName);
                etEmail.setText(resp.email);
            }

            @Override
            public void onError(int code, String msg) {
                LoginUserInfoActivity.this.dismissLoading();
            }
        });
    }

    public final void bindInputListeners() {
        // Shared by all three fields, so a change in any one re-reads every field.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String first = etFirstName.getText().toString();
                String last = etLastName.getText().toString();
                String email = etEmail.getText().toString();

                // Clearing and appending the stripped text changes the field again and reruns this
                // watcher, which then finds no spaces and stops; e.g. "Ann a" becomes "Anna".
                if (first.contains(" ")) {
                    String stripped = first.replace(" ", "");
                    etFirstName.getText().clear();
                    etFirstName.getText().append(stripped);
                }
                if (last.contains(" ")) {
                    String stripped = last.replace(" ", "");
                    etLastName.getText().clear();
                    etLastName.getText().append(stripped);
                }
                if (email.contains(" ")) {
                    String stripped = email.replace(" ", "");
                    etEmail.getText().clear();
                    etEmail.getText().append(stripped);
                }
                // Email is optional here; only the two names decide whether confirm is enabled.
                btnConfirm.setEnabled(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(last));
                // Typing in the email field clears the invalid-email marking that onClick sets.
                if (etEmail.isFocused()) {
                    etEmail.setSelected(false);
                    tvWarn.setVisibility(View.GONE);
                }

            }
        };
        etFirstName.addTextChangedListener(simpleTextWatcher);
        etLastName.addTextChangedListener(simpleTextWatcher);
        etEmail.addTextChangedListener(simpleTextWatcher);

        focusChangeListener = (v, hasFocus) -> onFocusChanged(v, hasFocus);

        etFirstName.setOnFocusChangeListener(focusChangeListener);
        etLastName.setOnFocusChangeListener(focusChangeListener);
        etEmail.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * On the first focus of any field, shows all three labels and removes the hints; the label
     * visibility check makes this run once, and losing focus changes nothing.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (tvFirstName.getVisibility() != View.VISIBLE) {
                tvFirstName.setVisibility(View.VISIBLE);
                tvLastName.setVisibility(View.VISIBLE);
                tvEmail.setVisibility(View.VISIBLE);
                etFirstName.setHint("");
                etLastName.setHint("");
                etEmail.setHint("");
            }
        }
    }

    /**
     * Shows loading while the update runs; success returns RESULT_OK and closes the screen, while
     * failure shows the server message and keeps the form open.
     */
    public final void saveUserInfo(String email, String first, String last) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("firstName", first);
        map.put("lastName", last);
        ApiRequests.updateUserInfo(map).subscribe(new ApiObserver<JsonElement>(LoginUserInfoActivity.this) {
            @Override
            public void onSuccess(JsonElement resp) {
                LoginUserInfoActivity.this.dismissLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                LoginUserInfoActivity.this.dismissLoading();

                Toast.makeText(LoginUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Values are trimmed before checking, so surrounding whitespace is ignored.
        String email = etEmail.getText().toString().trim();
        String firstName = etFirstName.getText().toString().trim();
        String lastName = etLastName.getText().toString().trim();
        // An empty email is allowed and saved as an empty string; a non-empty one must pass
        // EmailValidator.
        if (TextUtils.isEmpty(email)) {
            AnalyticsEvents.trackOnboardingConfirmNameEmail();
            saveUserInfo(email, firstName, lastName);
        }
        else if (EmailValidator.isValidEmail(email)) {
            AnalyticsEvents.trackOnboardingConfirmNameEmail();
            saveUserInfo(email, firstName, lastName);
        } else {
            // An invalid email marks the field selected and shows the warning without sending
            // anything.
            etEmail.setSelected(true);
            tvWarn.setVisibility(View.VISIBLE);
        }
    }


}
