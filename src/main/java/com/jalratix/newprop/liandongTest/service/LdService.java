/*
 * Runs in the background to keep the app's notification counts and filter tables current. Each
 * kind of server data has a request builder; it is created on first use, reused, stamped with the
 * last-modified date saved in preferences, wrapped in a GsonRequest and added to the shared Volley
 * queue. The service passes itself as each builder's listener, so parsed results are expected back
 * in response. There they are sorted by type: counts are stored as notification or notice flags,
 * filter lists go into the content resolvers, and a MAINNOTY broadcast tells the UI what to
 * redraw. Refreshes start from a bound client calling request(), or from a push broadcast whose
 * JSON says which lists changed. A second receiver starts file downloads.
 */
package com.jalratix.newprop.liandongTest.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.bean.DepartmentBean;
import com.jalratix.newprop.liandongTest.bean.DistrictBean;
import com.jalratix.newprop.liandongTest.bean.EstTypeBean;
import com.jalratix.newprop.liandongTest.bean.FollowEstBean;
import com.jalratix.newprop.liandongTest.bean.InfoCnt4AllBean;
import com.jalratix.newprop.liandongTest.bean.InfoCntBean;
import com.jalratix.newprop.liandongTest.bean.LastFollowActBean;
import com.jalratix.newprop.liandongTest.bean.Page;
import com.jalratix.newprop.liandongTest.bean.PushUser;
import com.jalratix.newprop.liandongTest.bean.PushUserBean;
import com.jalratix.newprop.liandongTest.bean.ReceiverBean;
import com.jalratix.newprop.liandongTest.bean.RegistBean;
import com.jalratix.newprop.liandongTest.bean.SysMsgBean;
import com.jalratix.newprop.liandongTest.db.resovler.DeptResolver;
import com.jalratix.newprop.liandongTest.db.resovler.DistrictResolver;
import com.jalratix.newprop.liandongTest.db.resovler.EstTypeResolver;
import com.jalratix.newprop.liandongTest.pref.ListModPref;
import com.jalratix.newprop.liandongTest.pref.NoticePrf;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.DepartmentBul;
import com.jalratix.newprop.liandongTest.reqbuilder.DistrictBul;
import com.jalratix.newprop.liandongTest.reqbuilder.EstTypeBul;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowActBul;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowEstBul;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoCnt4AllBul;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoCntBul;
import com.jalratix.newprop.liandongTest.reqbuilder.LastActBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PushUserBul;
import com.jalratix.newprop.liandongTest.reqbuilder.RegisterBul;
import com.jalratix.newprop.liandongTest.reqbuilder.SysMsgBul;
import com.jalratix.newprop.liandongTest.version.DownLoadTask;
import com.google.gson.Gson;

import java.util.List;

/**
 * 后台服务（Request请求、消息通知接收、文件下载由此service控制）
 */
public class LdService extends Service implements RequestBuilder.ResponseListener {

    /**
     * Volley queue, set in onCreate; request(builder) uses it, so no request may be sent before
     * onCreate has run.
     */
    private RequestQueue mQueue;

    //MainNoty
    private InfoCntBul infoCntBul;
    /**
     * These builders, like infoCntBul above, are null until their first request and then kept for
     * the life of the service. Each later call reuses the same object and overwrites its settings
     * before sending it again.
     */
    private InfoCnt4AllBul infoCnt4AllBul;
    private RegisterBul registerBul;
    private FollowEstBul followEstBul;
    private FollowActBul followActBul;
    private LastActBul lastActBul;
    private SysMsgBul sysMsgBul;
    private PushUserBul pushUserBul;

    //Filter
    private DepartmentBul departmentBul;
    /**
     * The filter builders are sent without a modDate, so each filter refresh asks for the whole
     * list.
     */
    private DistrictBul districtBul;
    private EstTypeBul estTypeBul;

    /**
     * Broadcast actions that the two receivers registered in onCreate listen for.
     */
    public static final String DOWNLOAD_RECEIVED_ACTION = "com.jalratix.liandong.DOWNLOAD_RECEIVED_ACTION";
    public static final String MESSAGE_RECEIVED_ACTION = "com.jalratix.liandong.MESSAGE_RECEIVED_ACTION";
    /**
     * Extra key whose value is a JSON string; MessageReceiver parses it into a ReceiverBean.
     */
    public static final String KEY_EXTRAS = "KEY_EXTRAS";

