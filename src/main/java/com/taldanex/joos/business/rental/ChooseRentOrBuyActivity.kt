/*
 * Shows the rent and buy prices from the rental scan response held by ScanManager and lets the
 * user go on to renting or close the screen. The QR code from the intent is kept so it can be
 * forwarded to RentalActivity. A new intent replaces the code and runs initData again, which
 * re-reads the scan response and binds the texts and listeners again.
 */
package com.taldanex.joos.business.rental

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.taldanex.joos.R
import com.taldanex.joos.base.activity.BaseJoosActivity
import com.taldanex.joos.manager.sacn.ScanManager
import com.taldanex.joos.model.resp.RentalScanResp

import app.annotation.ViewLayout

import app.location.LocationHelper

@ViewLayout(2131558446)
class ChooseRentOrBuyActivity : BaseJoosActivity() {

    var rentalScanResp: RentalScanResp? = null
    var qrCode = ""

    override fun preInit() {
        super.preInit()
        // A missing extra becomes an empty string, which is forwarded as it is.
        qrCode = intent.getStringExtra("qr") ?: ""
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        qrCode = intent?.getStringExtra("qr") ?: ""
        initData()
    }

    override fun initData() {
        super.initData()
        rentalScanResp = ScanManager.rentalScanResp

        // Without a response or price info, both texts keep their layout values, but the listeners
        // below are still set.
        rentalScanResp?.priceInfo?.let {
            val currencySymbol = LocationHelper.getCurrencySymbol(it.currency)
            val rentPrice = getString(
                2131886655,
                currencySymbol,
                rentalScanResp?.priceInfo?.curPrice
            )

            findViewById<TextView>(R.id.tv_tent_tip).text = getString(2131886680, rentPrice)

            //buy tips

            val buyPrice = getString(
                2131886760,
                currencySymbol,
                rentalScanResp?.priceInfo?.limitAmount
            )

            findViewById<TextView>(R.id.tv_buy).text = getString(2131886571, buyPrice)
        }

        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
        }

        findViewById<Button>(R.id.btn_rent_now).setOnClickListener {
            val intent = Intent(this@ChooseRentOrBuyActivity, RentalActivity::class.java)
            intent.putExtra("qr", qrCode)
            startActivity(intent)
            // Finishing after the start removes this screen from the back stack, so going back
            // from renting skips it.
            finish()
        }

        findViewById<View>(R.id.v_click).setOnClickListener {
            finish()
        }
    }
}
