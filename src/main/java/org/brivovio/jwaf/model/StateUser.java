/*
 * Mutable holder pairing a long id with a description, both starting at 0 and an empty string
 * until their setters are called.
 */
package org.brivovio.jwaf.model;

public class StateUser {
	private long id=0;
	private String description="";
	
	
	/**
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return long
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param newDescription
	 */
	public void setDescription(String newDescription) {
		description = newDescription;
	}

	/**
	 * @param newId
	 */
	public void setId(long newId) {
		id = newId;
	}

}
