package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Basic implementation of ConnectionPool. Opens a new connection on each request
 * and closes it when it is returned.
 */
public class BasicConnectionPool implements ConnectionPool {

	private ConnectionConfig config = null; // Holds DB configuration parameters used to connect to it.

	public BasicConnectionPool() {
		config = new ConnectionConfig();
	}

	/**
	 * Every call opens a new connection. Loading the driver class first lets drivers that register
	 * themselves in a static initializer reach DriverManager. Any failure is wrapped in
	 * ConnectionFailedException.
	 */
	public Connection getConnection() throws ConnectionFailedException {
		try {
			Class.forName(config.getDriver());
			Connection conn_ = DriverManager.getConnection(this.config.getUrl(), this.config.getUserName(), this.config.getPassword());
			return conn_;
		} catch (ClassNotFoundException e) {
			throw new ConnectionFailedException(e);
		} catch (SQLException e) {
			throw new ConnectionFailedException(e);
		} catch (Exception e) {
			throw new ConnectionFailedException(e);
		}
	}

	/**
	 * Nothing is pooled, so returning a connection closes it. A null connection is only logged.
	 */
	public void returnConnection(Connection returned) throws ConnectionFailedException {
		try {
			if (returned != null) {
				returned.close();
			} else
				LogWriter.getLog().log(this,LogWriter.WARNING,"returnConnection: Conn was Null:");
		} catch (SQLException e) {
			throw new ConnectionFailedException(e);
		}
	}

	/**
	 * Returns the increment.
	 * @return int
	 */
	public int getIncrement() {
		// The increment and initial count are only stored here, and getConnection does not use
		// them.
		return this.config.getIncrement();
	}

	/**
	 * Returns the initConnections.
	 * @return int
	 */
	public int getInitConnections() {
		return this.config.getInitConnections();
	}

	/**
	 * Returns the password.
	 * @return String
	 */
	public String getPassword() {
		return this.config.getPassword();
	}

	/**
	 * Returns the url.
	 * @return String
	 */
	public String getUrl() {
		return this.config.getUrl();
	}

	/**
	 * Returns the user.
	 * @return String
	 */
	public String getUser() {
		return this.config.getUserName();
	}

	/**
	 * Sets the increment.
	 * @param increment The increment to set
	 */
	public void setIncrement(int increment) {
		this.config.setIncrement(increment);
	}

	/**
	 * Sets the initConnections.
	 * @param initConnections The initConnections to set
	 */
	public void setInitConnections(int initConnections) {
		this.config.setInitConnections(initConnections);
	}

	/**
	 * Sets the password.
	 * @param pPassword The password to set
	 */
	public void setPassword(String pPassword) {
		// The setters trim their argument, so a null value throws NullPointerException.
		this.config.setPassword(pPassword.trim());
	}

	/**
	 * Sets the url.
	 * @param pUrl The url to set
	 */
	public void setUrl(String pUrl) {
		this.config.setUrl(pUrl.trim());
	}

	/**
	 * Sets the user.
	 * @param pUser The user to set
	 */
	public void setUser(String pUser) {
		this.config.setUserName(pUser.trim());
	}
	
	public String getDatasource() {
		return this.config.getDataSource();
	}

	/**
	 * Returns the driver.
	 * @return String
	 */
	public String getDriver() {
		return this.config.getDriver();
	}

	public void setDatasource(String pDatasource) {
		this.config.setDataSource(pDatasource.trim());
	}

	/**
	 * Sets the driver.
	 * @param pDriver The driver to set
	 */
	public void setDriver(String pDriver) throws ConnectionFailedException {
		// The class is loaded now, so an unknown driver name fails when it is configured rather
		// than on the first connection.
		this.config.setDriver(pDriver.trim());
		try {
			Class.forName(this.config.getDriver());
		} catch (ClassNotFoundException e) {
			throw new ConnectionFailedException(e);
		}
	}

	public void fill(int count) throws ConnectionFailedException {
	}

	public void closePool() throws ConnectionFailedException {
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("BasicConnectionPool:");
		buffer.append(" url: ");
		buffer.append(this.config.getUrl());
		buffer.append(" user: ");
		buffer.append(this.config.getUserName());
		buffer.append(" password: ");
		// The password is masked so toString never shows it.
		buffer.append("****");
		buffer.append(" driver: ");
		buffer.append(this.config.getDriver());
		buffer.append(" datasource: ");
		buffer.append(this.config.getDataSource());
		buffer.append(" owner: ");
		buffer.append(this.config.getOwner());
		buffer.append(" initConnections: ");
		buffer.append(this.config.getInitConnections());
		buffer.append(" increment: ");
		buffer.append(this.config.getIncrement());
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Returns the config.
	 * @return Config
	 */
	public ConnectionConfig getConfig() {
		// Returns the live config, so changes made through it affect later connections.
		return config;
	}

	/**
	 * Sets the config.
	 * @param pConfig The config to set
	 */
	public void setConfig(ConnectionConfig pConfig) {
		// Replacing the config changes the settings used by all later getConnection calls. A null
		// config makes every accessor throw.
		config = pConfig;
	}

	/**
	 * Returns the owner.
	 * @return String
	 */
	public String getOwner() {
		return this.config.getOwner();
	}

	/**
	 * Sets the owner.
	 * @param pOwner The owner to set
	 */
	public void setOwner(String pOwner) {
		this.config.setOwner(pOwner.trim());
	}

}
