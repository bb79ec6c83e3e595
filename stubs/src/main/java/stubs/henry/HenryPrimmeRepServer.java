/*
 * Stand-in for a Henry Primme Acesso time clock, which is not available here. It speaks the clock's
 * TCP protocol as HenryPrimmeClientImpl and HenrySocket (004_zalleto, coletores.henry) use it for
 * this model, which connects without login (BlankEncoder / BlankDecoder): frames 0x02, length (low,
 * high byte), "index+command+status[+data]", XOR checksum, 0x03; of the three-digit status the
 * program reads the first two digits.
 *   RC  NR_FAB               "NR_FAB[<número do REP>]"
 *   RR  T]<max>]<nsr>        "T]<qtd>]" then each record "<nsr>[<tipo 003>[<cartão>[dd/MM/yyyy HH:mm:ss]",
 *                            the card number in 20 digits (here the PIS, zero-filled), whose last 11
 *                            digits the import reads as the worker's key;
 *                            error 050 when there is none
 *   ECAR  <n>+I[<cartão>]I[<cartão>...   the cards sent (as HenryPrimmeCollector.setCard writes them,
 *                            "1[<número do cartão>[[[<tipo>[...[<nome>"), kept by card number;
 *                            "1+L[[[[..." erases every card
 *   EPER  <n>+I[<período>]I[...   the periods ("<nº>[hh:mm:ss[hh:mm:ss[<dias>"), kept by number; "1+L[[[[" erases them
 *   EHOR  <n>+I[<horário>]I[...   the hours, i.e. journeys ("<nº>[<nome>[<qtd>[<nºs dos períodos>"), kept by number;
 *                            "1+L[[[[" erases them
 * What it holds of these is written, one a line in key order, to <arquivo-afd>.ECAR, .EPER and .EHOR,
 * rewritten at each change, so a test reads what the clock holds.
 * The records come from the type 3 lines of the Portaria 1510 AFD file given (header: REP number at
 * column 188), read again at each command, so punches appended to it are served on the next
 * collection.
 * Usage: java stubs.henry.HenryPrimmeRepServer <porta> <arquivo-afd>
 * The program reaches it through the REP's row in cadastroRepConfig: marca HENRY, modelo Primme
 * Acesso, endereço localhost, porta <porta>.
 */
package stubs.henry;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HenryPrimmeRepServer {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /** The cards, periods and hours the clock holds, by command (ECAR, EPER, EHOR) and key. */
    private static final Map<String, TreeMap<String, String>> MEMORIA = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        String arquivo = args[1];
        ServerSocket server = new ServerSocket(porta);
        System.out.println("REP Henry Primme Acesso (stand-in) na porta " + porta + " servindo " + arquivo);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> atender(socket, arquivo), "primme-" + socket.getPort()).start();
        }
    }

    private static void atender(Socket socket, String arquivo) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            for (byte[] corpo = HenryRepServer.lerFrame(in); corpo != null; corpo = HenryRepServer.lerFrame(in)) {
                String[] partes = new String(corpo, LATIN1).split("\\+", 4);
                String comando = partes.length > 1 ? partes[1] : "";
                String dados = partes.length > 3 ? partes[3] : "";
                String[] resposta = comando.matches("ECAR|EPER|EHOR") ? gravar(comando, dados, arquivo)
                        : responder(comando, dados, Files.readAllLines(Paths.get(arquivo), LATIN1));
                out.write(HenryRepServer.frame(HenryRepServer.resposta(partes[0], comando, resposta)));
                out.flush();
            }
        } catch (Exception e) {
            System.err.println("Conexão encerrada: " + e.getMessage());
        }
    }

    /**
     * Stores (I) or erases (L) the cards, periods or hours of a send command and writes what remains
     * beside the AFD file; answers {status, data}.
     */
    private static synchronized String[] gravar(String comando, String dados, String arquivo) throws Exception {
        int mais = dados.indexOf('+');
        if (mais < 0 || dados.length() < mais + 3) {
            return new String[] {"010", null};
        }
        TreeMap<String, String> guardados = MEMORIA.computeIfAbsent(comando, c -> new TreeMap<>());
        char operacao = dados.charAt(mais + 1);
        if (operacao == 'L') {
            guardados.clear();
        } else if (operacao == 'I') {
            for (String registro : dados.substring(mais + 3).split("\\]I\\[")) {
                String[] campos = registro.split("\\[", -1);
                guardados.put(comando.equals("ECAR") ? campos[1] : campos[0], registro);
            }
        } else {
            return new String[] {"010", null};
        }
        Files.write(Paths.get(arquivo + "." + comando), guardados.values(), LATIN1);
        return new String[] {"000", null};
    }

    /** Answers {status, data}. */
    private static String[] responder(String comando, String dados, List<String> linhas) {
        switch (comando) {
            case "RC":
                return new String[] {"000", dados + "[" + linhas.get(0).substring(187, 204) + "]"};
            case "RR":
                String[] p = dados.split("\\]");
                int max = Integer.parseInt(p[1]);
                int nsr = Integer.parseInt(p[2]);
                StringBuilder sb = new StringBuilder();
                int qtd = 0;
                for (String r : linhas) {
                    if (qtd < max && r.matches("\\d{9}3\\d{24}.*") && Integer.parseInt(r.substring(0, 9)) >= nsr) {
                        sb.append(Integer.parseInt(r.substring(0, 9))).append("[003[00000000").append(r.substring(22, 34)).append("[")
                                .append(r, 10, 12).append("/").append(r, 12, 14).append("/").append(r, 14, 18).append(" ")
                                .append(r, 18, 20).append(":").append(r, 20, 22).append(":00]");
                        qtd++;
                    }
                }
                return qtd == 0 ? new String[] {"050", null} : new String[] {"000", "T]" + String.format("%03d", qtd) + "]" + sb};
            default:
                return new String[] {"010", null};
        }
    }
}
