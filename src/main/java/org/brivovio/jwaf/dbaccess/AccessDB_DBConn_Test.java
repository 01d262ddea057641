/*
 * Runs AccessDB against a live database holding a usuarios table and prints SUCCESS or FAILED for
 * each check. Each test returns true when its expected outcome occurs. The exception tests pass on
 * any thrown exception, and the select tests check for null or for a first row whose login is
 * "pepon". The tests rely on existing rows, testInsert_Success adds a row on each run, and main
 * does not run testUpdate.
 */
package org.brivovio.jwaf.dbaccess;

import java.util.Hashtable;
import java.util.Vector;

public class AccessDB_DBConn_Test {
	public static void main(String[] args) {
		System.out.println("testInsert_Success: "
				+ (testInsert_Success() ? "SUCCESS" : "FAILED"));
		System.out.println("testInsert_SQLException: "
				+ (testInsert_SQLException() ? "SUCCESS" : "FAILED"));
		System.out.println("testSelect_Success: "
				+ (testSelect_Success() ? "SUCCESS" : "FAILED"));
		System.out.println("testSelect_EmptyResult: "
				+ (testSelect_EmptyResult() ? "SUCCESS" : "FAILED"));
		System.out.println("testSelect_SQLException: "
				+ (testSelect_SQLException() ? "SUCCESS" : "FAILED"));
	}

	public static boolean testInsert_SQLException() {
		Hashtable args_ = new Hashtable();
		// The column is named "loginx" here, and the test passes only if insert throws.
		args_.put("loginx", "pepe");
		args_.put("password", "123");
		args_.put("perfil", "x");
		args_.put("nombre", "Don Pepe");
		try {
			AccessDB.insert("usuarios", args_);
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	public static boolean testInsert_Success() {
		Hashtable args_ = new Hashtable();
		args_.put("login", "pepe");
		args_.put("password", "123");
		args_.put("perfil", "x");
		args_.put("nombre", "Don Pepe");
		try {
			AccessDB.insert("usuarios", args_);
			return true;
		} catch (Exception e) {
			System.err.println("DBFacade.testInsert_Success:"
					+ e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	public static boolean testSelect_EmptyResult() {
		try {
			Vector res_ = AccessDB.select("login,password,perfil,nombre",
					"usuarios", "id_usuario=1000");
			if (res_ == null)
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean testSelect_SQLException() {
		try {
			// Passes when select throws for this column list and filter, and fails if it returns.
			AccessDB.select("loginxxx,password,perfil,nombre", "usuarios",
					"id=4");
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	public static boolean testSelect_Success() {
		try {
			Vector res_ = AccessDB.select("login,password,perfil,nombre",
					"usuarios", "id_usuario=4");
			System.out.println("AccessDB_Test.testSelect_Success: Result:"
					+ res_);
			if (res_ == null)
				return false;
			// Takes the first column of the first row, which is "login" in the requested field
			// list.
			Vector fila_ = (Vector) res_.get(0);
			String login_ = (String) fila_.get(0);
			if (login_.equals("pepon"))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reports true whenever update does not throw, even if no row matched the filter.
	 */
	public static boolean testUpdate() {
		Hashtable args_ = new Hashtable();
		args_.put("login", "pepe1");
		args_.put("password", "456");
		args_.put("perfil", "e");
		args_.put("nombre", "Pepito");
		try {
			AccessDB.update("usuarios", args_, "id_usuario=4");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
