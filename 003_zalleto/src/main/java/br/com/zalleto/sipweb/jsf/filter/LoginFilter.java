/*
 * Servlet filter that redirects requests whose session lacks a logged-in attribute to a login page
 * and lets the rest continue down the chain. The requested path is built from context path,
 * servlet path and path info, and bare section roots are expanded to their index page. JSF
 * resources and a set of public pages skip all checks. Paths under the "trabalhador" section need
 * a "USER" session attribute and go to that section's own login page; other guarded paths need
 * "CONNECTED_USER" and go to the login page at the context root.
 */
package br.com.zalleto.sipweb.jsf.filter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;

@WebFilter(filterName = "LoginFilter", displayName = "Login Filter")
public class LoginFilter implements Filter {

    protected FilterConfig filterConfig;

    private static final String BARRA = "/";
    private static final String RECURSO = "javax.faces.resource";
    private static final String PAGINA_LOGIN = "login.xhtml";
    private static final String PASTA_LOGIN = BARRA + "login" + BARRA;
    private static final String PASTA_ERRO = BARRA + "erro" + BARRA;
    private static final String PASTA_REP = "rep" + BARRA;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    @Override
    public void destroy() {
        this.filterConfig = null;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse res = (HttpServletResponse) response;
        HttpSession session = req.getSession();
        // An empty context path gives "/", otherwise e.g. "/app/"; every section root and public
        // page below is built from it, so "/app/" + "admin" gives "/app/admin".
        String WEB_CONTEXT = StringUtils.isBlank(req.getContextPath()) ? BARRA
            : req.getContextPath() + BARRA;
        String URI_ROOT_SERVIDOR = WEB_CONTEXT + "trabalhador";
        String URI_ROOT_ADMIN = WEB_CONTEXT + "admin";
        String URI_ROOT_ENTREGAS = WEB_CONTEXT + "entregas";
        String URI_ROOT_EVENTUAIS = WEB_CONTEXT + "eventuais";
        String URI_ROOT_PAD = WEB_CONTEXT + "pad";
        String URI_ROOT_PERICIA = WEB_CONTEXT + "pericia";
        String URI_ROOT_PORTAL = WEB_CONTEXT + "index.xhtml";
        String PAGINA_VERIFICAR_MARGEM = WEB_CONTEXT + "verificarmargemconsignavel.xhtml";
        String PAGINA_CONSULTA_CONCURSO = WEB_CONTEXT + "concursoInscrito.xhtml";
        String PAGINA_SERVER_LOG = WEB_CONTEXT + "log";
        String PAGINA_VALIDAR_HOLERITE = WEB_CONTEXT + "valida-holerite.xhtml";
        List<String> URI_ROOT_LIST = Arrays.asList(URI_ROOT_SERVIDOR, URI_ROOT_ADMIN, URI_ROOT_ENTREGAS, URI_ROOT_EVENTUAIS, URI_ROOT_PAD,  URI_ROOT_PERICIA);
        String uriSolicitada = req.getContextPath() + req.getServletPath()
            + (req.getPathInfo() != null ? req.getPathInfo() : "");
        String uriRetorno = null;

        // A bare section root such as "/app/admin" becomes "/app/admin/index.xhtml", so it is
        // checked the same as that index page.
        for (String root : URI_ROOT_LIST) {
            if (root.equals(uriSolicitada)) {
                uriSolicitada += "/index.xhtml";
            }
        }

        // JSF resource requests, the login and error folders, any login.xhtml, the context root
        // and the four named public pages skip every check and reach the chain untouched.
        if (!uriSolicitada.contains(RECURSO)
            && !uriSolicitada.contains(PASTA_LOGIN)
            && !uriSolicitada.contains(PAGINA_LOGIN)
            && !uriSolicitada.equals(req.getContextPath() + BARRA)
            && !uriSolicitada.equals(PAGINA_VERIFICAR_MARGEM)
            && !uriSolicitada.equals(PAGINA_CONSULTA_CONCURSO)
            && !uriSolicitada.equals(PAGINA_SERVER_LOG)
            && !uriSolicitada.equals(PAGINA_VALIDAR_HOLERITE)
            && !uriSolicitada.contains(PASTA_ERRO)) {
            if (session == null) {
                if (uriSolicitada.contains(URI_ROOT_SERVIDOR)) {
                    uriRetorno = URI_ROOT_SERVIDOR + PASTA_LOGIN + PAGINA_LOGIN;
                } else {
                    uriRetorno = WEB_CONTEXT + PAGINA_LOGIN;
                }
                session = req.getSession(true);
            } else if (uriSolicitada.contains(URI_ROOT_SERVIDOR)) {
                if (session.getAttribute("USER") == null) {
                    uriRetorno = URI_ROOT_SERVIDOR + PASTA_LOGIN + PAGINA_LOGIN;
                }
            } else {

                // Paths containing the "rep/" folder under the context, and the portal index page,
                // stay open without a connected user.
                if (!uriSolicitada.contains(WEB_CONTEXT + PASTA_REP)
                    && !URI_ROOT_PORTAL.equals(uriSolicitada)) {
                    if (session.getAttribute("CONNECTED_USER") == null) {
                        uriRetorno = WEB_CONTEXT + PAGINA_LOGIN;

                    }
                }
            }
        }

        // The requested path is stored in the session before redirecting, under "URI_SOLICITADA".
        if (uriRetorno != null) {
            session.setAttribute("URI_SOLICITADA", uriSolicitada);
            // JSF ajax requests need the redirect as a partial response
            if ("partial/ajax".equals(req.getHeader("Faces-Request"))) {
                res.setContentType("text/xml");
                res.getWriter()
                    .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                    .printf("<partial-response><redirect url=\"%s\"></redirect></partial-response>",
                        uriRetorno);
            } else {
                res.sendRedirect(uriRetorno);
            }
            // Returning here skips chain.doFilter, so the guarded page is not rendered for this
            // request.
            return;
        }
        chain.doFilter(request, response);
    }
}
