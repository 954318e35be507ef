/*
 * Small menu offering two help entries, each of which opens the shared in-app web screen with its
 * own title and page address and then closes the menu. The live chat entry is only active when the
 * session holds a user id.
 */
package com.taldanex.joos.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.business.web.CommonWebActivity;

import app.session.UserSession;
import ui.viewholder.DialogViewHelper;

public class HelpDialog extends BaseDialog {

    private void onFaqClick(View view) {
        // Passes the toolbar title and page address as intent extras to the web screen.
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("toolBarTitle", getString(R.string.common_faqs));
        intent.putExtra("url", "https://portal.example/#/faqs");
        startActivity(intent);
        // Dismissed after startActivity so the menu is not left open when the user comes back.
        dismiss();
    }

    /**
     * With no user id in the session, the tap does nothing and the dialog stays open.
     */
    private void onChatClick(View view) {
        if (TextUtils.isEmpty(UserSession.getInstance().getUid())) {
            return;
        }
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("toolBarTitle", getString(R.string.common_live_chat));
        intent.putExtra("url", "https://portal.example/#/chat/");
        startActivity(intent);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_help;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        helper.setOnClickListener(R.id.help_tv_faq, v -> onFaqClick(v));
        helper.setOnClickListener(R.id.help_tv_live_chat, v -> onChatClick(v));
    }
}
