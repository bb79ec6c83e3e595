/*
 * Stand-in for the local digital-signature agent that AssinaturaDigitalUsuarioService (004_zalleto)
 * calls (port 8108 on the user's machine), which is not available here. It answers:
 *   GET  /ping                -> 200
 *   POST /certified/generate  {certificatePath, certificatePassword, keyPairPassword, keyPairAlgorithm,
 *                              keyPairSize, keyPairExpires, keyPairRdn} -> {"success":true,"certificateEncoded":base64}
 *        a PKCS#12 key pair made with the JDK's keytool for the RDN given (its ';' read as ','),
 *        protected by keyPairPassword; with certificatePath (an issuer's PKCS#12 opened with
 *        certificatePassword) the certificate is issued by that key, else it is self-signed
 *   POST /pdf/sign            {certificatePath, certificatePassword, pdfStampVisible, pades, contentPath, signLogo}
 *        signs the bytes of the PDF at contentPath with the key of the PKCS#12 at certificatePath
 *        (SHA256withRSA) and appends the signature and the signer to that file as a PDF comment
 *        line ("%SIP-ASSINATURA <signer> <base64>"), rewriting it in place -> {"success":true}
 * Failures answer 200 {"success":false,"exception":..}, as the service reads them.
 * Usage: java stubs.assinatura.AssinaturaServer <porta>
 * The program reaches it through the system property sip.assinatura.url (default http://localhost:8108),
 * e.g. -Dsip.assinatura.url=http://localhost:18811
 */
