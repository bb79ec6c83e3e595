/*
 * Holds the form state for a JornadaColetiva registration. For Trabalhador, Divisao, Unidade,
 * Subdivisao, LocalTrabalho, Cargo and Jornada it keeps a list of loaded options and a list of the
 * codes picked. It also keeps worker lists, the chosen JornadaColetiva or JornadaEventual, a
 * select-all flag and a date range. getParamsFilter reads only the picked-code lists and turns
 * them into a JPQL fragment with named parameters. The caller must append that fragment to a query
 * that already has a WHERE on alias t, then bind one collection per clause that appeared. Every
 * list starts empty, so a fresh instance yields only the ORDER BY.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaColetiva;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CadastroJornadaColetivaParameters {

    /**
     * trabalhadoresList holds the candidate rows and trabalhadoresSelecionados holds the subset
     * picked; neither feeds getParamsFilter.
     */
    private List<TrabalhadorJornadaColetivaVo> trabalhadoresSelecionados = new ArrayList<>();
    private List<TrabalhadorJornadaColetivaVo> trabalhadoresList = new ArrayList<>();
    private JornadaColetiva jornadaColetiva;
    private JornadaEventual jornadaEventual;
    private boolean selectAllTrabalhadores;

    /**
     * Each option list pairs with a list of codes named ...Selecionada or ...Selecionado. Only the
     * code list matters to getParamsFilter; the option list just supplies the choices.
     */
    private List<Divisao> divisaoList = new ArrayList<>();
    private List<String> divisaoSelecionada = new ArrayList<>();
    
    private List<Trabalhador> trabalhadorList = new ArrayList<>();
    private List<String> trabalhadorSelecionada = new ArrayList<>();

    private List<Unidade> unidadeList = new ArrayList<>();
    private List<String> unidadeSelecionada = new ArrayList<>();

    private List<Subdivisao> subdivisaoList = new ArrayList<>();
    private List<String> subdivisaoSelecionada = new ArrayList<>();

    private List<LocalTrabalho> localTrabalhoList = new ArrayList<>();
    private List<String> localTrabalhoSelecionado = new ArrayList<>();

     private List<Jornada> jornadaList = new ArrayList<>();
    /**
     * Jornada codes are Short rather than String, so the value bound to :jornadaCodigo must be
     * this List<Short>.
     */
    private List<Short> jornadaSelecionada = new ArrayList<>();
    
     private List<Cargo> cargoList = new ArrayList<>();
    private List<String> cargoSelecionado = new ArrayList<>();
    
    /**
     * The date range and selectAllTrabalhadores are carried for the caller; getParamsFilter does
     * not read them.
     */
    private Date dataInicio;
    private Date dataFinal;
    
    

    /**
     * Appends one AND clause per non-empty selection in a fixed order, then ORDER BY t.nome.
     * Example: trabalhadorSelecionada ["123"] and cargoSelecionado ["5"], with the rest empty,
     * give " AND t.trabalhadorPK.registro IN (:registro)  AND t.cargoAtualCodigo IN (:cargoCodigo)
     * ORDER BY t.nome ". A JPA Query rejects setParameter for a name absent from the text, so the
     * caller must test the same lists before each bind.
     */
    public String getParamsFilter() {
        StringBuilder sb = new StringBuilder();
        // isEmpty is called on each list directly, so a setter given null makes this method throw
        // NullPointerException instead of skipping the clause.
        if(!getTrabalhadorSelecionada().isEmpty()){
            sb.append(" AND t.trabalhadorPK.registro IN (:registro) ");
        }
       if (!getDivisaoSelecionada().isEmpty()) {
            sb.append(" AND t.divisaoCodigo IN (:divisaoCodigo) ");
        }
       if(!getUnidadeSelecionada().isEmpty()){
            // Each clause begins and ends with a space, so consecutive clauses never run together.
            sb.append(" AND t.unidadeCodigo IN (:unidadeCodigo) ");
       }
       if(!getSubdivisaoSelecionada().isEmpty()){
             sb.append(" AND t.subdivisaoCodigo IN (:subdivisaoCodigo) ");
       }
       if(!getLocalTrabalhoSelecionado().isEmpty()){
          sb.append(" AND t.localTrabalhoCodigo IN (:localTrabalhoCodigo) ");
       }
       if(!getCargoSelecionado().isEmpty()){
            // The parameter here is :cargoCodigo while the path is t.cargoAtualCodigo; bind by the
            // parameter name, not the field name.
            sb.append(" AND t.cargoAtualCodigo IN (:cargoCodigo) ");
       }
       if(!getJornadaSelecionada().isEmpty()){
            sb.append(" AND t.jornadaCodigo IN (:jornadaCodigo) ");
       }
        // ORDER BY is always last, so nothing can be appended after this fragment as another
        // condition.
        sb.append(" ORDER BY t.nome ");
        return sb.toString();
    }

    public List<Divisao> getDivisaoList() {
        return divisaoList;
    }

    public void setDivisaoList(List<Divisao> divisaoList) {
        this.divisaoList = divisaoList;
    }

    public List<String> getDivisaoSelecionada() {
        return divisaoSelecionada;
    }

    /**
     * Setters replace the list reference rather than copying it. The caller's list stays shared,
     * and later edits to it change the next filter built.
     */
    public void setDivisaoSelecionada(List<String> divisaoSelecionada) {
        this.divisaoSelecionada = divisaoSelecionada;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public List<Unidade> getUnidadeList() {
        return unidadeList;
    }

    public void setUnidadeList(List<Unidade> unidadeList) {
        this.unidadeList = unidadeList;
    }

    public List<String> getUnidadeSelecionada() {
        return unidadeSelecionada;
    }

    public void setUnidadeSelecionada(List<String> unidadeSelecionada) {
        this.unidadeSelecionada = unidadeSelecionada;
    }

    public List<Subdivisao> getSubdivisaoList() {
        return subdivisaoList;
    }

    public void setSubdivisaoList(List<Subdivisao> subdivisaoList) {
        this.subdivisaoList = subdivisaoList;
    }

    public List<String> getSubdivisaoSelecionada() {
        return subdivisaoSelecionada;
    }

    public void setSubdivisaoSelecionada(List<String> subdivisaoSelecionada) {
        this.subdivisaoSelecionada = subdivisaoSelecionada;
    }

    public List<LocalTrabalho> getLocalTrabalhoList() {
        return localTrabalhoList;
    }

    public void setLocalTrabalhoList(List<LocalTrabalho> localTrabalhoList) {
        this.localTrabalhoList = localTrabalhoList;
    }

    public List<String> getLocalTrabalhoSelecionado() {
        return localTrabalhoSelecionado;
    }

    public void setLocalTrabalhoSelecionado(List<String> localTrabalhoSelecionado) {
        this.localTrabalhoSelecionado = localTrabalhoSelecionado;
    }

    public List<Cargo> getCargoList() {
        return cargoList;
    }

    public void setCargoList(List<Cargo> cargoList) {
        this.cargoList = cargoList;
    }

    public List<String> getCargoSelecionado() {
        return cargoSelecionado;
    }

    public void setCargoSelecionado(List<String> cargoSelecionado) {
        this.cargoSelecionado = cargoSelecionado;
    }

    public List<TrabalhadorJornadaColetivaVo> getTrabalhadoresSelecionados() {
        return trabalhadoresSelecionados;
    }

    public void setTrabalhadoresSelecionados(List<TrabalhadorJornadaColetivaVo> trabalhadoresSelecionados) {
        this.trabalhadoresSelecionados = trabalhadoresSelecionados;
    }

    public List<TrabalhadorJornadaColetivaVo> getTrabalhadoresList() {
        return trabalhadoresList;
    }

    public void setTrabalhadoresList(List<TrabalhadorJornadaColetivaVo> trabalhadoresList) {
        this.trabalhadoresList = trabalhadoresList;
    }

    public JornadaColetiva getJornadaColetiva() {
        return jornadaColetiva;
    }

    public void setJornadaColetiva(JornadaColetiva jornadaColetiva) {
        this.jornadaColetiva = jornadaColetiva;
    }

    public boolean isSelectAllTrabalhadores() {
        return selectAllTrabalhadores;
    }

    public void setSelectAllTrabalhadores(boolean selectAllTrabalhadores) {
        this.selectAllTrabalhadores = selectAllTrabalhadores;
    }

    public JornadaEventual getJornadaEventual() {
        return jornadaEventual;
    }

    public void setJornadaEventual(JornadaEventual jornadaEventual) {
        this.jornadaEventual = jornadaEventual;
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public void setTrabalhadorList(List<Trabalhador> trabalhadorList) {
        this.trabalhadorList = trabalhadorList;
    }

    public List<String> getTrabalhadorSelecionada() {
        return trabalhadorSelecionada;
    }

    public void setTrabalhadorSelecionada(List<String> trabalhadorSelecionada) {
        this.trabalhadorSelecionada = trabalhadorSelecionada;
    }

    public List<Jornada> getJornadaList() {
        return jornadaList;
    }

    public void setJornadaList(List<Jornada> jornadaList) {
        this.jornadaList = jornadaList;
    }

    public List<Short> getJornadaSelecionada() {
        return jornadaSelecionada;
    }

    public void setJornadaSelecionada(List<Short> jornadaSelecionada) {
        this.jornadaSelecionada = jornadaSelecionada;
    }

   
}
