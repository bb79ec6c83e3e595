/*
 * Mutable bean for one evento line of a ficha financeira, holding codEvento, ano and mes,
 * natureza, nomeMes, nomeEvento, valor and quantidade. It is filled either by the full constructor
 * or by setters after the no-arg constructor.
 */
package br.com.zalleto.sipweb.vo;

public class FichaFinanceiraEventoVo {

	private String natureza;
	private String nomeMes;
	private String codEvento;
	private String ano;
	private String mes;
	private String nomeEvento;
	private Double valor;
	private Double quantidade;
	private Boolean horaExtra;
	


	/**
	 * Argument order is codEvento, ano, mes, natureza, nomeMes, nomeEvento, then valor and
	 * quantidade, which differs from the field order. The six String arguments can be swapped
	 * without a compile error, so callers must match positions.
	 */
	public FichaFinanceiraEventoVo(String codEvento, String ano, String mes,  String natureza,
			String nomeMes, String nomeEvento, Double valor, Double quantidade) {
		super();
		this.codEvento = codEvento;
        this.ano = ano;
        this.mes = mes;
		this.natureza = natureza;
		this.nomeMes = nomeMes;
		this.nomeEvento = nomeEvento;
		this.valor = valor;
		this.quantidade = quantidade;
	}

	public FichaFinanceiraEventoVo() {
    }

    public String getCodEvento() {
		return codEvento;
	}

	public void setCodEvento(String codEvento) {
		this.codEvento = codEvento;
	}
	
	

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public String getNomeMes() {
		return nomeMes;
	}

	public void setNomeMes(String nomeMes) {
		this.nomeMes = nomeMes;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public String getNomeEvento() {
		return nomeEvento;
	}

	public void setNomeEvento(String nomeEvento) {
		this.nomeEvento = nomeEvento;
	}

	public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Boolean getHoraExtra() {
        return horaExtra;
    }

    public void setHoraExtra(Boolean horaExtra) {
        this.horaExtra = horaExtra;
    }

    /**
     * Begins with a newline, so a printed list shows one entry per line, and it leaves out
     * quantidade.
     */
    @Override
	public String toString() {
		return "\nFichaFinanceiraVo [natureza=" + natureza + ", nomeMes=" + nomeMes
				+ ", codEvento=" + codEvento + ", ano=" + ano + ", mes=" + mes + ", nomeEvento=" + nomeEvento
				+ ", valor=" + valor + "]";
	}
	
	
}
