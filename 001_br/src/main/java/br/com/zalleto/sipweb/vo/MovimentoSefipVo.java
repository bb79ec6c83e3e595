/*
 * Carries one MovimentoSefip row and exports a reduced view of it as XML. JPQL_CONSTRUCTOR feeds
 * the 14-argument constructor, and SQL_FIND_LAST_DAYS_TO_HISTORY feeds the 4-argument one; each
 * constructor leaves the other's fields null. Only the situation description, nome and the two
 * formatted dates reach the XML, because every other getter is transient. The CID list comes only
 * from setCids.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement(name = "movimento-sefip")
@XmlType(propOrder = {"situacaoMovimentoDescricao", "nome", "dataInicioF", "dataFimF"})
public class MovimentoSefipVo {

    // Constructor expression whose select list maps by position onto the 14-argument constructor,
    // so a column change needs the same change there. The LEFT JOINs keep movements that lack a
    // codigoAfastamento, cause, exit code or exit document, and those columns become null.
    // coalesce takes the codigoAfastamento name, then the exit-code name, then the literal. There
    // is no WHERE clause, and the trailing space lets callers append one.
    public static final String JPQL_CONSTRUCTOR = "SELECT NEW "
            + MovimentoSefipVo.class.getName()
            + "(m.trabalhador.matricula, m.trabalhador.contrato, m.situacao, "
            + "coalesce(r.nome, s.nome, 'Causa Indefinida'), "
            + "m.dataInicio, m.dataFim, t.nome, d.data, c.codigo, c.nome, m.dataAlta, r.sefipReduzidoPK.codigo, s.codigo, s.nome) "
            + "FROM MovimentoSefip m "
            + "LEFT JOIN m.codigoAfastamento r "
            + "LEFT JOIN m.causa c "
            + "LEFT JOIN m.codigoMovimentoSefipSaida s "
            + "LEFT JOIN m.documentoSaida d "
            + "LEFT JOIN d.tipoLegal t ";

    // Selects one trabalhadorPK's movements with situacao '3' that touch the last :dias days,
    // mapped to the 4-argument constructor. A row qualifies if its start, or its end (today when
    // open), is inside the window. With dias = 30, a movement begun 90 days ago and still open has
    // coalesce(dataFim) = today, so it is kept.
    public static final String SQL_FIND_LAST_DAYS_TO_HISTORY = "SELECT DISTINCT new "
            + MovimentoSefipVo.class.getName() + "(m.id, coalesce(a.nome, s.nome, 'Causa Indefinida'), m.dataInicio, m.dataFim) "
            + "FROM MovimentoSefip m "
            + "LEFT JOIN m.codigoAfastamento a "
            + "LEFT JOIN m.codigoMovimentoSefipSaida s "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND m.situacao = '3' "
            + "\tAND ((m.dataInicio >= (current_date - trunc(:dias))) "
            + "\t\tOR (coalesce(m.dataFim, current_date) >= (current_date - trunc(:dias)))) ";

    // Set only by the 4-argument constructor or setId; it is null after the 14-argument
    // constructor.
    private Integer id;
    private Integer matricula;
    private Short contrato;
    private String situacao;
    private String nome;
    private Date dataInicio;
    private Date dataFim;
    private String tipoLegalSaida;
    private Date dataDocumentoSaida;
    // No constructor or query fills this list; until setCids runs, cidListToString returns an
    // empty string.
    private List<Cid> cids;
    private String causaCodigo;
    private String causaNome;
    private Date dataAlta;
    private Integer codigoAfastamento;
    private String movimentoSefipSaidaCodigo;
    private String movimentoSefipSaidaNome;

    // JAXB needs a no-argument constructor to create instances.
    public MovimentoSefipVo() {
    }

    // Target of JPQL_CONSTRUCTOR, so the parameter order must match its select list exactly; id
    // and cids stay null.
    public MovimentoSefipVo(Integer matricula, Short contrato, String situacao, String nome, Date dataInicio, Date dataFim,
            String tipoLegalSaida, Date dataDocumentoSaida, String causaCodigo, String causaNome, Date dataAlta, Integer codigoAfastamento,
            String movimentoSefipSaidaCodigo, String movimentoSefipSaidaNome) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.situacao = situacao;
        this.nome = nome;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.tipoLegalSaida = tipoLegalSaida;
        this.dataDocumentoSaida = dataDocumentoSaida;
        this.causaCodigo = causaCodigo;
        this.causaNome = causaNome;
        this.dataAlta = dataAlta;
        this.codigoAfastamento = codigoAfastamento;
        this.movimentoSefipSaidaCodigo = movimentoSefipSaidaCodigo;
        this.movimentoSefipSaidaNome = movimentoSefipSaidaNome;
    }

    // Target of SQL_FIND_LAST_DAYS_TO_HISTORY. situacao stays null here, and that null is what
    // TrabalhadorSituacao.get receives when the description or toString is produced.
    public MovimentoSefipVo(Integer id, String nome, Date dataInicio, Date dataFim) {
        this.id = id;
        this.nome = nome;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    @XmlTransient
    public Integer getId() {
        return id;
    }

    @XmlTransient
    public Integer getMatricula() {
        return matricula;
    }

    @XmlTransient
    public Short getContrato() {
        return contrato;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    @XmlTransient
    public Date getDataInicio() {
        return dataInicio;
    }

    // Formats dataInicio as yyyy-MM-dd in the JVM default time zone, or returns an empty string
    // when it is null. A new SimpleDateFormat per call means no instance of that non-thread-safe
    // class is shared.
    @XmlAttribute(name = "data-inicio")
    public String getDataInicioF() {
        if (dataInicio != null) {
            return new SimpleDateFormat("yyyy-MM-dd").format(dataInicio);
        }
        return "";
    }

    @XmlTransient
    public Date getDataFim() {
        return dataFim;
    }

    // Same format and empty-string rule for dataFim, so an open movement exports an empty
    // data-fim.
    @XmlAttribute(name = "data-fim")
    public String getDataFimF() {
        if (dataFim != null) {
            return new SimpleDateFormat("yyyy-MM-dd").format(dataFim);
        }
        return "";
    }

    @XmlTransient
    public String getSituacao() {
        return situacao;
    }

    // Returns the same field as getSituacao and is transient, so only the description is exported.
    @XmlTransient
    public String getSituacaoMovimento() {
        return situacao;
    }

    @XmlAttribute(name = "situacao-movimento")
    public String getSituacaoMovimentoDescricao() {
        return TrabalhadorSituacao.get(situacao).getDescricao();
    }

    @XmlTransient
    public String getTipoLegalSaida() {
        return tipoLegalSaida;
    }

    @XmlTransient
    public Date getDataDocumentoSaida() {
        return dataDocumentoSaida;
    }

    public void setCids(List<Cid> cids) {
        this.cids = cids;
    }

    // Joins each CID as trimmed codigo, a space and trimmed nome, placing separator between
    // entries; a null or empty list gives "". For example, codes " X1" and "Y2 " with names "a"
    // and "b" and separator ", " give "X1 a, Y2 b".
    public String cidListToString(String separator) {
        return cidListToString(cids, separator, true);
    }

    private String cidListToString(List<Cid> cids, String separator, boolean withDescription) {
        List<String> returnList = new ArrayList<>();
        if (cids != null && !cids.isEmpty()) {
            for (Cid cid : cids) {
                returnList.add(withDescription ? cid.getCodigo().trim().concat(" ").concat(cid.getNome().trim()) : cid.getCodigo().trim());
            }
        }
        return StringUtils.join(returnList, separator);
    }

    // Returns 0 unless both dates are set, and otherwise defers to SIPDateUtil.countDays. An open
    // movement therefore reports 0 here, not null.
    @XmlTransient
    public Integer getDias() {
        Integer dias = 0;
        if (dataInicio != null && dataFim != null) {
            dias = SIPDateUtil.countDays(dataInicio, dataFim);
        }
        return dias;
    }

    @XmlTransient
    public String getCausaCodigo() {
        return causaCodigo;
    }

    public void setCausaCodigo(String causaCodigo) {
        this.causaCodigo = causaCodigo;
    }

    @XmlTransient
    public String getCausaNome() {
        return causaNome;
    }

    public void setCausaNome(String causaNome) {
        this.causaNome = causaNome;
    }

    @XmlTransient
    public Date getDataAlta() {
        return dataAlta;
    }

    public void setDataAlta(Date dataAlta) {
        this.dataAlta = dataAlta;
    }

    @XmlTransient
    public Integer getCodigoAfastamento() {
        return codigoAfastamento;
    }

    public void setCodigoAfastamento(Integer codigoAfastamento) {
        this.codigoAfastamento = codigoAfastamento;
    }

    @XmlTransient
    public String getMovimentoSefipSaidaCodigo() {
        return movimentoSefipSaidaCodigo;
    }

    public void setMovimentoSefipSaidaCodigo(String movimentoSefipSaidaCodigo) {
        this.movimentoSefipSaidaCodigo = movimentoSefipSaidaCodigo;
    }

    @XmlTransient
    public String getMovimentoSefipSaidaNome() {
        return movimentoSefipSaidaNome;
    }

    public void setMovimentoSefipSaidaNome(String movimentoSefipSaidaNome) {
        this.movimentoSefipSaidaNome = movimentoSefipSaidaNome;
    }

    // Calls getSituacaoMovimentoDescricao, so it also runs the TrabalhadorSituacao lookup.
    @Override
    public String toString() {
        return "MovimentoSefipVo [getNome()=" + getNome() + ", getDataInicio()=" + getDataInicio() + ", getDataInicioF()=" + getDataInicioF()
                + ", getDataFim()=" + getDataFim() + ", getDataFimF()=" + getDataFimF() + ", getSituacao()=" + getSituacao()
                + ", getSituacaoMovimento()=" + getSituacaoMovimento() + ", getSituacaoMovimentoDescricao()=" + getSituacaoMovimentoDescricao()
                + "]";
    }

}
