package org.brivovio.jwaf.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Administra Archivo de propiedades
 */
public class PropertiesManager {
	
	/**
	 * The file is found once, in a constructor; after that reads and writes go to the path held in
	 * filepath.
	 */
	private String propertiesFileName;
	private ResourceBundle resource;
	private String filepath;
	private Properties properties;
	private String header;
	private boolean activeFindBySystemClassLoader=false;
	
	
	/**
	 * Constructor
	 * @param pHeader Encabezado del archivo de propiedades
	 * @param pPropertiesFileName Nombre del archivo de propiedades
	 * @throws ResourceNotFoundException
	 */
	public PropertiesManager(String pHeader, String pPropertiesFileName)
			throws ResourceNotFoundException {
		this.setHeader(pHeader);
		this.activeFindBySystemClassLoader=false;
		// This constructor never falls back, so a resource the class's loader cannot find ends in
		// ResourceNotFoundException.
		loadFindBySystemClassLoader(pPropertiesFileName, activeFindBySystemClassLoader);
	}
	
	/**
	 * @param pHeader Encabezado del archivo de propiedades
	 * @param pPropertiesFileName Nombre del archivo de propiedades
	 * @param pActiveFindBySystemClassLoader Activar busqueda por el ClassLoader del sistema cuando
	 *                                       no se encuentra el recurso por el ClassLoader de la clase
	 * @throws ResourceNotFoundException
	 */
	public PropertiesManager(String pHeader, String pPropertiesFileName, boolean pActiveFindBySystemClassLoader)
			throws ResourceNotFoundException {
		this.setHeader(pHeader);
		this.activeFindBySystemClassLoader=pActiveFindBySystemClassLoader;
		loadFindBySystemClassLoader(pPropertiesFileName, activeFindBySystemClassLoader);
	}
	
	/**
	 * Carga recurso y si falla, carga por recurso global del sistema
	 * @param pPropertiesFileName Archivo de propiedad
	 * @param pActiveFindBySystemClassLoader Activar busqueda por ClassLoader
	 * 
	 * @throws ResourceNotFoundException
	 */
	private void loadFindBySystemClassLoader(String pPropertiesFileName,
			boolean pActiveFindBySystemClassLoader)
			throws ResourceNotFoundException {
		// filepath is set from the resource URL and then opened with file streams, so the resource
		// must be a plain file on disk for reads and writes to work.
		try {
			propertiesFileName = pPropertiesFileName;
			filepath = findFileByResource(pPropertiesFileName);
		} catch (ResourceNotFoundException e) {
			// no es activado
			if (!pActiveFindBySystemClassLoader) {
				// With the fallback off, the first lookup's exception reaches the caller
				// unchanged.
				throw e;
			}
			// vuelve a buscar por system class loader
			filepath = findFileBySystemClassLoader(pPropertiesFileName);
		}
	}
	
	/**
	 * Sin efecto; la busqueda por el ClassLoader del sistema se define en el constructor
	 * @param pActive acctivar buqueda
	 */
	public void activeFindBySystemClassLoader(boolean pActive){
		
	}

	/**
	 * Recupera un archivo de la Construccion
	 * @param fullFileName Ruta del archivo, ej: /config/cache.properties
	 * @throws ResourceNotFoundException
	 * @return Path del archivo
	 */
	private String findFileByResource(String fullFileName) throws ResourceNotFoundException{

		URL url=getClass().getClassLoader().getResource(fullFileName);
		if (url == null) {
			throw new ResourceNotFoundException(
					"Recurso no encontrado:" + fullFileName);
		}
		// getPath decodes escapes in the URL, for example %20 becomes a space, so the result can
		// be opened as a file name. This also sets the filepath field.
		filepath = java.net.URI.create(url.toString()).getPath();
		return filepath;
	}

