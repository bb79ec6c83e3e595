/*
 * Reads payroll commitment and payment figures from an SCPI Firebird database for one company and
 * year, and serves them per month. On its first call, each of the four getters loads the whole
 * year into its own map, keyed by the reffolha reference; later calls only look up a month. The
 * two total methods sum a map that the matching getter must already have loaded. One JDBC
 * connection, opened on first need, serves every query and is released by close.
 */
package br.com.zalleto.sip.business.impl.go.tcm.normativa082015;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class TcmGoSCPIDataHelper implements AutoCloseable {

	/**
	 * Opened by the first load and reused by every later query until close.
	 */
	private Connection connection;
	private Map<String, Double> valorEmpenhado;
	private Map<String, Double> valorPago;
	private Map<String, String> numeroEmpenho;
	private Map<String, String> ordemPagamento;
	private String ano;
	private Integer empresaCodigo;
	private String url;

	public TcmGoSCPIDataHelper(String ano, Integer empresaCodigo, String url) {
		this.ano = ano;
		this.empresaCodigo = empresaCodigo;
		this.url = url;
	}

	/**
	 * A connection failure is rethrown as an unchecked exception that keeps the original cause.
	 */
	private Connection getConnection() {
		if (this.connection == null) {
			try {
				this.connection = JPAUtil.getSCPIConnection(this.url);
			} catch (Exception ex) {
				throw new IllegalStateException("Could not open SCPI connection", ex);
			}
		}
		return this.connection;
	}

	/**
	 * The first call's desdobro fills the cache; later calls with another desdobro still read that
	 * first result. If no connection can be opened the load throws with the connection's cause.
	 */
	public Double getValorEmpenhado(String desdobro, String mes) throws BusinessException {
		if (this.valorEmpenhado == null) {
			loadValoresEmpenhados(desdobro);
		}
		String mesCodigo = MesNomeEnum.codigoByNome(mes);
		// The key is the month code, a slash and the year. For example, if codigoByNome returns 03
		// and ano is 2015, the key is 03/2015. It must equal a reffolha exactly, so a month with
		// no rows falls back to defaultDouble's result.
		String referencia = mesCodigo + "/" + this.ano;
		return SIPNumberUtil.defaultDouble(this.valorEmpenhado.get(referencia));
	}

	/**
	 * Needs a prior getValorEmpenhado call to fill the map. The sum covers every reference loaded
	 * for the year, not one month.
	 */
	public double getTotalValorEmpenhado() {
		double sum = 0.0;
		for (Map.Entry<String, Double> entry : this.valorEmpenhado.entrySet()) {
			sum += entry.getValue();
		}
		return sum;
	}

	private void loadValoresEmpenhados(String desdobro) throws BusinessException {
		if (getConnection() != null) {
			try {
				// The map is assigned before the query runs, so a failing query leaves it empty
				// and later getters do not retry the load.
				this.valorEmpenhado = new HashMap<>();

				// The LIKE pattern puts a wildcard before the year, so it keeps only references
				// ending in ano, such as 03/2015. Grouping by reffolha gives each key one summed
				// row.
				String sql = "SELECT "
						+ "   reffolha, "
						+ "   COALESCE(SUM(vadem), 0) "
						+ "FROM "
						+ "   despes INNER JOIN desdis ON "
						+ "   desdis.ficha = despes.ficha "
						+ "WHERE "
						+ "   desdis.empresa = ? "
						+ "   AND despes.grupo = 1 "
						+ "   AND despes.elemento = 13 "
						+ "   AND despes.desdobro = ? "
						+ "   AND reffolha LIKE '%'||? "
						+ "GROUP BY reffolha";

				PreparedStatement statement = getConnection().prepareStatement(sql);
				statement.setInt(1, empresaCodigo);
				statement.setString(2, desdobro);
				statement.setString(3, ano);

				ResultSet resultSet = statement.executeQuery();

				final int REF_INDX = 1;
				final int VAL_INDX = 2;

				while (resultSet.next()) {
					this.valorEmpenhado.put(resultSet.getString(REF_INDX), resultSet.getDouble(VAL_INDX));
				}
			} catch (Exception ex) {
				throw new BusinessException(ex);
			}
		}
	}

	public Double getValorPago(String desdobro, String mes) throws BusinessException {
		if (this.valorPago == null) {
			loadValoresPagos(desdobro);
		}
		String mesCodigo = MesNomeEnum.codigoByNome(mes);
		String referencia = mesCodigo + "/" + this.ano;
		return SIPNumberUtil.defaultDouble(this.valorPago.get(referencia));
	}

	/**
	 * Needs a prior getValorPago call to fill the map.
	 */
	public double getTotalValorPago() {
		double sum = 0.0;
		for (Map.Entry<String, Double> entry : this.valorPago.entrySet()) {
			sum += entry.getValue();
		}
		return sum;
	}

	private void loadValoresPagos(String desdobro) throws BusinessException {
		if (getConnection() != null) {
			try {
				this.valorPago = new HashMap<>();

				// Paid amounts come from viewvapag joined to despes on pkemp. The company, grupo,
				// elemento, desdobro and year filters are the same as in the commitment query.
				String sql = "SELECT "
						+ "\treffolha,"
						+ "\tcoalesce(SUM(v.vapag), 0) "
						+ "FROM "
						+ "\tviewvapag v INNER JOIN despes ON "
						+ "\tdespes.pkemp = v.pkemp INNER JOIN desdis ON "
						+ "\tdesdis.ficha = despes.ficha "
						+ "WHERE "
						+ "   desdis.empresa = ? "
						+ "\tAND despes.grupo = 1 "
						+ "\tAND despes.elemento = 13 "
						+ "\tAND despes.desdobro = ? "
						+ "\tAND reffolha LIKE '%'||? "
						+ "GROUP BY "
						+ "\treffolha";

				PreparedStatement statement = getConnection().prepareStatement(sql);
				statement.setInt(1, empresaCodigo);
				statement.setString(2, desdobro);
				statement.setString(3, ano);

				ResultSet resultSet = statement.executeQuery();

				final int REF_INDX = 1;
				final int VAL_INDX = 2;

				while (resultSet.next()) {
					this.valorPago.put(resultSet.getString(REF_INDX), resultSet.getDouble(VAL_INDX));
				}

			} catch (Exception ex) {
				throw new BusinessException(ex);
			}
		}
	}

	public String getNumeroEmpenho(String desdobro, String mes) throws BusinessException {
		if (this.numeroEmpenho == null) {
			loadNumeroEmpenho(desdobro);
		}
		String mesCodigo = MesNomeEnum.codigoByNome(mes);
		String referencia = mesCodigo + "/" + this.ano;
		// A month with no row returns null here, not a default value.
		return this.numeroEmpenho.get(referencia);
	}

	private void loadNumeroEmpenho(String desdobro) throws BusinessException {
		if (getConnection() != null) {
			try {
				this.numeroEmpenho = new HashMap<>();

				// LIST joins a reference's commitment numbers into one comma-separated string, and
				// COALESCE turns an all-null group into an empty string.
				String sql = "SELECT "
						+ "\treffolha, "
						+ "\tCOALESCE(LIST(NEMPG), '') "
						+ "FROM "
						+ "\tdespes INNER JOIN desdis ON "
						+ "\tdesdis.ficha = despes.ficha "
						+ "WHERE "
						+ "\tdesdis.empresa = ? "
						+ "\tAND despes.grupo = 1 "
						+ "\tAND despes.elemento = 13 "
						+ "\tAND despes.desdobro = ? "
						+ "\tAND reffolha LIKE '%'||? "
						+ "GROUP BY "
						+ "\treffolha ";

				PreparedStatement statement = getConnection().prepareStatement(sql);
				statement.setInt(1, empresaCodigo);
				statement.setString(2, desdobro);
				statement.setString(3, ano);

				ResultSet resultSet = statement.executeQuery();

				final int REF_INDX = 1;
				final int VAL_INDX = 2;

				while (resultSet.next()) {
					this.numeroEmpenho.put(resultSet.getString(REF_INDX), resultSet.getString(VAL_INDX));
				}
			} catch (Exception ex) {
				throw new BusinessException(ex);
			}
		}
	}

	public String getOrdemPagamento(String desdobro, String mes) throws BusinessException {
		if (this.ordemPagamento == null) {
			loadOrdemPagamento(desdobro);
		}
		String mesCodigo = MesNomeEnum.codigoByNome(mes);
		String referencia = mesCodigo + "/" + this.ano;
		return this.ordemPagamento.get(referencia);
	}

	private void loadOrdemPagamento(String desdobro) throws BusinessException {
		if (getConnection() != null) {
			try {
				this.ordemPagamento = new HashMap<>();

				// DISTINCT lists each payment order once per reference. There is no COALESCE here,
				// so a group whose orders are all null yields null.
				String sql = "SELECT "
						+ "\treffolha, "
						+ "\tLIST( "
						+ "\t\tDISTINCT ORDPG "
						+ "\t) "
						+ "FROM "
						+ "\tRATEIO_PAGAMENTO v INNER JOIN despes ON "
						+ "\tdespes.pkemp = v.pkemp INNER JOIN desdis ON "
						+ "\tdesdis.ficha = despes.ficha "
						+ "WHERE "
						+ "\tdesdis.empresa = ? "
						+ "\tAND despes.grupo = 1 "
						+ "\tAND despes.elemento = 13 "
						+ "\tAND despes.desdobro = ? "
						+ "\tAND reffolha LIKE '%'||? "
						+ "GROUP BY "
						+ "\treffolha";

				PreparedStatement statement = getConnection().prepareStatement(sql);

				statement.setInt(1, empresaCodigo);
				statement.setString(2, desdobro);
				statement.setString(3, ano);

				ResultSet resultSet = statement.executeQuery();

				final int REF_INDX = 1;
				final int VAL_INDX = 2;

				while (resultSet.next()) {
					this.ordemPagamento.put(resultSet.getString(REF_INDX), resultSet.getString(VAL_INDX));
				}
			} catch (Exception ex) {
				throw new BusinessException(ex);
			}
		}
	}

	@Override
	public void close() throws Exception {
		// Closes only a connection that a load actually opened; the loaded maps keep their
		// contents.
		if (this.connection != null) {
			this.connection.close();
		}
	}

}
