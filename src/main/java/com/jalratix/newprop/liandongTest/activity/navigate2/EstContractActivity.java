/*
 * Shows the agency and contract details of one Estate passed in the launching Intent under the
 * ESTATE key. initView sets the title, a five-line summary from getBaseInfo, the agency mode with
 * its company, and the customer-confirmation text, and shows a contract image only for one exact
 * status value. Missing values become the placeholder through empty, and date strings are
 * shortened by translateTime. The back button closes the screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.Estate;

/**
 * 楼盘合同界面
 */

public class EstContractActivity extends BaseFragAct implements  View.OnClickListener{

    public static final String ESTATE = "ESTATE";
    private static final String NOT_AVAILABLE = "暂无";

    private ImageButton back;
    private TextView topTitle;
    private Estate estate;
    private TextView baseInfo;
    private TextView detailTraffic;
    private TextView detailLife;
    private ImageView detailContract;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_estcontract );
        estate = (Estate) getIntent().getSerializableExtra( ESTATE );
        initView();
    }

    private void initView()
    {
        back = (ImageButton) findViewById( R.id.back );
        topTitle = (TextView) findViewById( R.id.topTitle );
        baseInfo = (TextView) findViewById( R.id.baseInfo );
        detailTraffic = (TextView) findViewById( R.id.detailTraffic );
        detailLife = (TextView) findViewById( R.id.detailLife );
        detailContract = (ImageView) findViewById( R.id.detailContract );

        back.setVisibility( View.VISIBLE );
        back.setOnClickListener( this );

        // With no Estate extra every view keeps its layout defaults.
        if( estate != null )
        {
            topTitle.setText( estate.getEstName() );
            baseInfo.setText( getBaseInfo( estate ) );

            StringBuilder sb = new StringBuilder();
            // The agency company is added in full-width brackets only when the mode is present,
            // giving "mode（company）", "mode" or the placeholder; the detailLife view holds this
            // text on this screen.
            if( !TextUtils.isEmpty( estate.getAgencyMode() ) ){
                sb.append( empty( estate.getAgencyMode() ) );
                String ag = estate.getAgencyCompany();
                if( !TextUtils.isEmpty( ag ) ){
                    sb.append( "（" );
                    sb.append( ag );
                    sb.append( "）" );
                }

                detailLife.setText( sb.toString() );
            }
            else{
                sb.append( "暂无" );
                detailLife.setText( sb.toString() );
            }

            detailTraffic.setText( empty( estate.getCustomerConfirm() ) );

            String contractStr = estate.getContractStatus();
            // The image appears only on an exact match with that status text and otherwise keeps
            // its layout visibility.
            if( "合同未签".equals( contractStr ) )
                detailContract.setVisibility( View.VISIBLE );
        }
    }

    private String getBaseInfo( Estate estate )
    {
        // Unlike the summary in EstBaseInfoActivity, every label line is always written, with the
        // placeholder for missing values.
        StringBuilder sb = new StringBuilder();

        sb.append( "楼盘状态：" );
        sb.append( empty( estate.getStatus() ) );
        sb.append( "\n归属部门：" );
        sb.append( empty( estate.getArchitectureDepartment() ) );
        sb.append( "\n代理期限：" );

        String startTime = estate.getAgencyValidBegin();
        String endTime = estate.getAgencyValidEnd();
        // The agency period needs both ends; if either is missing the placeholder is shown.
        if( TextUtils.isEmpty( endTime ) || TextUtils.isEmpty( startTime ) )
            sb.append( "暂无" );
        else{
            sb.append( translateTime( startTime ) );
            sb.append( "-" );
            sb.append( translateTime( endTime ) );
        }

        sb.append( "\n开盘时间：" );
        String open = estate.getOpDate();
        if( TextUtils.isEmpty( open ) )
            sb.append( "暂无" );
        else
            sb.append( translateTime( open ) );

        sb.append( "\n交房时间：" );
        String deliver = estate.getDeliverTime();
        // A delivery time containing the substring 1970 is treated as missing.
        if( TextUtils.isEmpty( deliver ) || deliver.contains( "1970" ) )
            sb.append( "暂无" );
        else
            sb.append( translateTime( deliver ) );

        return sb.toString();
    }

    /**
     * Keeps the part before T and turns hyphens into dots, so yyyy-MM-ddTHH:mm:ss becomes
     * yyyy.MM.dd; values without a T, hyphens included, are returned unchanged.
     */
    private String translateTime( String value )
    {
        if( !TextUtils.isEmpty( value ) )
        {
            if( value.indexOf( "T" ) != -1 )
                value = value.substring( 0 , value.indexOf( "T" ) ).replace( "-","." );
        }
        return value;
    }

    /**
     * Treats both null and empty strings as missing, unlike the empty helper in
     * EstBaseInfoActivity, which replaces only null.
     */
    private String empty(String value) {
        String temp = "暂无";
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return temp;
    }


    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.back:
                finish();
                break;
        }

    }
}
