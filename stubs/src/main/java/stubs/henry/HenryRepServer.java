/*
 * Stand-in for a Henry time clock (REP Prisma / Primme SF / Hexa and the like) reached without
 * login, which is not available here. It speaks the clock's TCP protocol as HenryClientImpl and
 * HenrySocket (004_zalleto, coletores.henry) use it unencrypted (BlankEncoder / BlankDecoder):
 * frames 0x02, length (low, high byte), "index+command+error[+data]", XOR checksum, 0x03.
 *   RR  N]<max>]<nsr>         the AFD records from that NSR on, at most <max>: data "N]<qtd>]" then
 *                             the records, each ending in CR LF; error 050 when there is none
 *   RR  D]<max>]dd/MM/yyyy HH:mm:ss   the same from the first record of that day and time on
 *   RE                        the employer: "<tipo>]<CNPJ/CPF>]<CEI>]<razão social>"
 *   RC  NR_REP                "NR_REP[<número do REP>]"
 * The records and the employer come from the AFD file given (Portaria 1510 layout: its header
 * gives the employer and the REP number, its lines 2 to 5 are the records), read again at each
 * command, so punches appended to it are served on the next collection.
 * Given a login and password it asks for them as HenryClientImpl.login speaks it: RA answers the
 * public key "<modulus>]<exponent>" (Base64), EA brings "1]<login>]<senha>]<AES key>" encrypted
 * with it (RSA, Base64, after the 9-character "01+EA+00+"); a wrong login or password answers
 * error 004. From then on both sides send IV + AES/CBC (that key, zero-filled to 16-byte blocks;
 * this side fills its answers with spaces) inside the same frames.
 * Usage: java stubs.henry.HenryRepServer <porta> <arquivo-afd> [login senha]
 * The program reaches it through the REP's row in cadastroRepConfig: marca HENRY, endereço
 * localhost, porta <porta>, login and senha blank (or those given, with a model that logs in).
 */
