/*
 * Maps the "Data" object onto one Version; the field has its type's name, so the setter writes it
 * through this.Version.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class VersionBean extends BaseBean{
	@SerializedName("Data")
	private Version Version;

	public Version getVersion() {
		return Version;
	}

	public void setVersion(Version version) {
		this.Version = version;
	}

}
