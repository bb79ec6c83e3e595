/*
 * Builds the retiree and pensioner register for the audit XML and its PDF report. Records are
 * validated as a batch and, when valid, grouped by CPF, so one person holds one retirement or
 * pension entry per record. Each entry is tagged with the entity and municipality codes. Year and
 * month are copied from the exercise at construction. build reports inconsistencies and sets a
 * yearly descriptor, and write serializes the root and renders the report over the per-person
 * list.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AposentadoPensionistaAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.gov.sp.tce.api.CadastroAposentadoPensionista;
import br.gov.sp.tce.api.DadosAposentadoriaPensao;
import br.gov.sp.tce.api.DadosAposentadoriasPensoes;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.MunicipioEntidade;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

public class AposentadoPensionistaAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final int anoExercicio;
    private final CadastroAposentadoPensionista root;
    private final AposentadoPensionistaAudespValidator validator;
    /**
     * Used only to fill the report's MES parameter.
     */
    private final Integer mesExercicio;

    public AposentadoPensionistaAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        this.entidadeAudesp = entidadeAudesp;
        this.anoExercicio = exercicio.getAno();
        this.mesExercicio = exercicio.getMes();
        this.root = new CadastroAposentadoPensionista();
        this.validator = new AposentadoPensionistaAudespValidator();
    }

    public AposentadoPensionistaAudespBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();
        root.setDescritor(createDescriptor());
        return this;
    }

    private Descritor createDescriptor() {
        return AudespXmlUtil.createDescritor(TipoDocumento.CADASTRO_DE_APOSENTADOS, entidadeAudesp, anoExercicio);
    }

    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // With no people the XML is skipped and null is returned, but the report is still
        // attempted.
        if (!root.getListaAposentadoriasPensoes().isEmpty()) {
            xml = SIPUtil.createFile(pastaTemporaria, "CadastroAposentadosPensionistas.xml");
            AudespXmlUtil.gerar(root, xml, anoExercicio);
        }

        try {
            new ReportBuilder("reports/audesp/CadastroAposentadosPensionistas.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", xml != null ? SIPUtil.md2Hex(xml) : "")
                    .beans(root.getListaAposentadoriasPensoes())
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "CadastroAposentadosPensionistas.pdf"));
        } catch (IOException | JRException | BusinessException e) {
            e.printStackTrace();
        }

        return xml;
    }

    /**
     * All-or-nothing, as with the other builders: a single inconsistency means nothing from this
     * list is added, and build reports it.
     */
    public AposentadoPensionistaAudespBuilder addAposentadosPensionistas(List<AposentadoPensionistaAudespVO> aposentados) {
        validator.validate(aposentados);
        if (!validator.isExisteInconsistencia()) {
            for (AposentadoPensionistaAudespVO vo : aposentados) {
                final DadosAposentadoriasPensoes dadosAposentadoriasPensoes = getDadosAposentadoriasPensoes(vo);
                // Each record adds exactly one entry. For example, two records sharing a CPF yield
                // one person with two retirement or pension entries.
                dadosAposentadoriasPensoes.getDadosAposentadoriaPensao().add(createDadosDeAposentadoria(vo));
            }
        }
        return this;
    }

    private DadosAposentadoriasPensoes getDadosAposentadoriasPensoes(AposentadoPensionistaAudespVO vo) {
        for (DadosAposentadoriasPensoes dados : root.getListaAposentadoriasPensoes()) {
            // Compares the number stored in the CPF object built by createCPF against the raw CPF
            // string from the value object.
            if (dados.getCPF().getNumero().equals(vo.getCpf())) {
                return dados;
            }
        }

        final DadosAposentadoriasPensoes dadosAposentadoriasPensoes = new DadosAposentadoriasPensoes();
        // Name (uppercased) and birth date come from the first record seen for that CPF, and later
        // records with the same CPF do not change them.
        dadosAposentadoriasPensoes.setNome(vo.getNome().toUpperCase());
        dadosAposentadoriasPensoes.setCPF(AudespXmlUtil.createCPF(vo.getCpf()));
        dadosAposentadoriasPensoes.setDataNascimento(AudespXmlUtil.createXmlDate(vo.getDataNascimento()));
        root.getListaAposentadoriasPensoes().add(dadosAposentadoriasPensoes);

        return dadosAposentadoriasPensoes;
    }

    private DadosAposentadoriaPensao createDadosDeAposentadoria(AposentadoPensionistaAudespVO aposentado) {
        final DadosAposentadoriaPensao dadosAposentadoriaPensao = new DadosAposentadoriaPensao();
        dadosAposentadoriaPensao.setMunicipioEntidade(createMunicipioEntidade());
        // Exactly one of cargo origin or the no-cargo marker is set: a blank cargo sets the marker
        // to an empty string instead.
        if (StringUtils.isNotBlank(aposentado.getCargoOrigem())) {
            dadosAposentadoriaPensao.setCargoOrigem(aposentado.getCargoOrigem().toUpperCase());
        } else {
            dadosAposentadoriaPensao.setSemInformacaoDeCargo("");
        }
        dadosAposentadoriaPensao.setDataAposentadoriaPensao(AudespXmlUtil.createXmlDate(aposentado.getDataConcessao()));
        return dadosAposentadoriaPensao;
    }

    /**
     * A fresh object is built for each entry, always carrying the same entity and municipality
     * codes from entidadeAudesp.
     */
    private MunicipioEntidade createMunicipioEntidade() {
        final MunicipioEntidade municipioEntidade = new MunicipioEntidade();
        municipioEntidade.setCodigoEntidade(entidadeAudesp.getCodigoEntidade());
        municipioEntidade.setCodigoMunicipio(entidadeAudesp.getCodigoMunicipio());
        return municipioEntidade;
    }
}
