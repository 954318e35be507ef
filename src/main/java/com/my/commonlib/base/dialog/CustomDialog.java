/*
 * Lets a caller supply a layout id and a listener instead of subclassing: BaseDialog inflates
 * layoutId and forwards convert to the listener.
 */
package com.my.commonlib.base.dialog;

import ui.viewholder.DialogViewHelper;

/**
 * A dialog built by its caller: a layout plus a listener that fills it in.
 */
public class CustomDialog extends BaseDialog {

    public int layoutId;
    public ViewConvertListener convertListener;

    public static CustomDialog newInstance() {
        return new CustomDialog();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public CustomDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CustomDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        // With no listener, the inflated views are left as they are.
        if (convertListener != null) {
            convertListener.convert(helper, dialog);
        }
    }

    /**
     * Re-declared so a setter chain keeps the CustomDialog type; the setters not overridden here
     * return BaseDialog.
     */
    @Override
    public CustomDialog setHeight(int height) {
        super.setHeight(height);
        return this;
    }

    @Override
    public CustomDialog setMargin(int margin) {
        super.setMargin(margin);
        return this;
    }

    @Override
    public CustomDialog setOutCancel(boolean outCancel) {
        super.setOutCancel(outCancel);
        return this;
    }
}
