/*
 * Carries one absence record and is bound by JAXB as a "frequencia" element: the scalar getters
 * become XML attributes, medico becomes a child element and the CIDs become a wrapped list. Each
 * constructor fills a different subset of fields. The richer constructors turn tipo into tipoEnum
 * through TipoAusencia.getBy and use that value to build motivo and to decide whether codigoFalta,
 * medico and cidsMedico get filled. Setters only store values and recompute nothing.
 * getDataFinalString fills its field from dataFinal the first time it finds it empty. Equality and
 * hashing use only chave and dataDaAlteracao.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sipweb.vo.ws.afastamento.CidWsVo;
import br.com.zalleto.sipweb.vo.ws.afastamento.MedicoWsVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * propOrder names every property and fixes their order in the XML; in practice it matters most for
 * the two child elements, medico and cidsMedico.
 */
@XmlRootElement(name = "frequencia")
@XmlType(propOrder = { "entidade", "registro", "dataInicial", "dataFinal", "tipo", "subtipo", "chave", "matricula", "contrato",
    "cpf", "tipoEnum", "dataFinalString", "motivo", "qtdHorasFalta", "codigoReduzido", "dataDaAlteracao", "faltaMeioDia",
    "faltaMeioDiaPeriodo", "codigoFalta", "medico", "cidsMedico" })
public class FrequenciaVO {

    private String entidade;
    private String registro;
    private Date dataInicial;
    private Date dataFinal;
    private String tipo;
    private String subtipo;
    private String chave;
    private Integer matricula;
    private Short contrato;
    private String cpf;
    private TipoAusencia tipoEnum;
    // Text form of dataFinal, filled by its own getter on first read unless it was already set to
    // a non-empty value.
    private String dataFinalString;
    private String motivo;
    private Double qtdHorasFalta;
    private Integer codigoReduzido;
    private Date dataDaAlteracao;
    private Boolean faltaMeioDia;
    private Integer faltaMeioDiaPeriodo;
    // Set by the constructors only when tipoEnum reports isFalta, and then it holds the event
    // code.
    private String codigoFalta;
    private MedicoWsVo medico;
    // Stays null unless the constructor that takes doctor data sees an afastamento kind, so the
    // wrapper element is then left out of the XML.
    private List<CidWsVo> cidsMedico;

    public FrequenciaVO() {
        // construtor vazio para o jaxb
    }

    // Copies all sixteen arguments exactly as given and derives nothing, so tipoEnum and motivo
    // can disagree with tipo; medico, cidsMedico, codigoFalta and the half-day fields stay null.
    public FrequenciaVO(String entidade, String registro, Date dataInicial, Date dataFinal, String tipo, String subtipo, String chave,
        Integer matricula, Short contrato, String cpf, TipoAusencia tipoEnum, String dataFinalString, String motivo, Double qtdHorasFalta,
        Integer codigoReduzido, Date dataDaAlteracao) {

        super();
        this.entidade = entidade;
        this.registro = registro;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.tipo = tipo;
        this.subtipo = subtipo;
        this.chave = chave;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.tipoEnum = tipoEnum;
        this.dataFinalString = dataFinalString;
        this.motivo = motivo;
        this.qtdHorasFalta = qtdHorasFalta;
        this.codigoReduzido = codigoReduzido;
        this.dataDaAlteracao = dataDaAlteracao;
    }

    public FrequenciaVO(String entidade, String registro, Date dataInicial, Date dataFinal, String tipo, String chave, Integer matricula,
        Short contrato, String cpf, Date dataDaAlteracao) {
        super();
        this.entidade = entidade;
        this.registro = registro;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.tipo = tipo;
        // subtipo is forced to an empty string here, whatever the caller has.
        this.subtipo = "";
        this.chave = chave;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;

        // getBy is called only for a non-empty tipo; otherwise tipoEnum stays null and so does
        // motivo below.
        if (tipo != null && !tipo.isEmpty()) {
            this.tipoEnum = TipoAusencia.getBy(tipo);
        }

        if (this.tipoEnum != null) {
            this.motivo = tipoEnum.getDescricao();
        }

        this.dataDaAlteracao = dataDaAlteracao;
    }

