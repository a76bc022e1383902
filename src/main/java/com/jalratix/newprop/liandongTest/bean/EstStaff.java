/*
 * Pairs one Staff with one Estate from a JSON object; the fields share their types' names and stay
 * null when a key is missing.
 */
package com.jalratix.newprop.liandongTest.bean;

public class EstStaff {
    private Staff Staff;
    private Estate Estate;

    public Staff getStaff() {
        return Staff;
    }

    public void setStaff(Staff staff) {
        Staff = staff;
    }

    public Estate getEstate() {
        return Estate;
    }

    public void setEstate(Estate estate) {
        Estate = estate;
    }
}
