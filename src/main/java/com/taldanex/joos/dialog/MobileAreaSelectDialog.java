/*
 * Bottom sheet listing phone area codes, in which the user marks one and hands it back to the
 * login screen. convert reads the preselected code from the areaNum argument, parses the list from
 * JSON with Gson, and builds the RecyclerView. Each row tap stores that item's title2 in
 * selectedArea and redraws all rows so the check mark moves. Confirm passes selectedArea to
 * changeAreaCode only when the host is MobileLoginActivity, and then dismisses in every case.
 */
package com.taldanex.joos.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.business.login.mobile.MobileLoginActivity;
import com.taldanex.joos.model.bean.MobileAreaBean;

import app.location.LocationHelper;
import ui.viewholder.DialogViewHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MobileAreaSelectDialog extends BaseDialog {

    public String selectedArea;
    public List<MobileAreaBean> areaList;
    /**
     * Flags are picked by row position, so their order must match the order of the entries in the
     * area JSON.
     */
    public int[] flagIcons = new int[]{
            R.drawable.flag_au,
            R.drawable.flag_cn,
            R.drawable.flag_sg,
            R.drawable.flag_uk,
            R.drawable.flag_us
    };

    public MobileAreaSelectDialog() {
        setShowBottom(true);
        setOutCancel(true);
        setAnimStyle(R.style.BottomToTopAnim);
        setHeight(350);
    }

    private void onConfirmClick(View view) {
        if (getActivity() != null && getActivity() instanceof MobileLoginActivity) {
            ((MobileLoginActivity) getActivity()).changeAreaCode(selectedArea);
        }
        // Reached whether or not the host activity accepted the code.
        dismiss();
    }

    public final void initList(DialogViewHelper helper) {
        RecyclerView recyclerView = helper.findView(2131362428);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter adapter = new BaseQuickAdapter<MobileAreaBean, BaseViewHolder>(R.layout.item_mobile_area, areaList) {
            @Override
            public void convert(BaseViewHolder holder, MobileAreaBean item) {
                // The row position drives the flag and the divider. With 5 areas, rows 0 to 3 show
                // a divider and row 4, the last one, does not.
                int position = getItemPosition(item);
                holder.setText(R.id.txt_area, item.title);
                holder.setVisible(R.id.item_divider, position < areaList.size() - 1);
                holder.setImageResource(R.id.img_flag, flagIcons[position]);
                // Compares against title2, the same field onAreaClick stores, so the check mark
                // follows the tap.
                holder.setVisible(R.id.img_selected, selectedArea.equals(item.title2));
            }
        };
        adapter.setOnItemClickListener((baseAdapter, v, position) -> onAreaClick(baseAdapter, v, position));
        recyclerView.setAdapter(adapter);
    }

    private void onAreaClick(BaseQuickAdapter adapter, View view, int position) {
        MobileAreaBean bean = areaList.get(position);
        selectedArea = bean.title2;
        // Rebinds every row, so the previously checked row loses its mark and the tapped one gains
        // it.
        adapter.notifyDataSetChanged();
    }

    public final void loadAreaList() {
        String jsonArea = LocationHelper.getInstance().loadMobileAreaJson(getContext());
        // The TypeToken keeps the element type, which erasure would otherwise drop, so Gson builds
        // MobileAreaBean objects rather than maps.
        Type type = new TypeToken<ArrayList<MobileAreaBean>>(){}.getType();
        areaList = new Gson().fromJson(jsonArea, type);
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        Bundle arguments = getArguments();
        // Default used both when there are no arguments and when the bundle has no areaNum entry.
        selectedArea = "44";
        if (arguments != null) {
            selectedArea = arguments.getString("areaNum", "44");
        }
        // Must run before initList, because the adapter is built over areaList.
        loadAreaList();
        initList(helper);
        helper.setOnClickListener(R.id.txt_confirm, v -> onConfirmClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mobile_area;
    }
}
