/*
 * Login screen offering Google, Facebook and mobile-number sign-in, along with links to the terms,
 * privacy and agreement pages. The social flows collect a token and user id into a parameter map
 * and submit it through the presenter's view callback. onLoginSuccess then routes the user either
 * to phone binding, to profile completion or to the main screen. The first two, and the mobile
 * login, report back to onActivityResult, where a RESULT_OK result marks the session full and
 * opens the main screen. An update check runs once initialisation has finished.
 */
package com.taldanex.joos.business.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosMvpActivity;
import com.taldanex.joos.business.login.mobile.MobileLoginActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.business.web.CommonWebActivity;
import com.taldanex.joos.dialog.UpdateDialog;
import com.taldanex.joos.model.resp.LoginResp;

import app.annotation.ViewLayout;
import app.common.core.util.DensityUtil;
import app.common.core.util.StatusBarUtils;
import app.analytics.AnalyticsEvents;
import app.session.LoginType;
import app.session.UserSession;
import app.view.login.LoginSimpleView;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

@ViewLayout(R.layout.activity_login)
public class LoginActivity extends BaseJoosMvpActivity<LoginPresenter, LoginSimpleView> {

    /**
     * The four request codes must stay distinct, because onActivityResult dispatches on them.
     */
    private final static int GOOGLE_SIGN_IN_REQUEST_CODE = 888;
    private final static int MOBILE_REQUEST_CODE = 999;
    private final static int MOBILE_BIND_REQUEST_CODE = 666;
    private final static int USER_INFO_FILL_REQUEST_CODE = 777;

    @BindView(R.id.tv_terms)
    public TextView tvTerms;

    @BindView(R.id.tv_policy)
    public TextView tvPolicy;

    @BindView(R.id.tv_user_agreement)
    public TextView tvUserAgreement;

    @BindView(R.id.iv_logo)
    public ImageView ivLogo;

    @BindView(R.id.rg_env_switch)
    public RadioGroup rgEnvSwitch;

