/*
 * Holds a retired worker's data for an Audesp retirement export: cargo, dates, retirement type
 * codes, the responsible person and service-time counts. The constructor fixes every field except
 * the list of previous jobs. It also strips accents from names, turns missing type codes into 0,
 * and turns a missing responsible person into empty strings. Previous jobs are appended later
 * through addAllEmpregoAnterior. Equality uses only the CPF.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.vo.EmpregoAnteriorVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AposentadoAudespVO {

    private final String codigoCargo;
    private final String nomeCargo;
    private final Date dataLotacao;
    private final Date dataExercicio;
    private final String cpf;
    private final String pis;
    private final String nome;
    private final Date dataAposentadoria;
    private final Short tipoAposentadoria;
    private final Short tipoRegimePrevidencia;
    private final Short tipoProventos;
    private final Date dataAdmissaoServicoPublico;
    private final String cpfResponsavel;
    private final String nomeResponsavel;
    private final String fundamentoLegal;
    /**
     * Starts empty and is filled only by appending. It is not part of equals or hashCode.
     */
    private List<EmpregoAnteriorVO> empregoAnteriorVOList = new ArrayList<>();
    private final Long contagemTempoAte16dez1998;
    private final Long contagemTempoAte31dez2003;
    private final Long contagemTempoServicoPublico;
    private final Long contagemTempoServicoPrivado;
    private final String codigoMunicipio;
    private final Integer codigoEntidade;

    public AposentadoAudespVO(String codigoCargo,
                              String nomeCargo,
                              Date dataLotacao,
                              Date dataExercicio,
                              String cpf,
                              String pis,
                              String nome,
                              Date dataAposentadoria,
                              Integer tipoAposentadoria,
                              Integer tipoRegimePrevidencia,
                              Integer tipoProventos,
                              Date dataAdmissaoServicoPublico,
                              String fundamentoLegal,
                              Pessoa responsavel,
                              String codigoMunicipio,
                              Integer codigoEntidade,
                              Long contagemTempoAte16dez1998,
                              Long contagemTempoAte31dez2003,
                              Long contagemTempoServicoPublico,
                              Long contagemTempoServicoPrivado) {
        this.codigoCargo = codigoCargo;
        this.nomeCargo = nomeCargo;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.cpf = cpf;
        this.pis = pis;
        // Accents are removed so the stored name is ready to export; the responsible person's name
        // gets the same treatment below.
        this.nome = SIPUtil.getSemAcento(nome);
        this.dataAposentadoria = dataAposentadoria;
        // A null code becomes 0. Otherwise the Integer is narrowed with shortValue, so a value
        // outside -32768..32767 wraps: for example, 40000 is stored as -25536. The same holds for
        // the two fields below.
        this.tipoAposentadoria =
            tipoAposentadoria != null ? tipoAposentadoria.shortValue() : 0;
        this.tipoRegimePrevidencia =
            tipoRegimePrevidencia != null ? tipoRegimePrevidencia.shortValue() : 0;
        this.tipoProventos =
            tipoProventos != null ? tipoProventos.shortValue() : 0;
        this.dataAdmissaoServicoPublico = dataAdmissaoServicoPublico;
        // With no responsible person, both fields hold empty strings rather than null, so export
        // code gets text either way.
        if (responsavel != null) {
            this.cpfResponsavel = responsavel.getCpf();
            this.nomeResponsavel = SIPUtil.getSemAcento(responsavel.getNome());
        } else {
            this.cpfResponsavel = "";
            this.nomeResponsavel = "";
        }
        this.fundamentoLegal = fundamentoLegal;
        // The four time counts are stored as given, with no default, so they may be null, unlike
        // the type codes above.
        this.contagemTempoAte16dez1998 = contagemTempoAte16dez1998;
        this.contagemTempoAte31dez2003 = contagemTempoAte31dez2003;
        this.contagemTempoServicoPublico = contagemTempoServicoPublico;
        this.contagemTempoServicoPrivado = contagemTempoServicoPrivado;
        this.codigoMunicipio = codigoMunicipio;
        this.codigoEntidade = codigoEntidade;
    }

    public String getCodigoCargo() {
        return codigoCargo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public Date getDataLotacao() {
        return dataLotacao;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataAposentadoria() {
        return dataAposentadoria;
    }

    public String getPis() {
        return pis;
    }

    public Short getTipoAposentadoria() {
        return tipoAposentadoria;
    }

    public Short getTipoRegimePrevidencia() {
        return tipoRegimePrevidencia;
    }

    public Short getTipoProventos() {
        return tipoProventos;
    }

    public Date getDataAdmissaoServicoPublico() {
        return dataAdmissaoServicoPublico;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public String getFundamentoLegal() {
        return fundamentoLegal;
    }

    public Long getContagemTempoAte16dez1998() {
        return contagemTempoAte16dez1998;
    }

    public Long getContagemTempoAte31dez2003() {
        return contagemTempoAte31dez2003;
    }

    public Long getContagemTempoServicoPublico() {
        return contagemTempoServicoPublico;
    }

    public Long getContagemTempoServicoPrivado() {
        return contagemTempoServicoPrivado;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public Integer getCodigoEntidade() {
        return codigoEntidade;
    }

    /**
     * Returns the internal list itself, so changes made through it affect this object.
     */
    public List<EmpregoAnteriorVO> getEmpregoAnteriorVOList() {
        return empregoAnteriorVOList;
    }

    /**
     * Appends every element without checking for duplicates, so calling it twice with the same
     * list stores each job twice. A null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addAllEmpregoAnterior(List<EmpregoAnteriorVO> empregoAnteriorVOList) {
        this.empregoAnteriorVOList.addAll(empregoAnteriorVOList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AposentadoAudespVO that = (AposentadoAudespVO) o;
        // Equal whenever the CPFs match, even if every other field differs. Two objects with null
        // CPFs are also equal.
        return Objects.equals(cpf, that.cpf);
    }

    @Override
    public int hashCode() {
        // Hashes only cpf, matching equals, so a HashSet keeps one retiree per CPF.
        return Objects.hash(cpf);
    }
}
