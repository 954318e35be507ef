/*
 * Lets a user delete their account through a chain of gated steps. The delete button needs the
 * has-read checkbox checked, then shows loading and asks the order service for rent info. Only
 * when no unfinished order is reported does a confirmation dialog open, and confirming it calls
 * the log-off request. On success the login session is cleared, and the login screen is started
 * from the top activity while the activities beneath it in the task are finished. The context
 * field holds this activity for the toasts raised inside the observers.
 */
package com.taldanex.joos.business.main.personal

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import app.annotation.ViewLayout
import app.api.ApiRequests
import app.api.OrderService
import app.session.UserSession
import com.my.commonlib.app.AppHolder
import butterknife.OnClick
import com.taldanex.joos.R
import com.taldanex.joos.base.activity.BaseJoosActivity
import com.taldanex.joos.business.login.LoginActivity
import com.taldanex.joos.dialog.CommonConfirmV2Dialog
import com.taldanex.joos.model.resp.UnfinishedOrderResp
import com.taldanex.joos.net.ApiObserver

@ViewLayout(R.layout.activity_delete_account)
class DeleteAccountActivity : BaseJoosActivity() {

    var context: Context? = null
    /**
     * Only one confirmation dialog is kept, because openConfirmDialog dismisses any earlier one
     * before replacing it.
     */
    private var confirmDialog: CommonConfirmV2Dialog? = null

    override fun initViews() {
        super.initViews()
        setToolbarTitle("")
        context = this
    }

    @OnClick(R.id.btn_delete)
    fun click(){
        val cb = findViewById<AppCompatCheckBox>(R.id.cb_has_read)
        if (!cb.isChecked) {
            Toast.makeText(this, getString(R.string.must_check_the_statement), Toast.LENGTH_SHORT).show()
            return
        }
        showLoading()
        checkUnfinishedOrders()
    }

    private fun checkUnfinishedOrders() {
        val map = hashMapOf<String, Any?>()
        map["orderNo"] = null
        OrderService.getRentInfo(map).subscribe(object : ApiObserver<UnfinishedOrderResp>() {
            override fun onSuccess(resp: UnfinishedOrderResp?) {
                // Loading is hidden in both callbacks before any toast or dialog, since either
                // outcome ends the check.
                hideLoading()
                // A null response counts the same as no unfinished order and leads to the
                // confirmation dialog.
                if (resp != null && resp.hasOrder) {
                    Toast.makeText(context, getString(R.string.unfinished_order_hint), Toast.LENGTH_SHORT).show()
                } else {
                    openConfirmDialog()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                hideLoading()
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun openConfirmDialog() {
        confirmDialog?.dismiss()
        confirmDialog = CommonConfirmV2Dialog.newInstance()
        confirmDialog?.setTitle(getString(R.string.reminder))
        confirmDialog?.setHeight(288)
        confirmDialog?.setMessage(getString(R.string.delete_account_confirm_hint))
        confirmDialog?.setConfirmListener{
            confirmDialog?.dismiss()
            logOff()
        }
        confirmDialog?.setCancelListener{
            confirmDialog?.dismiss()
        }
        confirmDialog?.showDialog(supportFragmentManager)
    }

    private fun logOff() {
        ApiRequests.logoffAccount().subscribe(object : ApiObserver<String>() {
            override fun onSuccess(result: String?) {
                UserSession.getInstance().clearLogin()

                // The login screen is launched from whichever activity is on top. finishAffinity
                // on that activity then closes it and those below it in the task, so pressing back
                // cannot return to the deleted account's screens.
                val activity = AppHolder.getInstance().topActivity
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("isLogoff", true)
                activity.startActivity(intent)
                activity.finishAffinity()
            }

            override fun onFailure(code: Int, msg: String?) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }

        })
    }
}