    // Builds only the seven fields that toCsvFormat writes; defaultString turns a null tipo,
    // subtipo or chave into "", so the CSV shows an empty column rather than "null" for them,
    // while tipoEnum and the other fields stay null.
    public FrequenciaVO(String entidade, String registro, Date dataInicial, Date dataFinal, String tipo, String subtipo, String chave) {
        super();
        this.entidade = entidade;
        this.registro = registro;
        this.dataInicial = dataInicial;
        this.tipo = StringUtils.defaultString(tipo);
        this.subtipo = StringUtils.defaultString(subtipo);
        this.chave = StringUtils.defaultString(chave);
        this.dataFinal = dataFinal;
    }

    public FrequenciaVO(String entidade, String registro, Date dataInicial, Date dataFinal, String tipo, String subtipo, String chave,
        Integer matricula, Short contrato, String cpf, Double qtdHoras, String codigoEvento, String nomeEvento, Integer codSefipReduzido,
        String descricaoSefipREduzido) {

        super();
        this.entidade = entidade;
        this.registro = registro;
        this.dataInicial = dataInicial;
        this.tipo = StringUtils.defaultString(tipo);
        this.subtipo = StringUtils.defaultString(subtipo);
        this.chave = StringUtils.defaultString(chave);
        this.dataFinal = dataFinal;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        // Looks up the kind from the raw tipo argument, not from the defaulted this.tipo.
        this.tipoEnum = TipoAusencia.getBy(tipo);

        this.qtdHorasFalta = qtdHoras;
        this.codigoReduzido = codSefipReduzido;
        // This relies on codigoReduzido being assigned on the line above, because the field is
        // passed rather than the codSefipReduzido argument; swap the two lines and AFASTAMENTO
        // records get "null - description".
        this.motivo = getMotivoFrom(tipoEnum, codigoReduzido, descricaoSefipREduzido, codigoEvento, nomeEvento);

        if (this.tipoEnum != null && this.tipoEnum.isFalta()) {
            this.codigoFalta = codigoEvento;
        }

    }

    // Same as the previous constructor, plus doctor data: only for an afastamento kind does it
    // build a MedicoWsVo from the three doctor values and start cidsMedico as an empty ArrayList;
    // the constructor itself adds no CID.
    public FrequenciaVO(String entidade, String registro, Date dataInicial, Date dataFinal, String tipo, String subtipo, String chave,
        Integer matricula, Short contrato, String cpf, Double qtdHoras, String codigoEvento, String nomeEvento, Integer codSefipReduzido,
        String descricaoSefipREduzido, Integer codMedico, String nomeMedico, String crmMedico) {

        super();
        this.entidade = entidade;
        this.registro = registro;
        this.dataInicial = dataInicial;
        this.tipo = StringUtils.defaultString(tipo);
        this.subtipo = StringUtils.defaultString(subtipo);
        this.chave = StringUtils.defaultString(chave);
        this.dataFinal = dataFinal;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.tipoEnum = TipoAusencia.getBy(tipo);
        this.qtdHorasFalta = qtdHoras;
        this.codigoReduzido = codSefipReduzido;
        this.motivo = getMotivoFrom(tipoEnum, codigoReduzido, descricaoSefipREduzido, codigoEvento, nomeEvento);

        if (this.tipoEnum != null) {
            if (this.tipoEnum.isFalta()) {
                this.codigoFalta = codigoEvento;
            }

            if (this.tipoEnum.isAfastamento()) {
                this.medico = new MedicoWsVo(codMedico, nomeMedico, crmMedico);
                this.cidsMedico = new ArrayList<>();
            }

        }

    }

