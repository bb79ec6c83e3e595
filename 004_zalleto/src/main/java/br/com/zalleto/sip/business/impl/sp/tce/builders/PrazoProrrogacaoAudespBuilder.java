/*
 * Builds one Audesp validity-extension document per selection process and writes each as its own
 * XML, plus one PDF report listing all of them. add turns each process record into a
 * PrazoProrrogacao kept in list. build checks the validator and gives every entry a descriptor for
 * the builder's exercise year. write then emits the files, so build must precede write for the XML
 * to carry descriptors.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespFileUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.PrazoProrrogacaoAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.Prazo;
import br.gov.sp.tce.api.PrazoProrrogacao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PrazoProrrogacaoAudespBuilder extends AudespBuilder<ConcursoPublicoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    /**
     * Supplies the year for every descriptor and XML, and the year and month shown in the report.
     */
    private final ExercicioAudesp exercicio;

    /**
     * Entries in the order add received them, including ones that ended up without extension data.
     */
    private final List<PrazoProrrogacao> list;

    public PrazoProrrogacaoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new PrazoProrrogacaoAudespValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;

        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        PrazoProrrogacao prazo = new PrazoProrrogacao();

        // Identification is always set here, so write's identification check only filters out
        // entries whose dados stayed null.
        prazo.setIdentificacao(new IdentificacaoProcessoSelecao(concursoVO.getNumero(), concursoVO.getAno()));
        prazo.setTipoProcessoSelecao(concursoVO.getTipoProcessoSelecao().getCodigo());

        // Extension data exist only when an extended validity date is present. The span from the
        // original end to the extended end is split into years, months and days, and an empty
        // split leaves dados null.
        if (concursoVO.getValidadeProrrogada() != null) {
            Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getValidadeProrrogada());
            // The split's three values go straight into Prazo, e.g. anos 1, meses 0, dias 15 give
            // a Prazo of those numbers, together with the extension's publication date.
            prazo.setDados(prorrogacao.isEmpty() ? null : new PrazoProrrogacao.DadosPrazoProrrogacao(
                    new Prazo(
                            prorrogacao.get("anos"),
                            prorrogacao.get("meses"),
                            prorrogacao.get("dias")),
                    AudespXmlUtil.createXmlDate(concursoVO.getPublicacaoProrrogacao())));
        }

        this.list.add(prazo);
    }

    @Override
    public AudespBuilder<ConcursoPublicoAudespVO> build() throws BusinessExceptionList {
        // Stops with BusinessExceptionList before any descriptor is set if the validator holds
        // inconsistencies.
        validator.throwIfExistsInconsitencias();

        for (PrazoProrrogacao prazo : this.list) {
            validator.throwIfExistsInconsitencias();

            // All entries share the builder's exercise year, whatever each process's own year is.
            Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.PRAZO_PRORROGACAO, entidadeAudesp, exercicio.getAno());
            prazo.setDescritor(descritor);
        }

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // An empty list writes nothing, not even the report, and null is returned.
        if (!this.list.isEmpty()) {
            for (PrazoProrrogacao prazoProrrogacao : this.list) {
                // Only entries with extension data get an XML, named after process number and
                // year, e.g. number 12 of 2023 gives PrazoProrrogacaoConcurso_12-2023.xml.
                if (prazoProrrogacao.getIdentificacao() != null && prazoProrrogacao.getDados() != null) {
                    xml = SIPUtil.createFile(pasta, String.format("PrazoProrrogacaoConcurso_%s-%d.xml", prazoProrrogacao.getIdentificacao().getNumero(), prazoProrrogacao.getIdentificacao().getAno()));
                    AudespXmlUtil.gerar(prazoProrrogacao, xml, exercicio.getAno());
                }
            }

            //PDF            
            try {
                // The report lists every entry, including those skipped for XML, and goes to the
                // report subfolder; its hash parameter comes from the last XML written, or null if
                // none was.
                new ReportBuilder("reports/audesp/PrazoProrrogacaoConcurso.jrxml")
                        .beans(this.list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "PrazoProrrogacaoConcurso.pdf"));
            } catch (Exception e) {
                // Report errors are printed and swallowed, so write still returns the last XML.
                e.printStackTrace();
            }
        }

        // Returns the last XML written, or null when no entry had extension data.
        return xml;
    }

}
