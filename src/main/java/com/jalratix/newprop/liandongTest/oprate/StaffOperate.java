/*
 * Adds or removes a staff member as a follow or friend target on the server. The public methods
 * call one private add and one private delete, which record the operation in type and queue a
 * request with this object as listener. response uses type to pick the success toast and reports
 * the outcome to the stored callback; errors show a retry toast. Each request builder is made on
 * first use and then reused, with its fields overwritten on each call.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.reqbuilder.AddStaffBul;
import com.jalratix.newprop.liandongTest.reqbuilder.DelStaffBul;
import com.jalratix.newprop.liandongTest.util.ToastUtil;

public class StaffOperate implements RequestBuilder.ResponseListener {
    private AddStaffBul addStaffBul;
    private Context context;
    private DelStaffBul delStaffBul;
    private RequestQueue mQueue;
    private RequestResult requestResult;
    /**
     * 0 for add and 1 for delete. It holds the most recent call, so response shows the toast for
     * the operation started last.
     */
    private int type;

    /**
     * Both add overloads use target 1 and pass the estate id, or null, as the target value.
     */
    public void add(Context context, Staff staff, String estId) {
        add(context, staff, 1, estId);
    }

    public void add(Context context, Staff staff) {
        add(context, staff, 1, null);
    }

    /**
     * A null staff sends nothing but still sets type to 0. add takes no callback, so result()
     * reports to a callback stored by an earlier delete, or to none.
     */
    private void add(Context context, Staff staff, int target, String targetValue) {
        this.type = 0;
        if (staff != null) {
            this.context = context;
            this.mQueue = MyVolley.getRequestQueue();
            if (this.addStaffBul == null)
                this.addStaffBul = new AddStaffBul(context, this);
            this.addStaffBul.setCityCode(staff.getCityCode());
            this.addStaffBul.setStaffNo(staff.getStaffNo());
            this.addStaffBul.setTarget(target);
            this.addStaffBul.setTargetValue(targetValue);
            this.mQueue.add(new GsonRequest(this.addStaffBul));
        }
    }

    /**
     * Target 0 removes the staff member from follows; deleteFriend uses target 1.
     */
    public void deleteFollow(Context context, Staff staff, RequestResult requestResult) {
        delete(context, staff, requestResult, 0);
    }

    public void deleteFriend(Context context, Staff staff, RequestResult requestResult) {
        delete(context, staff, requestResult, 1);
    }

    /**
     * Unlike add, this needs a non-null staff, since it reads the city code and staff number
     * without a check.
     */
    private void delete(Context context, Staff staff, RequestResult requestResult, int target) {
        this.type = 1;
        this.context = context;
        this.requestResult = requestResult;
        this.mQueue = MyVolley.getRequestQueue();
        if (this.delStaffBul == null)
            this.delStaffBul = new DelStaffBul(context, this);
        this.delStaffBul.setCityCode(staff.getCityCode());
        this.delStaffBul.setStaffNo(staff.getStaffNo());
        this.delStaffBul.setTarget(target);
        this.mQueue.add(new GsonRequest(this.delStaffBul));
    }

    private void result(boolean result) {
        if (this.requestResult != null)
            this.requestResult.result(result);
    }

    @Override
    public void response(Object object) {
        if ((object instanceof SimpleBean)) {
            SimpleBean cus = (SimpleBean) object;
            // On code 200, type picks the toast; otherwise the server's own message is shown.
            if (200 == cus.getRCode()) {
                switch (this.type) {
                    case 0:
                        ToastUtil.show(this.context, "添加成功");
                        break;
                    case 1:
                        ToastUtil.show(this.context, "已删除");
                        break;
                    default:
                        break;
                }
                result(true);
            } else {
                result(false);
                ToastUtil.show(this.context, cus.getRMessage());
            }
        } else {
            result(false);
            ToastUtil.show(this.context, "失败，请重试");
        }
    }

    @Override
    public void responseError(VolleyError error) {
        result(false);
        ToastUtil.show(this.context, "失败，请重试");
    }
}
