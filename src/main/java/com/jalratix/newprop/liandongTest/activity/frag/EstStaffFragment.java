/*
 * Loads staff for an estate id passed to notify and shows the first one's name, with the title in
 * brackets when present. When the page total is above one, a "查看全部N位联系人" link appears. Tapping the
 * staff row offers two actions on that first staff: calling the mobile number, or adding the staff
 * through StaffOperate. The link opens EstContactsActivity for the same estate.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstContactsActivity;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.StaffListBean;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.EstRandomStaffBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机同事fragment
 */
public class EstStaffFragment extends BaseFrag implements View.OnClickListener {

    private LinearLayout root;
    private RelativeLayout staffLay;
    private TextView tStaff;
    private TextView more;

    private EstRandomStaffBul estRandomStaffBul;
    private String estId;

    /**
     * success appends to this list without clearing it, and the row always shows element 0, which
     * is the first staff received.
     */
    private List<Staff> list = new ArrayList<Staff>();

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.frag_eststaff);
    }

    @Override
    protected void initView() {
        root = (LinearLayout) view.findViewById(R.id.root);
        staffLay = (RelativeLayout) view.findViewById(R.id.staffLay);
        staffLay.setOnClickListener(this);
        tStaff = (TextView) view.findViewById(R.id.tStaff);
        more = (TextView) view.findViewById(R.id.more);
        more.setOnClickListener(this);
    }

    @Override
    public void notify(Object obj) {
        super.notify(obj);
        // The id is the object's string form; an empty id sends no request.
        request(obj.toString());
    }

    private void request(final String id) {
        if (!TextUtils.isEmpty(id)) {
            // TextUtils.isEmpty also covers null. Until initView sets root, the request retries
            // every 100 ms.
            if (null == root) {
                // view not created yet, retry shortly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request(id);
                    }
                }, 100);
            } else {
                estId = id;
                // A new builder is made per id because the id is fixed at construction. estId is
                // kept for the dialog and the "more" link.
                estRandomStaffBul = new EstRandomStaffBul(getActivity(), this, estId);
                request(estRandomStaffBul);
            }
        }
    }

    @Override
    public void success(Object object) {
        super.success(object);
        if (object instanceof StaffListBean) {
            StaffListBean staffListBean = (StaffListBean) object;
            // An empty staff list leaves the row's visibility and text unchanged.
            if (staffListBean.getList().size() > 0) {
                list.addAll(staffListBean.getList());
                if (list.size() > 0) {
                    Staff staff = list.get(0);
                    root.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(staff.getTitle())) {
                        tStaff.setText(staff.getCnName());
                    } else {
                        tStaff.setText(staff.getCnName() + "(" + staff.getTitle() + ")");
                    }
                    // Uses the server's total count, not the list size. A total of 3 shows
                    // "查看全部3位联系人"; 1 or 0 hides the link.
                    int count = staffListBean.getPage().getRAllCnt();
                    if (count > 1) {
                        more.setVisibility(View.VISIBLE);
                        more.setText("查看全部" + count + "位联系人");
                    } else {
                        more.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.staffLay:
                MultipleDialog.show(getActivity(),
                        getResources().getStringArray(R.array.contact_texts),
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // Positions follow R.array.contact_texts: 0 calls, 1 adds the
                                // staff with estId, and any other position does nothing.
                                if (position == 0) {
                                    Staff staff = list.get(0);
                                    // Shows a toast instead of calling when the staff has no
                                    // mobile number.
                                    if (TextUtils.isEmpty(staff.getMobile())) {
                                        showToast("该联系人暂未添加手机号");
                                    } else {
                                        CustomUtil.call(getActivity(), list.get(0).getMobile());
                                    }
                                } else if (position == 1) {
                                    new StaffOperate().add(getActivity(), list.get(0), estId);
                                }
                            }
                        });
                break;
            case R.id.more:
                // Passes the same estId that the random-staff request used.
                Intent intent = new Intent(getActivity(), EstContactsActivity.class);
                intent.putExtra("ESTID", estId);
                startActivity(intent);
                break;
        }
    }
}