	/**
	 * Solicita recurso por el cargador del sistema
	 * @param fullFileName Ruta del archivo, ej: /config/cache.properties
	 * @throws ResourceNotFoundException
	 * @return Path del archivo del recurso
	 */
	public String findFileBySystemClassLoader(String fullFileName) throws ResourceNotFoundException {
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		URL url=cl.getResource(fullFileName);
		if (url == null) {
			throw new ResourceNotFoundException(
					"Recurso no encontrado:" + fullFileName);
		}
		filepath = java.net.URI.create(url.toString()).getPath();
		return filepath;
	}
	
	/**
	 * Recuperar propiedad del archivo de propiedades
	 * @param pKey Nombre de la propiedad (la key)
	 * @return Valor de la key
	 */
	public String readProperty(String pKey) throws PropertiesIOException {
		// The file is loaded on first use. A key that is not there gives null.
		return this.getProperties().getProperty(pKey);
	}

	/**
	 * Modifica propiedad del archivo de propiedades
	 * @param pKey Nombre de la propiedad (la key)
     * @param pValue Nuevo valor a almacenar
     * @param pHeader Encabezado del archivo de propiedades
     * @return Nuevo valor
	 */
	public String writeProperty(String pKey, String pValue, String pHeader)
			throws PropertiesIOException {
		// The header is kept for every later write, not just this one.
		setHeader(pHeader);
		return writeProperty(pKey, pValue);
	}

	/**
	 * Modifica propiedad del archivo de propiedades
	 * @param pKey Nombre de la propiedad (la key)
     * @param pValue Nuevo valor a almacenar
     * @return Nuevo valor
	 */
	public String writeProperty(String pKey, String pValue) throws PropertiesIOException {
		// The new value goes into the cached Properties first, and then every entry is written
		// back. The file is rewritten from memory, so its old comments and entry order are lost.
		try {
			this.getProperties().setProperty(pKey, pValue);
			// try-with-resources closes the stream even when store fails partway.
			try (FileOutputStream out_ = new FileOutputStream(filepath)) {
				this.getProperties().store(out_, this.getHeader());
			}
			return pValue;
		} catch (FileNotFoundException e) {
			throw new PropertiesIOException("Archivo no encontrado:" + filepath,
					e);
		} catch (IOException e) {
			throw new PropertiesIOException(
					"Error en escritura sobre:" + filepath, e);
		}
	}


	/**
	 * Test entry point: args[0] is the resource name and args[1] is the key. Fewer arguments throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		try {
			PropertiesManager pm_ = new PropertiesManager("Encabezado de prueba", args[0]);
			System.out.println("before write:" + pm_.readProperty(args[1]));
			pm_.writeProperty(args[1], new Date().toString());
			System.out.println("after write:" + pm_.readProperty(args[1]));
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		} catch (PropertiesIOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @return Propiedades
	 * @throws PropertiesIOException 
	 */
	private Properties getProperties() throws PropertiesIOException {
		// Loaded only once per instance. Later edits to the file by others are not seen, and
		// writes store the in-memory set.
		if (properties == null) {
			try {
				Properties properties_ = new Properties();
				// Turns platform separators into '/', for example a\b.properties becomes
				// a/b.properties.
				String path_=filepath.replace(File.separatorChar, '/') ;
				try (FileInputStream in_ = new FileInputStream(path_)) {
					properties_.load(in_);
				}
				// Cached only after a successful load, so a failed load leaves it null and the
				// next call tries again.
				properties = properties_;
			} catch (FileNotFoundException e) {
				throw new PropertiesIOException("Archivo no encontrado:" + filepath,
						e);
			} catch (IOException e) {
				throw new PropertiesIOException(
						"Error en escritura sobre:" + filepath, e);
			}
		}
		return properties;
	}

	/**
	 * @param header Encabezado del archivo de propiedades
	 */
	private void setHeader(String header) {
		this.header = header;
	}

	/**
	 * @return Encabezado del archivo de propiedades
	 */
	private String getHeader() {
		return header;
	}

}
