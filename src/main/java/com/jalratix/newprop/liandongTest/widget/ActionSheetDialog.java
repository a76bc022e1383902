/*
 * Shows a bottom sheet of choices in one Dialog, made by the constructor and reused by every
 * showSheet call. Both overloads go through show, which picks the layout with or without a title,
 * fills its list from the items, pins the window to the bottom and shows it. A tapped row calls
 * back with its position and then closes the sheet.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.adapter.SheetContactsAdapter;

/**
 * A list of choices rising from the bottom, with a cancel button; a choice reports its index.
 */
public class ActionSheetDialog implements View.OnClickListener {
	public Dialog dlg;
	private Context context;

	public ActionSheetDialog(Context context) {
		this.context = context;
		dlg = new Dialog(context, R.style.ActionSheet);
	}

	public Dialog showSheet(String[] items, OnItemClick onItemClick) {
		return show(R.layout.action_sheet, null, items, onItemClick);
	}

	public Dialog showSheet(String title, String[] items, OnItemClick onItemClick) {
		return show(R.layout.action_sheetfortitle, title, items, onItemClick);
	}

	private Dialog show(int layout, String title, String[] items, final OnItemClick onItemClick) {
		LinearLayout input = (LinearLayout) LayoutInflater.from(context).inflate(layout, null);
		// A minimum width larger than any screen makes the content take the full width that the
		// dialog window gives it.
		input.setMinimumWidth(10000);
		if (title != null) {
			((TextView) input.findViewById(R.id.title)).setText(title);
		}
		input.findViewById(R.id.cancel).setOnClickListener(this);
		ListView listView = (ListView) input.findViewById(R.id.listView);
		listView.setAdapter(new SheetContactsAdapter(items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback may be null. In either case the sheet closes after this block runs.
				if (onItemClick != null)
					onItemClick.onItemClick(position);
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(input);
		dlg.show();
		return dlg;
	}

	/**
	 * The cancel button in both layouts is wired to this method, which only dismisses the sheet.
	 */
	@Override
	public void onClick(View v) {
		dlg.dismiss();
	}

	public interface OnItemClick {
		public void onItemClick(int position);
	}
}
