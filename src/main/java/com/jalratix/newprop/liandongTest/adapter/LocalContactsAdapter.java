/*
 * Lists local contacts that can be checked for upload and narrowed by a text or pinyin filter.
 * Checking a contact adds it to uploadList and its number to repeatList, which stops a second
 * contact with the same number from being checked. After each change, refreshNum reports the
 * selected count through the SelectNum callback. The filter swaps list for a subset of allList,
 * while selection state lives on the contact objects and so survives filtering.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.LocalContacts;
import com.jalratix.newprop.liandongTest.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

public class LocalContactsAdapter extends BaseAdapter implements Filterable{

	private Context context;
	/**
	 * Both start as the same list reference; only publishResults points list at a different one.
	 */
	private List<LocalContacts> list,allList;//list存放过滤后显示的联系人，allList存放所有的联系人
	private MyFilter myFilter;
	private SelectNum selectNum;
	private List<LocalContacts> uploadList = new ArrayList<LocalContacts>();//上传联系人
	/**
	 * Numbers of currently checked contacts; a contact whose number is already here cannot be
	 * checked.
	 */
	private List<String> repeatList = new ArrayList<String>();//防止重复联系人
	
	public LocalContactsAdapter(Context context ,List<LocalContacts> list){
		this.context = context;
		this.list = list;
		allList = list;
	}
	
	/**
	 * 选择联系人数量改变的回调
	 */
	public void setSelectNum(SelectNum selectNum) {
		this.selectNum = selectNum;
	}
	
	/**
	 * 全选联系人
	 */
	public void selectAll(){
		// Works on the currently shown, possibly filtered, list only; an empty list returns
		// without notifying or reporting.
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				LocalContacts localContacts = list.get(i);
				String mobile = localContacts.getcNumber();
				// Already checked contacts and duplicate numbers are skipped, so calling it twice
				// adds nothing the second time.
				if(!localContacts.isChecked()&&!repeatList.contains(mobile)){
					list.get(i).setChecked(true);
					uploadList.add(list.get(i));
					repeatList.add(mobile);
				}
			}
		}else{
			return;
		}
		
		notifyDataSetChanged();
		
		refreshNum();
	}
	
	/**
	 * 获取当前显示的联系人
	 * @return 联系人列表
	 */
	public List<LocalContacts> getList(){
		return this.list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder ;
		if(null==convertView){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_localcontacts,
				    null);
			viewHolder.cName = (TextView) convertView.findViewById(R.id.cName);
			viewHolder.cPhone = (TextView) convertView.findViewById(R.id.cPhone);
			viewHolder.tips = (TextView) convertView.findViewById(R.id.tips);
			viewHolder.check = (ImageView) convertView.findViewById(R.id.check);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Even rows get a white background and odd rows the patterned drawable.
		if(position % 2 ==0){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			convertView.setBackgroundResource(R.drawable.ic_local_bg);
		}
		
		final LocalContacts localContacts = list.get(position);
		final String mobile = localContacts.getcNumber();
		viewHolder.cName.setText(localContacts.getcName());
		viewHolder.cPhone.setText(mobile);
		viewHolder.tips.setVisibility(localContacts.isRepeat()?View.VISIBLE:View.GONE);
		viewHolder.check.setBackgroundResource(localContacts.isChecked()?R.drawable.ic_contacts_select:R.drawable.ic_contacts_normal);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking removes the contact object and frees its number so another contact
				// with that number can be chosen.
				if(localContacts.isChecked()){
					uploadList.remove(localContacts);
					list.get(position).setChecked(false);
					if(repeatList.contains(mobile)){
						repeatList.remove(mobile);
					}
				}else{
					// A contact whose number is already selected stays unchecked and the click
					// changes nothing but the refresh.
					if(!repeatList.contains(mobile)){
						list.get(position).setChecked(true);
						uploadList.add(list.get(position));
						repeatList.add(mobile);
					}
				}
				notifyDataSetChanged();
				refreshNum();
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		TextView cName ;
		TextView cPhone ;
		TextView tips ;
		ImageView check;
	}
	
	//选择联系人数量的回调接口
	public interface SelectNum{
		void selectNum(int num);
	}
	
	//刷新已选联系人数
	private void refreshNum(){
		if(selectNum!=null){
			selectNum.selectNum(uploadList.size());
		}
	}

	@Override
	public Filter getFilter() {
		// Created lazily and reused, so every caller gets the same filter instance.
		if(myFilter==null){
			myFilter = new MyFilter();
		}
		return myFilter;
	}
	
	public class MyFilter extends Filter {  
        @Override  
        protected FilterResults performFiltering(CharSequence constraint) {  
       
            FilterResults results = new FilterResults();  
            // An empty constraint restores the full list.
            if(constraint==null||constraint.length()==0){
            	synchronized (results) {  
                   results.values = allList;  
                   results.count = allList.size();  
               }  
            }else{
            	 // The constraint is converted to pinyin before matching, then compared by
            	 // substring against name, number, full pinyin and first letters.
            	 constraint = PinYin.getPinYin(constraint.toString());
            	 List<LocalContacts> newValues = new ArrayList<LocalContacts>();  
                 if (null != allList && allList.size() > 0) {  
                    for(LocalContacts localContacts: allList){
                    	if(localContacts.getcName().contains(constraint)||localContacts.getcNumber().contains(constraint)||localContacts.getPinyin().contains(constraint)||localContacts.getFirstPy().contains(constraint)){
                    		newValues.add(localContacts);
                    	}
                    }  
                 }  
                 results.values = newValues;  
                 results.count = newValues.size();  
            }
              
            return results;  
        }  
  
        @SuppressWarnings("unchecked")
		@Override  
        protected void publishResults(CharSequence contraint, FilterResults results) {  
        	list = (List<LocalContacts>) results.values;  
            // An empty result invalidates the data set rather than just notifying a change.
            if (results.count > 0) {  
            	notifyDataSetChanged();  
            } else {  
            	notifyDataSetInvalidated();  
            }  
            
        }  
    } 

}