package stubs.assinatura;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssinaturaServer {

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(porta), 0);
        server.createContext("/", ex -> {
            try {
                String corpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                switch (ex.getRequestURI().getPath()) {
                    case "/ping":
                        responder(ex, 200, "pong");
                        break;
                    case "/certified/generate":
                        responder(ex, 200, resultado(() -> ",\"certificateEncoded\":\"" + Base64.getEncoder().encodeToString(gerar(corpo)) + "\""));
                        break;
                    case "/pdf/sign":
                        responder(ex, 200, resultado(() -> {
                            assinar(corpo);
                            return "";
                        }));
                        break;
                    default:
                        responder(ex, 404, "");
                }
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Agente de assinatura digital (stand-in) na porta " + porta);
    }

    interface Trabalho {
        String fazer() throws Exception;
    }

    private static String resultado(Trabalho trabalho) {
        try {
            return "{\"success\":true" + trabalho.fazer() + "}";
        } catch (Exception e) {
            return "{\"success\":false,\"exception\":\"" + String.valueOf(e.getMessage()).replace("\"", "'").replace("\n", " ") + "\"}";
        }
    }

    private static String campo(String json, String nome) {
        Matcher m = Pattern.compile("\"" + nome + "\"\\s*:\\s*(null|true|false|\"((?:[^\"\\\\]|\\\\.)*)\")").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2).replace("\\\\", "\\").replace("\\\"", "\"") : m.group(1).equals("null") ? null : m.group(1);
    }

    /** keytool wants passwords of six characters or more; the stores pass through this one and are saved with the asked ones. */
    private static final String INTERNA = "stand-in-senha";

    /**
     * The key is always RSA whatever the request asks. keyPairAlgorithm only picks the -sigalg
     * keytool signs with, and keyPairSize must be a size that keytool accepts for RSA.
     */
    private static byte[] gerar(String corpo) throws Exception {
        String senha = campo(corpo, "keyPairPassword");
        String emissor = campo(corpo, "certificatePath");
        String rdn = campo(corpo, "keyPairRdn").replace(';', ',');
        File ks = File.createTempFile("assinatura", ".p12");
        File emissorKs = File.createTempFile("emissor", ".p12");
        File req = File.createTempFile("assinatura", ".csr");
        File cert = File.createTempFile("assinatura", ".cer");
        ks.delete();
        try {
            keytool("-genkeypair", "-alias", "assinatura", "-keyalg", "RSA", "-keysize", campo(corpo, "keyPairSize"),
                    "-sigalg", campo(corpo, "keyPairAlgorithm"), "-validity", campo(corpo, "keyPairExpires"), "-dname", rdn,
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", INTERNA, "-keypass", INTERNA);
            if (emissor != null) {
                salvar(abrir(new File(emissor), campo(corpo, "certificatePassword")), campo(corpo, "certificatePassword"), emissorKs, INTERNA);
                String alias = abrir(emissorKs, INTERNA).aliases().nextElement();
                keytool("-certreq", "-alias", "assinatura", "-keystore", ks.getPath(), "-storepass", INTERNA, "-file", req.getPath());
                keytool("-gencert", "-alias", alias, "-keystore", emissorKs.getPath(), "-storepass", INTERNA, "-infile", req.getPath(),
                        "-outfile", cert.getPath(), "-validity", campo(corpo, "keyPairExpires"));
                keytool("-exportcert", "-alias", alias, "-keystore", emissorKs.getPath(), "-storepass", INTERNA, "-file", req.getPath());
                keytool("-importcert", "-noprompt", "-alias", "emissor", "-keystore", ks.getPath(), "-storepass", INTERNA, "-file", req.getPath());
                keytool("-importcert", "-noprompt", "-alias", "assinatura", "-keystore", ks.getPath(), "-storepass", INTERNA, "-file", cert.getPath());
            }
            salvar(abrir(ks, INTERNA), INTERNA, ks, senha);
            return Files.readAllBytes(ks.toPath());
        } finally {
            ks.delete();
            emissorKs.delete();
            req.delete();
            cert.delete();
        }
    }

    private static KeyStore abrir(File arquivo, String senha) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(arquivo)) {
            store.load(in, senha.toCharArray());
        }
        return store;
    }

    /** Saves the store under another password, each key entry included. */
    private static void salvar(KeyStore origem, String senhaOrigem, File destino, String senha) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        for (String alias : java.util.Collections.list(origem.aliases())) {
            if (origem.isKeyEntry(alias)) {
                store.setKeyEntry(alias, origem.getKey(alias, senhaOrigem.toCharArray()), senha.toCharArray(), origem.getCertificateChain(alias));
            } else {
                store.setCertificateEntry(alias, origem.getCertificate(alias));
            }
        }
        try (java.io.OutputStream out = new java.io.FileOutputStream(destino)) {
            store.store(out, senha.toCharArray());
        }
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String saida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool: " + saida.trim());
        }
    }

    /**
     * The pdfStampVisible, pades and signLogo fields of the request are never read here. The PDF
     * gets no visible stamp and no signature embedded in its structure, only the appended comment
     * line, which a PDF reader skips as a comment.
     */
    private static void assinar(String corpo) throws Exception {
        String senha = campo(corpo, "certificatePassword");
        KeyStore store = abrir(new File(campo(corpo, "certificatePath")), senha);
        String alias = store.isKeyEntry("assinatura") ? "assinatura" : store.aliases().nextElement();
        PrivateKey chave = (PrivateKey) store.getKey(alias, senha.toCharArray());
        X509Certificate certificado = (X509Certificate) store.getCertificate(alias);
        File pdf = new File(campo(corpo, "contentPath"));
        byte[] conteudo = Files.readAllBytes(pdf.toPath());
        if (conteudo.length < 5 || !new String(conteudo, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) {
            throw new IllegalArgumentException("O arquivo não é um PDF: " + pdf);
        }
        Signature assinatura = Signature.getInstance("SHA256withRSA");
        assinatura.initSign(chave);
        assinatura.update(conteudo);
        ByteArrayOutputStream linha = new ByteArrayOutputStream();
        linha.write(("\n%SIP-ASSINATURA " + certificado.getSubjectX500Principal().getName().replace(' ', '_') + " "
                + Base64.getEncoder().encodeToString(assinatura.sign()) + "\n").getBytes(StandardCharsets.ISO_8859_1));
        Files.write(pdf.toPath(), linha.toByteArray(), StandardOpenOption.APPEND);
    }

    private static void responder(HttpExchange ex, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }
}
