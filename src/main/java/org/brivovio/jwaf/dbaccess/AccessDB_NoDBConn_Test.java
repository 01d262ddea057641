/*
 * Checks that insert and select fail with an exception, for runs where no database connection can
 * be made; each test passes on any exception and fails if the call returns normally.
 */
package org.brivovio.jwaf.dbaccess;

import java.util.Hashtable;

public class AccessDB_NoDBConn_Test {
	public static void main(String[] args) {
		System.out.println("testInsert_ConnectionFailed: "
				+ (testInsert_ConnectionFailed() ? "SUCCESS" : "FAILED"));
		System.out.println("testSelect_testSelect_ConnectionFailed: "
				+ (testSelect_ConnectionFailed() ? "SUCCESS" : "FAILED"));
	}

	public static boolean testInsert_ConnectionFailed() {
		Hashtable args_ = new Hashtable();
		args_.put("login", "pepe");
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

	public static boolean testSelect_ConnectionFailed() {
		try {
			AccessDB.select("login,password,perfil,nombre", "usuarios",
					"id=4");
			return false;
		} catch (Exception e) {
			return true;
		}
	}

}
