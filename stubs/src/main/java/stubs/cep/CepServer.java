/*
 * Stand-in for the CEP (Brazilian postal code) lookup web service that
 * br.com.zalleto.sip.business.impl.CadastroCepServiceImpl calls, which is not available here. It
 * answers from the file of CEP rows given on the command line, one row a line (blank lines and
 * lines starting with # are skipped): cep;logradouro;complemento;bairro;cidade;uf
 *   GET /cep/consulta/numero/{cep}   the row as XML (EnderecoConsultaCep), 204 if the CEP is not there
 *   GET /cep/consulta/endereco/uf/{uf}/cidade/{cidade}/logradouro/{logradouro}
 *                                    the CEPs of the matching rows as text, "[cep1, cep2]", 204 if none
 * Usage: java stubs.cep.CepServer <porta> <arquivo-ceps>
 * The program reaches it through the system property sip.cep.url, e.g.
 * -Dsip.cep.url=http://localhost:5665/cep/consulta/
 */
package stubs.cep;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CepServer {

    private static final String RAIZ = "/cep/consulta/";
    private static final String[] CAMPOS = {"logradouro", "complemento", "bairro", "cidade", "uf"};

    public static void main(String[] args) throws IOException {
        List<String[]> linhas = new ArrayList<>();
        for (String linha : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            if (!linha.trim().isEmpty() && !linha.startsWith("#")) {
                String[] colunas = linha.split(";", -1);
                if (colunas.length != 6) {
                    throw new IllegalArgumentException("Linha sem as 6 colunas cep;logradouro;complemento;bairro;cidade;uf: " + linha);
                }
                linhas.add(colunas);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext(RAIZ, ex -> {
            try {
                atender(ex, linhas);
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Consulta de CEP (stand-in) na porta " + args[0] + " com " + linhas.size() + " CEPs");
    }

    private static void atender(HttpExchange ex, List<String[]> linhas) throws IOException {
        String[] p = ex.getRequestURI().getRawPath().substring(RAIZ.length()).split("/");
        for (int i = 0; i < p.length; i++) {
            p[i] = URLDecoder.decode(p[i], "UTF-8");
        }
        if (p.length == 2 && p[0].equals("numero")) {
            String cep = p[1].replaceAll("\\D", "");
            for (String[] l : linhas) {
                if (l[0].replaceAll("\\D", "").equals(cep)) {
                    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><enderecoConsultaCep>");
                    for (int i = 0; i < CAMPOS.length; i++) {
                        xml.append('<').append(CAMPOS[i]).append('>').append(escapar(l[i + 1])).append("</").append(CAMPOS[i]).append('>');
                    }
                    responder(ex, 200, "application/xml", xml.append("</enderecoConsultaCep>").toString());
                    return;
                }
            }
            responder(ex, 204, null, "");
        } else if (p.length == 7 && p[0].equals("endereco") && p[1].equals("uf") && p[3].equals("cidade") && p[5].equals("logradouro")) {
            List<String> ceps = new ArrayList<>();
            for (String[] l : linhas) {
                if (l[5].equalsIgnoreCase(p[2]) && l[4].equalsIgnoreCase(p[4]) && l[1].equalsIgnoreCase(p[6])) {
                    ceps.add(l[0]);
                }
            }
            responder(ex, ceps.isEmpty() ? 204 : 200, "text/plain", ceps.isEmpty() ? "" : ceps.toString());
        } else {
            responder(ex, 404, "text/plain", "Consulta não reconhecida: " + ex.getRequestURI().getPath());
        }
    }

    private static String escapar(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void responder(HttpExchange ex, int status, String tipo, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        if (tipo != null) {
            ex.getResponseHeaders().set("Content-Type", tipo + "; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }
}
