/*
 * Shows a picture-code challenge and hands the typed answer to a CaptchaCallback. The host sets
 * the listener and passes the picture as a Base64 string through setCaptchaImage. That call may
 * come before or after the views exist, because the decoded bitmap is kept in captchaBitmap and
 * shown either at once or later when convert binds the views. Confirm and refresh taps go back to
 * the listener, which can ask for a new picture, call clearInput, or dismiss the dialog.
 */
package com.taldanex.joos.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.taldanex.joos.R;

import ui.viewholder.DialogViewHelper;
import com.bumptech.glide.Glide;

public class CaptchaDialog extends CustomDialog {

    public CaptchaCallback listener;
    /**
     * Last decoded picture. It is kept so that convert can show it when the views are built after
     * setCaptchaImage has already run.
     */
    public Bitmap captchaBitmap;
    public ImageView captchaImage;
    public EditText codeInput;

    public CaptchaDialog() {
        setLayoutId(R.layout.dialog_captcha);
        setHeight(303);
        setMargin(24);
        setOutCancel(true);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Empty input shows a toast and asks for a new picture (fetchCaptcha), so onCaptchaResult only ever gets non-empty text.
     * The dialog stays open in both branches, so dismissing is up to the listener.
     */
    private void onConfirmClick(View view) {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "Incorrect verification code", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.fetchCaptcha();
            }
            return;
        }
        if (listener != null) {
            listener.onCaptchaResult(code);
        }
    }

    /**
     * The refresh link reuses fetchCaptcha, so the listener cannot tell a refresh from an empty
     * submit.
     */
    private void onRefreshClick(View view) {
        if (listener != null) {
            listener.fetchCaptcha();
        }
    }

    @Override
    public CustomDialog setLayoutId(int layoutId) {
        return super.setLayoutId(layoutId);
    }

    /**
     * Does nothing until convert has bound codeInput.
     */
    public void clearInput() {
        if (codeInput != null) {
            codeInput.setText("");
        }
    }

    public void setListener(CaptchaCallback listener) {
        this.listener = listener;
    }

    public void setCaptchaImage(String base64Image) {
        // A null or empty string leaves the previous picture in place.
        if (TextUtils.isEmpty(base64Image)) return;
        byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
        captchaBitmap = BitmapFactory.decodeByteArray(
                imageBytes, 0, imageBytes.length);
        // Before convert runs, captchaImage is still null, so the bitmap is only stored and
        // convert shows it later.
        if (captchaImage != null && getContext() != null) {
            Glide.with(getContext())
                    .load(captchaBitmap)
                    .into(captchaImage);
        }
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        super.convert(helper, dialog);
        captchaImage = helper.findView(R.id.login_captcha_img);
        codeInput = helper.findView(R.id.login_input_verification_code);
        // Each view binding starts with an empty answer field.
        codeInput.setText("");
        if (captchaBitmap != null) {
            Glide.with(getContext())
                    .load(captchaBitmap)
                    .into(captchaImage);
        }
        TextView refreshText = helper.findView(R.id.login_tv_refresh_code);
        // setFlags replaces all the paint's flags with the underline flag, which is why
        // anti-aliasing is switched back on in the next line.
        refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        refreshText.getPaint().setAntiAlias(true);
        helper.setOnClickListener(2131361963, v -> onConfirmClick(v));
        helper.setOnClickListener(R.id.login_tv_refresh_code, v -> onRefreshClick(v));
        helper.setOnClickListener(2131361962, v -> onCancelClick(v));
    }

    /**
     * Implemented by the host. onCaptchaResult receives the non-empty typed code, and fetchCaptcha
     * is asked to supply a new picture through setCaptchaImage.
     */
    public interface CaptchaCallback {
        void onCaptchaResult(String code);
        void fetchCaptcha();
    }
}
