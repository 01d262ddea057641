/*
 * JUnit 3 tests that drive USUARIO_JDAO against its database through insert, insertByPK, delete,
 * findByPK, the selectVO and selectVOFiltred variants and update. Each test builds its own DAO,
 * gets USUARIO value objects from ValueFactory using the class cached in the shared static field,
 * calls the DAO, and prints what comes back to standard output. No test checks returned values
 * with assertions, so a test passes whenever its DAO calls raise no exception. A
 * ConnectionFailedException, a DBAccessException or any other Exception is logged through
 * LogWriter, its stack trace is printed, and the test is failed with fail().
 */
package com.selsavik;

import junit.framework.TestCase;

import org.brivovio.jwaf.jdao.ValueFactory;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public class USUARIO_JDAOTest extends TestCase {
	/**
	 * Holds the Class for com.selsavik.USUARIO, loaded by name on first use. JUnit 3 creates a new
	 * instance for each test method, so only a static field keeps this cache between tests. After
	 * one successful load, every later null check skips Class.forName.
	 */
	static Class  usuarioClass;

	/**
	 * JUnit 3 passes the name of the test method to run, and TestCase uses it to select that
	 * method by reflection.
	 */
	public USUARIO_JDAOTest(String arg0) {
		super(arg0);
	}
	
	/**
	 * Inserts a value object, deletes it, and then looks it up by primary key. The printed lookup
	 * result shows whether the row is gone, but nothing asserts it.
	 */
	public void testDeleteUSUARIO() throws ConnectionFailedException, DBAccessException{
		
		USUARIO_JDAO dao_=new USUARIO_JDAO();
		USUARIO  data_;
		USUARIO  dataFind_;
		
	 // This lookup runs outside the try block below. A ClassNotFoundException here becomes a
	 // NoClassDefFoundError, which is an Error rather than an Exception, so it ends the test as an
	 // error instead of reaching fail().
	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  // Keeps only the message of the ClassNotFoundException. The original exception is not
		  // attached as a cause.
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 // The same instance is used for insert, delete and the key lookup, so all three calls act on
	 // one primary key.
	 data_=(USUARIO)ValueFactory.getVO(usuarioClass);
		
		try {
			dao_.insert(data_);
			// Delete runs on the object just inserted, so the test needs no row to exist
			// beforehand.
			dao_.delete(data_);
	 

	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 // This object is replaced on the next line by the result of findByPK, so only the DAO's
	 // result is printed.
	 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
	 	dataFind_=dao_.findByPK(data_);
			System.out.println("Find delete :"+dataFind_);
		}catch (ConnectionFailedException e) {
			// Logs at level 3 with the exception's cause rather than the exception itself. The
			// general catch below passes the exception itself instead.
			LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			// fail() throws AssertionFailedError, so JUnit reports this test as a failure, not an
			// error.
			fail();
		}catch (DBAccessException e) {
			LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		} catch (Exception e) {
			// Catches every other Exception, for example a ClassCastException if the DAO returns
			// something other than a USUARIO. Errors such as NoClassDefFoundError are not caught
			// here.
			LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
			e.printStackTrace();
			fail();
		}
		
	}
	
	
	/**
	 * Inserts through insert, reads the row back by key, deletes it, and reads again, printing
	 * both lookups so they can be compared by eye.
	 */
	public void testInsertUSUARIO() throws ConnectionFailedException, DBAccessException{
		
		USUARIO_JDAO dao_=new USUARIO_JDAO();
		USUARIO  data_;
		USUARIO  dataFind_;
		
	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 data_=(USUARIO)ValueFactory.getVO(usuarioClass);
		
		try {
			// The insert must come before the lookup, because findByPK uses the key of the object
			// just stored.
			dao_.insert(data_);

	 

	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
	 	dataFind_=dao_.findByPK(data_);
			System.out.println("Find insert :"+dataFind_);

			// Deletes the row this test inserted, so the table goes back to its earlier contents
			// once the delete succeeds.
			dao_.delete(data_);
			 if (usuarioClass==null) 
				{ 
					 try {
						 usuarioClass=Class.forName("com.selsavik.USUARIO");
				  } catch (java.lang.ClassNotFoundException e) {
					  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
				  }
				}
				 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
				 	// Second lookup with the same key, now taken after the delete, printed under
				 	// the "Find delete" label.
				 	dataFind_=dao_.findByPK(data_);
						System.out.println("Find delete :"+dataFind_);
				
			
		}catch (ConnectionFailedException e) {
			LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		}catch (DBAccessException e) {
			LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		} catch (Exception e) {
			LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
			e.printStackTrace();
			fail();
		}
		
	}


	/**
	 * Runs the same insert, find, delete and find sequence as testInsertUSUARIO, but stores the
	 * object through insertByPK instead of insert.
	 */
	public void testInsertByPkUSUARIO() throws ConnectionFailedException, DBAccessException{
		USUARIO_JDAO dao_=new USUARIO_JDAO();
		USUARIO  data_;
		USUARIO  dataFind_;
		
	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 data_=(USUARIO)ValueFactory.getVO(usuarioClass);
		
		try {
			// Only the insert call differs from testInsertUSUARIO. The lookup and delete after it
			// use the same data_ object.
			dao_.insertByPK(data_);

	 

	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
	 	dataFind_=dao_.findByPK(data_);
			System.out.println("Find insert :"+dataFind_);
			dao_.delete(data_);
			 if (usuarioClass==null) 
				{ 
					 try {
						 usuarioClass=Class.forName("com.selsavik.USUARIO");
				  } catch (java.lang.ClassNotFoundException e) {
					  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
				  }
				}
				 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
				 	dataFind_=dao_.findByPK(data_);
						System.out.println("Find delete :"+dataFind_);
			
				
		
		}catch (ConnectionFailedException e) {
			LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		}catch (DBAccessException e) {
			LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		} catch (Exception e) {
			LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
			e.printStackTrace();
			fail();
		}
		
	}

	/**
	 * Looks up by the key of a newly built value object without inserting anything first. The
	 * result depends entirely on rows already in the table.
	 */
	public void testFindByPKUSUARIO() throws ConnectionFailedException, DBAccessException{
		
		USUARIO_JDAO dao_=new USUARIO_JDAO();
		USUARIO  data_;
		USUARIO  dataFind_;
		
	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 data_=(USUARIO)ValueFactory.getVO(usuarioClass);
		try {
			
		

	 if (usuarioClass==null) 
	{ 
		 try {
			 usuarioClass=Class.forName("com.selsavik.USUARIO");
	  } catch (java.lang.ClassNotFoundException e) {
		  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
	  }
	}
	 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
	 	// Whatever findByPK returns is printed through string concatenation, so a null result
	 	// shows up as "null" rather than throwing.
	 	dataFind_=dao_.findByPK(data_);
			System.out.println("Find findbypk :"+dataFind_);
		}catch (ConnectionFailedException e) {
			LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		}catch (DBAccessException e) {
			LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
			e.printStackTrace();
			fail();
		} catch (Exception e) {
			LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
			e.printStackTrace();
			fail();
		}
		
	}
	
	  /**
	   * Lists all rows returned by selectVO() with no arguments, printing each one. An empty list
	   * prints nothing and still passes.
	   */
	  public void testSelectVO() throws ConnectionFailedException, DBAccessException{
		  
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  java.util.List  res_;
		  java.util.Iterator iter;
		  USUARIO element;
		  
		  try {
			   // Each element is cast to USUARIO. A different element type throws
			   // ClassCastException, which the general catch turns into a failure.
			   res_=dao_.selectVO(); 
			   for (iter=res_.iterator();iter.hasNext();) 
						{element=(USUARIO)iter.next();
						System.out.println(" select value objects :"+element);
						}
		  }catch(ConnectionFailedException e){
				LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
			  }catch(DBAccessException e){
				LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
				   }catch (Exception e) {
					LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
					e.printStackTrace();
					fail();
				}
		
   }

   
	  /**
	   * Calls selectVO with a value object from ValueFactory and prints every row the DAO returns
	   * for it.
	   */
	  public void testSelectVOData() throws ConnectionFailedException, DBAccessException{
		  
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  java.util.List  res_;
		  java.util.Iterator iter;
		  USUARIO element;
		  USUARIO data_;
		  
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 data_=(USUARIO)ValueFactory.getVO(usuarioClass); 		  
		  try {
			   // data_ comes straight from ValueFactory with no fields set in this test, so the
			   // list depends on what getVO puts in the object.
			   res_=dao_.selectVO(data_); 
			   for (iter=res_.iterator();iter.hasNext();) 
						{element=(USUARIO)iter.next();
						System.out.println(" select value objects :"+element);
						}
		  }catch(ConnectionFailedException e){
				LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
			  }catch(DBAccessException e){
				LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
				   }catch (Exception e) {
					LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
					e.printStackTrace();
					fail();
				}
		
   }
   
	  /**
	   * Calls selectVO with two int arguments and prints each returned row under the "SCROLL"
	   * label.
	   */
	  public void testSelectVOII() throws ConnectionFailedException, DBAccessException{
		  
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  java.util.List  res_;
		  java.util.Iterator iter;
		  USUARIO element;
		  
		  try {
			   // The arguments are fixed at 0 and 1. Any other window of rows needs these literals
			   // changed.
			   res_=dao_.selectVO(0,1); 
			   for (iter=res_.iterator();iter.hasNext();) 
						{element=(USUARIO)iter.next();
						System.out.println(" select value objects SCROLL :"+element);
						}
		  }catch(ConnectionFailedException e){
				LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
			  }catch(DBAccessException e){
				LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
				   }catch (Exception e) {
					LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
					e.printStackTrace();
					fail();
				}
		
   }
   
  /**
   * Calls selectVOFiltred with no arguments and prints each returned row.
   */
  public void testSelectVOFiltred() throws ConnectionFailedException, DBAccessException{
		  
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  java.util.List  res_;
		  java.util.Iterator iter;
		  USUARIO element;
		  
		  try {
			   // Iterates with a raw Iterator and an explicit cast, the same pattern as the other
			   // list tests.
			   res_=dao_.selectVOFiltred(); 
			   for (iter=res_.iterator();iter.hasNext();) 
						{element=(USUARIO)iter.next();
						System.out.println(" select value objects :"+element);
						}
		  }catch(ConnectionFailedException e){
				LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
			  }catch(DBAccessException e){
				LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
				   }catch (Exception e) {
					LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
					e.printStackTrace();
					fail();
				}
		
   }

	  /**
	   * Calls the three-argument selectVOFiltred overload with a fresh value object and two empty
	   * strings.
	   */
	  public void testSelectVOFiltredData() throws ConnectionFailedException, DBAccessException{
		  
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  java.util.List  res_;
		  java.util.Iterator iter;
		  USUARIO element;
		  USUARIO data_;
		  
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 data_=(USUARIO)ValueFactory.getVO(usuarioClass); 		  
		  try {
			   // Both string arguments are empty literals, so only data_ varies between runs.
			   res_=dao_.selectVOFiltred(data_,"",""); 
			   for (iter=res_.iterator();iter.hasNext();) 
						{element=(USUARIO)iter.next();
						System.out.println(" select value objects :"+element);
						}
		  }catch(ConnectionFailedException e){
				LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
			  }catch(DBAccessException e){
				LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
				   }catch (Exception e) {
					LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
					e.printStackTrace();
					fail();
				}
		
   }
	  /**
	   * Calls the four-argument selectVOFiltred overload with a fresh value object and three empty
	   * strings.
	   */
	  public void testSelectVOFiltredDataII() throws ConnectionFailedException, DBAccessException{
		  
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  java.util.List  res_;
		  java.util.Iterator iter;
		  USUARIO element;
		  USUARIO data_;
		  
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 data_=(USUARIO)ValueFactory.getVO(usuarioClass); 		  
		  try {
			   // Same as the three-argument call, with one more empty string argument.
			   res_=dao_.selectVOFiltred(data_,"","",""); 
			   for (iter=res_.iterator();iter.hasNext();) 
						{element=(USUARIO)iter.next();
						System.out.println(" select value objects :"+element);
						}
		  }catch(ConnectionFailedException e){
				LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
			  }catch(DBAccessException e){
				LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
				e.printStackTrace();
				fail();
				   }catch (Exception e) {
					LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
					e.printStackTrace();
					fail();
				}
		
   }

	  /**
	   * Reads a row by key, passes it unchanged to update, and then reads it again, printing the
	   * state before and after.
	   */
	  public void testUpdateUSUARIO() throws ConnectionFailedException, DBAccessException{
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  USUARIO data_;
		  USUARIO dataFind_;
		  
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 data_=(USUARIO)ValueFactory.getVO(usuarioClass); 		 
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
			 try {	
			 // The row to update comes from the database, so the test depends on a row existing
			 // for data_'s key.
			 dataFind_=dao_.findByPK(data_);				
			 	 System.out.println("Find before update :"+dataFind_);
			 	 // The object handed to update is the one findByPK returned, so no field values
			 	 // change in this test.
			 	 dao_.update(dataFind_);
			 	 // Looks the row up again by the updated object's key and stores the result back
			 	 // in data_ for the "after" print.
			 	 data_=dao_.findByPK(dataFind_);
			 	 System.out.println("Find after update :"+data_);
			 	 
			 }catch(ConnectionFailedException e){
					LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
					e.printStackTrace();
					fail();
				  }catch(DBAccessException e){
					LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
					e.printStackTrace();
					fail();
					   }catch (Exception e) {
						LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
						e.printStackTrace();
						fail();
				}			 
   }

   /**
    * Same read, update and re-read sequence as testUpdateUSUARIO, but uses the update overload
    * that takes a filter string and a parameter array.
    */
   public void testUpdateUSUARIOII() throws ConnectionFailedException, DBAccessException{
		  USUARIO_JDAO dao_=new USUARIO_JDAO();
		  USUARIO data_;
		  USUARIO dataFind_;
		  
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 data_=(USUARIO)ValueFactory.getVO(usuarioClass); 		 
		 if (usuarioClass==null) 
		{ 
			 try {
				 usuarioClass=Class.forName("com.selsavik.USUARIO");
		  } catch (java.lang.ClassNotFoundException e) {
			  throw (new java.lang.NoClassDefFoundError(e.getMessage()));
		  }
		}
		 dataFind_=(USUARIO)ValueFactory.getVO(usuarioClass);	
			 try {	
			 dataFind_=dao_.findByPK(data_);				
			 	 System.out.println("Find before update :"+dataFind_);
			 	String filter_="";
			 	// The array has one slot and nothing is assigned to it, so under Java's array
			 	// defaults its only element is null.
			 	Object[] params_=new Object[1];
			 	 // Passes the row that was just found, an empty filter string and the one-element
			 	 // array to update.
			 	 dao_.update(dataFind_,filter_,params_);
			 	 data_=dao_.findByPK(dataFind_);
			 	 // Prints the re-read row under the "Find after update" label, to compare with the
			 	 // earlier "before" line.
			 	 System.out.println("Find after update :"+data_);
			 	 
			 }catch(ConnectionFailedException e){
					LogWriter.getLog().log(this,3,"Error de conexion:"+e.getMessage(),e.getCause());
					e.printStackTrace();
					fail();
				  }catch(DBAccessException e){
					LogWriter.getLog().log(this,3,"Error de acceso:"+e.getMessage(),e.getCause());
					e.printStackTrace();
					fail();
					   }catch (Exception e) {
						LogWriter.getLog().log(this,3,"Error general:"+e.getMessage(),e);
						e.printStackTrace();
						fail();
				}			 
  }
	
	
   

}
