/*
 * Declares a bean-style contract for a user record: an Integer identifier, text fields for login,
 * password, names, email and state, and two Timestamp fields, each with a paired getter and
 * setter.
 */
package com.selsavik;

import java.sql.Timestamp;

public interface USUARIO {
    Integer getID();

    void setID(Integer id);

    String getLOGIN();

    void setLOGIN(String login);

    String getPASSWORD();

    void setPASSWORD(String password);

    String getNOMBRE();

    void setNOMBRE(String nombre);

    String getAPELLIDO();

    void setAPELLIDO(String apellido);

    String getEMAIL();

    void setEMAIL(String email);

    String getESTADO();

    void setESTADO(String estado);

    Timestamp getINGRDATE();

    void setINGRDATE(Timestamp ingrDate);

    Timestamp getRETIDATE();

    void setRETIDATE(Timestamp retiDate);
}
