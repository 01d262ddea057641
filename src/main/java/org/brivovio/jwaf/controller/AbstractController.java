package org.brivovio.jwaf.controller;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.brivovio.jwaf.controller.command.CommandNotFoundException;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.logger.WebLogger;

/**
 * Servlet que se encarga del procesamiento de comandos de la WEB.
 */
public abstract class AbstractController extends HttpServlet {

/**
 * Metodo doGet()
 * recibe un request y un response como parametros redirigiendose
 * al método especial processRequest.
 *
 * @param      req                  the req
 * @param      res                  the res
 *
 */

public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException,IOException {
	// GET and POST go through the same processRequest.
	processRequest(req, res);
}


  /**
   * Method doPost.
   * @param req
   * @param res
   * @throws ServletException
   * @throws IOException
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res)
                	  throws ServletException, IOException {
    processRequest(req, res);
  }

  /**
   * Log inputs.
   * loguea tanto los parametros del requerimiento como sus atributos
   *
   * @param      request              the request
   *
   */
  public void logInputs(HttpServletRequest request) 
  {
    WebLogger.logRequestParamenters(this,request);
    WebLogger.logRequestAttributes(this,request);
  }
	
  
  /**
   * Method performServices.
   * @param request
   * @param response
   * @throws Exception
   */
  public abstract void performServices(HttpServletRequest request, HttpServletResponse response) throws Exception;
  
  /**
   * Método processRequest
   * ejecuta performServices y la cadena de comandos del request, y con el
   * FlowManager elige la WEB por donde se continúa la navegación.
   *
   */
  public void processRequest(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
	   
		// Create a new helper object for this request.
    	RequestHelper helper_ = new RequestHelper(req, res,this.getServletContext(),getServletConfig());

    	// performServices runs before the command chain, so subclasses can prepare the request
    	// first.
    	LogWriter.getLog().log(LogWriter.FINER,">>>MainService.processRequest: <init>");
    	String next_="";
    	try {
    	 //Decodificar los parametros que vienen por el request 
    	 performServices(req,res);
    	 //usar la cadena de comandos para procesar el request.
    	 ChainCommands chain_ = new ChainCommands(helper_);
    	 // If a command throws, the commands after it are skipped and the error page is chosen
    	 // instead of the action's page.
    	 chain_.execCommands();
    	 // elegir el nombre de la WEB correpondiente
    	 next_=FlowManager.getScreen(helper_.getRequestActionName(),helper_);
         LogWriter.getLog().log(this,LogWriter.FINER,"processRequest: next:" + next_);
         
       } catch (CommandNotFoundException cmdExc) {
          //la acción no es configurada para ser procesada por un comando.
    	 LogWriter.getLog().log(this,LogWriter.FINER,"processRequest:Comando No Encontrado: action:" + helper_.getRequestActionName());
    	 //Default: redirigir a la WEB correspondiente.
         try {
         	// When a command class cannot be created, the commands before it have already run, and
         	// the action's own page is still shown. This catch must stay before the general
         	// Exception catch, or it does not compile.
         	next_=FlowManager.getScreen(helper_.getRequestActionName(),helper_);
       } catch (Exception e1) {
        // hay un error de navegación
        next_ = getErrorPage(e1,helper_);
       }
       // ocurrió un error ejecutando un comando
      } catch (Exception e) {
    	  LogWriter.getLog().log(this,LogWriter.FINER,"processRequest:Error encontrado: exc: "+ e,e);
          //Hay un error de comando, obtener la WEB en error 
          next_ = getErrorPage(e,helper_);
      }
    	// dispatch always runs. An empty next_ means even the error page lookup failed, and
    	// dispatch falls back to error_url.
    	dispatch(helper_,next_);
  }
  
  /**
   * Método getErrorPage.
   * obtiene la WEB de error para la excepción; si falla devuelve cadena vacía.
   * @param e
   * @param helper
   * @return proximo jsp
   */
  public String getErrorPage(Exception e,RequestHelper helper) {
	    // This returns an empty string on failure so that dispatch applies the error_url fallback.
	    String next_="";
	    try {
	      next_ =FlowManager.getErrorPage(e,helper);
	    } catch (Exception e2) {
	      LogWriter.getLog().log(this,LogWriter.SEVERE,"getErrorPage: Exc:" + e2.getMessage());
	    }
	    return next_;
  }
  
  /**
   * Method dispatch.
   * @param pHelper
   * @param pNextPage
   * @throws ServletException
   * @throws IOException
   */
  public void dispatch(RequestHelper pHelper,String pNextPage) throws ServletException,IOException 
  {
    try {
    	LogWriter.getLog().log(this,LogWriter.FINEST,"dispatch: next:" + pNextPage);
        // A null or empty page goes to the error_url entry. If that lookup fails too, a
        // ServletException is thrown.
        if (pNextPage == null || pNextPage.length() == 0) {
          pNextPage = FlowManager.getScreen("error_url",pHelper);
          LogWriter.getLog().log(this,LogWriter.FINEST,"dispatch: default page:" + pNextPage);
        }
      } catch (Exception e1) {
    	LogWriter.getLog().log(this,LogWriter.FINEST,"dispatch: ex:" + e1.getMessage());
    	throw new ServletException(e1);
      } 
    	
      // The path is resolved against the context root and must start with "/". The forward fails
      // if the response is already committed.
      RequestDispatcher rd_ = this.getServletContext().getRequestDispatcher(pNextPage);
      rd_.forward(pHelper.getRequest(),pHelper.getResponse());
  }
}
