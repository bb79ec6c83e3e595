/*
 * Reports one worker's time-bank balance per event and movement type for a given entity and
 * parameter period. QUERY is a JPQL constructor expression that builds these objects directly, and
 * saldo is the only value filled in afterwards.
 */
package br.com.zalleto.sip.persistence.vo;

public class SaldoBancoHorasTrabalhadorVo {

	/**
	 * The query sums the hours of the movements, grouped by event name and type label. Type 0, 1
	 * and 2 become Crédito, Débito and Pagamento, and any other value becomes an empty label. Rows
	 * come out with the largest sums first, then by name. The parameters entidadeCodigo, vigencia
	 * and registroTrabalhador must be bound. Because of the LEFT JOIN, a movement with no event
	 * still yields a row with a null name.
	 */
	public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.SaldoBancoHorasTrabalhadorVo( \n"
			+ "e.nome as nome, \n"
			+ "case(s.tipo) when 0 then 'Crédito' when 1 then 'Débito' when 2 then 'Pagamento' else '' end as tipo, \n"
			+ "sum(s.horas) as horas) \n"
			+ "FROM BancoHoraMovimento s \n"
			+ "LEFT JOIN s.eventos e \n"
			+ "LEFT JOIN s.sipbhParametros p \n"
			+ "WHERE s.pk.entidade = :entidadeCodigo \n"
			+ "and p.codigo = :vigencia and s.pk.registro = :registroTrabalhador \n"
			+ "group by 1,2 order by 3 desc,1 ";

	private final String nomeEvento;
	private final String tipoSaldo;
	private final Double horas;
	/**
	 * The constructor and the query never set this field, so it stays null until setSaldo is
	 * called.
	 */
	private String saldo;

	public SaldoBancoHorasTrabalhadorVo(String nomeEvento, String tipoSaldo, Double horas) {
		this.nomeEvento = nomeEvento;
		this.tipoSaldo = tipoSaldo;
		this.horas = horas;
	}

	public Double getHoras() {
		return horas;
	}

	public String getNomeEvento() {
		return nomeEvento;
	}

	public String getTipoSaldo() {
		return tipoSaldo;
	}

	public String getSaldo() {
		return saldo;
	}

	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}

}
