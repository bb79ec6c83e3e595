/*
 * Builds the Audesp Funções document listing one função per Cargo for an entity and exercise year,
 * then writes it as XML plus a PDF report. addFuncoes validates each batch of cargos and adds them
 * to the shared root only while the validator holds no inconsistency. build() throws accumulated
 * inconsistencies and then sets the yearly descriptor, so it goes between adding and write().
 * write() produces the XML only when at least one função was added, and always attempts the
 * report.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.FuncoesAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.gov.sp.tce.api.Funcoes;
import br.gov.sp.tce.api.ListaFuncoes;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FuncoesAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    private final Funcoes root;
    /**
     * Keeps inconsistencies from every batch, so one invalid batch prevents all later batches from
     * being added.
     */
    private final FuncoesAudespValidator validator;
    /** Cargos whose fields could not be mapped; build() throws them with the validator's. */
    private final List<BusinessException> inconsistencias = new ArrayList<>();

    public FuncoesAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.validator = new FuncoesAudespValidator();
        this.root = new Funcoes();
        // The list holder is created up front so addFuncoes and write can use
        // root.getListaFuncoes() without a null check.
        this.root.setListaFuncoes(new ListaFuncoes());
    }

    public FuncoesAudespBuilder addFuncoes(List<Cargo> cargos) {
        validator.validate(cargos);

        if (!validator.isExisteInconsistencia()) {
            for (Cargo cargo : cargos) {
                ListaFuncoes.Funcao funcao = add(cargo);
                if (funcao != null) {
                    root.getListaFuncoes().getFuncao().add(funcao);
                }
            }
        }
        return this;
    }

    /**
     * A BusinessException from any step is kept for build() and null is returned, so an incomplete
     * função is not added.
     */
    private ListaFuncoes.Funcao add(Cargo cargo) {
        ListaFuncoes.Funcao funcao = new ListaFuncoes.Funcao();
        try {
            funcao.setCodigoFuncao(getCodigoFuncao(cargo));
            funcao.setEscolaridade(AudespUtil.getEscolaridade(cargo));
            funcao.setExercicioAtividade(AudespUtil.getTipoExercicioAtividadeParaFuncao(cargo));
            funcao.setFormaProvimento(AudespUtil.getFormaProvimentoFuncao(cargo));
            funcao.setNomeFuncao(cargo.getNome());
            funcao.setRegimeJuridico(AudespUtil.getRegimeJuridico(cargo));
            funcao.setTipoFuncao(AudespUtil.getTipoCargo(cargo));
            // Weekly hours go through long into BigInteger; any fractional part of the stored
            // value is dropped by longValue.
            funcao.setTotalHorasTrabalho(BigInteger.valueOf(cargo.getHorasSemanal().longValue()));
        } catch (BusinessException ex) {
            inconsistencias.add(ex);
            return null;
        }
        return funcao;
    }

    /**
     * A non-blank Audesp cargo code takes precedence; otherwise the cargo's own primary-key code
     * is used.
     */
    private String getCodigoFuncao(Cargo cargo) {
        if (StringUtils.isNotBlank(cargo.getCargoAudesp())) {
            return cargo.getCargoAudesp();
        }
        return cargo.getCargoPK().getCodigo();
    }

    public FuncoesAudespBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();
        if (!inconsistencias.isEmpty()) {
            throw new BusinessExceptionList(inconsistencias);
        }
        root.setDescritor(AudespXmlUtil.createDescritor(TipoDocumento.FUNCOES, entidadeAudesp, exercicio.getAno()));
        return this;
    }

    /**
     * Returns null when no função was added, because the XML is written only for a non-empty list.
     */
    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        if (!root.getListaFuncoes().getFuncao().isEmpty()) {
            xml = SIPUtil.createFile(pastaTemporaria, "Funcoes.xml");
            AudespXmlUtil.gerar(root, xml, exercicio.getAno());
        }
        // The report runs even without an XML file; any exception is printed and the method still
        // returns xml.
        try {
            new ReportBuilder("reports/audesp/Funcoes.jrxml")
                    .beans(root.getListaFuncoes().getFuncao())
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .build()
                    .exportToPdfFile(
                            SIPUtil.createFile(pastaTemporaria, "Funcoes.pdf")
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xml;
    }
}