    private MessageReceiver messageReceiver;
    private DownLoadReceiver downLoadReceiver;

    /**
     * One binder for the service's whole life. Each client gets it from onBind and calls
     * getService() to reach request() and request4Filter().
     */
    private ServiceBinder mBinder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The app-wide queue is shared, not created per service, so requests from here go through
        // the same queue as the rest of the app.
        mQueue = MyVolley.getRequestQueue();
        //注册接收消息广播器
        messageReceiver = new MessageReceiver();
        IntentFilter messageFilter = new IntentFilter();
        // The high priority only changes delivery order when the broadcast is sent as an ordered
        // broadcast.
        messageFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        messageFilter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(messageReceiver, messageFilter);
        //注册接收DownLoad广播器
        downLoadReceiver = new DownLoadReceiver();
        IntentFilter downLoadFilter = new IntentFilter();
        downLoadFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        downLoadFilter.addAction(DOWNLOAD_RECEIVED_ACTION);
        // On API 33 and later the download receiver is registered with RECEIVER_NOT_EXPORTED, so
        // other apps cannot reach it. Older versions have no such flag and use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downLoadReceiver, downLoadFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downLoadReceiver, downLoadFilter);
        }
    }

    //接收推送消息
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_EXTRAS);
                // A missing or empty extra means the push is ignored and no request is made.
                if (!TextUtils.isEmpty(messge)) {
                    Gson gson = new Gson();
                    try {
                        // A malformed payload makes Gson throw. The catch below handles it, so
                        // none of the later requests are sent.
                        ReceiverBean bean = gson.fromJson(messge, ReceiverBean.class);
                        boolean isLogin;
                        // Each counter in the payload starts only its own refresh, and only while
                        // a session is stored. The session is read again before each counter.
                        // Example: info=2, reg=0, sysInfo=0, act=1 with a session gives infoReq,
                        // lastActReq and then noticeReq.
                        if (bean.getInfo() > 0) {
                            isLogin = !TextUtils.isEmpty(UserInfoPrf.getSession(LdService.this));
                            if (isLogin) {
                                infoReq();
                            }
                        }
                        if (bean.getReg() > 0) {
                            isLogin = !TextUtils.isEmpty(UserInfoPrf.getSession(LdService.this));
                            if (isLogin) {
                                registReq();
                            }
                        }
                        if (bean.getSysInfo() > 0) {
                            isLogin = !TextUtils.isEmpty(UserInfoPrf.getSession(LdService.this));
                            if (isLogin) {
                                sysReq();
                            }
                        }
                        if (bean.getAct() > 0) {
                            isLogin = !TextUtils.isEmpty(UserInfoPrf.getSession(LdService.this));
                            if (isLogin) {
                                lastActReq();
                            }
                        }
                        // The notice request runs on every parsed push, whatever the counters are
                        // and whether or not a session exists.
                        noticeReq();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //接收下载消息
    public class DownLoadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DOWNLOAD_RECEIVED_ACTION.equals(intent.getAction())) {
                // The string array is handed to DownLoadTask unchanged. Its meaning and order are
                // set by the sender of DOWNLOAD_RECEIVED_ACTION.
                String[] params = intent.getStringArrayExtra("params");
                DownLoadTask downLoadTask = new DownLoadTask(context);
                downLoadTask.execute(params);
            }
        }
    }

    public class ServiceBinder extends Binder {

        public LdService getService() {
            return LdService.this;
        }
    }

    //开始web请求
    public void request() {
        // The full refresh runs only with a non-empty session; without one it does nothing. The
        // calls only add requests to the queue, and the responses may come back in any order.
        if (!TextUtils.isEmpty(UserInfoPrf.getSession(LdService.this))) {
            infoReq();
            request4Filter();
            registReq();
            followestReq();
            followactReq();
            lastActReq();
            sysReq();
            noticeReq();
        }
    }

    //资讯数量
    private void infoReq() {

        if (infoCntBul == null) {
            infoCntBul = new InfoCntBul(this, this);
        }
        // Both info counts use city-scoped modification dates under separate keys, so the private
        // and the public counts are tracked apart.
        infoCntBul.setModDate(ListModPref.getModate4City(this, "INFO_MODDATE"));
        request(infoCntBul);
        if (infoCnt4AllBul == null) {
            infoCnt4AllBul = new InfoCnt4AllBul(this, this);
        }
        infoCnt4AllBul.setModDate(ListModPref.getModate4City(this, "INFO_PUBLIC_MODDATE"));
        request(infoCnt4AllBul);
    }

    //注册楼盘
    private void registReq() {
        if (registerBul == null) {
            registerBul = new RegisterBul(this, this);
        }
        // The count is reset to 0 before each send because the builder is reused and could still
        // hold a value from an earlier request.
        registerBul.set_rCnt(0);
        registerBul.setModDate(ListModPref.getModate(this, "REGIST_MODDATE"));
        request(registerBul);
    }

    //跟进楼盘
    private void followestReq() {
        if (followEstBul == null) {
            followEstBul = new FollowEstBul(this, this);
        }
        followEstBul.set_rCnt(0);
        followEstBul.setModDate(ListModPref.getModate(this, "EST_FOLLOW_MODDATE"));
        request(followEstBul);
    }

    //跟进活动
    private void followactReq() {
        if (followActBul == null) {
            followActBul = new FollowActBul(this, this);
        }
        followActBul.set_rCnt(0);
        followActBul.setModDate(ListModPref.getModate(this, "ACT_FOLLOW_MODDATE"));
        request(followActBul);
    }

    //最新活动
    private void lastActReq() {
        if (lastActBul == null) {
            lastActBul = new LastActBul(this, this);
        }
        // Latest activities use a city-scoped date, unlike the followed-activity request, which
        // uses a plain one.
        lastActBul.setModDate(ListModPref.getModate4City(this, "ACT_MODDATE"));
        request(lastActBul);
    }

    //刷新筛选
    public void request4Filter() {
        // The three filter lists are requested one after another. Each response is stored by its
        // own branch in response.
        if (departmentBul == null) {
            departmentBul = new DepartmentBul(this, this);
        }
        request(departmentBul);

        if (districtBul == null) {
            districtBul = new DistrictBul(this, this);
        }
        request(districtBul);

        if (estTypeBul == null) {
            estTypeBul = new EstTypeBul(this, this);
        }
        request(estTypeBul);
    }

    //系统消息
    private void sysReq() {
        if (sysMsgBul == null) {
            sysMsgBul = new SysMsgBul(this, this);
        }
        sysMsgBul.set_rCnt(0);
        sysMsgBul.setModDate(ListModPref.getModate(this, "SYS_MODDATE"));
        request(sysMsgBul);
    }

    //提醒信息
    private void noticeReq() {
        // The push-user request has no date or count to reset, so it is sent as it is on every
        // call.
        if (pushUserBul == null) {
            pushUserBul = new PushUserBul(this, this);
        }
        request(pushUserBul);
    }

    @Override
    public void response(Object entity) {

        // The branch is chosen by the entity's runtime type. The broadcast flag sent for each type
        // is 0 for info and activity lists, 3 for registered, followed and system lists, and 4 for
        // push-user tallies. The filter types send no broadcast.
        if (entity instanceof InfoCntBean) {
            InfoCntBean bean = (InfoCntBean) entity;
            Page page = bean.getPage();
            if (page != null) {
                int count = page.getRAllCnt();
                if (count > 0) {
                    // Only the private info count adds a number. Example: RAllCnt=5 adds 5 to
                    // NOTI_INFO, while the same total for the public info branch below only marks
                    // NOTI_PUBLIC_INFO once.
                    NotificationPrf.addNotiCount(this, "NOTI_INFO", count);
                }
            }
            // The UI refresh broadcast goes out even when the page is missing or the count is 0.
            sendBroadcast(0);
        } else if (entity instanceof InfoCnt4AllBean) {
            InfoCnt4AllBean bean = (InfoCnt4AllBean) entity;
            Page page = bean.getPage();
            if (page != null) {
                int count = page.getRAllCnt();
                if (count > 0) {
                    NotificationPrf.addNoti(this, "NOTI_PUBLIC_INFO");
                }
            }
            sendBroadcast(0);
        } else if (entity instanceof ActListBean) {
            ActListBean bean = (ActListBean) entity;
            Page page = bean.getPage();
            if (page != null) {
                int count = page.getRAllCnt();
                if (count > 0) {
                    NotificationPrf.addNoti(this, "NOTI_LASTACT");
                }
            }
            sendBroadcast(0);
        } else if (entity instanceof RegistBean) {
            RegistBean bean = (RegistBean) entity;
            Page page = bean.getPage();
            if (page != null) {
                int count = page.getRAllCnt();
                if (count > 0) {
                    NotificationPrf.addNoti(this, "NOTI_REGIST");
                }
            }
            // Flag 3 is shared by registered estates, followed estates, followed activities and
            // system messages.
            sendBroadcast(3);
        } else if (entity instanceof FollowEstBean) {
            FollowEstBean bean = (FollowEstBean) entity;
            Page page = bean.getPage();
            if (page != null) {
                int count = page.getRAllCnt();
                if (count > 0) {
                    NotificationPrf.addNoti(this, "NOTI_FOLLOWEST");
                }
            }
            sendBroadcast(3);
        } else if (entity instanceof LastFollowActBean) {
            LastFollowActBean bean = (LastFollowActBean) entity;
            Page page = bean.getPage();
            if (page != null) {
                int count = page.getRAllCnt();
                if (count > 0) {
                    NotificationPrf.addNoti(this, "NOTI_FOLLOWACT");
                }
            }
            sendBroadcast(3);
        } else if (entity instanceof SysMsgBean) {
            SysMsgBean bean = (SysMsgBean) entity;
            if (bean != null) {
                Page page = bean.getPage();
                if (page != null) {
                    int count = page.getRAllCnt();
                    if (count > 0) {
                        NotificationPrf.addNoti(this, "NOTI_SYS");
                    }
                }
            }
            sendBroadcast(3);
        } else if (entity instanceof DepartmentBean) {
            DepartmentBean bean = (DepartmentBean) entity;
            if (bean != null) {
                // Department, district and estate-type lists are handed straight to their
                // resolvers. This service neither filters nor merges them.
                DeptResolver.insert(this, bean.getData());
            }
        } else if (entity instanceof DistrictBean) {
            DistrictBean bean = (DistrictBean) entity;
            if (bean != null) {
                DistrictResolver.insert(this, bean.getDistricts());
            }
        } else if (entity instanceof EstTypeBean) {
            EstTypeBean bean = (EstTypeBean) entity;
            if (bean != null) {
                EstTypeResolver.insert(this, bean.getEstType());
            }
        } else if (entity instanceof PushUserBean) {
            PushUserBean bean = (PushUserBean) entity;
            if (bean != null) {
                // Counts are summed by target, and only the listed categories count for each
                // target; other categories are ignored. Example: (target 1, category 12, count 3),
                // (target 1, category 14, count 5), (target 2, category 22, count 1) gives
                // estNum=3, userNum=1, cusNum=0.
                int estNum = 0;
                int userNum = 0;
                int cusNum = 0;
                List<PushUser> list = bean.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PushUser pushUser = list.get(i);
                        int target = pushUser.getTarget();
                        int count = pushUser.getCount();
                        int category = pushUser.getCategory();
                        switch (target) {
                            case 1:
                                if (category == 11
                                        || category == 12
                                        || category == 13) {
                                    estNum += count;
                                }
                                break;
                            case 2:
                                if (category == 22
                                        || category == 23) {
                                    userNum += count;
                                }
                                break;
                            case 3:
                                if (category == 31) {
                                    cusNum += count;
                                }
                                break;
                        }
                    }
                    // Only totals above zero set a notice; no notice is cleared here. Setting it
                    // again for a later push repeats the same flag.
                    if (estNum > 0) {
                        NoticePrf.setNotice(this, "NOTICE_EST");
                    }
                    if (userNum > 0) {
                        NoticePrf.setNotice(this, "NOTICE_USER");
                    }
                    if (cusNum > 0) {
                        NoticePrf.setNotice(this, "NOTICE_CUSTOMER");
                    }
                    // Sent only when the list has entries, so an empty or missing list produces no
                    // refresh.
                    sendBroadcast(4);
                }
            }
        }
    }

    @Override
    public void responseError(VolleyError error) {
        //NO OP
    }

    private void sendBroadcast(int flag) {
        // The intent names no target component, so any receiver for the MAINNOTY action can get
        // it. UI_REFRESH carries the flag chosen in response.
        Intent intent = new Intent("com.jalratix.MAINNOTY");
        intent.putExtra("UI_REFRESH", flag);
        // this.sendBroadcast(intent) calls the Context method, not this private int overload,
        // because the argument is an Intent.
        this.sendBroadcast(intent);
    }

    private void request(RequestBuilder builder) {
        // Each call wraps the builder in a new GsonRequest, so the same reused builder can be
        // queued again on every refresh.
        mQueue.add(new GsonRequest(builder));
    }
}
