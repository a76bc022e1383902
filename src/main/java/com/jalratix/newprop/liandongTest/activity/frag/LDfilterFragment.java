/*
 * Drives a bar of three filter titles. The first title opens a three-column popup of cities,
 * districts and GScopes. The other two open single-column popups of fixed options. At startup it
 * loads cities from the local resolver, then fetches each city's districts one request at a time;
 * each success builds that city's nested rows and starts the next city. A tap runs DataLoad, which
 * waits off the UI thread until that chain has finished or failed and the fixed lists are filled.
 * It then opens the popup on the UI thread, and each pick updates the title and goes to the
 * OnFilterClickResult listener with its column tag.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.bean.District;
import com.jalratix.newprop.liandongTest.bean.DistrictBean;
import com.jalratix.newprop.liandongTest.bean.EstCity;
import com.jalratix.newprop.liandongTest.bean.GScope;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.db.resovler.EstCityResolver;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.reqbuilder.LDDistrictBul;
import com.jalratix.newprop.liandongTest.util.CommonFilterList;
import com.jalratix.newprop.liandongTest.widget.CustomPopup;
import com.jalratix.newprop.liandongTest.widget.TrebleListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 连动筛选条件
 * 
 */
public class LDfilterFragment extends BaseFrag implements View.OnClickListener, PopupWindow.OnDismissListener {

	private TextView topfilter01;
	private TextView topfilter02;
	private TextView topfilter03;

	private CustomPopup popup;
	private TrebleListPopup trebleListPopup;
	/**
	 * Committed row in each column of the three-column popup, restored when it reopens; -1 means
	 * no row is chosen in that column.
	 */
	private int selected_left = 0;
	private int selected_mid = 0;
	private int selected_right = 0;
	private OnFilterClickResult onClickResult;
	/**
	 * Options for the second and third titles, refilled by initData on every DataLoad pass.
	 */
	private List<TopFilterBean> list2;
	private List<TopFilterBean> list3;
	/**
	 * Rows being browsed while a popup is open; the three-column listeners copy them into the
	 * selected_ fields only when a pick ends. pos2 and pos3 also hold the highlighted row of the
	 * second and third single-column popups.
	 */
	private int pos1;
	private int pos2;
	private int pos3;
	private LDDistrictBul lDDistrictBul;
	private int disPos;//初始化获取区域的cityId索引
	/**
	 * Index 0 is the fixed "不限" row and index i + 1 is cityList[i]; each city's list holds its
	 * districts and each district's list its GScopes, giving the three popup columns.
	 */
	private List<TopFilterBean> trebleList = new ArrayList<>();
	private List<EstCity> cityList = new ArrayList<>();
	private volatile boolean districtError;//区域请求失败时不再等待

	/**
	 * Receives every pick as a tag and result; when it is null, picks only change the titles.
	 */
	public void setOnClickResult(OnFilterClickResult onClickResult) {
		this.onClickResult = onClickResult;
	}

