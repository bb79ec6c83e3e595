/*
 * Collects the inputs for generating one TCE-MG reference period: the entity, the connected user,
 * the month and year, and the initial-load and considerations options. The date helpers compute
 * their results on each call from ano and mes, so both must be set before calling them. Otherwise
 * they fail with a NullPointerException, or with a NumberFormatException when ano is not numeric.
 * The connected user is fixed at construction, while the entity and the other options stay
 * mutable.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.Date;

public class TceMgParameters{

    public enum TipoArquivo{
        IDE, PESSOA, VIAP, AFAST, TEREM, FLPGO, RESPINF, CONSID;
    }
    
    /**
     * Holds every MesNomeEnum value, captured once per instance. getMeses hands out this same
     * array each time.
     */
    private final MesNomeEnum[] meses = MesNomeEnum.values();
    private EntidadeMinVo entidade;
    private final Usuario connectedUser;
    
    private MesNomeEnum mes;
    private String ano;
    private boolean cargaInicial;
    private String consideracoes;
    private boolean enviarConsideracoes;
    private TipoArquivo tipoArquivoConsideracoes;

    public TceMgParameters(EntidadeMinVo entidadeMinVo, Usuario connectedUser){
        this.entidade = entidadeMinVo;
        this.connectedUser = connectedUser;
    }

    public final MesNomeEnum getMes(){
        return mes;
    }

    public final void setMes(MesNomeEnum mes){
        this.mes = mes;
    }

    public final String getAno(){
        return ano;
    }
    
    /**
     * The year is stored as text and parsed on each call, so a null or non-numeric ano throws
     * NumberFormatException here.
     */
    public final int getAnoInt(){
        return Integer.parseInt(ano);
    }

    public final void setAno(String ano){
        this.ano = ano;
    }

    public final MesNomeEnum[] getMeses(){
        return meses;
    }

    public EntidadeMinVo getEntidade(){
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade){
        this.entidade = entidade;
    }

    public final Usuario getConnectedUser(){
        return connectedUser;
    }

    public boolean isCargaInicial(){
        return cargaInicial;
    }

    public void setCargaInicial(boolean cargaInicial){
        this.cargaInicial = cargaInicial;
    }

    public Date getDataInicioReferencia(){
        return SIPDateUtil.getFirstDateOfMonth(ano, mes.getCodigo());
    }

    /**
     * Returns the last day of the month before the reference month, rolling back the year in
     * January. For example, ano "2020" with month code 1 gives the last day of 12/2019, and month
     * code 5 gives the last day of 4/2020.
     */
    public Date getDataFimReferenciaAnterior(){
        if (mes.getCodigoInt() == 1) {
            return SIPDateUtil.getLastDateOfMonth(Integer.parseInt(ano) - 1, 12);
        }
        return SIPDateUtil.getLastDateOfMonth(Integer.parseInt(ano), mes.getCodigoInt() - 1);
    }
    
    public Date getDataFimReferencia(){
        return SIPDateUtil.getLastDateOfMonth(ano, mes.getCodigo());
    }
    
    /**
     * Returns true only for January 2018. This check is independent of the cargaInicial flag and
     * throws a NullPointerException if ano is null.
     */
    public boolean isCargaInicial2018(){
        return ano.equals("2018") && mes == MesNomeEnum.JANEIRO;
    }
    
    /**
     * Same check as isCargaInicial2018, but for January 2019.
     */
    public boolean isCargaInicial2019(){
        return ano.equals("2019") && mes == MesNomeEnum.JANEIRO;
    }

    public String getConsideracoes(){
        return consideracoes;
    }

    public void setConsideracoes(String consideracoes){
        this.consideracoes = consideracoes;
    }

    public boolean isEnviarConsideracoes(){
        return enviarConsideracoes;
    }

    public void setEnviarConsideracoes(boolean enviarConsideracoes){
        this.enviarConsideracoes = enviarConsideracoes;
    }

    public TipoArquivo getTipoArquivoConsideracoes(){
        return tipoArquivoConsideracoes;
    }

    public void setTipoArquivoConsideracoes(TipoArquivo tipoArquivoConsideracoes){
        this.tipoArquivoConsideracoes = tipoArquivoConsideracoes;
    }
}
