/*
 * Shows an about screen with the app's version name and, once a network request returns, the
 * contact mail and official website. initViews fills in the version text and then starts
 * loadBusinessInfo. That request's observer writes the two link fields only after a successful
 * response.
 */
package com.taldanex.joos.business.main.personal

import android.view.View
import android.widget.TextView
import app.annotation.ViewLayout
import app.api.ApiRequests
import app.util.AppUtils
import butterknife.BindView
import butterknife.OnClick
import com.taldanex.joos.R
import com.taldanex.joos.base.activity.BaseJoosActivity
import com.taldanex.joos.model.bean.BusinessInfo
import com.taldanex.joos.net.ApiObserver
import io.reactivex.disposables.Disposable

@ViewLayout(R.layout.activity_about_us)
class AboutUsActivity : BaseJoosActivity() {

    @BindView(R.id.tv_version_name)
    @JvmField
    var tvVersionName: TextView? = null

    override fun initViews() {
        super.initViews()
        setToolbarTitle("")
        // The version text is set synchronously before the request starts, so it appears even if
        // the business info call fails.
        val versionName = AppUtils.getVersionName(this)
        tvVersionName!!.text = versionName
        loadBusinessInfo()
    }

    private fun loadBusinessInfo() {
        ApiRequests.fetchBusinessInfo().subscribe(object : ApiObserver<BusinessInfo>() {
            override fun onSuccess(businessInfo: BusinessInfo?) {
                // Both the response and its valueBean must be present. Otherwise the help and
                // website fields keep whatever text the layout gives them.
                if (businessInfo != null && businessInfo.valueBean != null) {
                    val tvHelpLink = findViewById<TextView>(R.id.tv_help_link)
                    val info = businessInfo.valueBean
                    tvHelpLink.text = info.contact_mail
                    val tvWebsite = findViewById<TextView>(R.id.tv_website)
                    tvWebsite.text = info.official_website
                }
            }

            override fun onFailure(code: Int, msg: String) {

            }

            override fun onSubscribe(d: Disposable) {

            }

        })
    }

    @OnClick(R.id.tv_help_link, R.id.tv_website)
    fun onClick(view: View) {
        when (view.id) {
        }
    }
}
