/*
 * Plain read-only holder for one falta record: matricula, contrato, evento, a day count as a
 * Double and a date, set once through the constructor and read through getters.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;

public class FaltaVo {
	private Integer matricula;
	private Short contrato;
	private String eventoCodigo;
	private String evento;
	private Double dias;
	private Date data;
	

    public FaltaVo() {
        super();
    }
    
	public FaltaVo(Integer matricula, Short contrato, String evento, Double dias, Date data) {
        super();
        this.matricula = matricula;
        this.contrato = contrato;
        this.evento = evento;
        this.dias = dias;
        this.data = data;
    }
    

    public Integer getMatricula() {
		return matricula;
	}

	public Short getContrato() {
		return contrato;
	}

	public String getEventoCodigo() {
		return eventoCodigo;
	}

	public String getEvento() {
		return evento;
	}

	public Double getDias() {
		return dias;
	}

	public Date getData() {
		return data;
	}
	
	/**
	 * Alias for getData, so callers that expect a start date read the same value.
	 */
	public Date getDataInicio(){
	    return getData();
	}
}
