/*
 * Writes IDE.txt, a single fixed-width line identifying the municipality, the body type and the
 * reference year and month, stamped with the generation date. The identificacao and referencia
 * setters must be called before gerarArquivo, which dereferences both.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.vo.go.tcm.ArquivoIdentificacaoDoMunicipioVO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class ArquivoIdentificacaoDoMunicipio {

    private final TcmgoFormatter formatter;

    private ArquivoIdentificacaoDoMunicipioVO identificacao;
    private TcmgoReferencia referencia;

    public ArquivoIdentificacaoDoMunicipio(TcmgoFormatter formatter) {
        this.formatter = formatter;
    }

    public ArquivoIdentificacaoDoMunicipio identificacao(ArquivoIdentificacaoDoMunicipioVO identificacao) {
        this.identificacao = identificacao;
        return this;
    }

    public ArquivoIdentificacaoDoMunicipio referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public File gerarArquivo(Path orgaoDirectory) throws IOException, BusinessExceptionList {
        final String TIPO_REGISTRO = "21";
        // Only one line is ever written, so its sequence number is fixed at 1 and no trailer or
        // line break follows.
        final int NUMERO_SEQUENCIA = 1;

        StringBuilder sb = new StringBuilder();
        sb.append(TIPO_REGISTRO);
        sb.append(formatter.number(identificacao.getCodigoMunicipio(), 4));
        sb.append(formatter.number(getTipoOrgao(), 2));
        sb.append(formatter.number(referencia.getAno(), 4));
        sb.append(formatter.number(referencia.getMes(), 2));
        // new Date() stamps the moment of generation, so identical inputs produce different
        // content on different days.
        sb.append(formatter.date(new Date()));
        sb.append(formatter.number(NUMERO_SEQUENCIA, 6));

        File file = Paths.get(orgaoDirectory.toString(), "IDE.txt").toFile();
        // Overwrites any existing IDE.txt; this commons-io overload encodes with the platform
        // default charset.
        FileUtils.write(file, sb.toString());
        return file;
    }

    private String getTipoOrgao() {
        try {
            // When no body type is set this throws NullPointerException, which is caught so the
            // two-digit field is formatted from an empty string instead of aborting the file.
            return identificacao.getTipoOrgao().getCodigo();
        } catch (NullPointerException e) {
            return "";
        }
    }

}
