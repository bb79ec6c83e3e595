/*
 * Reports the deployed version at /versao and starts an update to a requested version. With no
 * parameters it prints the VERSAO.SIPWEB context init parameter joined with the latest tabdef
 * script number. With atualizar or update it runs a SipwebUpdate built from the virtual host, the
 * requested version and the latest script, then forwards to atualizar.html. Update exceptions
 * become a plain-text message. Callers whose user-agent contains "Indy Library" get 404 or 304;
 * all others get 200. Requests carrying only other parameters get an empty response.
 */
package br.com.zalleto.sipweb.servlet;

import br.com.zalleto.sip.business.impl.InfrastructureService;
import br.com.zalleto.sip.update.SipwebUpdate;
import br.com.zalleto.sip.update.SipwebUpdateContextoInvalido;
import br.com.zalleto.sip.update.SipwebUpdateNotNecessaryException;
import br.com.zalleto.sip.update.SipwebUpdateTabdefMinimoException;
import br.com.zalleto.sip.update.SipwebUpdateUnavailableVersionException;
import br.com.zalleto.sipweb.business.api.SipwebService;

import java.io.IOException;
import java.io.PrintWriter;

import javax.ejb.EJB;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

@WebServlet("/versao")
public class VersaoServlet extends HttpServlet {

    private static final String USER_AGENT_HEADER = "user-agent";

    /**
     * This user-agent fragment selects the non-200 status codes in the update error handlers.
     */
    private static final String SIPDOW_USER_AGENT = "Indy Library";

    private static final long serialVersionUID = 1L;

    public static final String UPDATE_QUERY_PARAM = "update";

    public static final String ATUALIZAR_QUERY_PARAM = "atualizar";

    /**
     * Module id passed to SipwebUpdate.update.
     */
    private static final Integer SIPWEB_MODULO_ID = 1;

    /**
     * Name of the context init parameter that holds the version string; getVersao reads it.
     */
    public static final String VERSAO_CONTEXT_ATTR = "VERSAO.SIPWEB";

    @EJB
    private InfrastructureService infraService;

    @EJB
    private SipwebService sipwebService;

    /**
     *
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	// An empty parameter map means a bare /versao. A request such as /versao?foo=1 matches neither
	// branch and writes nothing.
	if (request.getParameterMap().size() == 0) {
	    PrintWriter out = response.getWriter();
	    // Output is version, a dot, then script. For example, version "2.1" and script 57 give
	    // "2.1.57".
	    out.println(getVersao(request) + "." + infraService.getUltimoScriptTabdef());
	} else if (request.getParameter(UPDATE_QUERY_PARAM) != null
		|| request.getParameter(ATUALIZAR_QUERY_PARAM) != null) {
	    update(request, response);
	}
    }

    private String getVersao(HttpServletRequest request) {
	return request.getServletContext().getInitParameter(VERSAO_CONTEXT_ATTR);
    }

    private void update(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	try {
	    // atualizar takes precedence: ?atualizar=2&update=3 requests version 2.
	    String versaoRequestParam = request.getParameter(ATUALIZAR_QUERY_PARAM);
	    if (versaoRequestParam == null) {
		versaoRequestParam = request.getParameter(UPDATE_QUERY_PARAM);
	    }
	    // isEmpty covers both null and "", so "?update=" throws here. This ServletException is not
	    // caught below and goes to the container.
	    if (StringUtils.isEmpty(versaoRequestParam)) {
		throw new ServletException("Informe a Versão");
	    }
	    // This is an exact string comparison with the deployed version. A match is reported
	    // through the same not-necessary handler that the update itself can trigger.
	    if (getVersao(request).equals(versaoRequestParam)) {
		throw new SipwebUpdateNotNecessaryException("SIPWeb", getVersao(request));
	    }
	    String virtualHost = sipwebService.getParams().getVirtualHost();
	    // The catch blocks below handle the update exceptions. SipwebUpdateNotNecessaryException
	    // can also come from the version check above.
	    new SipwebUpdate()
		    .withVirtualHost(virtualHost)
		    .withVersaoSolicitada(versaoRequestParam)
		    .withUltimoScript(infraService.getUltimoScriptTabdef())
		    .update(SIPWEB_MODULO_ID);

	    response.setStatus(Response.Status.OK.getStatusCode());
	    // The requested version travels as a query parameter on the forward target, so the page
	    // can show it.
	    RequestDispatcher view = request.getRequestDispatcher("atualizar.html?versao=" + versaoRequestParam);
	    view.forward(request, response);

	} catch (SipwebUpdateUnavailableVersionException e) {
	    // StringUtils.contains returns false for a null header, so requests without a user-agent
	    // get 200.
	    if (StringUtils.contains(request.getHeader(USER_AGENT_HEADER), SIPDOW_USER_AGENT)) {
		response.setStatus(Response.Status.NOT_FOUND.getStatusCode());
	    } else {
		response.setStatus(Response.Status.OK.getStatusCode());
	    }
	    response.setCharacterEncoding("UTF-8");
	    PrintWriter out = response.getWriter();
	    out.print(e.getMessage());
	} catch (SipwebUpdateNotNecessaryException e) {
	    if (StringUtils.contains(request.getHeader(USER_AGENT_HEADER), SIPDOW_USER_AGENT)) {
		response.setStatus(Response.Status.NOT_MODIFIED.getStatusCode());
	    } else {
		response.setStatus(Response.Status.OK.getStatusCode());
	    }
	    response.setCharacterEncoding("UTF-8");
	    PrintWriter out = response.getWriter();
	    out.print(e.getMessage());
	} catch (SipwebUpdateTabdefMinimoException e) {
	    if (StringUtils.contains(request.getHeader(USER_AGENT_HEADER), SIPDOW_USER_AGENT)) {
		response.setStatus(Response.Status.NOT_MODIFIED.getStatusCode());
	    } else {
		response.setStatus(Response.Status.OK.getStatusCode());
	    }
	    response.setCharacterEncoding("UTF-8");
	    PrintWriter out = response.getWriter();
	    out.print(e.getMessage());
	} catch (SipwebUpdateContextoInvalido e) {
	    if (StringUtils.contains(request.getHeader(USER_AGENT_HEADER), SIPDOW_USER_AGENT)) {
		response.setStatus(Response.Status.NOT_MODIFIED.getStatusCode());
	    } else {
		response.setStatus(Response.Status.OK.getStatusCode());
	    }
	    response.setCharacterEncoding("UTF-8");
	    PrintWriter out = response.getWriter();
	    out.print(e.getMessage());
	}
    }

}
