/*
 * Serves a stored institutional document at /ConteudoInstitucional, chosen by its numeric id. The
 * id parameter is parsed and the injected service loads the record. The record's bytes are then
 * written with its own content type and a filename built from its description and extension. A
 * missing id, or any exception while loading or writing, falls back to a small HTML not-found
 * page.
 */
package br.com.zalleto.sipweb.servlet;

import br.com.zalleto.sip.persistence.entity.SipwebInstitucional;
import br.com.zalleto.sipweb.api.CadastroSipwebInstitucionalService;

import java.io.IOException;
import java.io.OutputStream;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/ConteudoInstitucional")
public class ConteudoInstitucionalServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@EJB
	private CadastroSipwebInstitucionalService cadastro;

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public ConteudoInstitucionalServlet() {
		super();
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String id = request.getParameter("id");
		if (id == null) {
			writeContentNotFound(response);

		} else {
			try {

				// parseInt throws NumberFormatException for a non-numeric id such as "abc", and
				// the catch below turns that into the not-found page. A null result from getItem
				// also ends there, as a NullPointerException on the next line.
				SipwebInstitucional conteudo = cadastro.getItem(Integer
						.parseInt(id));
				response.setContentType(conteudo.getContentType());
				// The length comes from the same byte array written below, so the header matches
				// the body size.
				response.setContentLength(conteudo.getPdf().length);
				response.setHeader("Content-Disposition", "inline;filename="
						+ conteudo.getDescricao() + "."
						+ conteudo.getFileExtention());
				OutputStream responseOutputStream = response.getOutputStream();
				responseOutputStream.write(conteudo.getPdf());
				responseOutputStream.flush();
				responseOutputStream.close();
			} catch (Exception e) {
				writeContentNotFound(response);
			}
		}
	}

	/**
	 * Builds a minimal HTML page with a heading and a link back to /sipweb. It is used both when
	 * no id is given and when any step of serving fails.
	 */
	private void writeContentNotFound(HttpServletResponse response)
			throws IOException {
		response.setContentType("text/html");
		response.getWriter().append("<h1>Conteúdo Institucional não Encontrado</h1>");
		response.getWriter().append("<br />");
		response.getWriter().append("<a href='/sipweb'>Voltar</a>");
	}
}
