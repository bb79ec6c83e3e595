package br.com.zalleto.sip.servlets;

import br.com.zalleto.sip.commons.util.SIPUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hands the user the report a screen made: with "arquivo", the file in the temporary folder whose
 * path the screen gave as hex (the fileNameHex of the report beans, shown by
 * /WEB-INF/fragmentos/reportView.xhtml); without it, the bytes that the screen left in the session
 * as "downloadReport", named by "downloadReportName". "modo=inline" shows it in the page instead of
 * downloading it.
 */
@WebServlet("/relatorio")
public class RelatorioServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    public static final String SESSION_REPORT_ATTR = "downloadReport";
    public static final String SESSION_REPORT_NAME_ATTR = "downloadReportName";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        byte[] bytes = null;
        String nome = "relatorio";
        String arquivo = request.getParameter("arquivo");
        if (arquivo != null) {
            try {
                File file = new File(new String(Hex.decodeHex(arquivo), StandardCharsets.UTF_8)).getCanonicalFile();
                if (file.isFile() && file.toPath().startsWith(SIPUtil.SIP_TEMP_DIR.getCanonicalFile().toPath())) {
                    bytes = Files.readAllBytes(file.toPath());
                    nome = file.getName();
                }
            } catch (DecoderException e) {
                bytes = null;
            }
        } else {
            HttpSession session = request.getSession(false);
            if (session != null && session.getAttribute(SESSION_REPORT_ATTR) instanceof byte[]) {
                bytes = (byte[]) session.getAttribute(SESSION_REPORT_ATTR);
                Object name = session.getAttribute(SESSION_REPORT_NAME_ATTR);
                if (name != null) {
                    nome = name.toString().substring(name.toString().lastIndexOf('/') + 1);
                }
            }
        }
        if (bytes == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "Relatório não encontrado");
            return;
        }
        boolean pdf = bytes.length > 4 && new String(bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF");
        if (pdf && !nome.toLowerCase().endsWith(".pdf")) {
            nome += ".pdf";
        }
        String tipo = pdf ? "application/pdf" : getServletContext().getMimeType(nome);
        response.setContentType(tipo != null ? tipo : "application/octet-stream");
        response.setContentLength(bytes.length);
        String disposicao = "inline".equals(request.getParameter("modo")) ? "inline" : "attachment";
        // Header values travel as ASCII (an accented report name breaks an HTTP/2 frame): the plain
        // name without accents, and the full one encoded as RFC 5987 allows.
        String ascii = Normalizer.normalize(nome, Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7E]", "");
        response.setHeader("Content-Disposition", disposicao + "; filename=\"" + ascii + "\"; filename*=UTF-8''"
                + URLEncoder.encode(nome, StandardCharsets.UTF_8).replace("+", "%20"));
        response.getOutputStream().write(bytes);
    }
}
