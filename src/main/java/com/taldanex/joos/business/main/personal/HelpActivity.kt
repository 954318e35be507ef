/*
 * Shows a help screen whose two buttons each open the common web screen with a title and a
 * help-center address, one for FAQs and one for chat. Each button logs its matching analytics
 * event right after starting that screen. A separate view, v_click, only closes the help screen.
 */
package com.taldanex.joos.business.main.personal

import android.content.Intent
import android.view.View
import android.widget.Button
import app.analytics.AnalyticsEvents
import app.annotation.ViewLayout
import com.taldanex.joos.R
import com.taldanex.joos.base.activity.BaseJoosActivity
import com.taldanex.joos.business.web.CommonWebActivity

@ViewLayout(R.layout.activity_help)
class HelpActivity : BaseJoosActivity() {

    override fun initViews() {
        super.initViews()
        val btnShowMe = findViewById<Button>(R.id.btn_show_me)
        btnShowMe.setOnClickListener {
            // The page title and address are passed to the web screen as the toolBarTitle and url
            // extras.
            val intent = Intent(this, CommonWebActivity::class.java)
            intent.putExtra("toolBarTitle", getString(R.string.show_me))
            intent.putExtra("url", "https://help-center.example/#/faqs")
            startActivity(intent)
            AnalyticsEvents.trackHelpShowMe()
        }
        val btnChat = findViewById<Button>(R.id.btn_chat)
        btnChat.setOnClickListener {
            val intent = Intent(this, CommonWebActivity::class.java)
            intent.putExtra("toolBarTitle", getString(R.string.chat))
            intent.putExtra("url", "https://help-center.example/#/chat/")
            startActivity(intent)
            AnalyticsEvents.trackHelpContinueToChat()
        }
        findViewById<View>(R.id.v_click).setOnClickListener {
            finish()
        }
    }
}
