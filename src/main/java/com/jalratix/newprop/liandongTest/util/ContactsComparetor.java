/*
 * Orders LocalContacts ascending by their getcNumber values, leaving the comparison entirely to
 * that value's compareTo.
 */
package com.jalratix.newprop.liandongTest.util;

import com.jalratix.newprop.liandongTest.bean.LocalContacts;

import java.util.Comparator;

public class ContactsComparetor implements Comparator<LocalContacts> {
    @Override
    public int compare(LocalContacts lhs, LocalContacts rhs) {

        return lhs.getcNumber().compareTo(rhs.getcNumber());
    }
}
