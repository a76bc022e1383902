/*
 * A fragment that only chooses the guide03 layout through setLayoutId; initView binds nothing, so
 * the page stays static.
 */
package com.jalratix.newprop.liandongTest.activity.welcome;

import android.os.Bundle;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;

public class Guide03 extends BaseFrag {

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.guide03);
    }

    @Override
    protected void initView() {

    }

}
