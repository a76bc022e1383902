/*
 * One filter option: a name and whether it is selected, which SlideRAdapter uses to tick its check
 * box.
 */
package com.jalratix.newprop.liandongTest.bean;

public class SlideSelect {
	private String Name;
	private boolean Select;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isSelect() {
		return Select;
	}

	public void setSelect(boolean select) {
		Select = select;
	}
}
