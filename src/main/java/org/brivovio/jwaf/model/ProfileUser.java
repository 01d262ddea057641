package org.brivovio.jwaf.model;

/**
 * Implements the user profile.
 *
 */
public class ProfileUser {
  /**
   * idprofile is stored apart from per.getId(), and nothing here keeps the two equal.
   */
  private int idprofile = 0;
  private String login = "";
  /**
   * This starts as a default Profile, so getPer is non-null until setPer(null) is called.
   */
  private Profile per = new Profile();

/**
 * @return String
 */
public String getLogin() {
	return login;
}

/**
 * @return Profile
 */
public Profile getPer() {
	return per;
}

/**
 * @param newLogin
 */
public void setLogin(String newLogin) {
	login = newLogin;
}

/**
 * @param newPer
 */
public void setPer(Profile newPer) {
	per = newPer;
}

/**
 * @return int
 */
public int getIdprofile() {
	return idprofile;
}

/**
 * @param newIdprofile
 */
public void setIdprofile(int newIdprofile) {
	idprofile = newIdprofile;
}

}
