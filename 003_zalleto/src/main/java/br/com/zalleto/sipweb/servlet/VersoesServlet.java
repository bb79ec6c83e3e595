/*
 * At /versoes, sets status 200 and forwards to versoes.html, passing the latest tabdef script
 * number as the tabdef query parameter. Any exception from the lookup or the forward is printed
 * and rethrown wrapped in a ServletException, leaving the error to the container.
 */
package br.com.zalleto.sipweb.servlet;

import br.com.zalleto.sip.business.impl.InfrastructureService;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

@WebServlet("/versoes")
public class VersoesServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @EJB
    private InfrastructureService infraService;

    /**
     *
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	response.setStatus(Response.Status.OK.getStatusCode());
	
	try {
	    // For example, a latest script of 57 forwards to "versoes.html?tabdef=57".
	    RequestDispatcher view = request.getRequestDispatcher("versoes.html?tabdef=" + infraService.getUltimoScriptTabdef());
	    view.forward(request, response);
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new ServletException(e);
	}
    }
}
