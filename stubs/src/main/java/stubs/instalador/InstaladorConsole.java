/*
 * Stand-in for the maker's installer console (instalador-console.jar), served inside
 * instalador-console.zip by DownloadServer and run by SipwebUpdate as
 *   java -jar instalador-console.jar instalar-modulo id=<módulo> [virtual-host=<host>]
 * It checks the command and its arguments and records the installation asked for, one line
 * "instalar-modulo id=<módulo> virtual-host=<host> <data-hora>", in instalador-console.log beside
 * instalador-console.jar (the folder SipwebUpdate unzips it into, under the SIP temporary folder),
 * also printing it; it installs nothing.
 */
package stubs.instalador;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public class InstaladorConsole {

    public static void main(String[] args) throws IOException, URISyntaxException {
        if (args.length < 2 || !args[0].equals("instalar-modulo") || !args[1].matches("id=\\d+")) {
            System.err.println("Uso: instalar-modulo id=<módulo> [virtual-host=<host>]");
            System.exit(2);
        }
        String host = args.length > 2 && args[2].startsWith("virtual-host=") ? args[2] : "virtual-host=";
        String linha = "instalar-modulo " + args[1] + " " + host + " " + LocalDateTime.now() + System.lineSeparator();
        Path jar = Paths.get(InstaladorConsole.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Files.write(jar.resolveSibling("instalador-console.log"), linha.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.print("Instalador (stand-in): " + linha);
    }
}
