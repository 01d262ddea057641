/*
 * Plain holder pairing an integer id with a description; the no-argument constructor starts at id
 * 0 and an empty description, while the other takes both values.
 */
package org.brivovio.jwaf.model;

public class Profile {
  private int id;
  private String description;

public Profile(){
  id = 0;
  description ="";
}

public Profile(int pID, String pDescripcion){
  id = pID;
  description = pDescripcion;
}
/**
 * @return String
 */
public String getDescription() {
	return description;
}

/**
 * @return int
 */
public int getId() {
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
public void setId(int newId) {
	id = newId;
}

}
