/*
 * Turns one untyped query row into a frequency record and its log entry. The Object[] constructor
 * reads twelve positions into fields. toFrequenciaVO and toSiplog then both take their timestamp
 * from getDataHora, which merges the day from data with the clock time from hora.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.util.Date;

public class FrequenciaRegistrosWsVO {

    private String entidade;
    private String registro;
    private Date dataInicial;
    private Date dataFinal;

    private String tipo;
    private String chave;
    private Integer matricula;

    private Short contrato;
    private String cpf;
    private Date data;

    private String logText;
    private Date hora;

    /**
     * Positions 2, 3, 9 and 11 are cast and may be null. Every other position has toString called
     * on it, so a null there throws NullPointerException, and a row shorter than twelve elements
     * throws ArrayIndexOutOfBoundsException.
     */
    public FrequenciaRegistrosWsVO(Object[] objects) {
        entidade = objects[0].toString();
        registro = objects[1].toString();
        dataInicial = (Date) objects[2];
        dataFinal = (Date) objects[3];

        tipo = objects[4].toString();
        chave = objects[5].toString();
        // Matricula and contract are parsed from their text form. Any integral value works, but
        // text such as 7.0 throws NumberFormatException, and so does a contract outside the Short
        // range.
        matricula = Integer.parseInt(objects[6].toString());

        contrato = Short.parseShort(objects[7].toString());
        cpf = objects[8].toString();
        data = (Date) objects[9];

        logText = objects[10].toString();
        hora = (Date) objects[11];
    }

    public FrequenciaVO toFrequenciaVO() {
        return new FrequenciaVO(entidade, registro, dataInicial, dataFinal, tipo, chave, matricula, contrato, cpf, getDataHora());
    }

    public Siplog toSiplog() {
        // tipo must hold an integer in text form, since it is parsed here into the log entry's
        // numeric type.
        return new Siplog(getDataHora(), logText, chave, Integer.parseInt(tipo));
    }

    /**
     * Formats data with the utility's default pattern and hora as HH:mm:ss, joins the two with a
     * space and parses the result; for example, hora at 08:30:00 gives data's day at 08:30:00. If
     * either value is null or any step throws, data is returned unchanged.
     */
    private Date getDataHora() {
        try {

            if (data != null && hora != null) {
                return SIPDateUtil.toDateWithFullTime(SIPDateUtil.toString(data).concat(" ").concat(SIPDateUtil.toString("HH:mm:ss", hora)));
            }
            return data;
        } catch (Exception e) {
            return data;
        }
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public String getTipo() {
        return tipo;
    }

    public String getChave() {
        return chave;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getData() {
        return data;
    }

    public String getLogText() {
        return logText;
    }

    public Date getHora() {
        return hora;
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

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public void setData(Date data) {
        this.data = data;
    }

    public void setLogText(String logText) {
        this.logText = logText;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public FrequenciaRegistrosWsVO() {
    }

}
