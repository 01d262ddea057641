/*
 * Test bean with one Double, one String, one Date and one Timestamp property. Its getter and
 * setter pairs are the properties a bean processor fills from matching columns. Every field starts
 * non-null, and the two date fields start at time zero, so a column left unmapped still prints a
 * value.
 */
package org.brivovio.jwaf.dbutil.typetest;

import java.sql.Date;
import java.sql.Timestamp;

public class TypeTest {
	
	private Double numerico = new Double( 0.0 );
	private String cadena = "" ;
	private Date fecha = new Date(0);
	private Timestamp estampilla = new Timestamp(0);
	
	
	public TypeTest() {
		super();
	}

	public String getCadena() {
		return cadena;
	}

	public Timestamp getEstampilla() {
		return estampilla;
	}

	public Date getFecha() {
		return fecha;
	}

	public Double getNumerico() {
		return numerico;
	}

	public void setCadena(String string) {
		cadena = string;
	}

	public void setEstampilla(Timestamp timestamp) {
		estampilla = timestamp;
	}

	public void setFecha(Date date) {
		fecha = date;
	}

	public void setNumerico(Double double1) {
		numerico = double1;
	}
	
	public String toString()
	{
		// The output puts each field value after its bracketed label, for example
		// "[numerico]1.0[cadena]...".
		StringBuffer sb_ = new StringBuffer("[numerico]").
			append(this.numerico).
			append("[cadena]").append(this.cadena).
			append("[fecha]").append(this.fecha).
			append("[estampilla]").append(this.estampilla);
		return sb_.toString();
			
	}

}