package stubs.henry;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HenryRepServer {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private static String login;
    private static String senha;
    private static KeyPair chaves;

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        String arquivo = args[1];
        if (args.length > 3) {
            login = args[2];
            senha = args[3];
        }
        KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
        gerador.initialize(1024);
        chaves = gerador.generateKeyPair();
        ServerSocket server = new ServerSocket(porta);
        System.out.println("REP Henry (stand-in) na porta " + porta + " servindo " + arquivo);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> atender(socket, arquivo), "henry-" + socket.getPort()).start();
        }
    }

    private static void atender(Socket socket, String arquivo) {
        byte[] aes = null;
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            for (byte[] payload = lerFrame(in); payload != null; payload = lerFrame(in)) {
                if (aes != null) {
                    payload = aes(Cipher.DECRYPT_MODE, aes, payload);
                }
                String pedido = new String(payload, LATIN1).replace("\0", "");
                String[] partes = pedido.split("\\+", 4);
                String comando = partes.length > 1 ? partes[1] : "";
                String dados = partes.length > 3 ? partes[3] : "";
                String[] resposta;
                byte[] chave = null;
                if ("RA".equals(comando)) {
                    RSAPublicKey publica = (RSAPublicKey) chaves.getPublic();
                    resposta = new String[] {"000", base64(publica.getModulus().toByteArray()) + "]" + base64(publica.getPublicExponent().toByteArray())};
                } else if ("EA".equals(comando)) {
                    Cipher rsa = Cipher.getInstance("RSA");
                    rsa.init(Cipher.DECRYPT_MODE, chaves.getPrivate());
                    String[] campos = new String(rsa.doFinal(Base64.getDecoder().decode(dados.trim())), LATIN1).split("\\]");
                    boolean autorizado = login == null || (campos.length > 3 && campos[1].equals(login) && campos[2].equals(senha));
                    resposta = new String[] {autorizado ? "000" : "004", null};
                    chave = autorizado ? Base64.getDecoder().decode(campos[3]) : null;
                } else if (login != null && aes == null) {
                    resposta = new String[] {"009", null};
                } else {
                    resposta = responder(comando, dados, arquivo);
                }
                byte[] texto = resposta(partes[0], comando, resposta);
                if (aes != null) {
                    texto = aes(Cipher.ENCRYPT_MODE, aes, texto);
                }
                out.write(frame(texto));
                out.flush();
                if (chave != null) {
                    aes = chave;
                }
            }
        } catch (Exception e) {
            System.err.println("Conexão encerrada: " + e.getMessage());
        }
    }

    /** A key number in base 64, without the sign byte BigInteger puts before a high first byte. */
    public static String base64(byte[] numero) {
        int inicio = numero.length > 1 && numero[0] == 0 ? 1 : 0;
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(numero, inicio, numero.length));
    }

    /** AES/CBC without padding: decrypting takes the IV from the first 16 bytes; encrypting fills with spaces and puts a fresh IV first. */
    private static byte[] aes(int modo, byte[] chave, byte[] dados) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        if (modo == Cipher.DECRYPT_MODE) {
            cipher.init(modo, new SecretKeySpec(chave, "AES"), new IvParameterSpec(Arrays.copyOf(dados, 16)));
            return cipher.doFinal(dados, 16, dados.length - 16);
        }
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        byte[] cheio = Arrays.copyOf(dados, (dados.length + 15) / 16 * 16);
        Arrays.fill(cheio, dados.length, cheio.length, (byte) ' ');
        cipher.init(modo, new SecretKeySpec(chave, "AES"), new IvParameterSpec(iv));
        byte[] cifrado = cipher.doFinal(cheio);
        byte[] saida = Arrays.copyOf(iv, 16 + cifrado.length);
        System.arraycopy(cifrado, 0, saida, 16, cifrado.length);
        return saida;
    }

    /** Answers {error code, data}. */
    private static String[] responder(String comando, String dados, String arquivo) throws IOException {
        List<String> linhas = Files.readAllLines(Paths.get(arquivo), LATIN1);
        String cabecalho = linhas.isEmpty() ? "" : linhas.get(0);
        switch (comando) {
            case "RE":
                return new String[] {"000", cabecalho.substring(10, 11) + "]" + cabecalho.substring(11, 25) + "]" + cabecalho.substring(25, 37).trim()
                        + "]" + cabecalho.substring(37, 187).trim()};
            case "RC":
                return new String[] {"000", dados + "[" + cabecalho.substring(187, 204) + "]"};
            case "RR":
                String[] p = dados.split("\\]");
                int max = Integer.parseInt(p[1]);
                List<String> registros = new ArrayList<>();
                for (String linha : linhas) {
                    if (linha.matches("\\d{9}[2-5].*") && !linha.startsWith("999999999")) {
                        registros.add(linha);
                    }
                }
                List<String> escolhidos = new ArrayList<>();
                for (String r : registros) {
                    if (escolhidos.size() < max && (p[0].equals("N") ? Integer.parseInt(r.substring(0, 9)) >= Integer.parseInt(p[2]) : naData(r, p[2]))) {
                        escolhidos.add(r);
                    }
                }
                if (escolhidos.isEmpty()) {
                    return new String[] {"050", null};
                }
                StringBuilder sb = new StringBuilder(String.format("N]%03d]", escolhidos.size()));
                for (String r : escolhidos) {
                    sb.append(r).append("\r\n");
                }
                return new String[] {"000", sb.toString()};
            default:
                return new String[] {"010", null};
        }
    }

    /** Whether the record's day and time (ddMMyyyyHHmm at column 10) is at or after the given one. */
    private static boolean naData(String registro, String desde) {
        try {
            Date data = new SimpleDateFormat("ddMMyyyyHHmm").parse(registro.substring(10, 22));
            return !data.before(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(desde));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Reads one frame (STX, length low and high byte, body, checksum, ETX), skipping bytes before its STX, and answers
     * its body; null at the end of the stream.
     */
    public static byte[] lerFrame(InputStream in) throws IOException {
        for (int inicio = in.read(); inicio >= 0; inicio = in.read()) {
            if (inicio == 0x02) {
                byte[] corpo = new byte[in.read() | (in.read() << 8)];
                new DataInputStream(in).readFully(corpo);
                in.read();
                in.read();
                return corpo;
            }
        }
        return null;
    }

    /** The reply to a request: its sequence, its command, the status and, when there is one, the data. */
    public static byte[] resposta(String sequencia, String comando, String[] resposta) {
        return (sequencia + "+" + comando + "+" + resposta[0] + (resposta[1] == null ? "" : "+" + resposta[1])).getBytes(LATIN1);
    }

    /** Frames a body: STX, length low and high byte, body, XOR checksum of length and body, ETX. */
    public static byte[] frame(byte[] dados) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02);
        out.write(dados.length & 0xFF);
        out.write((dados.length >> 8) & 0xFF);
        out.write(dados, 0, dados.length);
        int checksum = (dados.length & 0xFF) ^ ((dados.length >> 8) & 0xFF);
        for (byte b : dados) {
            checksum ^= b & 0xFF;
        }
        out.write(checksum);
        out.write(0x03);
        return out.toByteArray();
    }
}
