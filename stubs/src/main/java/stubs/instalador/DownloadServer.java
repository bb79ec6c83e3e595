/*
 * Stand-in for the maker's download server (ftp.* addresses in the code), which is not available
 * here: SipwebUpdate (007_sip, /sip/versao?atualizar=<versão> and the portal's) downloads the
 * installer console from it, and the Proveu / Topdata collectors their vendor drivers.
 *   GET /<caminho>/instalador-console.zip  a zip holding instalador-console.jar, built at each request
 *                                          from this module's InstaladorConsole class (Main-Class)
 *   GET /<caminho>/<arquivo>               the file of that name in the given folder, 404 if absent
 * Usage: java stubs.instalador.DownloadServer <porta> <pasta-de-arquivos>
 * The program reaches it through the system property sip.instalador.url, e.g.
 * -Dsip.instalador.url=http://localhost:18812/instalador/instalador-console.zip
 */
package stubs.instalador;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DownloadServer {

    public static void main(String[] args) throws IOException {
        int porta = Integer.parseInt(args[0]);
        Path pasta = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(porta), 0);
        server.createContext("/", ex -> {
            try {
                atender(ex, pasta);
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Servidor de downloads (stand-in) na porta " + porta + " servindo " + pasta);
    }

    private static void atender(HttpExchange ex, Path pasta) throws IOException {
        String path = ex.getRequestURI().getPath();
        String nome = path.substring(path.lastIndexOf('/') + 1);
        byte[] corpo;
        if (nome.equalsIgnoreCase("instalador-console.zip")) {
            corpo = zipDoInstalador();
        } else if (!nome.isEmpty() && Files.isRegularFile(pasta.resolve(nome))) {
            corpo = Files.readAllBytes(pasta.resolve(nome));
        } else {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, corpo.length);
        ex.getResponseBody().write(corpo);
    }

    /** instalador-console.zip: instalador-console.jar whose Main-Class is InstaladorConsole. */
    static byte[] zipDoInstalador() throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, InstaladorConsole.class.getName());
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(jar, manifest)) {
            String classe = InstaladorConsole.class.getName().replace('.', '/') + ".class";
            out.putNextEntry(new JarEntry(classe));
            try (InputStream in = DownloadServer.class.getClassLoader().getResourceAsStream(classe)) {
                in.transferTo(out);
            }
            out.closeEntry();
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("instalador-console.jar"));
            out.write(jar.toByteArray());
            out.closeEntry();
        }
        return zip.toByteArray();
    }
}
