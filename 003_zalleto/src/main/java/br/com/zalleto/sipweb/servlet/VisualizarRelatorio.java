/*
 * Sends a PDF report held in the HTTP session at /VisualizarRelatorio. Another component must
 * first store the bytes as a ByteArrayOutputStream under print-report, and may store a base
 * filename under report-filename. The session is read only if it already exists, never created.
 * modo=download switches Content-Disposition from inline to attachment. Any failure yields a
 * not-found HTML page, with the stack trace appended when debug=true.
 */
package br.com.zalleto.sipweb.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/VisualizarRelatorio")
public class VisualizarRelatorio extends HttpServlet {
    
    private static final long serialVersionUID = 9051361487446917959L;
    
    public final static String SESSION_REPORT_ATTR = "print-report";
    
    public final static String SESSION_REPORT_FILENAME = "report-filename";
    
    public static final String SESSSION_REPORT_BASE64 = "report-base64";
    
    
    /**
     *
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	try {
	    // getSession(false) returns null when there is no session, which throws a
	    // NullPointerException here. A missing report attribute fails the same way at
	    // report.size(). Both are caught below and become the not-found page.
	    ByteArrayOutputStream report = (ByteArrayOutputStream) request.getSession(false).getAttribute(SESSION_REPORT_ATTR);
	    response.setContentType("application/pdf");
	    response.setContentLength(report.size());
	    Object pdfFilenameObj = request.getSession(false).getAttribute(SESSION_REPORT_FILENAME);
	    // The default name gives "Relatorio.pdf" when no filename attribute is set.
	    String pdfFilename = "Relatorio";
	    if (pdfFilenameObj != null) {
		pdfFilename = pdfFilenameObj.toString();
	    }
	    String contentDisposition = "inline";
	    String modo = request.getParameter("modo");
	    // Comparing from the literal handles a null modo. Any other value, including "Download",
	    // stays inline.
	    if ("download".equals(modo)) {
		contentDisposition = "attachment";
	    }
	    response.setHeader("Content-Disposition", contentDisposition + ";filename=" + pdfFilename + ".pdf");
	    OutputStream responseOutputStream = response.getOutputStream();
	    responseOutputStream.write(report.toByteArray());
	    responseOutputStream.flush();
	} catch (Exception e) {
	    // equalsIgnoreCase means "TRUE" also enables the stack-trace output.
	    if ("true".equalsIgnoreCase(request.getParameter("debug"))) {
		writeContentNotFound(response, e);
	    } else {
		writeContentNotFound(response, null);
	    }
	}
    }
    
    /**
     * Writes a heading and a button that returns through browser history. When e is non-null, the
     * stack trace is printed into the same writer after two line breaks.
     */
    private void writeContentNotFound(HttpServletResponse response, Exception e) throws IOException {
	response.setContentType("text/html");
	response.getWriter().append("<h1>Relatório não Encontrado</h1>");
	response.getWriter().append("<br />");
	response.getWriter().append("<button onclick='history.go(-1);'>Voltar</button>");
	if (e != null) {
	    response.getWriter().append("<br />");
	    response.getWriter().append("<br />");
	    e.printStackTrace(response.getWriter());
	}
    }
}
