/*
 * Shows the signed-in user's name, email, id and phone and offers a button to change the email.
 * Each onResume fetches the user info again; on a non-null reply the result is cached in userInfo,
 * copied into UserSession and written to the four text views. Null replies and failures leave the
 * screen and session unchanged. The change-email button passes the cached email, when there is
 * one, to ChangeEmailActivity.
 */
package com.taldanex.joos.business.main.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.ApiRequests;
import app.session.UserSession;
import io.reactivex.disposables.Disposable;
import app.annotation.ViewLayout;

/**
 * 个人信息页面
 */
@ViewLayout(R.layout.activity_personal)
public class PersonalActivity extends BaseJoosActivity {

    @BindView(R.id.tvPhone)
    public TextView tvName, tvEmail, tvUid, tvPhone;

    /**
     * Null until the first successful fetch, so the change-email screen may open without an old
     * email.
     */
    public UserInfoResp userInfo;

    @Override
    public void initData() {
        super.initData();

        // An empty string leaves the toolbar without a title.
        setToolbarTitle("");
    }

    @OnClick(R.id.tvChangeEmail)
    public void onClick(View v) {
        if (v.getId() == R.id.tvChangeEmail) {
            Intent intent = new Intent(this, ChangeEmailActivity.class);
            // The old email is added only when user info has loaded.
            if (userInfo != null) {
                intent.putExtra("OLD_EMAIL", userInfo.email);
            }
            startActivity(intent);
        }
    }

    public final void loadUserInfo() {
        ApiRequests.fetchUserInfo().subscribe(new ApiObserver<UserInfoResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(UserInfoResp resp) {
                if (resp == null) {
                    return;
                }
                userInfo = resp;
                // The session receives the same values shown on screen, with the name built as
                // "first last".
                UserSession.getInstance().setUserId(resp.userId);
                UserSession.getInstance().setUid(String.valueOf(resp.id));
                UserSession.getInstance().setUserName(String.format("%s %s", resp.firstName, resp.lastName));
                UserSession.getInstance().setInternationalCode(resp.internationalCode);

                tvName.setText(String.format("%s %s", resp.firstName, resp.lastName));
                tvEmail.setText(resp.email);
                // The numeric id is formatted to a string for display.
                tvUid.setText(String.format("%s", resp.id));
                tvPhone.setText(resp.mobile);
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on every resume refreshes the data after returning from ChangeEmailActivity.
        loadUserInfo();
    }
}
