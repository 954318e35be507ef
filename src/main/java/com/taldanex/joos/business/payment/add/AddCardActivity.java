/*
 * Screen that adds only a toolbar title, taken from a string resource, to the base activity's view
 * setup.
 */
package com.taldanex.joos.business.payment.add;

import com.taldanex.joos.base.activity.BaseJoosActivity;

import app.annotation.ViewLayout;

@ViewLayout(2131558441)
public class AddCardActivity extends BaseJoosActivity {

    @Override
    public void initViews() {
        super.initViews();

        setToolbarTitleRes(2131886118);
    }
}
