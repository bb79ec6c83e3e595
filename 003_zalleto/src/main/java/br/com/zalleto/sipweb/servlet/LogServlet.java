/*
 * Returns the application server's server.log as UTF-8 plain text. The file's directory comes from
 * the jboss.server.log.dir system property. With a linhas parameter made only of digits, just the
 * last that many lines are sent. Any other linhas value gets a usage message, and with no
 * parameter the whole file is streamed unchanged.
 */
package br.com.zalleto.sipweb.servlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class LogServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
	File logFile = new File(System.getProperty("jboss.server.log.dir") + File.separator + "server.log");
	String lineCountParam = request.getParameter("linhas");
	response.setContentType("text/plain");
	response.setCharacterEncoding("utf-8");
	response.setHeader("Content-Disposition", "inline;filename=server.log");
	if (lineCountParam != null) {
	    // isDigits accepts only characters 0-9, so "-5" or "10a" get the message. "0" yields an
	    // empty body.
	    if (NumberUtils.isDigits(lineCountParam)) {
		byte[] lastLines = getLastLines(Integer.parseInt(lineCountParam), logFile);
		response.getOutputStream().write(lastLines);
	    } else {
		response.getOutputStream().print("Parâmetro inválido. Informe /log?linhas=10 por exemplo.");
	    }
	} else {
	    Files.copy(logFile.toPath(), response.getOutputStream());
	}
	response.getOutputStream().flush();
    }

    private byte[] getLastLines(int lineCount, File logFile) throws IOException {
	List<String> lines = FileUtils.readLines(logFile);
	StringBuilder sb = new StringBuilder();
	// The start index is clamped at 0. For a 3-line file and linhas=10, max(0, 3-10)=0, so all 3
	// lines are sent. For 100 lines and linhas=10, i runs from 90 to 99.
	for (int i = Math.max(0, lines.size() - lineCount); i < lines.size(); i++) {
	    sb.append(lines.get(i));
	    sb.append("\n");
	}
	// Each line is re-terminated with "\n". readLines and getBytes here both use the platform
	// default charset.
	return sb.toString().getBytes();
    }

}