    // Takes a day count instead of an end date and computes dataFinal as dataInicial plus the
    // whole days minus one. For example, 3.0 adds 2 days, 2.9 adds 1, and 0.5 truncates to 0 and
    // adds none.
    public FrequenciaVO(String entidade, String registro, Date dataInicial, Double dias, String tipo, String subtipo, String chave,
        Integer matricula, Short contrato, String cpf, Double qtdHoras, String codigoEvento, String nomeEvento, Integer codSefipReduzido,
        String descricaoSefipREduzido, Boolean meioDia, Integer meioDiaPeriodo) {

        super();
        this.entidade = entidade;
        this.registro = registro;
        this.dataInicial = dataInicial;
        this.tipo = StringUtils.defaultString(tipo);
        this.subtipo = StringUtils.defaultString(subtipo);
        this.chave = StringUtils.defaultString(chave);
        // When dias is null or not positive, dataFinal stays the very same Date object as
        // dataInicial, so mutating one changes the other.
        this.dataFinal = dataInicial;

        if (dias != null && dias > 0) {
            // DateUtils.addDays returns a new Date and throws when given a null date, so a
            // positive dias with a null dataInicial fails here.
            this.dataFinal = DateUtils.addDays(this.dataFinal, dias.intValue() >= 1 ? dias.intValue() - 1 : 0);
        }

        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.tipoEnum = TipoAusencia.getBy(tipo);

        this.qtdHorasFalta = qtdHoras;
        this.codigoReduzido = codSefipReduzido;
        this.motivo = getMotivoFrom(tipoEnum, codigoReduzido, descricaoSefipREduzido, codigoEvento, nomeEvento);

        this.faltaMeioDia = meioDia;
        this.faltaMeioDiaPeriodo = meioDiaPeriodo;

        if (this.tipoEnum != null && this.tipoEnum.isFalta()) {
            this.codigoFalta = codigoEvento;
        }

    }

    // Builds the reason text from the kind. FERIAS and LICENCA_PREMIO use the enum's own
    // description; AFASTAMENTO joins the reduced code and its description, so 7 and "X" give "7 -
    // X"; FALTA joins event code and name the same way. Any other kind, or a null one, gives "".
    // String concatenation prints a null part as "null".
    private String getMotivoFrom(TipoAusencia tipoAusencia, Integer codSefipReduzido, String descricaoSefipReduzido, String codigoEvento,
        String nomeEvento) {
        String motivo = "";

        if (tipoAusencia != null) {
            switch (tipoAusencia) {
                case FERIAS:
                    motivo = TipoAusencia.FERIAS.getDescricao();
                    break;
                case AFASTAMENTO:
                    motivo = codSefipReduzido + " - " + descricaoSefipReduzido;
                    break;
                case FALTA:
                    motivo = codigoEvento + " - " + nomeEvento;
                    break;
                case LICENCA_PREMIO:
                    motivo = TipoAusencia.LICENCA_PREMIO.getDescricao();
                    break;
                default:
                    break;
            }
        }

        return motivo;
    }

    @XmlAttribute
    public String getEntidade() {
        return entidade;
    }

    @XmlAttribute
    public String getRegistro() {
        return registro;
    }

    @XmlAttribute
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataInicial() {
        return dataInicial;
    }

    @XmlAttribute
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataFinal() {
        return dataFinal;
    }

    @XmlAttribute
    public String getTipo() {
        return tipo;
    }

    @XmlAttribute
    public String getSubtipo() {
        return subtipo;
    }

    @XmlAttribute
    public String getChave() {
        return chave;
    }

    @XmlAttribute
    public Integer getMatricula() {
        return matricula;
    }

    @XmlAttribute
    public Short getContrato() {
        return contrato;
    }

    @XmlAttribute
    public String getCpf() {
        return cpf;
    }

    @XmlAttribute
    public TipoAusencia getTipoEnum() {
        return tipoEnum;
    }

    @XmlAttribute
    public Double getQtdHorasFalta() {
        return qtdHorasFalta;
    }

    // Marshalling calls this getter, so the first read stores the yyyy-MM-dd text in the field.
    // After that, setDataFinal no longer changes what is returned.
    @XmlAttribute
    public String getDataFinalString() {
        if ((dataFinalString == null || dataFinalString.isEmpty()) && dataFinal != null) {
            this.dataFinalString = SIPDateUtil.toString("yyyy-MM-dd", dataFinal);
        }

        return dataFinalString;
    }