	/**
	 * 设置顶部筛选TextView的标题
	 * @param tag
	 * @param text
	 */
	public void setTopFilterText(int tag,String text){
		// Tag 1 sets the left-column selection to match the title. "不限" selects row 0, and
		// selected_right -1 means nothing is chosen in the third column.
		switch (tag){
			case 1:
				topfilter01.setText(text);
				if("不限".equals(text)){
					selected_left = 0;
					selected_right = -1;
				}else {
					selected_left = 1;
					selected_right = 1;
				}
				break;
			case 2:
				topfilter02.setText(text);
				// Resetting the remembered row makes the next popup for this title highlight row
				// 0.
				pos2 = 0;
				break;
			case 3:
				topfilter03.setText(text);
				pos3 = 0;
				break;
		}
	}

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.layout_common_topfilter);
	}

	@Override
	protected void initView() {

		topfilter01 = (TextView) view.findViewById(R.id.topfilter01);
		topfilter02 = (TextView) view.findViewById(R.id.topfilter02);
		topfilter03 = (TextView) view.findViewById(R.id.topfilter03);

		topfilter01.setOnClickListener(this);
		topfilter02.setOnClickListener(this);
		topfilter03.setOnClickListener(this);

		// Both popups report dismissal to onDismiss, which returns the titles to their normal
		// color.
		popup = new CustomPopup(getActivity(), filterItemClick, R.layout.popup_analytical_list_layout);
		popup.setPopDismissListener(this);
		trebleListPopup = new TrebleListPopup(getActivity(), doubleItemClick01, doubleItemClick02, doubleItemClick03);
		trebleListPopup.setPopDismissListener(this);
		// Passing this fragment routes the district responses to success and responseError.
		lDDistrictBul = new LDDistrictBul(getActivity(),this);

		// Fixed first row of the left column; it has no child list, so picking it commits at once.
		TopFilterBean topFilterBean = new TopFilterBean();
		topFilterBean.setKey("none");
		topFilterBean.setValue("不限");
		topFilterBean.setKeyParent("");
		topFilterBean.setShowCity(true);
		trebleList.add(topFilterBean);
		cityList.addAll(EstCityResolver.getList(getActivity()));
		// With no cities nothing is requested, trebleList keeps only the "不限" row, and DataLoad's
		// size check of 0 + 1 is already met.
		if (cityList.size()>0){
			disPos = 0;
			EstCity estCity = cityList.get(disPos) ;
			TopFilterBean topFilterBean1 = new TopFilterBean();
			topFilterBean1.setKey(String.valueOf(estCity.getCityId()));
			topFilterBean1.setValue(estCity.getCityName());
			trebleList.add(topFilterBean1);
			// Only the first city is requested here; success requests each later city after the
			// previous one returns.
			lDDistrictBul.setCiTyId(String.valueOf(estCity.getCityId()));
			request(lDDistrictBul);
		}
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		 if (obj instanceof DistrictBean){
			DistrictBean districtBean = (DistrictBean) obj;
			if (districtBean!=null){
				List<District> districts = districtBean.getDistricts();

				//初始化数据 先填充“全部”
				List<TopFilterBean> filters = new ArrayList<>();
                TopFilterBean topFilterBean = new TopFilterBean();
                topFilterBean.setKey("");
				// The leading row has an empty key and the city id as parent, so it stands for the
				// whole city.
				topFilterBean.setValue("全部"+cityList.get(disPos).getCityName());
				topFilterBean.setKeyParent(String.valueOf(cityList.get(disPos).getCityId()));
                filters.add(topFilterBean);

				// Each district row has key "0" and the district id as super key. For a district
				// with three GScopes its list gets four rows: "全部" plus the district name, then
				// the three GScopes with their ids as keys. A district with no GScopes gets no
				// list set, so choosing it in the middle column ends the pick.
				for (District district:districts){
					topFilterBean = new TopFilterBean();
                    topFilterBean.setKey("0");
					topFilterBean.setValue(district.getDistrictName());
					topFilterBean.setSuperKey(district.getDistrictId());
					topFilterBean.setKeyParent(String.valueOf(cityList.get(disPos).getCityId()));
					List<TopFilterBean> temps = new ArrayList<>();
					List<GScope> gScopes = district.getGScopes();
					if (gScopes.size()>0){
						//拼装增加“全部”
						TopFilterBean temp = new TopFilterBean();
						temp.setKey("0");
						temp.setValue("全部"+district.getDistrictName());
						topFilterBean.setSuperKey(district.getDistrictId());
						temp.setKeyParent(String.valueOf(cityList.get(disPos).getCityId()));
						temp.setSuperKey(district.getDistrictId());
						temps.add(temp);

						for (GScope gScope:gScopes){
							TopFilterBean temp1 = new TopFilterBean();
							temp1.setKey(String.valueOf(gScope.getGScopeId()));
							temp1.setValue(gScope.getGScopeName());
							temp1.setKeyParent(String.valueOf(cityList.get(disPos).getCityId()));
							temp1.setSuperKey(district.getDistrictId());
							temps.add(temp1);
						}
						topFilterBean.setList(temps);
					}
					filters.add(topFilterBean);
				}
				// Offset by one because index 0 of trebleList is the "不限" row.
				trebleList.get(disPos+1).setList(filters);

				// Example with three cities: the first reply fills index 1, appends city 2 and
				// requests it; the second fills index 2 and appends city 3; the third fills index
				// 3 and, with disPos + 1 equal to 3, ends the chain.
				if(disPos + 1 < cityList.size()) {//还有下一个城市时继续获取其区域
					disPos = disPos + 1;
					EstCity estCity = cityList.get(disPos);
					TopFilterBean topFilterBean02 = new TopFilterBean();
					topFilterBean02.setKey(String.valueOf(estCity.getCityId()));
					topFilterBean02.setValue(estCity.getCityName());
					trebleList.add(topFilterBean02);
					lDDistrictBul.setCiTyId(String.valueOf(estCity.getCityId()));
					topFilterBean.setShowCity(true);
					request(lDDistrictBul);
				}
			}
		}
	}

	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
		// The chain stops at the city that failed, and the filter opens with the districts that came.
		districtError = true;
	}

	/**
	 * Each title starts its own DataLoad with its tag; the popup opens only once the data check
	 * passes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topfilter01:
			new DataLoad().execute(1);
			break;
		case R.id.topfilter02:
			new DataLoad().execute(2);
			break;
		case R.id.topfilter03:
			new DataLoad().execute(3);
			break;
		}
	}

	/**
	 * Highlights the title, preselects the remembered row and shows the option values. The tag is
	 * passed to the popup, and filterItemClick picks list2 or list3 from the list view's tag.
	 */
	private void openPopup(View v, int tag) {
		switch (tag) {
		case 2:
			topfilter02.setTextColor(getResources().getColor(R.color.commission_color));
			popup.setSelectedItem(pos2);
			popup.openPopupWindow(v, transformList(list2), tag);
			break;
		case 3:
			topfilter03.setTextColor(getResources().getColor(R.color.commission_color));
			popup.setSelectedItem(pos3);
			popup.openPopupWindow(v, transformList(list3), tag);
			break;
		}
	}

	/**
	 * Reopens at the committed rows: the middle column shows the children of selected_left, and
	 * the right column the children of selected_mid, or nothing when the middle column is empty.
	 * pos1 and pos2 are seeded so the column listeners start from the committed path.
	 */
	private void openTreblePopup(View v) {
		topfilter01.setTextColor(getResources().getColor(R.color.commission_color));
		trebleListPopup.setSelectedItem(selected_left, selected_mid, selected_right);
		pos1 = selected_left;
		pos2 = selected_mid;
		trebleListPopup.openPopupWindow(v, transformList(trebleList),
				transformList(trebleList.get(selected_left).getList()),
				trebleList.get(selected_left).getList() != null && !trebleList.get(selected_left).getList().isEmpty()?transformList(trebleList.get(selected_left).getList().get(selected_mid).getList()) : null);
	}

	/**
	 * Creates list2 and list3 once, then replaces their contents from CommonFilterList; DataLoad
	 * calls it on every loop pass, so the lists are rebuilt repeatedly while it waits.
	 */
	private void initData() {
		if (list2 == null)
			list2 = new ArrayList<TopFilterBean>();
		if (list3 == null)
			list3 = new ArrayList<TopFilterBean>();
		list2.clear();
		list2.addAll(CommonFilterList.getList02(getActivity()));
		list3.clear();
		list3.addAll(CommonFilterList.getList03());

	}

	/**
	 * Turns rows into their display values for the popup adapters; null or empty input gives an
	 * empty list.
	 */
	private List<String> transformList(List<TopFilterBean> list) {
		List<String> ll = new ArrayList<String>();
		if (list == null || list.size() == 0)
			return ll;
		for (TopFilterBean topFilterBean : list) {
			ll.add(topFilterBean.getValue());
		}
		return ll;
	}

	AdapterView.OnItemClickListener filterItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int tag = Integer.parseInt(parent.getTag().toString());
			switch (tag) {
			case 2:
				pos2 = position;
				// Tag 2 reports the value string, so a "不限" row sets the title to "物业类型"; tag 3
				// reports the whole row.
				setonClickParam(topfilter02, tag, list2.get(position).getValue());
				break;
			case 3:
				pos3 = position;
				setonClickParam(topfilter03, tag, list3.get(position));
				break;
			default:

				break;
			}
			popup.onClick(view);
		}
	};
	
	AdapterView.OnItemClickListener doubleItemClick01 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Returning to the committed left row restores its middle and right highlights; any
			// other row highlights only itself and browses from middle row 0.
			pos1 = position;
			if (selected_left == pos1) {
				trebleListPopup.setSelectedItem(position, selected_mid, selected_right);
				pos2 = selected_mid;
				pos3 = selected_right;
			} else {
				trebleListPopup.setSelectedItem(position, -1, -1);
				pos2 = 0;
			}
			trebleListPopup.refreshListView2(
					transformList(trebleList.get(position).getList()));
			// When the middle list has children at pos2, the third column shows them.
			trebleListPopup.refreshListView3((trebleList.get(position).getList() != null && !trebleList.get(position).getList().isEmpty() && trebleList.get(position).getList().get(pos2).getList() != null && !trebleList.get(position).getList().get(pos2).getList().isEmpty()) ? transformList(trebleList.get(position).getList().get(pos2).getList()) : null);
			// A row with no children, such as "不限" or a city whose districts did not arrive, is
			// itself the pick: it is committed with no middle or right row, reported with tag 1,
			// and the click is passed to the popup's onClick.
			if (trebleList.get(position).getList() == null || trebleList.get(position).getList().isEmpty()) {
				selected_left = position;
				selected_mid = -1;
				selected_right = -1;
				setonClickParam(topfilter01, 1, trebleList.get(position));
					trebleListPopup.onClick(view);
			}

		}
	};

	AdapterView.OnItemClickListener doubleItemClick02 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Middle-column taps work under left row pos1; only the committed left and middle pair
			// keeps its right highlight.
			pos2 = position;
			if (selected_left == pos1 && pos2 == selected_mid) {
				trebleListPopup.setSelectedItem(selected_left, selected_mid, selected_right);
			} else {
				trebleListPopup.setSelectedItem(pos1, pos2, -1);
			}
			trebleListPopup.refreshListView3((trebleList.get(pos1).getList() != null && !trebleList.get(pos1).getList().isEmpty() && trebleList.get(pos1).getList().get(pos2).getList() != null && !trebleList.get(pos1).getList().get(pos2).getList().isEmpty()) ? transformList(
					trebleList.get(pos1).getList().get(pos2).getList()) : null);
			// A middle row with no GScopes, such as the city-wide "全部" row, commits left and
			// middle and reports that row with tag 1.
			if (trebleList.get(pos1).getList().get(position).getList() == null
					|| trebleList.get(pos1).getList().get(position).getList().isEmpty()) {
				selected_left = pos1;
				selected_mid = pos2;
				setonClickParam(topfilter01, 1, trebleList.get(selected_left).getList().get(selected_mid));
					trebleListPopup.onClick(view);
			}

		}
	};

	AdapterView.OnItemClickListener doubleItemClick03 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A right-column tap always ends the pick: all three committed rows come from the
			// browsed path and the GScope row is reported with tag 1.
			pos3 = position;
			selected_left = pos1;
			selected_mid = pos2;
			selected_right = pos3;
			trebleListPopup.setSelectedItem(selected_left, selected_mid, selected_right);
			setonClickParam(topfilter01, 1,
					trebleList.get(selected_left).getList().get(selected_mid).getList().get(selected_right));
				trebleListPopup.onClick(view);
		}
	};

	/**
	 * Shows the pick on its title, highlighted, then forwards tag and result to the listener. A
	 * TopFilterBean shows its value; anything else shows its string form, except that "不限" shows
	 * "物业类型".
	 */
	private void setonClickParam(TextView textView, int tag, Object result) {

		if (textView != null) {
			if (result instanceof TopFilterBean) {
				TopFilterBean topFilterBean = (TopFilterBean) result;
				textView.setText(topFilterBean.getValue());
			} else {
				if("不限".equals(String.valueOf(result))){
					textView.setText("物业类型");
				}else{
					textView.setText(String.valueOf(result));
				}
			}
			textView.setTextColor(getResources().getColor(R.color.commission_color));
		}
		if (onClickResult != null) {
			onClickResult.onClickResult(tag, result);
		}

	}
	
	

	@Override
	public void onDismiss() {
		// Runs for either popup and resets all three titles, not just the one that opened it.
		topfilter01.setTextColor(getResources().getColor(R.color.light_black));
		topfilter02.setTextColor(getResources().getColor(R.color.light_black));
		topfilter03.setTextColor(getResources().getColor(R.color.light_black));
	}

	/**
	 * Carries the tapped title's tag through the wait and back to the UI thread, where
	 * onPostExecute opens that title's popup.
	 */
	class DataLoad extends AsyncTask<Integer,Void,Integer>{

		@Override
		protected Integer doInBackground(Integer... params) {
			// Busy-waits on a worker thread until every city's district request has come back, so
			// trebleList holds the "不限" entry plus one entry per city, the last with its list,
			// and both fixed lists are filled. With 3 cities that means 4 entries. If cityList is
			// empty, the loop stops once trebleList holds only "不限"; a failed request ends it too.
			do {
				initData();
			} while (!districtError && (trebleList.size() != cityList.size() + 1 //预防URL分区信息还没获取回来时就被创建Popup
					|| !cityList.isEmpty() && trebleList.get(cityList.size()).getList() == null) ||
					list2 == null || list2.isEmpty() || list3 == null || list3.isEmpty());
			return params[0];
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			// Tag 1 opens the three-column popup; tags 2 and 3 open the single-column popup with
			// their own list.
			switch (integer) {
				case 1:
					openTreblePopup(topfilter01);
					break;
				case 2:
					openPopup(topfilter02, 2);
					break;
				case 3:
					openPopup(topfilter03, 3);
					break;
			}
		}
	}
}
