package org.brivovio.jwaf.util;

/**
 * Es una clase utilitaria para tranformar un string que representa un numero
 * con parte decimal separada por punto "." a float. 
 */
public class NumberFormater{
	
	/**
	 * Entrega el valor numerico de val.
	 * Se procesa val como un entero con parte decimal opcional separada por '.'.
	 * No se consideran las comas.
	 * @param val numero representado como texto
	 * @return un valor tipo float.
	 */
	public static float floatValue(String val) {
		
		
		float res=0.0f;
		if(val.indexOf(".")!=-1) //si contiene '.'
		{
		   String intPart=val.substring(0,val.indexOf("."));
		   String decPart=val.substring(val.indexOf(".")+1,val.length());
		   // The fraction takes the sign of the whole string, so "-1.25" gives -1 - 25/100 =
		   // -1.25; ".5" throws NumberFormatException on the empty integer part.
		   res=(float)(res+
		   (Integer.valueOf(intPart).intValue()+ (val.startsWith("-")?-1:1)*Integer.valueOf(decPart).intValue()/Math.pow(10,decPart.length())));
		}
		else
		{
			res+=Integer.valueOf(val).intValue();
		}
		return res;
	}
}
