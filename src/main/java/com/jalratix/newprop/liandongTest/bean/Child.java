/*
 * Pairs an estate name with a status string, both read from JSON keys that match the field names,
 * as in the sample below.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Child {
	// "EstName":"好地方",
	// "Status":"已带看"
	private String EstName;
	private String Status;

	public Child() {
		super();
	}

	public String getEstName() {
		return EstName;
	}

	public void setEstName(String estName) {
		EstName = estName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
