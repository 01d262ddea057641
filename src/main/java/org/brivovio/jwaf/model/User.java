package org.brivovio.jwaf.model;

/**
 * User is a class whose object represent the system user
 * Object User is related to one Profile object
 * 
 */
public class User {
  private int id;
  private String login = "";
  private String password="";
  private String name = "";
  private String sname = "";
  private String email = "";   //email
  private String address;
  private String phone;
  private String numberId;     //user identification number
  private long profileId;
  private Profile profile;
  private long stateId;
  private StateUser stateUser; 
  private long enterpriseId;

/**
 * Profile and StateUser start as empty objects, so getProfile and getStateUser return non-null
 * until a setter replaces them. address, phone and numberId start as null, unlike the other
 * strings.
 */
public User() {
  login = "";
  password="";
  profileId = 0;
  enterpriseId = 0;
  id = 0;
  profile = new Profile();
  stateUser = new StateUser();
}

/**
 * Two users are equal when login, name and profile id match; password, id and email are ignored.
 * This method takes a User, so it overloads rather than overrides equals(Object), and hash-based
 * collections still compare by identity. It throws NullPointerException for a null argument or a
 * null login, name or profile.
 */
public boolean equals(User pUser){
	if (getLogin().equals(pUser.getLogin()) &&
		getName().equals(pUser.getName()) &&
		getProfile().getId() == pUser.getProfile().getId()
	){
		return true;
	}
	return false;
}


/**
 * @return String
 */
public String getLogin() {
	return login;
}

/**
 * @return String
 */
public String getName() {
	return name;
}

/**
 * @return String
 */
public String getPassword() {
	return password;
}

/**
 * @return Profile
 */
public Profile getProfile() {
	return profile;
}

/**
 * @return String
 */
public String getSname() {
	return sname;
}

/**
 * @param newCorreo
 */
public void setEmail(String newCorreo) {
	email = newCorreo;
}

/**
 * @param newLogin
 */
public void setLogin(String newLogin) {
	login = newLogin;
}

/**
 * @param newNombre
 */
public void setName(String newNombre) {
	name = newNombre;
}

/**
 * @param newPassword
 */
public void setPassword(String newPassword) {
	password = newPassword;
}

/**
 * @param newPerfil
 */
public void setProfile(Profile newPerfil) {
	profile = newPerfil;
}

/**
 * @param newApellidos
 */
public void setSname(String newApellidos) {
	sname = newApellidos;
}

/**
 * @return int
 */
public int getId() {
	return id;
}

/**
 * @param newId
 */
public void setId(int newId) {
	id = newId;
}


/**
 * @return String
 */
public String getAddress() {
	return address;
}

/**
 * @return String
 */
public String getNumberId() {
	return numberId;
}

/**
 * @return String
 */
public String getPhone() {
	return phone;
}

/**
 * @param newAddress
 */
public void setAddress(String newAddress) {
	address = newAddress;
}

/**
 * @param newNumberId
 */
public void setNumberId(String newNumberId) {
	numberId = newNumberId;
}

/**
 * @param newPhone
 */
public void setPhone(String newPhone) {
	phone = newPhone;
}

/**
 * @return StateUser
 */
public StateUser getStateUser() {
	return stateUser;
}

/**
 * @param user
 */
public void setStateUser(StateUser user) {
	stateUser = user;
}

/**
 * @return String
 */
public String getEmail() {
	return email;
}

/**
 * @return long
 */
public long getStateId() {
	return stateId;
}

/**
 * @param newStateId
 */
public void setStateId(long newStateId) {
	stateId = newStateId;
}

}
