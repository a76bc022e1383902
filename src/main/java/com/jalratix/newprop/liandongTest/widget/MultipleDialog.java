/*
 * Static helpers that open a list-choice dialog: the OnItemClick overloads delegate to
 * ActionSheetDialog, with or without a title, and the last one builds a titled AlertDialog.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MultipleDialog {

	public static void show(Context mContext, String[] items,ActionSheetDialog.OnItemClick onItemClick){
		ActionSheetDialog dialog= new ActionSheetDialog(mContext);
		dialog.showSheet(items, onItemClick);
	}
	
	public static void show(Context mContext, String title, String[] items,ActionSheetDialog.OnItemClick onItemClick){
		ActionSheetDialog dialog= new ActionSheetDialog(mContext);
		dialog.showSheet(title, items, onItemClick);
	}
	
	public static void show(Context mContext, String title, String[] items,DialogInterface.OnClickListener onClickListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// The listener receives the tapped item's index in items.
		builder.setTitle(title).setItems(items, onClickListener)
		.create().show();
	}
}