    @XmlAttribute
    public String getMotivo() {
        return motivo;
    }

    @XmlAttribute
    public Integer getCodigoReduzido() {
        return codigoReduzido;
    }

    @XmlAttribute
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataDaAlteracao() {
        return dataDaAlteracao;
    }

    @XmlAttribute
    public Boolean getFaltaMeioDia() {
        return faltaMeioDia;
    }

    public void setFaltaMeioDia(Boolean faltaMeioDia) {
        this.faltaMeioDia = faltaMeioDia;
    }

    @XmlAttribute
    public Integer getFaltaMeioDiaPeriodo() {
        return faltaMeioDiaPeriodo;
    }

    public void setFaltaMeioDiaPeriodo(Integer faltaMeioDiaPeriodo) {
        this.faltaMeioDiaPeriodo = faltaMeioDiaPeriodo;
    }

    @XmlAttribute
    public String getCodigoFalta() {
        return codigoFalta;
    }

    public void setCodigoFalta(String codigoFalta) {
        this.codigoFalta = codigoFalta;
    }

    @XmlElement(name = "medico")
    public MedicoWsVo getMedico() {
        return medico;
    }

    public void setMedico(MedicoWsVo medico) {
        this.medico = medico;
    }

    // The list is written inside a "cidsMedico" wrapper, one "cid" element per item.
    @XmlElementWrapper(name = "cidsMedico")
    @XmlElement(name = "cid")
    public List<CidWsVo> getCidsMedico() {
        return cidsMedico;
    }

    public void setCidsMedico(List<CidWsVo> cidsMedico) {
        this.cidsMedico = cidsMedico;
    }

    // Writes entidade, registro, dataInicial, dataFinal, tipo, subtipo and chave joined by commas,
    // with a newline at the end. The dates come from Date.toString, not the yyyy-MM-dd form, and
    // null fields print as "null".
    public String toCsvFormat() {
        final String SEPARTOR = ",";

        return new StringBuilder().append(entidade).append(SEPARTOR).append(registro).append(SEPARTOR).append(dataInicial).append(SEPARTOR)
            .append(dataFinal).append(SEPARTOR).append(tipo).append(SEPARTOR).append(subtipo).append(SEPARTOR).append(chave).append("\n")
            .toString();
    }

    // Two records count as equal when chave and dataDaAlteracao match, even if their dates, type
    // or worker differ, so such records collapse into one inside sets and maps.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FrequenciaVO that = (FrequenciaVO)o;
        return Objects.equals(chave, that.chave) && Objects.equals(dataDaAlteracao, that.dataDaAlteracao);
    }

    // Hashes the same two fields as equals; changing chave or dataDaAlteracao through the setters
    // while the object sits in a hash-based collection leaves it filed under the old hash.
    @Override
    public int hashCode() {
        return Objects.hash(chave, dataDaAlteracao);
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    // Does not clear dataFinalString, so an end date already formatted by getDataFinalString stays
    // as it was.
    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    // Changes only the text; tipoEnum, motivo and codigoFalta keep the values derived at
    // construction.
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setSubtipo(String subtipo) {
        this.subtipo = subtipo;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setTipoEnum(TipoAusencia tipoEnum) {
        this.tipoEnum = tipoEnum;
    }

    // A non-empty value set here is returned as is, and getDataFinalString no longer fills it from
    // dataFinal.
    public void setDataFinalString(String dataFinalString) {
        this.dataFinalString = dataFinalString;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public void setQtdHorasFalta(Double qtdHorasFalta) {
        this.qtdHorasFalta = qtdHorasFalta;
    }

    public void setCodigoReduzido(Integer codigoReduzido) {
        this.codigoReduzido = codigoReduzido;
    }

    public void setDataDaAlteracao(Date dataDaAlteracao) {
        this.dataDaAlteracao = dataDaAlteracao;
    }
}
