package com.seldaro.autocallrecorder;

/** A number saved in the contacts chooser, whose calls are recorded while "all" is off. */
public class Contact {
	private int id;
	private String phoneNumber;

	public Contact(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Contact(int id, String phoneNumber) {
		this.id = id;
		this.phoneNumber = phoneNumber;
	}

	public int getID() {
		return id;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public String toString() {
		return phoneNumber;
	}
}
