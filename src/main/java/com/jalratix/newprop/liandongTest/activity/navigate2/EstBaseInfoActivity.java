/*
 * Shows the details of one Estate passed in the launching Intent: its name as the title, a
 * multi-line summary of its figures, and its traffic and facilities texts, each hidden when blank.
 * onCreate reads the extra before initView fills the views once. getBaseInfo builds the summary
 * through helpers that trim decimals, scale totals to ten-thousands and turn zero or non-numeric
 * figures into the NOT_AVAILABLE sentinel so their lines are dropped. The back button closes the
 * screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.Estate;

/**
 * 楼盘基本信息界面
 */

public class EstBaseInfoActivity extends BaseFragAct implements  View.OnClickListener{

    /**
     * In onCreate the bare name Estate passed to getSerializableExtra resolves to this String
     * constant, while the cast before it names the bean type.
     */
    public static final String Estate = "Estate";
    /**
     * Placeholder text that emptyNumber and empty return for unusable values; getBaseInfo compares
     * against it to decide whether a line is added.
     */
    private static final String NOT_AVAILABLE = "暂无";

    private ImageButton back;
    private TextView topTitle;
    private Estate estate;
    private TextView baseInfo;
    private TextView detailTraffic;
    private TextView detailLife;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_est_baseinfo );
        // Null when the extra is absent; initView then leaves the title and texts at their layout
        // defaults.
        estate = (Estate) getIntent().getSerializableExtra( Estate );
        initView();
    }

    private void initView()
    {
        back = (ImageButton) findViewById( R.id.back );
        topTitle = (TextView) findViewById( R.id.topTitle );
        baseInfo = (TextView) findViewById( R.id.baseInfo );
        detailTraffic = (TextView) findViewById( R.id.detailTraffic );
        detailLife = (TextView) findViewById( R.id.detailLife );

        back.setVisibility( View.VISIBLE );
        back.setOnClickListener( this );

        if( estate != null )
        {
            topTitle.setText( estate.getEstName() );
            baseInfo.setText( getBaseInfo( estate ) );
            if( android.text.TextUtils.isEmpty( estate.getInfrastructure() ) )
                detailLife.setVisibility( View.GONE );
            else
                detailLife.setText( estate.getInfrastructure() );

            if( android.text.TextUtils.isEmpty( estate.getTraffic() ) )
                detailTraffic.setVisibility( View.GONE );
            else
                detailTraffic.setText( estate.getTraffic() );
        }
    }

    /**
     * Cuts everything from the first dot without rounding, so "1234.56" becomes "1234" and "80" is
     * returned as is; callers pass only values already accepted by emptyNumber, so num is
     * non-null.
     */
    private String getInt( String num )
    {
        String value = num;
        int p = value.indexOf( "." );
        if(p != -1 )
            value = value.substring( 0 , p);
        return value;
    }

    /**
     * Adds one label-value line per field that has a value and skips the rest, so the summary has
     * no empty rows.
     */
    private String getBaseInfo( Estate estate )
    {
        StringBuilder sb = new StringBuilder();

        String estType = estate.getEstType();
        if( !android.text.TextUtils.isEmpty( estType ) )
        {
            sb.append( "物业类型：" );
            // Commas between several types become spaces, so "A,B" shows as "A B".
            estType = estType.replace( ",", " ");
            sb.append( estType );
            sb.append( "\n" );
        }


        String opDate = empty( estate.getOpDate() );
        // A null date becomes the placeholder and is skipped, as is a date with no T separator;
        // only the part before T is kept, so yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd.
        if( !NOT_AVAILABLE.equals( opDate ) && opDate.indexOf( "T" ) != -1 )
        {
            sb.append( "开盘时间：" );
            sb.append( opDate.substring( 0 , opDate.indexOf( "T" ) ) );
            sb.append( "\n" );
        }

        String min = estate.getMinPrice();
        String max = estate.getMaxPrice();
        // Both ends of the range must be present; delete5Zero scales totals to units of ten
        // thousand, so "1500000.00" shows as 150 and an unparsable end shows as 0.
        if( !TextUtils.isEmpty( min ) && !TextUtils.isEmpty( max ) )
        {
            sb.append( "楼盘总价：" );
            sb.append( delete5Zero( min ) );
            sb.append( "~" );
            sb.append( delete5Zero( max ) );
            sb.append( "万元" );
            sb.append( "\n" );
        }

        min = estate.getMinUnitPrice();
        max = estate.getMaxUnitPrice();
        // Unit prices are only cut at the dot, not scaled: "12800.5" shows as 12800.
        if( !TextUtils.isEmpty( min ) && !TextUtils.isEmpty( max ) )
        {
            sb.append( "楼盘单价：" );
            sb.append( deleteZero( min ) );
            sb.append( "~" );
            sb.append( deleteZero( max ) );
            sb.append( "元/平米" );
            sb.append( "\n" );
        }

        String average = estate.getAveragePrice();
        if( !TextUtils.isEmpty( average ) )
        {
            sb.append( "楼盘均价：" );
            sb.append( deleteZero( average ) );
            sb.append( "元/平米" );
            sb.append( "\n" );
        }

        average = estate.getFitment();
        // The average variable is reused for text fields; because isEmpty already rejected null,
        // the empty call returns the value unchanged.
        if( !TextUtils.isEmpty( average ))
        {
            sb.append( "装修情况：" );
            sb.append( empty( estate.getFitment() ) );
            sb.append( "\n" );
        }

        average = estate.getDeveloper();
        if( !TextUtils.isEmpty( average ) )
        {
            sb.append( "开  发  商：" );
            sb.append( empty( estate.getDeveloper() ) );
            sb.append( "\n" );
        }

        //规划面积
        average = emptyNumber( estate.getPlanArea() );
        // emptyNumber turns a null, non-numeric or zero area into the placeholder, which drops the
        // line; otherwise getInt removes the decimals.
        if( !NOT_AVAILABLE.equals( average ))
        {
            sb.append( "规划面积：" );
            sb.append( getInt( average ) );
            sb.append( "平米" );
            sb.append( "\n" );
        }

        average = emptyNumber( estate.getGArea() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "建筑面积：" );
            sb.append( getInt( average ) );
            sb.append( "平米" );
            sb.append( "\n" );

        }

        average = emptyNumber( estate.getPlanUnit() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "规划户数：" );
            // Counts, years and ratios from here on are shown exactly as received, so "120.0"
            // stays "120.0".
            sb.append( average );
            sb.append( "户" );
            sb.append( "\n" );
        }

        average = emptyNumber( estate.getPark() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "车  位  数：" );
            sb.append( average );
            sb.append( "个" );
            sb.append( "\n" );
        }

        average = emptyNumber( estate.getLandholdyr() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "产权年限：" );
            sb.append( average );
            sb.append( "年" );
            sb.append( "\n" );
        }

        average = emptyNumber( estate.getFloorRatio() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "容  积  率：" );
            sb.append( average );
            sb.append( "\n" );
        }

        average = emptyNumber( estate.getGreenRatio() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "绿  化  率：" );
            sb.append( average );
            sb.append( "%" );
            sb.append( "\n" );
        }

        average = emptyNumber( estate.getMgtPrice() );
        if( !NOT_AVAILABLE.equals( average ) )
        {
            sb.append( "物  业  费：" );
            sb.append( average );
            sb.append( "元/平米/月" );
            sb.append( "\n" );
        }

        average = estate.getMgtCompany();
        if( !TextUtils.isEmpty( average ) )
        {
            sb.append( "物业公司：" );
            sb.append( empty( estate.getMgtCompany() ) );
        }

        // Strips the newline left by whichever entry came last when the company line is absent.
        return sb.toString().replaceAll( "(\n)$" ,"" );
    }

    /**
     * Returns value unchanged when it parses as a non-zero number, such as "35.5"; "0", "0.00",
     * null and non-numeric text all raise or fail the check and yield the placeholder, with any
     * exception printed.
     */
    private String emptyNumber( String value )
    {
        String num = value;
        try
        {
            Double d = Double.valueOf( num );
            if( d != 0 )
                return value;
        }catch( Exception e )
        {
            e.printStackTrace();
        }
        num = NOT_AVAILABLE;
        return num;
    }


    /**
     * Replaces only null; an empty string is returned as is.
     */
    private String empty( String value )
    {
        String temp = value;
        if( temp == null )
            temp = NOT_AVAILABLE;

        return temp;
    }

    /**
     * Same truncation as getInt; value must be non-null, which each caller ensures with isEmpty
     * first.
     */
    private String deleteZero( String value )
    {
        String temp = value;

        int p = value.indexOf( "." );
        if(p != -1 )
            temp = temp.substring( 0 , p);

        return temp;
    }

    /**
     * Truncates at the dot, then divides by 10000 with integer division: "1234567.89" gives
     * 1234567 and then 123, and any total under 10000 gives 0; text Long.valueOf cannot parse is
     * printed and yields 0.
     */
    private long delete5Zero( String value )
    {
        long temp = 0l;

        try
        {
            String deleteZero = deleteZero( value );
            temp = Long.valueOf( deleteZero );
            temp = temp / 10000;
        }
        catch( Exception e )
        {
            e.printStackTrace();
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
