/*
 * Stand-in for the FIPLAN (Mato Grosso state finance system) folhaOBF SOAP service that
 * br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws.FolhaOBFWSClient calls, which is not available here.
 * It takes the operation incluirFolhaPagamento (document/literal, namespace FolhaOBFWS: usuario, senha, uoLogin,
 * exercicioLogin, exercicioFolha, mesFolha, codgFolha, dadosServidor of 16 strings) on any path and answers
 * incluirFolhaPagamentoResponse/out, whose first character is the status the client reads (SituacaoEnvioFiplan):
 *   8 wrong user or password, 2 year not of 4 digits, 3 blank UO, 4 month outside 1-12, 5 blank sheet type,
 *   6 not 16 values in dadosServidor, else 1 (sent). Each sheet taken is appended to the outbox file as one line:
 *   exercicioFolha;mesFolha;codgFolha;uoLogin;the 16 values joined by |
 * Usage: java stubs.fiplan.FiplanServer <porta> <arquivo-saida> [usuario senha]
 * The program reaches it through the system property sip.fiplan.url, e.g.
 * -Dsip.fiplan.url=http://localhost:18850/services/folhaOBF
 */
package stubs.fiplan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FiplanServer {

    private static final String NS = "FolhaOBFWS";

    public static void main(String[] args) throws IOException {
        Path saida = Paths.get(args[1]);
        String usuario = args.length > 3 ? args[2] : null;
        String senha = args.length > 3 ? args[3] : null;
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            try {
                atender(ex, saida, usuario, senha);
            } catch (Exception e) {
                e.printStackTrace();
                responder(ex, 500, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                        + "<faultcode>soap:Server</faultcode><faultstring>" + e + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("FIPLAN folhaOBF (stand-in) na porta " + args[0]);
    }

    private static void atender(HttpExchange ex, Path saida, String usuario, String senha) throws Exception {
        byte[] corpo = ex.getRequestBody().readAllBytes();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(corpo));
        String exercicio = texto(doc, "exercicioFolha");
        String mes = texto(doc, "mesFolha");
        String codg = texto(doc, "codgFolha");
        String uo = texto(doc, "uoLogin");
        List<String> dados = new ArrayList<>();
        NodeList valores = doc.getElementsByTagNameNS(NS, "string");
        for (int i = 0; i < valores.getLength(); i++) {
            dados.add(valores.item(i).getTextContent());
        }
        String resposta;
        if (usuario != null && (!usuario.equals(texto(doc, "usuario")) || !senha.equals(texto(doc, "senha")))) {
            resposta = "8 - Usuário ou senha inválidos";
        } else if (!exercicio.matches("\\d{4}") || !texto(doc, "exercicioLogin").matches("\\d{4}")) {
            resposta = "2 - Exercício inválido";
        } else if (uo.trim().isEmpty()) {
            resposta = "3 - UO inválida";
        } else if (!mes.matches("\\d{1,2}") || Integer.parseInt(mes) < 1 || Integer.parseInt(mes) > 12) {
            resposta = "4 - Mês inválido";
        } else if (codg.trim().isEmpty()) {
            resposta = "5 - Tipo de folha inválido";
        } else if (dados.size() != 16) {
            resposta = "6 - Dados do servidor: esperados 16 valores, recebidos " + dados.size();
        } else {
            String linha = exercicio + ";" + mes + ";" + codg + ";" + uo + ";" + String.join("|", dados) + "\n";
            Files.write(saida, linha.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            resposta = "1 - Folha incluída";
        }
        responder(ex, 200, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:incluirFolhaPagamentoResponse xmlns:ns=\"" + NS + "\"><ns:out>" + resposta + "</ns:out>"
                + "</ns:incluirFolhaPagamentoResponse></soap:Body></soap:Envelope>");
    }

    private static String texto(Document doc, String nome) {
        NodeList nos = doc.getElementsByTagNameNS(NS, nome);
        return nos.getLength() == 0 ? "" : ((Element) nos.item(0)).getTextContent();
    }

    private static void responder(HttpExchange ex, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
