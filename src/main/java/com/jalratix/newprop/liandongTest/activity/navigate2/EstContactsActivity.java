/*
 * Lists the contacts of one estate in a pull-to-refresh list ten at a time and lets the user call
 * a contact or add one. initView reads the estate ID and builds the Staff4EstBul request;
 * resetIndex and onPullUpRefresh move its index and send it. success passes each StaffListBean
 * page to loadData, which replaces or appends depending on the state field. A tapped row opens a
 * choice dialog whose first option logs and dials the mobile number and whose second adds the
 * contact through StaffOperate.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.EstContactsAdapter;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.StaffListBean;
import com.jalratix.newprop.liandongTest.oprate.CallLog;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.Staff4EstBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘联系人界面
 */

public class EstContactsActivity extends BaseFragAct implements View.OnClickListener ,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener
{

    private TextView topTitle;
    private ImageButton back;
    private PullToRefreshListView listView;
    /**
     * Backing list shared with the adapter; loadData changes it in place and then notifies the
     * adapter.
     */
    private List<Staff> list = new ArrayList<>();
    private EstContactsAdapter adapter;
    private String estID;
    public static final String ID_EST = "id_est";
    private Staff4EstBul staff4EstBul;
    /**
     * Set by the pull handlers before each request; loadData reads it to choose between replacing
     * and appending.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_estcontacts );
        initView();
    }

    private void initView()
    {
        topTitle = (TextView) findViewById( R.id.topTitle );
        topTitle.setText( "案场联系人" );
        back = (ImageButton) findViewById( R.id.back );
        back.setOnClickListener( this );
        listView = (PullToRefreshListView) findViewById( R.id.listView );
        listView.setOnItemClickListener( this );
        listView.setOnRefreshListener( this );
        // Load-more stays off until loadData receives a full page.
        listView.setRefreshMore( false );
        estID = getIntent().getStringExtra( "ESTID" );


        // With no estate ID no request is built, so staff4EstBul stays null and a later pull only
        // ends the refresh.
        if( !android.text.TextUtils.isEmpty( estID ) )
        {
            loadingDlg();
            staff4EstBul = new Staff4EstBul( this , this ,estID );
            resetIndex();
        }

    }

    /**
     * Starts over from the first page: the DOWN_REFRESHING state and index 0 make the next
     * loadData clear the list before adding.
     */
    private void resetIndex()
    {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        staff4EstBul.set_index( 0 );
        request();
    }

    private void request()
    {
        request( staff4EstBul );
    }

    @Override
    public void success( Object result )
    {
        // The loading dialog is closed for any result; results other than StaffListBean change
        // nothing else.
        super.success( result );
        cancelLoadingDiloag();
        if( result instanceof StaffListBean )
        {
            StaffListBean bean = (StaffListBean) result;
            loadData( bean.getList() );
        }
    }

    public void loadData( List< Staff > temp )
    {
        // Stops the refresh indicator first so it ends even for a null page, which leaves the list
        // and adapter unchanged.
        listView.onRefreshComplete();
        if( temp != null )
        {
            if( PullToRefreshListView.State.DOWN_REFRESHING.equals( state ) )
                list.clear();

            list.addAll( temp );
            // The adapter is created on the first page that arrives and only notified afterwards.
            if( adapter == null )
            {
                adapter = new EstContactsAdapter( this , list );
                listView.setAdapter( adapter );
            }
            else
            {
                adapter.notifyDataSetChanged();
            }

            if( PullToRefreshListView.State.DOWN_REFRESHING.equals( state ) )
            {
                // After a full reload the view returns to the top row.
                listView.setSelection( 0 );
            }

            // A page shorter than the page size of 10 is taken as the last one, so loading more is
            // turned off.
            if( temp.size() < 10 )
            {
                listView.setRefreshMore( false );
            }
            else
            {
                listView.setRefreshMore( true );
            }

            if( list.size() == 0 )
            {
                // With no contacts after the update the whole list is hidden.
                listView.setVisibility( View.GONE );
            }
        }
    }

    @Override
    public void onPullUpRefresh()
    {
        // No null check is needed here: load-more is only enabled by loadData, which runs only
        // after a request sent through the builder made in initView.
        state = PullToRefreshListView.State.UP_REFRESHING;
        // The index moves on by 10 per page, the page size loadData checks for the end of data.
        staff4EstBul.set_index( staff4EstBul.get_index() + 10 );
        request();
    }

    @Override
    public void onPullDownRefresh()
    {
        if( staff4EstBul == null )
        {
            listView.onRefreshComplete();
            return;
        }
        resetIndex();
    }

    @Override
    public void onItemClick( AdapterView< ? > parent , View view , int position , long id )
    {
        // The clicked position is reduced by one before indexing list, so position 1 selects
        // list.get(0).
        showChoice( position - 1 );
    }

    public void showChoice( final int pos )
    {
        // pos is final so the dialog callback can read it; position there is the chosen option's
        // index in the contact_texts array.
        MultipleDialog.show( this , getResources().getStringArray( R.array.contact_texts ) , new
                ActionSheetDialog.OnItemClick(){
                    @Override
                    public void onItemClick( int position )
                    {
                        Staff staff = list.get( pos );
                        if( staff != null )
                        {
                            if( position == 0 )
                            {
                                if( android.text.TextUtils.isEmpty( staff.getMobile() ) )
                                    showToast( "该联系人暂未添加手机号" );
                                else
                                {
                                    // The call is recorded with the estate ID before the dialer
                                    // starts.
                                    CallLog.callLog( EstContactsActivity.this , estID , staff );
                                    CustomUtil.call( EstContactsActivity.this , staff.getMobile() );
                                }
                            }
                            else if( position == 1 )
                            {
                                // The second option adds the contact through StaffOperate together
                                // with the estate ID.
                                new StaffOperate().add( EstContactsActivity.this , staff , estID );
                            }
                        }
                    }
                } );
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
