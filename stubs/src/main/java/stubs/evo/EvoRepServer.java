/*
 * Stand-in for an EVO time clock (REP E1 to E10), which is not available here. It speaks the clock's
 * TCP protocol as EvoClient (004_zalleto, coletores.evo.protocol) uses it: frames 0x02, length (low,
 * high byte), body, XOR checksum, 0x03; body "index+command+status[+data]".
 *   RA                       plain: the public key "<modulus>]<exponent>" (Base64)
 *   EA  <RSA, Base64>        plain: "1]<login>]<senha>]<AES key>"; a wrong login or password answers 004
 *   RC  NR_REP               "NR_REP[<número do REP>]"
 *   RQ  R                    "R]<last NSR>"
 *   RR  N]<max>]<nsr>        "<qtd>]<records from that NSR on, each ending in CR LF>"; 001 when none
 * Every command after the login travels as IV + AES/CBC without padding (zero-filled to 16-byte
 * blocks) under the key EvoAuthentication uses, both ways. The records and the REP number come from
 * the Portaria 671 AFD file given (header: REP number at column 188; lines of types 2 to 7 are the
 * records), read again at each command, so punches appended to it are served on the next collection.
 * Usage: java stubs.evo.EvoRepServer <porta> <arquivo-afd> [login senha]   (default rep / 123456)
 * The program reaches it through the REP's row in cadastroRepConfig: marca EVO, endereço localhost,
 * porta <porta>, login and senha.
 */
package stubs.evo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.henry.HenryRepServer;

public class EvoRepServer {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final byte[] CHAVE_AES = "AES_KEY_16_BYTES".getBytes(LATIN1);

    private static String login = "rep";
    private static String senha = "123456";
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
        System.out.println("REP EVO (stand-in) na porta " + porta + " servindo " + arquivo);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> atender(socket, arquivo), "evo-" + socket.getPort()).start();
        }
    }

    private static void atender(Socket socket, String arquivo) {
        boolean autenticado = false;
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            for (byte[] corpo = HenryRepServer.lerFrame(in); corpo != null; corpo = HenryRepServer.lerFrame(in)) {
                String texto = new String(corpo, LATIN1);
                boolean cifrado = !texto.matches("(?s)\\d\\d\\+(RA|EA)\\+.*");
                if (cifrado) {
                    texto = new String(aes(Cipher.DECRYPT_MODE, corpo), LATIN1).replace("\0", "");
                }
                String[] partes = texto.split("\\+", 4);
                String comando = partes.length > 1 ? partes[1] : "";
                String dados = partes.length > 3 ? partes[3] : "";
                String[] resposta;
                if ("RA".equals(comando)) {
                    RSAPublicKey publica = (RSAPublicKey) chaves.getPublic();
                    resposta = new String[] {"000", HenryRepServer.base64(publica.getModulus().toByteArray()) + "]"
                            + HenryRepServer.base64(publica.getPublicExponent().toByteArray())};
                } else if ("EA".equals(comando)) {
                    Cipher rsa = Cipher.getInstance("RSA");
                    rsa.init(Cipher.DECRYPT_MODE, chaves.getPrivate());
                    String[] campos = new String(rsa.doFinal(Base64.getDecoder().decode(dados)), LATIN1).split("\\]");
                    autenticado = campos.length > 2 && campos[1].equals(login) && campos[2].equals(senha);
                    resposta = new String[] {autenticado ? "000" : "004", null};
                } else if (!autenticado) {
                    resposta = new String[] {"009", null};
                } else {
                    resposta = responder(comando, dados, arquivo);
                }
                byte[] saida = HenryRepServer.resposta(partes[0], comando, resposta);
                out.write(HenryRepServer.frame(cifrado ? aes(Cipher.ENCRYPT_MODE, saida) : saida));
                out.flush();
            }
        } catch (Exception e) {
            System.err.println("Conexão encerrada: " + e.getMessage());
        }
    }

    /** Answers {status, data}. */
    private static String[] responder(String comando, String dados, String arquivo) throws Exception {
        List<String> linhas = Files.readAllLines(Paths.get(arquivo), LATIN1);
        String cabecalho = linhas.isEmpty() ? "" : linhas.get(0);
        List<String> registros = new ArrayList<>();
        for (String linha : linhas) {
            if (linha.matches("\\d{9}[2-7].*") && !linha.startsWith("999999999")) {
                registros.add(linha);
            }
        }
        switch (comando) {
            case "RC":
                return new String[] {"000", dados + "[" + cabecalho.substring(189, 206) + "]"};
            case "RQ":
                int ultimo = registros.isEmpty() ? 0 : Integer.parseInt(registros.get(registros.size() - 1).substring(0, 9));
                return new String[] {"000", dados + "]" + ultimo};
            case "RR":
                String[] p = dados.split("\\]");
                int max = Integer.parseInt(p[1]);
                int nsr = Integer.parseInt(p[2]);
                StringBuilder sb = new StringBuilder();
                int qtd = 0;
                for (String r : registros) {
                    if (qtd < max && Integer.parseInt(r.substring(0, 9)) >= nsr) {
                        sb.append(r).append("\r\n");
                        qtd++;
                    }
                }
                return qtd == 0 ? new String[] {"001", null} : new String[] {"000", qtd + "]" + sb};
            default:
                return new String[] {"010", null};
        }
    }

    /** AES/CBC without padding: decrypting takes the IV from the first 16 bytes; encrypting zero-fills and puts a fresh IV first. */
    private static byte[] aes(int modo, byte[] dados) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        if (modo == Cipher.DECRYPT_MODE) {
            cipher.init(modo, new SecretKeySpec(CHAVE_AES, "AES"), new IvParameterSpec(Arrays.copyOf(dados, 16)));
            return cipher.doFinal(dados, 16, dados.length - 16);
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        cipher.init(modo, new SecretKeySpec(CHAVE_AES, "AES"), new IvParameterSpec(iv));
        byte[] cifrado = cipher.doFinal(Arrays.copyOf(dados, (dados.length + 15) / 16 * 16));
        byte[] saida = Arrays.copyOf(iv, 16 + cifrado.length);
        System.arraycopy(cifrado, 0, saida, 16, cifrado.length);
        return saida;
    }
}
