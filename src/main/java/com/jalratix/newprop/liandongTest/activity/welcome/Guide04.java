/*
 * Guide page that chooses the guide04 layout and binds the start view. A tap on it leaves the
 * guide for the next screen, which depends on whether a session is stored.
 */
package com.jalratix.newprop.liandongTest.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

public class Guide04 extends BaseFrag {
    private TextView start;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.guide04);
    }

    @Override
    protected void initView() {
        start = (TextView) view.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing stored session sends the user to login; otherwise they go
                // straight to the main screen.
                if (TextUtils.isEmpty(UserInfoPrf.getSession(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                // Finishing the host activity closes the guide, so Back from the next screen does
                // not return to it.
                getActivity().finish();
            }
        });
    }
}
