/*
 * Converts worker value objects into the yearly public-agent document for the audit XML and its
 * PDF report. addAgentesPublicos validates a whole list and adds agents only when the validator
 * records no inconsistency. Each agent's sex, nationality and schooling are mapped to the short
 * codes the document expects. build reports any recorded inconsistencies and sets a yearly
 * descriptor. write serializes the root and renders a report over the same agent list.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AgentePublicoAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.gov.sp.tce.api.AgentePublico;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.ListaAgentePublico;
import br.gov.sp.tce.api.TipoDocumento;
import br.gov.sp.tce.persistence.entity.Escolaridade;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AgentePublicoBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    private final AgentePublico root;
    private final AgentePublicoAudespValidator validator;

    public AgentePublicoBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new AgentePublico();
        // The list is created up front so that write and addAgentePublico can read it before any
        // agent has been added.
        this.root.setListaAgentePublico(new ListaAgentePublico());
        this.validator = new AgentePublicoAudespValidator();
    }

    public AgentePublicoBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();
        final Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.AGENTE_PUBLICO, entidadeAudesp, exercicio.getAno());
        root.setDescritor(descritor);
        return this;
    }

    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // With no agents the XML is skipped and xml stays null, yet the report below is still
        // attempted.
        if (!root.getListaAgentePublico().getAgentePublico().isEmpty()) {
            xml = SIPUtil.createFile(pasta, "AgentesPublicos.xml");
            AudespXmlUtil.gerar(root, xml, exercicio.getAno());
        }

        try {
            new ReportBuilder("reports/audesp/AgentesPublicos.jrxml")
                    .beans(root.getListaAgentePublico().getAgentePublico())
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pasta, "AgentesPublicos.pdf"));
        } catch (Exception e) {
            // Report failures are only printed, and whatever xml holds is still returned.
            e.printStackTrace();
        }

        return xml;
    }

    /**
     * Validation is all-or-nothing: one inconsistent worker means no worker from this list is
     * added, and the problem is left for build to report.
     */
    public AgentePublicoBuilder addAgentesPublicos(List<TrabalhadorAudespVO> voList) {
        validator.validate(voList);
        if (!validator.isExisteInconsistencia()) {
            for (TrabalhadorAudespVO vo : voList) {
                addAgentePublico(vo);
            }
        }
        return this;
    }

    private void addAgentePublico(TrabalhadorAudespVO vo) {
        final ListaAgentePublico.AgentePublico agentePublico = new ListaAgentePublico.AgentePublico();

        agentePublico.setNome(vo.getNome());
        agentePublico.setCpf(AudespXmlUtil.createCPF(vo.getCpf()));
        // A null or empty PIS leaves the field unset.
        if (vo.getPis() != null && !vo.getPis().isEmpty()) {
            agentePublico.setPisPasep(vo.getPis());
        }
        agentePublico.setDataNascimento(AudespXmlUtil.createXmlDate(vo.getDataNascimento()));
        agentePublico.setSexo(getSexo(vo.getSexo()));
        agentePublico.setNacionalidade(getNacionalidade(vo.getNacionalidade()));
        // Schooling is unboxed here, so it must not be null.
        agentePublico.setEscolaridade(vo.getEscolaridade().shortValue());
        agentePublico.setEspecialidade(getEspecialidade(vo.getEscolaridade(), vo.getEspecialidade()));
        root.getListaAgentePublico().getAgentePublico().add(agentePublico);
    }

    private String getEspecialidade(Integer escolaridade, String especialidade) {
        // Comparison uses enum declaration order: levels declared at or after ENSINO_TECNICO keep
        // the specialty, while earlier levels send an empty string.
        if (Escolaridade.of(escolaridade).ordinal() >= Escolaridade.ENSINO_TECNICO.ordinal()) {
            return especialidade;
        } else {
            return "";
        }
    }

    /**
     * Only Sexo.M yields 1, and any other value, including null, yields 2.
     */
    private short getSexo(Sexo sexo) {
        if (sexo == Sexo.M) {
            return 1;
        }
        return 2;
    }

    /**
     * "10" maps to 1, "20" to 2, and anything else to 3. The argument must not be null, because
     * equals is called on it.
     */
    private short getNacionalidade(String nacionalidade) {
        if (nacionalidade.equals("10")) {
            return 1;
        } else if (nacionalidade.equals("20")) {
            return 2;
        } else {
            return 3;
        }
    }
}