    @Override
    public void initData() {
        super.initData();

        ((ConstraintLayout.LayoutParams) ivLogo.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp2px(this, 96.0F);

        bindAgreementText();

        // The environment switch is always hidden on this screen.
        rgEnvSwitch.setVisibility(View.GONE);

        // The toast appears only when the isLogoff extra is present and true.
        if (getIntent() != null && getIntent().hasExtra("isLogoff")) {
            boolean isLogoff = getIntent().getBooleanExtra("isLogoff", false);
            if (isLogoff) {
                 Toast.makeText(this, R.string.logoff_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showSnackbarById(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbarText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a new, stateless callback on every call. Several of its methods only forward to the
     * presenter's own view callback, so calling them through a fresh instance is equivalent.
     */
    public LoginSimpleView createCallback() {
        return new LoginSimpleView() {
            @Override
            public void onLoginFailed(int code, String errorMsg) {
                dismissLoading();
            }

            @Override
            public void showUpdateDialog(String content, String maxVer, String minVer) {
                UpdateDialog
                        .newInstance(content, minVer)
                        .showDialog(getSupportFragmentManager());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                presenter.getViewCallback().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onSubmit(Map<String, String> params, String clientType) {
                presenter.getViewCallback().onSubmit(params, clientType);
            }

            @Override
            public void onLoginSuccess(LoginResp data) {
                dismissLoading();
                if (data.isTourist == 1) {
                    Intent intent = new Intent(LoginActivity.this, MobileLoginActivity.class);
                    intent.putExtra("isBind", true);
                    intent.putExtra("isFull", data.isFull);
                    startActivityForResult(intent, MOBILE_BIND_REQUEST_CODE);
                } else {
                    if (!data.isFull) {
                        Intent intent = new Intent(LoginActivity.this, LoginUserInfoActivity.class);
                        startActivityForResult(intent, USER_INFO_FILL_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFacebookLoginResult(int status, String message, LoginResult result) {
                // Only status 1 submits; any other status just shows the message. The client type
                // depends on whether the session runs as an instant app, and the access token
                // supplies both the token and the user id.
                if (status == 1) {
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("clientType", (UserSession.getInstance().isInstantApp() ?
                            LoginType.FACEBOOK_INSTANT : LoginType.FACEBOOK_ANDROID).getType());
                    params.put("inputToken", result.getAccessToken().getToken());
                    params.put("userId", result.getAccessToken().getUserId());
                    createCallback().onSubmit(params, (UserSession.getInstance().isInstantApp() ?
                            LoginType.FACEBOOK_INSTANT : LoginType.FACEBOOK_ANDROID).getType());
                } else {
                    showSnackbarText(message);
                }
            }

            @Override
            public void startFacebookLogin() {
                presenter.getViewCallback().startFacebookLogin(LoginActivity.this);
            }

            @Override
            public void checkForUpdate() {
                presenter.getViewCallback().checkForUpdate();
            }
        };
    }

    @Nullable
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @OnClick({R.id.tv_terms, R.id.tv_policy, R.id.tv_user_agreement, R.id.tv_mobile_login, R.id.tv_fb_login, R.id.tv_google_login})
    public void onClick(View v) {
        int id = v.getId();

        // 谷歌登录
        if (id == R.id.tv_google_login) {
            AnalyticsEvents.trackRegistrationSigninWithGoogle();
            // Sign-in starts only when Play services reports SUCCESS; any other status shows the
            // unavailable message.
            boolean available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
            if (!available) {
                showSnackbarById(R.string.error_google_play_service_unavailable);
            } else {
                startGoogleSignIn();
            }
            return;
        }
        // facebook登录
        if (id == R.id.tv_fb_login) {
            AnalyticsEvents.trackRegistrationSigninWithFacebook();
            createCallback().startFacebookLogin();
            return;
        }
        // 手机号登录
        if (id == R.id.tv_mobile_login) {
            AnalyticsEvents.trackRegistrationMobileNumberLogin();
            // The result returns under MOBILE_REQUEST_CODE, and onActivityResult opens the main
            // screen on RESULT_OK.
            Intent intent = new Intent(this, MobileLoginActivity.class);
            startActivityForResult(intent, MOBILE_REQUEST_CODE);
            return;
        }
        // 点击用户协议
        if (id == R.id.tv_user_agreement) {
            // The agreement, privacy and terms branches differ only in the toolbar title and the
            // page address passed to the web activity.
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("toolBarTitle", getString(R.string.agreement));
            intent.putExtra("url", "http://portal.example/#/agreement");
            startActivity(intent);
            return;
        }
        // 点击隐私协议
        if (id == R.id.tv_policy) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("toolBarTitle", getString(R.string.privacy_agreement));
            intent.putExtra("url", "http://portal.example/#/privacy");
            startActivity(intent);
            return;
        }

        // 点击服务条款
        if (id == R.id.tv_terms) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("toolBarTitle", getString(R.string.terms_and_conditions));
            intent.putExtra("url", "http://portal.example/#/term");
            startActivity(intent);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        createCallback().checkForUpdate();
    }

    public final void startGoogleSignIn() {
        // Requesting an ID token with the server client id is what lets getIdToken return a value
        // in handleGoogleSignInResult; without it that value would be null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .requestEmail()
                .build();

        Intent signInIntent = GoogleSignIn.getClient(this, gso).getSignInIntent();
        // The result is handled in onActivityResult through GOOGLE_SIGN_IN_REQUEST_CODE.
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    // 谷歌登录的返回结果
    public final void handleGoogleSignInResult(@Nullable Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            if (account != null) {
                showLoading();

                // Despite the variable name, this holds the ID token, and it is sent under the
                // "idToken" key.
                String authCode = account.getIdToken();
                String uid = account.getId();

                Map<String, String> params = new HashMap<>();
                params.put("clientType", (UserSession.getInstance().isInstantApp() ?
                        LoginType.GOOGLE_INSTANT : LoginType.GOOGLE_ANDROID).getType());
                params.put("userId", uid);

                params.put("idToken", authCode);
                createCallback().onSubmit(params, (UserSession.getInstance().isInstantApp() ?
                        LoginType.GOOGLE_INSTANT : LoginType.GOOGLE_ANDROID).getType());
            }
        } catch (ApiException e) {
            e.printStackTrace();
            showSnackbarText("Google Login Error:" + e.getStatusCode());
        }
    }

    public final void bindAgreementText() {
        String termsAndConditions = getString(R.string.terms_and_conditions);
        String policy = getString(R.string.privacy_agreement);

        // Only the terms text gets a leading space.
        tvTerms.setText(" " + termsAndConditions);
        tvPolicy.setText(policy);
        tvUserAgreement.setText(getString(R.string.agreement));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MOBILE_REQUEST_CODE || requestCode == MOBILE_BIND_REQUEST_CODE || requestCode == USER_INFO_FILL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                UserSession.getInstance().setFull(true);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
            return;
        }

        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            handleGoogleSignInResult(data);
            return;
        }

        createCallback().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useTransparentStatusBar() {
        return true;
    }
}
