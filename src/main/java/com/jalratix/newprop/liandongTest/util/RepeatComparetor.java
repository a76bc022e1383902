/*
 * Sorts contacts flagged as repeats ahead of the rest. Pairs with the same flag compare equal, so
 * a stable sort keeps their order.
 */
package com.jalratix.newprop.liandongTest.util;

import com.jalratix.newprop.liandongTest.bean.LocalContacts;

import java.util.Comparator;

public class RepeatComparetor implements Comparator<LocalContacts> {

	@Override
	public int compare(LocalContacts lhs, LocalContacts rhs) {
		int flag = 0;
		if (lhs.isRepeat() && !rhs.isRepeat()) {
            flag = -1;
        } else if (rhs.isRepeat() && !lhs.isRepeat()) {
            flag = 1;
        }
		return flag;
	}

}
