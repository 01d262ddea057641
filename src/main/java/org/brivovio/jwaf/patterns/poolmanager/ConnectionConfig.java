package org.brivovio.jwaf.patterns.poolmanager;

/**
 * Holds the basic configuration parameters to connect to configured database.
 * Url, User and Password
 */
public class ConnectionConfig {
	/**
	 * Every field starts empty or zero, so unset values read as "" or 0, never null, unless a
	 * setter is given null.
	 */
	private String driver = "";
	private String url = "";
	private String userName = "";
	private String password = "";
	/**
	 * This is filled only by the single-string constructor or setDataSource. The URL constructor
	 * leaves it empty.
	 */
	private String dataSource = "";
	private String owner = "";
	/**
	 * initConnections and increment stay 0 unless they are set. The single-string constructor
	 * never sets them.
	 */
	private int initConnections = 0;
	private int increment = 0;
	
	public ConnectionConfig() {
		super();
	}

	/**
	 * The order is url before driver, and both are Strings. Swapping them still compiles but
	 * stores each value in the wrong field.
	 */
	public ConnectionConfig(
		String pUrl,
		String pDriver,
		String pUserName,
		String pPassword,
		String pOwner,
		int pInitConnetions,
		int pIncrement) {
		super();
		this.url = pUrl;
		this.driver = pDriver;
		this.userName = pUserName;
		this.password = pPassword;
		this.owner = pOwner;
		this.initConnections = pInitConnetions;
		this.increment = pIncrement;
	}
	
	/**
	 * Only dataSource is set here. The url, driver, credentials and owner stay empty strings.
	 */
	public ConnectionConfig(String pDataSource) {
		super();
		this.dataSource = pDataSource;
	}


	/**
	 * @return String
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return String
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param newDriver
	 */
	public void setDriver(String newDriver) {
		driver = newDriver;
	}

	/**
	 * @param newPassword
	 */
	public void setPassword(String newPassword) {
		password = newPassword;
	}

	/**
	 * @param newUrl
	 */
	public void setUrl(String newUrl) {
		url = newUrl;
	}

	/**
	 * @return String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param newUserName
	 */
	public void setUserName(String newUserName) {
		userName = newUserName;
	}

	/**
	 * @return String
	 */
	public String getDataSource() {
		return dataSource;
	}

	/**
	 * @param newDataSource
	 */
	public void setDataSource(String newDataSource) {
		dataSource = newDataSource;
	}

	/**
	 * @return String
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * @param newOwner
	 */
	public void setOwner(String newOwner) {
		owner = newOwner;
	}

	/**
	 * @return int
	 */
	public int getIncrement() {
		return increment;
	}

	/**
	 * @return int
	 */
	public int getInitConnections() {
		return initConnections;
	}

	/**
	 * @param newIncrement
	 */
	public void setIncrement(int newIncrement) {
		increment = newIncrement;
	}

	/**
	 * @param newInitConnections
	 */
	public void setInitConnections(int newInitConnections) {
		initConnections = newInitConnections;
	}

}
