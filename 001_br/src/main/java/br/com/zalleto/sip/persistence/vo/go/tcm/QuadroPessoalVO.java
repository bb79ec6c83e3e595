/*
 * Carries the data of one cargo in a personnel framework: its identification, nature,
 * political-agent classification, vacancies, weekly hours, required instruction, exclusivity, CBO,
 * and the laws and dates of creation, change and extinction. The constructor copies every value as
 * given except the instruction, which arrives as a String and is turned into an InstrucaoRais.
 * Fields are final and exposed only through getters, so an instance never changes after
 * construction.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;

import java.util.Date;

public class QuadroPessoalVO {

    private final String cargo;
    private final String nome;
    private final CargoNatureza natureza;
    private final ClassificacaoCargoAgentePolitico classificacaoAgentePolitico;
    private final Short vagas;
    private final Double horasSemanais;
    private final InstrucaoRais instrucaoRais;
    private final Boolean dedicacaoExclusiva;
    private final String cbo;
    private final String leiCriacao;
    private final Date dataVigor;
    private final String leiAlteracao;
    private final String leiExtincao;
    private final Date dataExtincao;

    public QuadroPessoalVO(String cargo, String nome, CargoNatureza natureza,
            ClassificacaoCargoAgentePolitico classificacaoAgentePolitico, Short vagas, Double horasSemanais,
            String instrucaoRais, Boolean dedicacaoExclusiva, String cbo, String leiCriacao, Date dataVigor,
            String leiAlteracao, String leiExtincao, Date dataExtincao) {
        this.cargo = cargo;
        this.nome = nome;
        this.natureza = natureza;
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
        this.vagas = vagas;
        this.horasSemanais = horasSemanais;
        this.leiExtincao = leiExtincao;
        this.dataExtincao = dataExtincao;
        // The raw String is resolved through InstrucaoRais.of, so getInstrucaoRais returns the
        // enum rather than the code passed in. Whatever of does with a null or unknown code
        // therefore happens here, during construction.
        this.instrucaoRais = InstrucaoRais.of(instrucaoRais);
        this.dedicacaoExclusiva = dedicacaoExclusiva;
        this.cbo = cbo;
        this.leiCriacao = leiCriacao;
        this.dataVigor = dataVigor;
        this.leiAlteracao = leiAlteracao;
    }

    public String getCargo() {
        return cargo;
    }

    public String getNome() {
        return nome;
    }

    public CargoNatureza getNatureza() {
        return natureza;
    }

    public ClassificacaoCargoAgentePolitico getClassificacaoAgentePolitico() {
        return classificacaoAgentePolitico;
    }

    public Short getVagas() {
        return vagas;
    }

    public Double getHorasSemanais() {
        return horasSemanais;
    }

    public InstrucaoRais getInstrucaoRais() {
        return instrucaoRais;
    }

    public Boolean getDedicacaoExclusiva() {
        return dedicacaoExclusiva;
    }

    public String getCbo() {
        return cbo;
    }

    public String getLeiCriacao() {
        return leiCriacao;
    }

    public Date getDataVigor() {
        return dataVigor;
    }

    public String getLeiAlteracao() {
        return leiAlteracao;
    }

    public String getLeiExtincao() {
        return leiExtincao;
    }

    public Date getDataExtincao() {
        return dataExtincao;
    }

    /**
     * Null-safe: with no classification, the cargo counts as not political; otherwise the answer
     * comes from ClassificacaoCargoAgentePolitico.isAgentePolitico.
     */
    public boolean isAgentePolitico() {
        return classificacaoAgentePolitico != null && classificacaoAgentePolitico.isAgentePolitico();
    }
}
