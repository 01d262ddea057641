package org.brivovio.jwaf.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.brivovio.jwaf.controller.command.CommandNotFoundException;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.logger.LogWriter;

/**
 * Servlet que se encarga del procesamiento de comandos de la WEB.
 */
public class MainController extends AbstractController {

    /**
     * Method performServices.
     * realiza servicios antes de comenzar con la implementación de los commands.
     * @param request
     * @param response
     * @throws Exception
     */
    public void performServices(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
	}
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

	    	// performServices is an empty hook here, so only the command chain acts on the
	    	// request.
	    	LogWriter.getLog().log(LogWriter.FINER,">>>MainService.processRequest: <init>");
	    	String next_="";
	    	try {
	    	 //Decodificar los parametros que vienen por el request 
	    	 performServices(req,res);
	    	 //usar la cadena de comandos para procesar el request.
	    	 ChainCommands chain_ = new ChainCommands(helper_);
	    	 // A failing command skips the rest of the chain and the page lookup.
	    	 chain_.execCommands();
	    	 // elegir el nombre de la WEB correpondiente
	    	 next_=FlowManager.getScreen(helper_.getRequestActionName(),helper_);
	         LogWriter.getLog().log(this,LogWriter.FINER,"processRequest: next:" + next_);
	         
	       } catch (CommandNotFoundException cmdExc) {
	          //la acción no es configurada para ser procesada por un comando.
	    	 LogWriter.getLog().log(this,LogWriter.FINER,"processRequest:Comando No Encontrado: action:" + helper_.getRequestActionName());
	    	 //Default: redirigir a la WEB correspondiente.
	         try {
	         	// A class that cannot be created falls back to the action's own page.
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
	    	// An empty next_ is replaced by the error_url page.
	    	dispatch(helper_,next_);
	}
}
