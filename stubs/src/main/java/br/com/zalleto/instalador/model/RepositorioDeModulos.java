/*
 * Stand-in for the installer's repository of modules (outside code of the maker's installer, not
 * served by any registry; the real one asks the maker's update server). This one reads the file
 * named by the system property instalador.modulos, one module a line (blank lines and lines
 * starting with # are skipped): id;versaoDisponivel;tabdef;contexto
 * Without the property, or when the file cannot be read, no module is loaded.
 */
package br.com.zalleto.instalador.model;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class RepositorioDeModulos {

    /**
     * Adds the modules of the file to modulos. The second argument has no meaning for this
     * stand-in, which always reads the file again.
     */
    public void load(List<Modulo> modulos, boolean usarCache) {
        String arquivo = System.getProperty("instalador.modulos");
        if (arquivo == null) {
            return;
        }
        try {
            for (String linha : Files.readAllLines(Paths.get(arquivo), StandardCharsets.UTF_8)) {
                if (linha.trim().isEmpty() || linha.startsWith("#")) {
                    continue;
                }
                String[] campos = linha.split(";", -1);
                modulos.add(new Modulo(Integer.parseInt(campos[0].trim()), campos[1].trim(),
                        Integer.parseInt(campos[2].trim()), campos[3].trim()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
