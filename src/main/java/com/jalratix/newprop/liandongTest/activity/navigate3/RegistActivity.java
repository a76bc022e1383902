/*
 * Fills in and submits a customer report for one estate, collecting estate, name, mobile, gender
 * and arrival time. The estate comes from the ESTID extra, from a Customer passed under DATAFROM,
 * or from SearchRegEstActivity (request 100). Picking an estate through ESTID or that search sends
 * an EstConfigBul request, whose reply in success decides whether the hide-mobile checkbox starts
 * checked. The phone field may show a masked number while phoneSb keeps the raw digits, and only
 * phoneSb is validated and submitted by doGet through RegBul. A successful reply records a
 * follow-up in the background, sets RESULT_OK and closes the screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.EstConfigBean;
import com.jalratix.newprop.liandongTest.bean.PostRegistBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.FollowEstOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.EstConfigBul;
import com.jalratix.newprop.liandongTest.reqbuilder.RegBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.jalratix.newprop.liandongTest.widget.pickview.CommonPickView;
import com.jalratix.newprop.liandongTest.widget.pickview.OnPickListener;

public class RegistActivity extends BaseFragAct implements View.OnClickListener, OnPickListener {
    private LinearLayout chooseEst;
    private TextView houses, sex, date, estTips;
    private EditText name, phone;
    private CheckBox phoneCheck;
    private RelativeLayout sex_lay, chooseDate, mainLay;
    private ImageView right;
    private TextView selectClient;
    private Button commit;
    private EstConfigBul estConfigBul;
    private CommonPickView commonPickView;

    /**
     * Raw mobile number behind the phone field; while the field shows the masked form, only this
     * buffer still holds the hidden four digits.
     */
    private StringBuilder phoneSb = new StringBuilder();

    /**
     * Value of the EVENTID extra, passed to Event.event when a submit passes validation.
     */
    private StringBuilder eventId = new StringBuilder();

    private RegBul regBul;

    private String estId, estName;
    /**
     * regSuccess lets checkBack report RESULT_OK even when the screen is left by back or the close
     * button; isShowAllMobile comes from the estate config and only controls whether estTips shows
     * when hiding is turned on.
     */
    private boolean regSuccess = false, isShowAllMobile = false;

    public static final String DATAFROM = "DATAFROM";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
    }

    private void initView() {
        mainLay = (RelativeLayout) findViewById(R.id.mainLay);
        right = (ImageView) findViewById(R.id.right);
        right.setOnClickListener(this);
        chooseEst = (LinearLayout) findViewById(R.id.chooseEst);
        chooseEst.setOnClickListener(this);
        houses = (TextView) findViewById(R.id.houses);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        selectClient = (TextView) findViewById(R.id.selectClient);
        selectClient.setOnClickListener(this);
        sex_lay = (RelativeLayout) findViewById(R.id.sex_lay);
        sex_lay.setOnClickListener(this);
        sex = (TextView) findViewById(R.id.sex);
        chooseDate = (RelativeLayout) findViewById(R.id.chooseDate);
        chooseDate.setOnClickListener(this);
        date = (TextView) findViewById(R.id.date);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        phoneCheck = (CheckBox) findViewById(R.id.phoneCheck);
        estTips = (TextView) findViewById(R.id.estTips);
        phoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking without a chosen estate is undone at once; setChecked(false) re-enters
                // this listener and takes the unchecked branch.
                if (isChecked) {
                    if (TextUtils.isEmpty(estId)) {
                        showToast("请选择楼盘");
                        phoneCheck.setChecked(false);
                    }
                    if (isShowAllMobile)
                        estTips.setVisibility(View.VISIBLE);
                } else {
                    estTips.setVisibility(View.GONE);
                }

                // Re-setting the same 11 digits runs the TextWatcher, which copies them into
                // phoneSb and then masks them, so "13812345678" displays as "138****5678".
                if (isChecked && phone.getText().toString().trim().length() == 11) {
                    phoneSb.setLength(0);
                    phoneSb.append(phone.getText().toString().trim());
                    phone.setText(phoneSb.toString());
                }else if(phoneSb.length()==11){
                    phone.setText(phoneSb.toString());
                    phone.setSelection(11);
                }
            }
        });

        commonPickView = new CommonPickView(this);
        commonPickView.setOnPickListener(this);
        estConfigBul = new EstConfigBul(this, this);

        String tempEstId = getIntent().getStringExtra("ESTID");
        eventId.append(getIntent().getStringExtra("EVENTID"));

        // An ESTID extra fixes the estate, so the estate chooser is hidden and only its config is
        // fetched; otherwise a Customer under DATAFROM pre-fills the form and locks the name and
        // phone, and the gender too when one is given.
        if (!TextUtils.isEmpty(tempEstId)) {
            estId = tempEstId;
            chooseEst.setVisibility(View.GONE);
            loadingDlg();
            estConfigBul.setEstId(estId);
            request(estConfigBul);
        } else {
            if (getIntent().getSerializableExtra(DATAFROM) != null) {
                Customer customer = (Customer) getIntent().getSerializableExtra(DATAFROM);
                if (customer != null) {
                    selectClient.setVisibility(View.GONE);
                    name.setText(customer.getUserName());
                    name.setEnabled(false);
                    phone.setText(customer.getMobile());
                    phoneSb.setLength(0);
                    phoneSb.append(customer.getMobile());
                    phone.setEnabled(false);
                    if (!TextUtils.isEmpty(customer.getGender())) {
                        sex.setText(customer.getGender());
                        sex_lay.setEnabled(false);
                    }
                    if (customer.getEstId() != null) {
                        estId = customer.getEstId();
                        houses.setText(customer.getEstName());
                    }
                }
            }
        }

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end before every edit, so the masked-text handling below
                // only sees deletions and insertions at the end.
                phone.setSelection(phone.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Plain text is mirrored into phoneSb. Masked text is never copied, because it
                // would overwrite the hidden digits.
                if (!s.toString().contains("****")) {
                    phoneSb.setLength(0);
                    phoneSb.append(s);
                } else {
                    // Deleting from masked text gives fewer than 11 characters, so the field is
                    // reset to the raw digits before the edit point. Deleting the last character
                    // of "138****5678" (start 10) leaves "1381234567", which is plain again and so
                    // refreshes phoneSb.
                    if (s.length() < 11) {
                        phone.setText(phoneSb.subSequence(0, start).toString());
                        phone.setSelection(start);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneCheck.isChecked()) {
                    // Masks positions 3 to 6 once a full 11-character number is typed while hiding
                    // is on. The replace fires the watcher again, but the text then contains
                    // "****" at length 11, so nothing more changes.
                    if (s.length() == 11 && !s.toString().contains("****")) {
                        s.replace(3, 7, "****");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every tap first hides the keyboard from the phone field, whichever view was tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                phone.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.right:
                checkBack();
                this.finish();
                break;
            case R.id.commit:
                doGet();
                break;
            case R.id.chooseEst:
                Intent intent = new Intent(this, SearchRegEstActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.selectClient:
                startActivityForResult(new Intent(this, SelectClientAvtivity.class), 101);
                break;
            case R.id.sex_lay:
                // Dialog positions 0 and 1 map to the two fixed gender labels. Any other position
                // leaves the field unchanged.
                MultipleDialog.show(RegistActivity.this, getResources().getStringArray(R.array.sex_select), new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int pos) {
                        switch (pos) {
                            case 0:
                                sex.setText("先生");
                                break;
                            case 1:
                                sex.setText("女士");
                                break;
                        }
                    }
                });
                break;
            case R.id.chooseDate:
                commonPickView.show(mainLay);
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The number check
     * uses phoneSb, because the visible field may hold "****". Only when every check passes is
     * commit disabled, a loading dialog shown and the request sent.
     */
    private void doGet() {
        String time = date.getText().toString().trim();

        if (TextUtils.isEmpty(estId)) {
            showToast("请选择楼盘");
        } else if (TextUtils.isEmpty(name.getText().toString().trim())) {
            showToast("请输入客户姓名");
        } else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            showToast("请输入客户手机号");
        } else if (TextUtils.isDigitsOnly(phoneSb.toString().trim()) && CustomUtil.isMoblie(phoneSb.toString().trim())) {
            if (TextUtils.isEmpty(sex.getText().toString().trim())) {
                showToast("请选择客户性别");
            } else if (!date.getText().toString().contains("-")) {
                showToast("请选择到场时间");
            } else if (!CustomUtil.compare2Now(time)) {
                showToast("报备时间不能早于当前时间");
            } else {
                commit.setEnabled(false);
                showLoadingDiloag("提交中...");

                Event.event(this, eventId.toString(), estId);

                if (regBul == null)
                    regBul = new RegBul(this, this);
                regBul.setEstId(estId);
                regBul.setCustomerName(name.getText().toString().trim());
                regBul.setCustomerMobile(phoneSb.toString().trim());
                regBul.setCustomerSex(sex.getText().toString());
                regBul.setMobileIsHidden(phoneCheck.isChecked());

                // The picked time is split at its last dash: a value shaped "A-B-C" sends "A-B" as
                // the estimated time and "C" as the second part.
                if (time.contains("-")) {
                    regBul.setEstimatedTime(time.substring(0, time.lastIndexOf("-")));
                    regBul.setEstimatedTime2(time.substring(time.lastIndexOf("-") + 1, time.length()));
                }
                request(regBul);
            }
        } else {
            showToast("手机号格式不正确");
        }
    }

    /**
     * Commit is re-enabled for every reply. Any reply that is not a PostRegistBean is cast to
     * EstConfigBean, so only these two reply types are expected here.
     */
    @Override
    public void success(Object obj) {
        super.success(obj);
        commit.setEnabled(true);
        cancelLoadingDiloag();

        if (obj instanceof PostRegistBean) {
            PostRegistBean postRegistBean = (PostRegistBean) obj;
            if (postRegistBean.getRCode() == 200) {
                regSuccess = true;
                // The follow-up is recorded off the main thread after a 200 reply, and the screen
                // finishes without waiting for it.
                new InsertFollow().execute(estId);
                showToast(postRegistBean.getRMessage());
                this.setResult(RESULT_OK);
                this.finish();
            } else {
                showToast(postRegistBean.getRMessage());
            }
        } else {
            EstConfigBean estConfigBean = (EstConfigBean) obj;
            // Only a 200 reply that allows full numbers leaves hiding off. Any other reply,
            // including an error code, turns hiding on, and the checkbox listener then masks an
            // existing 11-digit number.
            if (estConfigBean.getRCode() == 200 && estConfigBean.getEstConfig().isShowAllMobile()) {
                isShowAllMobile = true;
                phoneCheck.setChecked(false);
            } else {
                isShowAllMobile = false;
                phoneCheck.setChecked(true);
            }
        }
    }

    @Override
    public void responseError(VolleyError error) {
        // Re-enabling commit lets the user retry after a network failure.
        super.responseError(error);
        commit.setEnabled(true);
        showToast(getString(R.string.loading_error));
    }

    @Override
    public void onPickListener(String result) {
        date.setText(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 returns a new estate and re-fetches its config. Request 101 returns client
        // details, and each non-empty extra overwrites its field; setting the phone passes through
        // the watcher, so it is masked if hiding is on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    estId = data.getStringExtra("EstId");
                    estName = data.getStringExtra("EstName");
                    houses.setText(estName);
                    estConfigBul.setEstId(estId);
                    loadingDlg();
                    request(estConfigBul);
                    break;
                case 101:
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getStringExtra("NAME"))) {
                            name.setText(data.getStringExtra("NAME"));
                        }
                        String gender = data.getStringExtra("GENGER");
                        if (!TextUtils.isEmpty(gender)) {
                            sex.setText(gender);
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("MOBILE"))) {
                            phone.setText(data.getStringExtra("MOBILE"));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the result; returning the super call keeps the normal back handling that
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkBack() {
        if (regSuccess)
            setResult(RESULT_OK);
    }

    /**
     * 新增跟进
     */
    class InsertFollow extends AsyncTask<String, Void, Void> {
        /**
         * Ignores params and reads the estId field instead, so the estate used is whatever that
         * field holds when the task runs.
         */
        @Override
        protected Void doInBackground(String... params) {
            new FollowEstOperate().add(RegistActivity.this, estId, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
