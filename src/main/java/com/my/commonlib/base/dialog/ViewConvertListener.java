package com.my.commonlib.base.dialog;

import ui.viewholder.DialogViewHelper;

/**
 * Fills a CustomDialog's views once its layout is inflated.
 */
public abstract class ViewConvertListener {

    public abstract void convert(DialogViewHelper helper, BaseDialog dialog);
}
