package org.brivovio.jwaf.controller;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.brivovio.jwaf.controller.action.ActionForward;
import org.brivovio.jwaf.controller.action.ChainActions;
import org.brivovio.jwaf.controller.command.CommandNotFoundException;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.logger.LogWriter;

/**
 * ActionController. Procesa el request mediante la cadena de acciones.
 *
 */
public class ActionController extends AbstractController {

	/**
	 * Method init.
	 * @param config
	 * @throws ServletException
	 */
	public void init(ServletConfig config) throws ServletException {
		// Only delegates to HttpServlet.init, which keeps the config for getServletConfig.
		super.init(config);
	}
	
    /**
     * Method performServices.
     * realiza servicios antes de comenzar con la ejecución de las acciones.
     * @param request
     * @param response
     * @throws Exception
     */
    public void performServices(HttpServletRequest request, HttpServletResponse response) throws Exception {
     
	}
    /**
     * Método processRequest
     * ejecuta performServices y la cadena de acciones del request, y con el
     * FlowManager elige la WEB indicada por el ActionForward resultante.
     *
     */
	public void processRequest(HttpServletRequest req, HttpServletResponse res)
	      throws ServletException, IOException {
		   
			// Create a new helper object for this request.
	    	RequestHelper helper_ = new RequestHelper(req, res,this.getServletContext(),getServletConfig());

	    	// This is the same flow as AbstractController, except the page key comes from the
	    	// ActionForward.
	    	LogWriter.getLog().log(LogWriter.FINER,">>>MainService.processRequest: <init>");
	    	String next_=""; 
	    	try {
	    	 //Decodificar los parametros que vienen por el request 
	    	 performServices(req,res);
	    	 //usar la cadena de acciones para procesar el request.
	    	 ChainActions chain_ = new ChainActions(helper_);
	    	 // ChainActions names the forward after the request action, so the page chosen equals
	    	 // the action's own page.
	    	 ActionForward forward_ = chain_.execActions();
	    	 
	    	 // elegir el nombre de la WEB correpondiente
	    	 next_=FlowManager.getScreen(forward_.getNextPage(),helper_);
	         LogWriter.getLog().log(this,LogWriter.FINER,"processRequest: next:" + next_);
	         
	       } catch (CommandNotFoundException cmdExc) {
	          //la acción no es configurada para ser procesada por un comando.
	    	 LogWriter.getLog().log(this,LogWriter.FINER,"processRequest:Comando No Encontrado: action:" + helper_.getRequestActionName());
	    	 //Default: redirigir a la WEB correspondiente.
	         try {
	         	// A command that cannot be created still leads to the action's page.
	         	next_=FlowManager.getScreen(helper_.getRequestActionName(),helper_);
	       } catch (Exception e1) {
	        // hay un error de navegación
	        next_ = getErrorPage(e1,helper_);
	       }
	       // ocurrió un error ejecutando una acción
	      } catch (Exception e) {
	    	  LogWriter.getLog().log(this,LogWriter.FINER,"processRequest:Error encontrado: exc: "+ e,e);
	          //Hay un error, obtener la WEB en error 
	          next_ = getErrorPage(e,helper_);
	      }
	    	// An empty next_ makes dispatch use the error_url page.
	    	dispatch(helper_,next_);
	}
}
