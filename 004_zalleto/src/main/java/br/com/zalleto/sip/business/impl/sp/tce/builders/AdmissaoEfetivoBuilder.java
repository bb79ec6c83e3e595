/*
 * Builds the effective-hire admission document for the audit XML and its matching PDF report. Each
 * value object passed to add is grouped under an admission entry keyed by its selection-process
 * number and year plus its edital cargo and entity codes. The first record with a given key
 * creates the entry, and every record appends one admitted person to it. build reports validator
 * inconsistencies, then stamps a four-month descriptor built from both year and month. write
 * serializes the accumulated root and renders the report from the same admission entries.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AdmissaoEfetivoAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.gov.sp.tce.api.AdmissaoEfetivo;
import br.gov.sp.tce.api.CargoFuncaoEdital;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.EntidadeDetentora;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;

public class AdmissaoEfetivoBuilder extends AudespBuilder<AdmissaoEfetivoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Document tree accumulated across add calls, later used both for the XML and as the report's
     * data source.
     */
    private final AdmissaoEfetivo root;

    public AdmissaoEfetivoBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new AdmissaoEfetivoAudespValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new AdmissaoEfetivo();
    }

    @Override
    protected void add(AdmissaoEfetivoAudespVO admissaoEfetivoAudespVO) {
        // Stays null unless an existing group matches, so null after the loop means a new group
        // must be created.
        AdmissaoEfetivo.ListaAdmissoes.Admissao newAdmissao = null;

        IdentificacaoProcessoSelecao identificacaoProcessoSelecao = new IdentificacaoProcessoSelecao(admissaoEfetivoAudespVO.getConcursoNumero(), admissaoEfetivoAudespVO.getConcursoAno());
        // Serves twice: as the lookup key compared in the loop below and as the data stored in a
        // newly created group.
        CargoFuncaoEdital cargoFuncaoEdital = new CargoFuncaoEdital(
                new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                admissaoEfetivoAudespVO.getCodigoCargoConcurso(),
                null);
        // Linear scan over the groups already added, where the first match wins.
        for (AdmissaoEfetivo.ListaAdmissoes.Admissao admissao : root.getListaAdmissoes().getAdmissoes()) {
            // Both the edital cargo and the selection process must match. For example, two hires
            // from contest 3/2020 with the same contest cargo code share one group, while contest
            // 3/2021 starts another. The group keeps the codigoCargo of the record that created
            // it.
            if (admissao.getDadosAdmissao().getCargoFuncaoEdital().equals(cargoFuncaoEdital)
                    && admissao.getDadosAdmissao().getIdentificacaoProcessoSeletivo().equals(identificacaoProcessoSelecao)) {
                newAdmissao = admissao;
                break;
            }
        }

        if (newAdmissao == null) {
            newAdmissao = new AdmissaoEfetivo.ListaAdmissoes.Admissao(
                    new AdmissaoEfetivo.ListaAdmissoes.Admissao.DadosAdmissao(
                            admissaoEfetivoAudespVO.getCodigoCargo(),
                            new EntidadeDetentora(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                            identificacaoProcessoSelecao,
                            cargoFuncaoEdital
                    ));
            // Registers the group so later records with the same key find it instead of creating a
            // duplicate.
            root.getListaAdmissoes().getAdmissoes().add(newAdmissao);
        }

        // An empty or null PIS/PASEP is sent as null rather than as an empty string. Both the
        // admitted person's CPF and the responsible person's CPF go through createCPF.
        newAdmissao.getAdmitidos().addAdmitido(new AdmissaoEfetivo.ListaAdmissoes.Admissao.Admitidos.Admitido(
                AudespXmlUtil.createCPF(admissaoEfetivoAudespVO.getCpf()),
                admissaoEfetivoAudespVO.getNome(),
                admissaoEfetivoAudespVO.getPisPasep() != null && !admissaoEfetivoAudespVO.getPisPasep().isEmpty() ? admissaoEfetivoAudespVO.getPisPasep() : null,
                AudespXmlUtil.createXmlDate(admissaoEfetivoAudespVO.getDataAdmissao()),
                admissaoEfetivoAudespVO.getHouveEntregaDeclaracaoBens(),
                AudespXmlUtil.createCPF(admissaoEfetivoAudespVO.getCpfReponsavelAdmissao())
        ));

    }

    @Override
    public AudespBuilder<AdmissaoEfetivoAudespVO> build() throws BusinessExceptionList {
        // If this throws, the descriptor below is never set.
        validator.throwIfExistsInconsitencias();
        DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(entidadeAudesp, exercicio, TipoDocumento.ADMISSAO);
        root.setDescritor(descritor);
        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // With no admissions, neither XML nor PDF is produced and null is returned.
        if (!root.getListaAdmissoes().getAdmissoes().isEmpty()) {
            xml = SIPUtil.createFile(pasta, "AdmissaoEfetivos.xml");
            AudespXmlUtil.gerar(root, xml, exercicio.getAno());
            try {
                // The report is generated after the XML because it embeds the XML file's hash. MES
                // is zero-padded to two digits, so month 3 becomes "03".
                new ReportBuilder("reports/audesp/AdmissaoEfetivos.jrxml")
                        .beans(root.getListaAdmissoes().getAdmissoes())
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(pasta, "AdmissaoEfetivos.pdf"));
            } catch (Exception e) {
                // Report failures are only printed, and the XML file is still returned to the
                // caller.
                e.printStackTrace();
            }
        }
        return xml;
    }

}
