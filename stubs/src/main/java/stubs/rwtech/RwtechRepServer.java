/*
 * Stand-in for an RWTECH time clock (PROX-S, BIOPROX and the like), which is not available here. It
 * speaks the clock's TCP protocol as RwtechCollector (004_zalleto, coletores.rwtech) uses it: every
 * packet AES/ECB without padding under the clock's key (hex, the REP's "senha"), zero-filled to
 * 16-byte blocks; header bytes: 0 start, 5 command, 6-9 parameter, 10-13 size, 14-19 CPF, 20 flag or
 * status, 21 XOR of bytes 0-20, 22 end (0x40).
 *   171 (read employer)   320 bytes: status 84, 55 identifier type (1 CNPJ, 2 CPF), 56-61 identifier,
 *                         62-66 CEI, 67-216 company name, 217-316 place of work
 *   240 (read punches)    parameter = first NSR: 32 bytes, status 84, 6-9 number of punches; then
 *                         packets of up to 10 punches (status 69, 6-7 packets, 8-9 this packet,
 *                         from byte 23 on 19 bytes a punch: event, NSR, CPF (5 bytes), day, month,
 *                         year (2), hour, minute), each acknowledged by the program before the next
 * The employer and the punches come from the Portaria 671 AFD file given (header: type, identifier,
 * company name; type 3 lines: NSR, date and time, CPF), read again at each command.
 * Usage: java stubs.rwtech.RwtechRepServer <porta> <arquivo-afd> <chave hex>
 * The program reaches it through the REP's row in cadastroRepConfig: marca RWTECH, endereço
 * localhost, porta <porta>, senha <chave hex>, CPF do responsável.
 */
package stubs.rwtech;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RwtechRepServer {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static byte[] chave;

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        String arquivo = args[1];
        chave = new byte[args[2].length() / 2];
        for (int i = 0; i < chave.length; i++) {
            chave[i] = (byte) Integer.parseInt(args[2].substring(2 * i, 2 * i + 2), 16);
        }
        ServerSocket server = new ServerSocket(porta);
        System.out.println("REP RWTECH (stand-in) na porta " + porta + " servindo " + arquivo);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> atender(socket, arquivo), "rwtech-" + socket.getPort()).start();
        }
    }

    private static void atender(Socket socket, String arquivo) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            byte[] pedido = ler(in);
            List<String> linhas = Files.readAllLines(Paths.get(arquivo), LATIN1);
            String cabecalho = linhas.get(0);
            int comando = pedido[5] & 0xFF;
            if (comando == 171) {
                byte[] r = cabecalho(171, 320, 84);
                r[55] = (byte) (cabecalho.charAt(10) == '1' ? 1 : 2);
                System.arraycopy(numero(Long.parseLong(cabecalho.substring(11, 25)), 6), 0, r, 56, 6);
                byte[] nome = cabecalho.substring(39, 189).trim().getBytes(LATIN1);
                System.arraycopy(nome, 0, r, 67, Math.min(150, nome.length));
                enviar(out, r);
            } else if (comando == 240) {
                int nsr = (int) valor(pedido, 6, 4);
                List<String> marcacoes = new ArrayList<>();
                for (String linha : linhas) {
                    if (linha.matches("\\d{9}3.*") && Integer.parseInt(linha.substring(0, 9)) >= nsr) {
                        marcacoes.add(linha);
                    }
                }
                byte[] r = cabecalho(240, 32, 84);
                System.arraycopy(numero(marcacoes.size(), 4), 0, r, 6, 4);
                bcc(r);
                enviar(out, r);
                int pacotes = (marcacoes.size() + 9) / 10;
                for (int p = 1; p <= pacotes; p++) {
                    List<String> deste = marcacoes.subList((p - 1) * 10, Math.min(p * 10, marcacoes.size()));
                    byte[] pacote = cabecalho(240, 23 + 19 * deste.size(), 69);
                    System.arraycopy(numero(pacotes, 2), 0, pacote, 6, 2);
                    System.arraycopy(numero(p, 2), 0, pacote, 8, 2);
                    for (int i = 0; i < deste.size(); i++) {
                        String m = deste.get(i);
                        int o = 23 + 19 * i;
                        System.arraycopy(numero(Long.parseLong(m.substring(0, 9)), 4), 0, pacote, o + 4, 4);
                        System.arraycopy(numero(Long.parseLong(m.substring(34, 46)), 5), 0, pacote, o + 8, 5);
                        pacote[o + 13] = (byte) Integer.parseInt(m.substring(18, 20));
                        pacote[o + 14] = (byte) Integer.parseInt(m.substring(15, 17));
                        System.arraycopy(numero(Integer.parseInt(m.substring(10, 14)), 2), 0, pacote, o + 15, 2);
                        pacote[o + 17] = (byte) Integer.parseInt(m.substring(21, 23));
                        pacote[o + 18] = (byte) Integer.parseInt(m.substring(24, 26));
                    }
                    bcc(pacote);
                    enviar(out, pacote);
                    ler(in);
                }
            }
        } catch (Exception e) {
            System.err.println("Conexão encerrada: " + e.getMessage());
        }
    }

    private static byte[] cabecalho(int comando, int tamanho, int status) {
        byte[] r = new byte[tamanho];
        r[0] = 0x3D;
        r[5] = (byte) comando;
        r[20] = (byte) status;
        r[22] = 0x40;
        bcc(r);
        return r;
    }

    private static void bcc(byte[] r) {
        byte bcc = 0;
        for (int i = 0; i < 21; i++) {
            bcc ^= r[i];
        }
        r[21] = bcc;
    }

    private static byte[] numero(long valor, int tamanho) {
        byte[] b = new byte[tamanho];
        for (int i = tamanho - 1; i >= 0; i--) {
            b[i] = (byte) valor;
            valor >>>= 8;
        }
        return b;
    }

    private static long valor(byte[] b, int inicio, int tamanho) {
        long v = 0;
        for (int i = inicio; i < inicio + tamanho; i++) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    private static byte[] ler(DataInputStream in) throws Exception {
        byte[] pedido = new byte[32];
        in.readFully(pedido);
        return cifrar(Cipher.DECRYPT_MODE, pedido);
    }

    private static void enviar(OutputStream out, byte[] dados) throws Exception {
        out.write(cifrar(Cipher.ENCRYPT_MODE, Arrays.copyOf(dados, (dados.length + 15) / 16 * 16)));
        out.flush();
    }

    private static byte[] cifrar(int modo, byte[] dados) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(modo, new SecretKeySpec(chave, "AES"));
        return cipher.doFinal(dados);
    }
}
