/*
 * Builds the TCM-GO unit text file (name prefix "UOC") as fixed-width records, one budget unit at
 * a time, and writes it into a given directory. Callers fill four role maps keyed by subdivision
 * code, the unit list and the reference period through the chained setters, then call
 * gerarArquivo. gerarArquivo validates every unit against the maps first and then appends, for
 * each unit, a type 10 record followed by types 11 to 14 for the people found, then a type 99
 * trailer. The builder, the error list and the sequence counter are instance state that nothing
 * resets between calls.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.go.tcm.GestorOrdenadorDespesaVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ResponsavelContabilidadeVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ResponsavelControleInternoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ResponsavelSetorJuridicoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.UnidadeOrcamentariaVO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ArquivoUnidadesOrcamentarias {

    /**
     * Gives the trailing six-digit sequence number of each record; every record, trailer included,
     * calls next() exactly once, so numbers follow append order.
     */
    private final TcmgoNumeradorSequencial numeradorSequencial;
    private final TcmgoHelper helper;
    /**
     * Holds the whole file content until gerarArquivo writes it in one call.
     */
    private final StringBuilder sb;
    private final TcmgoFormatter formatter;

    /**
     * These four maps are keyed by subdivision code; put replaces an earlier entry with the same
     * code, so the last one passed in wins.
     */
    private final Map<String, GestorOrdenadorDespesaVO> gestoresOrdenadoresDespesas;
    private final Map<String, ResponsavelContabilidadeVO> responsaveisContabilidade;
    private final Map<String, ResponsavelControleInternoVO> responsaveisControleInterno;
    private final Map<String, ResponsavelSetorJuridicoVO> responsaveisJuridico;
    private List<UnidadeOrcamentariaVO> unidadesOrcamentarias;
    private TcmgoReferencia referencia;
    /**
     * Shared by validation and record building, so errors from both phases end up in the one
     * BusinessExceptionList.
     */
    private final List<BusinessException> exceptions;

    /**
     * Only the formatter comes from outside; the helper and the sequence counter are created here,
     * so each instance numbers its records on its own.
     */
    public ArquivoUnidadesOrcamentarias(TcmgoFormatter formatter) {
        this.formatter = formatter;
        this.gestoresOrdenadoresDespesas = new HashMap<>();
        this.responsaveisContabilidade = new HashMap<>();
        this.responsaveisControleInterno = new HashMap<>();
        this.responsaveisJuridico = new HashMap<>();
        this.sb = new StringBuilder();
        this.helper = new TcmgoHelper();
        this.numeradorSequencial = new TcmgoNumeradorSequencial();
        this.exceptions = new ArrayList<>();
    }

    public ArquivoUnidadesOrcamentarias referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    /**
     * Indexes gestores by getCodigoSubdivisao, which the record builders later look up with each
     * unit's getSubdivisaoCodigo.
     */
    public ArquivoUnidadesOrcamentarias gestoresOrdenadoresDespesas(List<GestorOrdenadorDespesaVO> gestores) {
        for (GestorOrdenadorDespesaVO gestor : gestores) {
            this.gestoresOrdenadoresDespesas.put(gestor.getCodigoSubdivisao(), gestor);
        }
        return this;
    }

    public ArquivoUnidadesOrcamentarias responsaveisContabilidade(List<ResponsavelContabilidadeVO> responsaveis) {
        for (ResponsavelContabilidadeVO responsavel : responsaveis) {
            this.responsaveisContabilidade.put(responsavel.getSubdivisaoCodigo(), responsavel);
        }
        return this;
    }

    public ArquivoUnidadesOrcamentarias responsaveisControlesInternos(List<ResponsavelControleInternoVO> responsaveis) {
        for (ResponsavelControleInternoVO responsavel : responsaveis) {
            this.responsaveisControleInterno.put(responsavel.getSubdivisaoCodigo(), responsavel);
        }
        return this;
    }

    public ArquivoUnidadesOrcamentarias responsaveisSetoresJuridicos(List<ResponsavelSetorJuridicoVO> responsaveis) {
        for (ResponsavelSetorJuridicoVO responsavel : responsaveis) {
            this.responsaveisJuridico.put(responsavel.getSubdivisaoCodigo(), responsavel);
        }
        return this;
    }

    /**
     * Keeps the list reference as passed; it must be set before gerarArquivo, which iterates it in
     * both phases.
     */
    public ArquivoUnidadesOrcamentarias unidadesOrcamentarias(List<UnidadeOrcamentariaVO> unidadesOrcamentarias) {
        this.unidadesOrcamentarias = unidadesOrcamentarias;
        return this;
    }

    /**
     * Validates, builds all records in memory, and writes the file only when no error was
     * collected; on any error nothing is written and the collected list is thrown.
     */
    public File gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {

        // Throws before any record is appended if any unit has a missing or invalid person, so the
        // builder stays empty in that case.
        this.validar();

        // Record order per unit is fixed: 10, then 11 to 14 for the roles present, so each unit's
        // people follow its own header line.
        for (UnidadeOrcamentariaVO unidade : unidadesOrcamentarias) {
            addUnidadeOrcamentaria(unidade);
            addGestorOrdenadorDespesa(unidade);
            addResponsavelContabilidade(unidade);
            addResposanvelControleInterno(unidade);
            addResponsavelJuridico(unidade);
        }

        addFinalArquivo();

        // Validation has already passed here, so any error now came from getFormaDeProvimento
        // while building records 12 and 14.
        if (exceptions.isEmpty() == false) {
            throw new BusinessExceptionList(exceptions);
        }

        // Month and short year are inserted as strings; for example "03" and "24" give
        // UOC0324.txt.
        String nomeDoArquivo = String.format("UOC%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        File file = Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
        // This FileUtils.write overload uses the platform default charset and replaces any
        // existing file of the same name.
        FileUtils.write(file, sb.toString());
        return file;
    }

    /**
     * Runs all four role checks for every unit before throwing, so one exception reports every
     * problem in the whole list at once.
     */
    private void validar() throws BusinessExceptionList {
        for (UnidadeOrcamentariaVO unidade : unidadesOrcamentarias) {
            validaGestorOrdenadorDespesa(unidade.getSubdivisaoCodigo());
            validaResponsavelContabilidade(unidade.getSubdivisaoCodigo());
            validaResposanvelControleInterno(unidade.getSubdivisaoCodigo());
            validaResponsavelJuridico(unidade.getSubdivisaoCodigo());
        }
        if (exceptions.isEmpty() == false) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * A missing lawyer yields only error 22; otherwise the CPF, OAB/UF and e-mail checks run
     * independently, so up to three errors can be added for one unit.
     */
    private void validaResponsavelJuridico(String subdivisaoCodigo) {
        ResponsavelSetorJuridicoVO responsavel = responsaveisJuridico.get(subdivisaoCodigo);
        if (responsavel == null) {
            exceptions.add(new BusinessException("[22] Nenhum Responsável do Setor Jurídico encontrado.")
                    .addContextValue("Divisão", subdivisaoCodigo));
        } else {
            if (SIPUtil.isValidCpf(responsavel.getCpf()) == false) {
                BusinessException e = new BusinessException("[23] CPF do Responsável do Setor Jurídico inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", responsavel.getCpf());
                exceptions.add(e);
            }
            // Fails when the number is blank or the UF is null; passing this check keeps the
            // .name() call in record 14 from hitting a null UF.
            if (StringUtils.isBlank(responsavel.getNumeroDocumentoProfissional()) || responsavel.getUfDocumentoProfissional() == null) {
                exceptions.add(new BusinessException("[25] OAB e/ou UF de emissão do Responsável do Setor Jurídico não está(ão) preenchido(s).")
                        .addContextValue("Divisão", subdivisaoCodigo));
            }
            if (StringUtils.isBlank(responsavel.getEmail())) {
                BusinessException e = new BusinessException("[35] E-Mail do Responsável do Setor Jurídico inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", responsavel.getCpf());
                exceptions.add(e);
            }
        }
    }

    /**
     * A blank CPF counts as no responsible person (error 20). The e-mail is checked only when the
     * CPF is valid, so at most one error is added per unit.
     */
    private void validaResposanvelControleInterno(String subdivisaoCodigo) {
        ResponsavelControleInternoVO responsavel = responsaveisControleInterno.get(subdivisaoCodigo);

        if (responsavel == null || StringUtils.isBlank(responsavel.getCpf())) {
            exceptions.add(new BusinessException("[20] Nenhum Responsável do Controle Interno encontrado.")
                    .addContextValue("Divisão", subdivisaoCodigo));
        } else {
            if (SIPUtil.isValidCpf(responsavel.getCpf()) == false) {
                BusinessException e = new BusinessException("[21] CPF do Responsável do Controle Interno inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", responsavel.getCpf());
                exceptions.add(e);
            } else if (StringUtils.isBlank(responsavel.getEmail())) {
                BusinessException e = new BusinessException("[34] E-Mail do Responsável do Controle Interno inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", responsavel.getCpf());
                exceptions.add(e);
            }
        }
    }

    /**
     * Unlike the internal-control check, each field here is tested on its own, so one accountant
     * can produce several errors.
     */
    private void validaResponsavelContabilidade(String subdivisaoCodigo) {
        ResponsavelContabilidadeVO responsavel = responsaveisContabilidade.get(subdivisaoCodigo);
        if (responsavel == null) {
            exceptions.add(new BusinessException("[16] Nenhum Contador Responsável encontrado.")
                    .addContextValue("Divisão", subdivisaoCodigo));
        } else {
            if (SIPUtil.isValidCpf(responsavel.getCpf()) == false) {
                BusinessException e = new BusinessException("[17] CPF do Contador Responsável inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", responsavel.getCpf());
                exceptions.add(e);
            }
            // The CNPJ is checked only when no job type is set and a CNPJ is present; a blank CNPJ
            // adds no error here.
            if (StringUtils.isBlank(responsavel.getTipoCargo()) && StringUtils.isNotBlank(responsavel.getCnpjTerceirizada()) && SIPUtil.isValidCnpj(responsavel.getCnpjTerceirizada()) == false) {
                BusinessException e = new BusinessException("[18] CNPJ da empresa terceirizada de Contabilidade inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CNPJ", responsavel.getCnpjTerceirizada());
                exceptions.add(e);
            }
            if (StringUtils.isBlank(responsavel.getNumeroDocumentoProfissional()) || responsavel.getUfDocumentoProfissional() == null) {
                exceptions.add(new BusinessException("[19] CRC e/ou UF de emissão do Contador Responsável não está(ão) preenchido(s).")
                        .addContextValue("Divisão", subdivisaoCodigo));
            }
            if (StringUtils.isBlank(responsavel.getEmail())) {
                BusinessException e = new BusinessException("[33] E-Mail do Contador Responsável inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", responsavel.getCpf());
                exceptions.add(e);
            }
        }
    }

    /**
     * Same pattern as the internal-control check: a missing gestor or blank CPF gives error 14, an
     * invalid CPF gives error 15, and the e-mail (error 32) is checked only when the CPF is valid.
     */
    private void validaGestorOrdenadorDespesa(String subdivisaoCodigo) {
        GestorOrdenadorDespesaVO gestor = gestoresOrdenadoresDespesas.get(subdivisaoCodigo);
        if (gestor == null || StringUtils.isBlank(gestor.getCpf())) {
            exceptions.add(new BusinessException("[14] Nenhum Gestor/Ordenador de Despesa encontrado.")
                    .addContextValue("Divisão", subdivisaoCodigo));
        } else {
            if (SIPUtil.isValidCpf(gestor.getCpf()) == false) {
                BusinessException e = new BusinessException("[15] CPF do Gestor/Ordenador de Despesa inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", gestor.getCpf());
                exceptions.add(e);
            } else if (StringUtils.isBlank(gestor.getEmail())) {
                BusinessException e = new BusinessException("[32] E-Mail do Gestor/Ordenador de Despesa inválido.")
                        .addContextValue("Divisão", subdivisaoCodigo)
                        .addContextValue("CPF", gestor.getCpf());
                exceptions.add(e);
            }
        }

    }

    /**
     * Appends record type 14 for the unit's lawyer; the field widths other than the two dates add
     * up to 374, the same as records 11 to 13.
     */
    private void addResponsavelJuridico(UnidadeOrcamentariaVO unidade) {
        ResponsavelSetorJuridicoVO advogado = this.responsaveisJuridico.get(unidade.getSubdivisaoCodigo());
        if (advogado != null) {
            int TIPO_REGISTRO = 14; //Juridico

            sb.append(TIPO_REGISTRO);
            sb.append(formatter.number(advogado.getCodigoOrgao(), 2));
            sb.append(formatter.number(helper.getCodUnidadeOrcamentaria(unidade.getSubdivisaoCodigo()), 2));
            sb.append(formatter.number(advogado.getCpf(), 11));
            // Both dates come from the reference period, not from the person, so every record in
            // the file carries the same start and end dates.
            sb.append(formatter.date(referencia.getDataInicio()));
            sb.append(formatter.date(referencia.getDataFim()));
            sb.append(formatter.text(advogado.getNome(), 50));
            sb.append(formatter.number(advogado.getNumeroDocumentoProfissional(), 8));
            sb.append(formatter.text(advogado.getUfDocumentoProfissional().name(), 2));
            sb.append(formatter.text(getFormaDeProvimento(advogado), 2));
            // A null CNPJ becomes an empty string before formatting, so in-house staff still get
            // the 14-digit field.
            sb.append(formatter.number(getCNPJLimpo(advogado.getCnpjTerceirizada()), 14));
            sb.append(formatter.text(advogado.getRazaoSocialTerceirizada(), 80));
            // Street and number are joined into one string and then fitted to the 50-wide address
            // field.
            sb.append(formatter.text(advogado.getLogradouro() + advogado.getNumero(), 50));
            sb.append(formatter.text(advogado.getBairro(), 20));
            sb.append(formatter.text(advogado.getCidade(), 20));
            sb.append(formatter.text( helper.getUf(advogado.getUf()), 2));
            sb.append(formatter.text(advogado.getCep(), 8));
            sb.append(formatter.number(advogado.getTelefone(), 10));
            sb.append(formatter.text(advogado.getEmail(), 80));
            // Five characters of filler hold this record at the same width as the other person
            // records.
            sb.append(formatter.text("", 5));
            sb.append(formatter.number(numeradorSequencial.next(), 6));
            // Each record ends with CR then LF, appended as two separate characters.
            sb.append("\r");
            sb.append("\n");
        }
    }

    /**
     * Asks the helper for the appointment code from job type and CNPJ. On failure it records the
     * error and returns an empty string, so building continues and gathers the remaining errors;
     * gerarArquivo then throws before writing.
     */
    private String getFormaDeProvimento(ResponsavelSetorJuridicoVO advogado) {
        try {
            return helper.getFormaDeProvimento(advogado.getTipoCargo(), advogado.getCnpjTerceirizada());
        } catch (BusinessException e) {
            exceptions.add(e);
            return "";
        }
    }

    /**
     * Appends record type 13. It has no professional-document or outsourced-company fields, so 109
     * characters of filler make up the difference.
     */
    private void addResposanvelControleInterno(UnidadeOrcamentariaVO unidade) {
        ResponsavelControleInternoVO responsavel = this.responsaveisControleInterno.get(unidade.getSubdivisaoCodigo());
        if (responsavel != null) {
            int TIPO_REGISTRO = 13; //Responsavel pelo Controle Interno

            sb.append(TIPO_REGISTRO);
            sb.append(formatter.number(responsavel.getCodigoOrgao(), 2));
            sb.append(formatter.number(helper.getCodUnidadeOrcamentaria(unidade.getSubdivisaoCodigo()), 2));
            sb.append(formatter.number(responsavel.getCpf(), 11));
            sb.append(formatter.date(referencia.getDataInicio()));
            sb.append(formatter.date(referencia.getDataFim()));
            sb.append(formatter.text(responsavel.getNome(), 50));
            sb.append(formatter.text(responsavel.getLogradouro() + responsavel.getNumero(), 50));
            sb.append(formatter.text(responsavel.getBairro(), 20));
            sb.append(formatter.text(responsavel.getCidade(), 20));
            sb.append(formatter.text(helper.getUf(responsavel.getUf()), 2));
            sb.append(formatter.text(responsavel.getCep(), 8));
            sb.append(formatter.number(responsavel.getTelefone(), 10));
            sb.append(formatter.text(responsavel.getEmail(), 80));
            // The helper maps the RAIS value to a two-digit schooling code; records 11 and 12 use
            // the same conversion.
            sb.append(formatter.number(helper.getEscolariedade(responsavel.getRais()), 2));
            sb.append(formatter.text("", 109));
            sb.append(formatter.number(numeradorSequencial.next(), 6));
            sb.append("\r");
            sb.append("\n");
        }
    }

    /**
     * Appends record type 12. The CRC is written as 11-wide text, while the lawyer's OAB in record
     * 14 is an 8-wide number.
     */
    private void addResponsavelContabilidade(UnidadeOrcamentariaVO unidade) {
        ResponsavelContabilidadeVO contador = this.responsaveisContabilidade.get(unidade.getSubdivisaoCodigo());
        if (contador != null) {
            int TIPO_REGISTRO = 12; //Contabilidade

            sb.append(TIPO_REGISTRO);
            sb.append(formatter.number(contador.getCodigoOrgao(), 2));
            sb.append(formatter.number(helper.getCodUnidadeOrcamentaria(unidade.getSubdivisaoCodigo()), 2));
            sb.append(formatter.number(contador.getCpf(), 11));
            sb.append(formatter.date(referencia.getDataInicio()));
            sb.append(formatter.date(referencia.getDataFim()));
            sb.append(formatter.text(contador.getNome(), 50));
            sb.append(formatter.text(contador.getNumeroDocumentoProfissional(), 11));
            sb.append(formatter.text(contador.getUfDocumentoProfissional().name(), 2));
            // An appointment failure here leaves a blank two-character field and adds an error, so
            // the file is not written.
            sb.append(formatter.text(getFormaDeProvimento(contador), 2)); //o codigo muda dependendo do provimento
            sb.append(formatter.number(getCNPJLimpo(contador.getCnpjTerceirizada()), 14));
            sb.append(formatter.text(contador.getRazaoSocialTerceirizada(), 80));
            sb.append(formatter.text(contador.getLogradouro() + contador.getNumero(), 50));
            sb.append(formatter.text(contador.getBairro(), 20));
            sb.append(formatter.text(contador.getCidade(), 20));
            sb.append(formatter.text(helper.getUf(contador.getUf()), 2));
            sb.append(formatter.text(contador.getCep(), 8));
            sb.append(formatter.number(contador.getTelefone(), 10));
            sb.append(formatter.text(contador.getEmail(), 80));
            sb.append(formatter.number(helper.getEscolariedade(contador.getRais()), 2));
            // The fields already reach the same 374 width as the other person records, so no
            // filler is needed before the sequence number.
            sb.append(formatter.number(numeradorSequencial.next(), 6));
            sb.append("\r");
            sb.append("\n");
        }
    }

    /**
     * Maps null to an empty string and hands any other value to SIPUtil.limparCodigo.
     */
    private String getCNPJLimpo(String cnpj) {
        if (cnpj == null) {
            return "";
        }
        return SIPUtil.limparCodigo(cnpj);
    }

    /**
     * Same recovery as the lawyer overload: the error is recorded, an empty code is returned and
     * building goes on.
     */
    private String getFormaDeProvimento(ResponsavelContabilidadeVO contador) {
        try {
            return helper.getFormaDeProvimento(contador.getTipoCargo(), contador.getCnpjTerceirizada());
        } catch (BusinessException e) {
            exceptions.add(e);
            return "";
        }
    }

    /**
     * Appends record type 11: 2+2+2+11+1+50+50+50+20+20+2+8+10+80+2+58+6 gives 374 characters plus
     * the two dates.
     */
    private void addGestorOrdenadorDespesa(UnidadeOrcamentariaVO unidade) {
        GestorOrdenadorDespesaVO gestor = this.gestoresOrdenadoresDespesas.get(unidade.getSubdivisaoCodigo());
        if (gestor != null) {
            int TIPO_REGISTRO = 11;
            int TIPO_RESPONSAVEL = 1;

            sb.append(TIPO_REGISTRO);
            sb.append(formatter.number(gestor.getCodigoOrgao(), 2));
            sb.append(formatter.number(helper.getCodUnidadeOrcamentaria(unidade.getSubdivisaoCodigo()), 2));
            sb.append(formatter.number(gestor.getCpf(), 11));
            sb.append(formatter.date(referencia.getDataInicio()));
            // A one-digit constant 1 sits between the start and end dates, a layout that only this
            // record type uses.
            sb.append(formatter.number(1, 1));
            sb.append(formatter.date(referencia.getDataFim()));
            sb.append(formatter.text(gestor.getNome(), 50));
            sb.append(formatter.text(gestor.getCodigoCargo(), 50));
            sb.append(formatter.text(gestor.getLogradouro() + gestor.getNumero(), 50));
            sb.append(formatter.text(gestor.getBairro(), 20));
            sb.append(formatter.text(gestor.getCidade(), 20));
            sb.append(formatter.text(helper.getUf(gestor.getUf()), 2));
            // The CEP is formatted as a number here but as text in records 12 to 14.
            sb.append(formatter.number(gestor.getCep(), 8));
            sb.append(formatter.number(gestor.getTelefone(), 10));
            sb.append(formatter.text(gestor.getEmail(), 80));
            sb.append(formatter.number(helper.getEscolariedade(gestor.getRais()), 2));
            sb.append(formatter.text("", 58));
            sb.append(formatter.number(numeradorSequencial.next(), 6));
            sb.append("\r");
            sb.append("\n");
        }
    }

    /**
     * Appends record type 10 for the unit itself. Its widths sum to 2+2+2+50+7+1+6+314+6 = 390,
     * the same as the trailer's 2+382+6, which leaves 16 characters for the two dates in the
     * person records.
     */
    private void addUnidadeOrcamentaria(UnidadeOrcamentariaVO unidade) {
        int TIPO_REGISTRO = 10;
        sb.append(TIPO_REGISTRO);
        sb.append(formatter.number(unidade.getCodigoOrgao(), 2));
        sb.append(formatter.number(helper.getCodUnidadeOrcamentaria(unidade.getSubdivisaoCodigo()), 2));
        sb.append(formatter.text(unidade.getSubdivisaoNome(), 50));
        sb.append(formatter.number(unidade.getCodigoCnae(), 7));
        // RAT is reduced to its integer part and fitted to one digit.
        sb.append(formatter.number(unidade.getRat().intValue(), 1));
        sb.append(formatter.money(unidade.getFap(), 6));
        sb.append(formatter.text("", 314));
        sb.append(formatter.number(numeradorSequencial.next(), 6));
        sb.append("\r");
        sb.append("\n");
    }

    /**
     * The trailer takes the last sequence number, which equals the number of records in the file
     * if the counter starts at 1. No CR/LF follows it, so the file has no line break after its
     * final record.
     */
    private void addFinalArquivo() {
        String TIPO_REGISTRO = "99";
        sb.append(TIPO_REGISTRO)
                .append(formatter.text("", 382))
                .append(formatter.number(numeradorSequencial.next(), 6));
    }
}
