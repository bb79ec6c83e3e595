/*
 * Builds ORGAO.txt, a fixed-width file with one type 10 line describing the body and its
 * responsible manager, one type 20 line per distinct RPPS rate law, and a closing 99 line. One
 * sequential counter numbers all of these lines. gerarArquivo first validates the body data,
 * collecting every problem before throwing a single BusinessExceptionList, and only then assembles
 * the whole text in memory and writes it. A separate call, gerarArquivoLeiAliquotas, copies the
 * stored law document's bytes to an RPPS .doc file when the hasAliquotas flag is set and a
 * document is present.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.DocumentoVo;
import br.com.zalleto.sip.persistence.vo.go.tcm.AliquotaVigenteRPPSVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoGestorResponsavelVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ArquivoOrgao {

    //TIPO DE REGISTRO CARACTERE 2 1 2 M
    //CODIGO ORGAO CARACTERE 2 3 4 M
    //CPF RESPONSÁVEL CARACTERE 11 5 15 M
    //DATA INICIAL CARACTERE 8 16 23 M
    //DATA FINAL CARACTERE 8 24 31 M
    //NOME DO ORGAO CARACTERE 50 32 81 M
    //INDICATIVO DE OPERAÇÃO CARACTERE 2 82 83 M
    //CNPJ CPF ENTIDADE CARACTERE 14 84 97 M
    //NOME DO GESTOR CARACTERE 50 98 147 M
    //CARGO DO GESTOR CARACTERE 50 148 197 M
    //ENDEREÇO COMPLETO CARACTERE 50 198 247 M
    //BAIRRO DO ORGAO CARACTERE 20 248 267 M
    //CIDADE DO ORGAO CARACTERE 20 268 287 M
    //UF DO ORGAO CARACTERE 2 288 289 M
    //CEP DO ORGAO CARACTERE 8 290 297 M
    //TELEFONE DO ORGAO CARACTERE 10 298 307 M
    //EMAIL DO ORGAO CARACTERE 100 308 407 M
    private final TcmgoFormatter formatter;
    /**
     * Shared by all three record kinds and never reset, so one instance should produce one file.
     */
    private final TcmgoNumeradorSequencial numeradorSequencial;

    private OrgaoGestorResponsavelVO orgao;
    private List<AliquotaVigenteRPPSVO> aliquotas;
    private TcmgoReferencia referencia;
    /**
     * Only gerarArquivoLeiAliquotas uses this document; the type 20 records come from the
     * aliquotas list instead.
     */
    private DocumentoVo leiAliquotas;
    /**
     * Gates only the law document export and its checks; it has no effect on which type 20 lines
     * are written.
     */
    private boolean hasAliquotas;

    public ArquivoOrgao(TcmgoFormatter formatter) {
        this.formatter = formatter;
        this.numeradorSequencial = new TcmgoNumeradorSequencial();
    }

    public ArquivoOrgao referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public ArquivoOrgao orgao(OrgaoGestorResponsavelVO orgao) {
        this.orgao = orgao;
        return this;
    }

    public ArquivoOrgao aliquotas(List<AliquotaVigenteRPPSVO> aliquotas) {
        this.aliquotas = aliquotas;
        return this;
    }

    public ArquivoOrgao leiAliquotas(DocumentoVo leiAliquotas) {
        this.leiAliquotas = leiAliquotas;
        return this;
    }

    public ArquivoOrgao hasAliquotas(boolean hasAliquotas) {
        this.hasAliquotas = hasAliquotas;
        return this;
    }

    /**
     * validar runs before any text is built, so a body with errors produces no file at all. The
     * three appends must stay in this order because each one draws the next sequence number.
     */
    public File gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {
        validar();

        StringBuilder sb = new StringBuilder();
        addOrgaoGestorReponsavel(sb);
        addAliquotas(sb);
        addFinalArquivo(sb);

        File file = Paths.get(orgaoDirectory.toString(), "ORGAO.txt").toFile();

        // Overwrites any existing ORGAO.txt using the platform default charset of this commons-io
        // overload.
        FileUtils.write(file, sb.toString());
        return file;
    }

    public File gerarArquivoLeiAliquotas(Path orgaoDirectory) throws BusinessExceptionList, IOException {
        // Returns null instead of a file when there is nothing to export, so callers must handle a
        // null result.
        if (hasAliquotas && leiAliquotas != null) {
            List<BusinessException> exceptions = new LinkedList<>();
            validarLeiAliquotas(exceptions);
            if (!exceptions.isEmpty()) {
                throw new BusinessExceptionList(exceptions);
            }
            // The file name is RPPS followed by the document number without its year, then the
            // year taken from the same numeroAno string, then .doc.
            File file = Paths.get(orgaoDirectory.toString(), "RPPS" + SIPUtil.getNumDocSemAno(leiAliquotas.getNumeroAno())
                    + SIPUtil.getAnoStringFromNumDoc(leiAliquotas.getNumeroAno()) + ".doc").toFile();
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // Copies the content element by element into a primitive byte array so it can be
                // written with a single OutputStream.write call.
                byte[] conteudo = new byte[leiAliquotas.getConteudo().length];
                int contador = 0;
                for (Byte b : leiAliquotas.getConteudo()) {
                    conteudo[contador] = b;
                    contador++;
                }
                outputStream.write(conteudo);
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Validators append to a shared list rather than throwing, so the user sees every problem at
     * once in one BusinessExceptionList.
     */
    private void validar() throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();

        validarOrgao(exceptions);
        validarAliquotas(exceptions);

        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    private void validarOrgao(List<BusinessException> exceptions) {

        if (orgao == null) {
            exceptions.add(new BusinessException("[49] Nenhum responsável pelo orgão encontrado."));
        } else {
            // Checking the CPF before formatting ensures the 11-character responsible field holds
            // a number that passes SIPUtil.isValidCpf.
            if (!SIPUtil.isValidCpf(orgao.getCpfResponsavel())) {
                exceptions.add(new BusinessException("[04] CPF do Responsável pelas informações digitais é inválido.")
                        .addContextValue("CPF", orgao.getCpfResponsavel()));
            }

            // isAnyBlank treats null, empty and whitespace-only values alike, so any one of the
            // five address parts missing triggers the [06] error.
            if (StringUtils.isAnyBlank(orgao.getLogradouro(), orgao.getNumero(), orgao.getBairro(), orgao.getCep(), orgao.getCidade())) {
                exceptions.add(new BusinessException("[06] Endereço do Responsável pelas informações digitais está incompleto. "
                        + "Informações obrigatórias: logradouro, numero logradouro, bairro, cep e cidade."));
            }

            if (StringUtils.isBlank(orgao.getEmail())) {
                exceptions.add(new BusinessException("[07] Informação de contato do Responsável pelas informações digitais está incompleto, "
                        + "necessário preenchimento da informação referente ao e-mail do responsável."));
            }
        }

    }

    private void validarAliquotas(List<BusinessException> exceptions) {
    }

    /**
     * Reads orgao.getNomeOrgao() for the error context, so orgao must be set before this runs.
     */
    private void validarLeiAliquotas(List<BusinessException> exceptions) {
        if (hasAliquotas) {

            if (leiAliquotas == null) {
                exceptions.add(new BusinessException("[50] Não foi encontrada nenhuma lei referente a aliquota RPPS, necessário adicionar no cadastro de entidade.")
                        .addContextValue("Orgão", orgao.getNomeOrgao())
                );
            } else {
                if (StringUtils.isEmpty(leiAliquotas.getNumeroAno())) {
                    exceptions.add(new BusinessException("[51] Necessário informar o número da lei aliquota RPPS.")
                            .addContextValue("Orgão", orgao.getNomeOrgao())
                    );
                }

                // A missing number and missing content are checked separately, so both errors can
                // be reported together.
                if (leiAliquotas.getConteudo() == null) {
                    exceptions.add(new BusinessException("[50] Não foi encontrada nenhuma lei referente a aliquota RPPS, necessário adicionar no cadastro de entidade.")
                            .addContextValue("Orgão", orgao.getNomeOrgao())
                    );
                }

            }
        }
    }

    /**
     * Field widths sum to 407 characters plus a 6-digit sequence, giving 413. The type 20 lines
     * (2+4+8+5+5+383+6) and the trailer (2+405+6) have the same length.
     */
    private void addOrgaoGestorReponsavel(StringBuilder sb) {
        final String TIPO_REGISTRO = "10";
        sb.append(TIPO_REGISTRO);                  //TIPO DE REGISTRO -- 2
        sb.append(formatter.number(orgao.getCodigoOrgao(), 2)); //CODIGO ORGAO -- 2
        sb.append(formatter.text(orgao.getCpfResponsavel(), 11)); //CPF RESPONSÁVEL -- 11
        // The start and end dates are the first and last days of the reference month, built from
        // the referencia year and month.
        sb.append(formatter.date(SIPDateUtil.getFirstDateOfMonth(referencia.getAno(), referencia.getMes()))); //DATA INICIAL -- 8
        sb.append(formatter.date(SIPDateUtil.getLastDateOfMonth(referencia.getAno(), referencia.getMes()))); //DATA FINAL CARACTERE 8 24 31 M
        sb.append(formatter.text(orgao.getNomeOrgao(), 50));//NOME DO ORGAO CARACTERE 50 32 81 M
        sb.append(formatter.number(orgao.getTipoOrgao().getCodigo(), 2)); // INDICATIVO DE OPERAÇÃO CARACTERE 2 82 83 M
        sb.append(formatter.text(SIPUtil.limparCodigo(orgao.getCnpj()), 14));  // CNPJ CPF ENTIDADE CARACTERE 14 84 97 M
        sb.append(formatter.text(orgao.getResponsavelNome(), 50)); // NOME DO GESTOR CARACTERE 50 98 147 M
        sb.append(formatter.text(orgao.getCodigoCargo(), 50));// CARGO DO GESTOR CARACTERE 50 148 197 M
        // Built by getLogradouro as "street, number" and then fitted to 50 characters.
        sb.append(formatter.text(getLogradouro(orgao), 50)); // ENDEREÇO COMPLETO CARACTERE 50 198 247 M
        sb.append(formatter.text(orgao.getBairro(), 20)); //BAIRRO DO ORGAO CARACTERE 20 248 267 M
        sb.append(formatter.text(orgao.getCidade(), 20)); //CIDADE DO ORGAO CARACTERE 20 268 287 M
        sb.append(formatter.text(getUf(), 2)); //UF DO ORGAO CARACTERE 2 288 289 M
        sb.append(formatter.number(orgao.getCep(), 8)); //CEP DO ORGAO CARACTERE 8 290 297 M
        // getTelefone first trims the value to its last 10 characters.
        sb.append(formatter.text(getTelefone(orgao.getFone()), 10)); // TELEFONE DO ORGAO CARACTERE 10 298 307 M
        sb.append(formatter.text(orgao.getEmail(), 100)); //EMAIL DO ORGAO CARACTERE 100 308 407 M
        sb.append(formatter.number(numeradorSequencial.next(), 6)); //NUMERO SEQUENCIAL -- 6
        sb.append("\r");
        sb.append("\n");

    }

    private String getUf() {
        // The UF is written as the enum constant's name, or as an empty string when it is missing.
        if (orgao.getUf() == null) {
            return "";
        }
        return orgao.getUf().name();
    }

    private String getTelefone(String fone) {
        // Keeps only the rightmost 10 characters, for example 01234567890 becomes 1234567890; null
        // or shorter values pass through unchanged.
        if (fone != null && fone.length() > 10) {
            return StringUtils.right(fone, 10);
        }
        return fone;
    }

    private void addAliquotas(StringBuilder sb) {
        final String TIPO_REGISTRO = "20";

        // Duplicates sharing a publication date and law number collapse to one line before
        // writing, so each law appears once.
        List<AliquotaVigenteRPPSVO> aliquotasDiferenciadas = distinct(aliquotas);

        for (AliquotaVigenteRPPSVO aliquota : aliquotasDiferenciadas) {
            sb.append(TIPO_REGISTRO);
            // Only the part of the law number without the year goes into this 4-digit field.
            sb.append(formatter.number(SIPUtil.getNumDocSemAno(aliquota.getNumeroLei()), 4)); // NUM DO ATO LEGAL CARACTERE 4
            sb.append(formatter.date(aliquota.getDataPublicacaoLei())); // DATA DO ATO LEGAL CARACTERE 8
            sb.append(formatter.money(aliquota.getAliquotaPatronal(), 5)); // PERCENTUAL PATRONAL CARACTERE 5
            sb.append(formatter.money(aliquota.getAliquotaServidor(), 5)); // PERCENTUAL SERVIDOR CARACTERE 5
            sb.append(formatter.text("", 383)); // FILLER CARACTERE 383
            
            sb.append(formatter.number(numeradorSequencial.next(), 6)); //NUMERO SEQUENCIAL -- 6
            sb.append("\r");
            sb.append("\n");
        }
    }

    /**
     * Closes the file with the last sequence number; no line break follows it, so the file ends
     * right after this field.
     */
    private void addFinalArquivo(StringBuilder sb) {
        final String TIPO_REGISTRO = "99";

        sb.append(TIPO_REGISTRO);
        sb.append(formatter.text("", 405)); //FILLER CARACTERE 405 3 407
        sb.append(formatter.number(numeradorSequencial.next(), 6)); //NUMERO SEQUENCIAL -- 6
    }

    /**
     * Put replaces earlier entries, so the last rate in the list wins for each key. The result
     * follows HashMap iteration order, not input order.
     */
    private List<AliquotaVigenteRPPSVO> distinct(List<AliquotaVigenteRPPSVO> aliquotas) {
        Map<String, AliquotaVigenteRPPSVO> distinct = new HashMap<>();
        for (AliquotaVigenteRPPSVO aliquota : aliquotas) {
            String key = getAliquotaKey(aliquota);
            distinct.put(key, aliquota);
        }

        return new LinkedList<>(distinct.values());
    }

    private String getAliquotaKey(AliquotaVigenteRPPSVO aliquota) {
        // Every rate without a publication date maps to the same empty key, so only the last such
        // rate survives deduplication.
        if (aliquota.getDataPublicacaoLei() == null) {
            return "";
        }

        // Plain string concatenation, so a null law number contributes the text "null" to the key.
        return aliquota.getDataPublicacaoLei().toString() + aliquota.getNumeroLei();
    }

    private String getLogradouro(OrgaoGestorResponsavelVO orgaoVO) {
        // validarOrgao has already rejected blank street and number values, so neither part is
        // null when the file is built.
        return orgaoVO.getLogradouro() + ", " + orgaoVO.getNumero();
    }

}
